package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for crash reporting with the members CrashLogger calls. There is no reporting service:
 * keys, messages and exceptions go to the log.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static FirebaseCrashlytics instance;
    private final Map<String, String> keys = new LinkedHashMap<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "exception " + keys, throwable);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }
}
