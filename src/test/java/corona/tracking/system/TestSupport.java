package corona.tracking.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * The usual start of a test: the server's data fresh, the image loader set up as the splash
     * screen does, the field worker signed in (the screen sign-in opened is forgotten), and GPS and
     * network on with a fix at 31.5, 74.25.
     */
    public static StubServer fieldWorker() {
        StubServer server = server();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        signIn("35202-1234567-1", "secret");
        shadowOf(app).clearNextStartedActivities();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(31.5);
            fix.setLongitude(74.25);
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setLastKnownLocation(provider, fix);
        }
        return server;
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
