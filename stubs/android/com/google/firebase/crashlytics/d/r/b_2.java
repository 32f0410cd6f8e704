package com.google.firebase.crashlytics.d.r;

/** Stand-in for the crash-reporting interface that {@link a} implements: a() gives a value. */
public interface b_2 {
    String a();
}
