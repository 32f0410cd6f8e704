/*
 * Receives ActivityUploader outcomes; only onStart has a default, empty body.
 */
package app.network.sync;

public abstract class UploadCallback {
    public void onStart() { }
    public abstract void onMessage(String message, boolean isBold);
    public abstract void onMessage(String message);
    public abstract void onSavedOffline(boolean messageShown);
}
