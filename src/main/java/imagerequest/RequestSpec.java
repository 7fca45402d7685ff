package imagerequest;

/** How a loaded image is sized: target size (0 keeps the image's own), centre crop and gravity. */
public final class RequestSpec {
    public int targetWidth;
    public int targetHeight;
    public boolean centerCrop;
    public int gravity;

    public void resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }
}
