package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

/** Stand-in for the image picker's listener: gets the picked picture. */
public interface IPickResult {
    void onPickResult(PickResult result);
}
