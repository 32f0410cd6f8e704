/*
 * Abstract callback that hands back one boolean result through onResult.
 */
package app.callback;

public abstract class BooleanCallback {

    public abstract void onResult(boolean status);
}
