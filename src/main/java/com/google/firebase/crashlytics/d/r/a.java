package com.google.firebase.crashlytics.d.r;

import android.content.Context;

import com.google.firebase.crashlytics.d.g.e_2;

public class a implements b_2 {

    private String c;
    /**
     * b, not c being null, marks the lookup as done, because null is a cacheable result.
     */
    private boolean b = false;

    private final Context a;

    public a(Context context) {
        this.a = context;
    }

    @Override
    public String a() {
        // Resolved once and cached, including a null result
        if (!b) {
            c = e_2.l(a);
            b = true;
        }
        return c != null ? c : null;
    }

}
