package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.prefs.SessionPrefs;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.valletia.corona.model.ClassTask;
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

    /** Pauses the screen, which stops the location updates it asked for; resumed, it asks again. */
    public static void pauseStopsLocation(ActivityController<?> screen) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        int asked = shadowOf(locations).getLocationUpdateListeners().size();
        screen.pause();
        assertEquals(asked - 1, shadowOf(locations).getLocationUpdateListeners().size());
        screen.resume();
        assertEquals(asked, shadowOf(locations).getLocationUpdateListeners().size());
    }

    /** Taps the named task on a new task grid, as a user does, and starts the screen it opens. */
    public static <T extends Activity> ActivityController<T> openTask(String name, Class<T> screen) {
        ActivityListTasks grid = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        GridView tasks = grid.findViewById(R.id.taskGV);
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            if (name.equals(((ClassTask) tasks.getAdapter().getItem(i)).name)) {
                tasks.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the SweetAlert dialog that says this (title or content), taps its confirm button; returns its content. */
    public static String confirm(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && (text.equals(text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.title_text))
                || text.equals(text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.content_text))), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = text(dialog, cn.pedant.SweetAlert.R.id.content_text);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return content;
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
