package com.vansuita.pickimage.enums;

/** Stand-in for the image picker's source types; the app asks for the camera alone. */
public enum EPickType {
    CAMERA, GALLERY
}
