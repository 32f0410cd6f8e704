package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for SafetyNet's reCAPTCHA call. There is no reCAPTCHA service here: a connected client
 * with a site key gets a token made on the phone; otherwise the result fails.
 */
public class SafetyNetApi {
    public PendingResult<RecaptchaTokenResult> verifyWithRecaptcha(GoogleApiClient client, String siteKey) {
        boolean ok = client != null && client.isConnected() && siteKey != null && !siteKey.isEmpty();
        String token = ok ? "token-" + Long.toHexString(System.nanoTime()) : null;
        return new PendingResult<>(new RecaptchaTokenResult(new Status(ok), token));
    }

    public static class RecaptchaTokenResult {
        private final Status status;
        private final String token;

        RecaptchaTokenResult(Status status, String token) {
            this.status = status;
            this.token = token;
        }

        public Status getStatus() {
            return status;
        }

        public String getTokenResult() {
            return token;
        }
    }
}
