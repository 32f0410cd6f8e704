package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

/**
 * Stand-in for the crash-reporting helper that ResourceUnityVersionProvider calls. This app is not
 * built with a Unity editor, so there is no editor version to resolve.
 */
public class CommonUtils {
    public static String resolveUnityEditorVersion(Context context) {
        return null;
    }
}
