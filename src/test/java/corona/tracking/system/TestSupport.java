package corona.tracking.system;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.prefs.SessionPrefs;
import fi.iki.elonen.NanoHTTPD;
import stubserver.StubServer;

/** Shared test steps: the stub server, signing in through the app's sign-in screen, waiting. */
public final class TestSupport {
    static {
        // Retrofit hands callbacks to Android's main thread only when it sees Android's VM name;
        // under Robolectric the JVM's name would leave them on OkHttp's threads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private TestSupport() {
    }

    public static StubServer server() {
        return StubServer.startOnce();
    }

    /**
     * Forgets the app's singletons, which outlive a test under Robolectric while each test gets a
     * new application: AppHelper would keep the last test's preferences.
     */
    public static void fresh() {
        try {
            java.lang.reflect.Field instance = app.support.AppHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // ButterKnife re-enables clicks through a post that a failed test may have left unrun.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as a user does: CNIC, password, the captcha box, Login; waits for the stored session. */
    public static SignInActivity signIn(String cnic, String password) {
        fresh();
        server();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtLogin_cnic)).setText(cnic);
        ((EditText) activity.findViewById(R.id.txtLogin_password)).setText(password);
        activity.findViewById(R.id.captchaCheck).performClick();
        activity.findViewById(R.id.login).performClick();
        waitUntil(() -> new SessionPrefs(activity).isLoggedIn(), "sign-in");
        return activity;
    }

    /** Runs the main looper until the condition holds, for 15 s at most. */
    public static void waitUntil(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action while the server is stopped, then starts it again. */
    public static void serverDown(Runnable action) {
        StubServer server = server();
        server.stop();
        try {
            action.run();
        } finally {
            try {
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
