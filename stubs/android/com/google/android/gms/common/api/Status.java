package com.google.android.gms.common.api;

/** Stand-in for Play services' call status: isSuccess() tells success. */
public class Status {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
