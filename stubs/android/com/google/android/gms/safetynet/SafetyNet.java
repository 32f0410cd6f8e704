package com.google.android.gms.safetynet;

/**
 * Stand-in for Google Play services' SafetyNet, with the members SignInActivity calls: {@code API}
 * is handed to GoogleApiClient.Builder.addApi, {@code SafetyNetApi} asks for a reCAPTCHA token.
 */
public final class SafetyNet {
    public static final Object API = new Object();
    public static final SafetyNetApi SafetyNetApi = new SafetyNetApi();

    private SafetyNet() {
    }
}
