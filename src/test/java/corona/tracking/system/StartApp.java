package corona.tracking.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.permission.Permissions;

/**
 * Starts the app as a user does, outside the test run: the stub server, then the launcher activity
 * from the manifest; the permissions are granted when asked. With -Dcnic and -Dpassword it signs in
 * and goes on to the screen sign-in opens. The screen reached is saved as target/screenshots/start.png.
 * Run: mvn -q test -Dtest=StartApp [-Dcnic=35202-1234567-1 -Dpassword=secret]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws IOException {
        TestSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        int[] granted = new int[Permissions.requiredPermissions.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.requiredPermissions);
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(0, Permissions.requiredPermissions, granted);
        Activity screen = Robolectric.buildActivity(SignInActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        String cnic = System.getProperty("cnic");
        if (cnic != null && !cnic.isEmpty()) {
            screen = TestSupport.signIn(cnic, System.getProperty("password", ""));
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(ActivityListTasks.class, next).setup().get();
        }
        TestSupport.waitUntil(() -> true, "idle");
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/screenshots/start.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; screenshot " + out.getAbsolutePath());
    }
}
