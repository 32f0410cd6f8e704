package com.google.firebase.crashlytics.d.g;

import android.content.Context;

/** Stand-in for the crash-reporting helper that d.r.a calls: l(context) gives the app's package. */
public class e_2 {
    public static String l(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
