package d.e.a.g;

/**
 * Stand-in for the image picker's setup: a(sources), h(width) and e(height) of the picture.
 */
public class a {
    public d.e.a.i.a[] sources = new d.e.a.i.a[]{d.e.a.i.a.CAMERA};
    public int width = 640;
    public int height = 480;

    public a a(d.e.a.i.a[] sources) {
        this.sources = sources;
        return this;
    }

    public a h(int width) {
        this.width = width;
        return this;
    }

    public a e(int height) {
        this.height = height;
        return this;
    }
}
