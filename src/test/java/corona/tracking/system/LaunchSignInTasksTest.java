/*
 * Drives the app's start-up and sign-in screens under Robolectric and checks where each one leads.
 * The splash screen either asks for the five permissions and opens sign-in, or opens the task grid
 * after a delay once the session is marked logged in. Sign-in tests check what is stored locally
 * and in SessionPrefs, and what the test server from TestSupport records. Each test starts from
 * TestSupport.fresh(), and several rely on TestSupport.signIn having run before the task grid is
 * built.
 */
package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.GridView;

import com.orm.SugarRecord;
import com.valletia.corona.model.ClassTask;
import com.valletia.corona.model.loginResponse.District;
import com.valletia.corona.model.loginResponse.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.corona.storage.UserPrefs;
import app.prefs.SessionPrefs;
import cn.pedant.SweetAlert.SweetAlertDialog;
import corona.tracking.system.BurialActivities.ActivityBurialPatientsList;

@RunWith(RobolectricTestRunner.class)
public class LaunchSignInTasksTest {
    /**
     * The order must match the grant arrays passed to onRequestPermissionsResult, one result per
     * entry; in the denial case the second entry, WRITE_EXTERNAL_STORAGE, is the one refused.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    /** The class of the latest screen started (Robolectric hands the newest first), past the permission request. */
    private static String lastStarted(android.app.Activity activity) {
        String last = null;
        // Draining the whole queue means a later call on the same activity sees only screens
        // started after this one, and intents without a component are skipped rather than counted.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            // Only the first intent with a component is kept, so with three queued starts the
            // result is the newest one even though the loop goes on to consume the older two.
            if (i.getComponent() != null && last == null) {
                last = i.getComponent().getClassName();
            }
        }
        return last;
    }

    private static int granted(boolean yes) {
        return yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    @Before
    public void fresh() {
        // Runs before every test so each one gets a fresh state from TestSupport.
        TestSupport.fresh();
    }

    @Test
    public void firstLaunchAsksPermissionsThenOpensSignInOrExplainsDenial() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Setup alone must trigger a permission request on a first launch, before any result is
        // delivered.
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // All five grants lead straight to the sign-in screen.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{granted(true), granted(true), granted(true), granted(true), granted(true)});
        assertEquals(SignInActivity.class.getName(), lastStarted(splash));

        SplashScreen denied = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A single refused permission out of five is enough to bring up the denial dialog instead
        // of navigation.
        denied.onRequestPermissionsResult(0, PERMISSIONS, new int[]{granted(true), granted(false), granted(true), granted(true), granted(true)});
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().startsWith("Permission Denied"));
    }

    @Test
    public void laterLaunchOpensTaskGridAfterSplashDelay() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting every permission and marking the session logged in ahead of time makes the
        // splash skip both the request and sign-in.
        shadowOf(app).grantPermissions(PERMISSIONS);
        new SessionPrefs(app).setLoggedIn(true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing is started during setup itself, which shows the move to the task grid is
        // deferred rather than immediate.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // Polls until the delayed start appears; the string names what is being waited for.
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, "task grid");
        assertEquals(ActivityListTasks.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInStoresUserAndLookupsAndOpensTaskGrid() {
        SignInActivity activity = TestSupport.signIn("35202-1234567-1", "secret");
        // The signed-in user's id, 101, must end up both in the UserData table and in
        // SessionPrefs.
        assertEquals(Integer.valueOf(101), SugarRecord.first(UserData.class).getUserID());
        assertEquals(101, new SessionPrefs(activity).getUserId().intValue());
        // Two District rows are expected from the sign-in response, along with the hotspot flag in
        // UserPrefs.
        assertEquals(2, SugarRecord.count(District.class));
        assertTrue(new UserPrefs().isHotspot());
        assertEquals(ActivityListTasks.class.getName(), lastStarted(activity));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyCnicSendsNothing() {
        // Clears the server's recorded requests so the emptiness check below reflects only this
        // test.
        TestSupport.server().reset();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        EditText cnic = activity.findViewById(R.id.txtLogin_cnic);
        ((EditText) activity.findViewById(R.id.txtLogin_password)).setText("wrong");
        // Ticking the captcha box leaves the empty CNIC as the only thing blocking the first
        // attempt.
        activity.findViewById(R.id.captchaCheck).performClick();
        activity.findViewById(R.id.login).performClick();
        assertEquals(activity.getString(R.string.enter_cnic), String.valueOf(cnic.getError()));
        // Validation fails before any network call, so the sign-in endpoint has recorded nothing.
        assertTrue(TestSupport.server().received("is_corona_user_sign_in").isEmpty());

        cnic.setText("35202-1234567-1");
        activity.findViewById(R.id.login).performClick();
        // The server reply arrives asynchronously, so the test waits until a SweetAlertDialog is
        // both latest and showing.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), "cannot-sign-in dialog");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.cannot_signin), dialog.getTitleText());
        // The content text is the server's own message, shown as sent.
        assertEquals("Invalid password", dialog.getContentText());
        assertTrue(!new SessionPrefs(activity).isLoggedIn());
    }

    @Test
    public void taskGridShowsTasksRoutesTapsAndAsksBeforeExit() {
        TestSupport.signIn("35202-1234567-1", "secret");
        ActivityListTasks grid = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        GridView tasks = grid.findViewById(R.id.taskGV);
        // A field worker sees all 10 tasks in the grid.
        assertEquals(10, tasks.getAdapter().getCount());
        // location providers are off here, so the location dialog shows
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText().contains("location"));

        // Stays at -1 if no task is named "burial"; the click below then uses that position.
        int burial = -1;
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            if ("burial".equals(((ClassTask) tasks.getAdapter().getItem(i)).name)) {
                burial = i;
            }
        }
        // Position and id are both the found index, so the grid's click handler routes by
        // position.
        tasks.performItemClick(null, burial, burial);
        assertEquals(ActivityBurialPatientsList.class.getName(), lastStarted(grid));

        // Back does not close the grid directly; it first raises the exit confirmation.
        grid.onBackPressed();
        assertEquals(grid.getString(R.string.exit_message), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void inspectorSeesOnlyTasksWhoseOptionHoldsSeven() {
        TestSupport.signIn("35202-7654321-9", "inspect");
        ActivityListTasks grid = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        GridView tasks = grid.findViewById(R.id.taskGV);
        // The inspector account gets 3 tasks, each with "7" in its option string, out of the 10 a
        // field worker sees.
        assertEquals(3, tasks.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((ClassTask) tasks.getAdapter().getItem(i)).option.contains("7"));
        }
    }
}
