package d.a.a.b.f;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the SafetyNet reCAPTCHA API under the names SignInActivity calls: {@code c} is the
 * API handed to GoogleApiClient.Builder.addApi, {@code d.a(client, siteKey).a(callback)} asks for a
 * token. There is no reCAPTCHA service here: a connected client with a site key gets a token made
 * on the phone; otherwise the result fails.
 */
public class c_2 {
    public static final Object c = new Object();
    public static final Api d = new Api();

    public static class Api {
        public Request a(GoogleApiClient client, String siteKey) {
            return new Request(client, siteKey);
        }
    }

    public interface Callback {
        void a(Result result);
    }

    public static class Request {
        private final GoogleApiClient client;
        private final String siteKey;

        Request(GoogleApiClient client, String siteKey) {
            this.client = client;
            this.siteKey = siteKey;
        }

        public void a(Callback callback) {
            boolean ok = client != null && client.isConnected() && siteKey != null && !siteKey.isEmpty();
            callback.a(new Result(ok, ok ? "token-" + Long.toHexString(System.nanoTime()) : null));
        }
    }

    /** s() is the status, r() the token. */
    public static class Result {
        private final Status status;
        private final String token;

        Result(boolean success, String token) {
            this.status = new Status(success);
            this.token = token;
        }

        public Status s() {
            return status;
        }

        public String r() {
            return token;
        }
    }

    /** v() tells success. */
    public static class Status {
        private final boolean success;

        Status(boolean success) {
            this.success = success;
        }

        public boolean v() {
            return success;
        }
    }
}
