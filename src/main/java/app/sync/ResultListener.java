/*
 * Callback that reports an integer request type and an integer status.
 */
package app.sync;

public interface ResultListener {

    void onResult(int requestType, int status);
}
