package com.google.android.gms.common.api;

/** Stand-in for a Play services result that is ready at once: setResultCallback hands it on. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
