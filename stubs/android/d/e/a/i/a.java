package d.e.a.i;

/** Stand-in for the image picker's source types; the app asks for the camera alone. */
public enum a {
    CAMERA, GALLERY
}
