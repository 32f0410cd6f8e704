package com.vansuita.pickimage.bundle;

import com.vansuita.pickimage.enums.EPickType;

/**
 * Stand-in for the image picker's setup: the sources, and the width and height of the picture.
 */
public class PickSetup {
    public EPickType[] pickTypes = new EPickType[]{EPickType.CAMERA};
    public int width = 640;
    public int height = 480;

    public PickSetup setPickTypes(EPickType... pickTypes) {
        this.pickTypes = pickTypes;
        return this;
    }

    public PickSetup setWidth(int width) {
        this.width = width;
        return this;
    }

    public PickSetup setHeight(int height) {
        this.height = height;
        return this;
    }
}
