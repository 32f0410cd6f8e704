package com.google.firebase.crashlytics.internal.unity;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class ResourceUnityVersionProvider implements UnityVersionProvider {

    private String unityVersion;
    /**
     * hasRead, not unityVersion being null, marks the lookup as done, because null is a cacheable
     * result.
     */
    private boolean hasRead = false;

    private final Context context;

    public ResourceUnityVersionProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getUnityVersion() {
        // Resolved once and cached, including a null result
        if (!hasRead) {
            unityVersion = CommonUtils.resolveUnityEditorVersion(context);
            hasRead = true;
        }
        return unityVersion;
    }

}
