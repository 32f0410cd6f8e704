package com.google.firebase.crashlytics.internal.unity;

/** Stand-in for the crash-reporting interface that ResourceUnityVersionProvider implements. */
public interface UnityVersionProvider {
    String getUnityVersion();
}
