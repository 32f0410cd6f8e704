package corona.tracking.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import corona.tracking.system.BurialActivities.ActivityBurial;
import corona.tracking.system.BurialActivities.ActivityBurialPatientsList;
import corona.tracking.system.DisinfectionSprayActvities.ActivityDisinfectionSpray;
import corona.tracking.system.DisinfectionSprayActvities.ActivityDisinfectionSprayPatientsList;

@RunWith(RobolectricTestRunner.class)
public class FieldShotsTmp {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap b = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screenshots/field_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void dismiss() { shadowOf(Looper.getMainLooper()).idle(); for (int i = 0; i < 5; i++) { if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); shadowOf(Looper.getMainLooper()).idle(); } }
    @Test
    public void shots() throws Exception {
        TestSupport.server().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.permission.Permissions.requiredPermissions);
        Robolectric.buildActivity(SplashScreen.class).setup();
        TestSupport.signIn("35202-1234567-1", "secret");
        ActivityBurialPatientsList bl = Robolectric.buildActivity(ActivityBurialPatientsList.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.server().received("corona_response_patient_data.js").size() > 0, "x");
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        dismiss();
        shot(bl, "burial_list");
        ((ListView) bl.findViewById(R.id.taskLV)).performItemClick(null, 0, 0);
        ActivityBurial b = Robolectric.buildActivity(ActivityBurial.class, shadowOf(bl).getNextStartedActivity()).setup().get();
        dismiss(); shot(b, "burial");
        ActivityDisinfectionSprayPatientsList sl = Robolectric.buildActivity(ActivityDisinfectionSprayPatientsList.class).setup().get();
        Thread.sleep(800); shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        dismiss(); shot(sl, "spray_list");
        ((ListView) sl.findViewById(R.id.taskLV)).performItemClick(null, 0, 0);
        ActivityDisinfectionSpray s = Robolectric.buildActivity(ActivityDisinfectionSpray.class, shadowOf(sl).getNextStartedActivity()).setup().get();
        dismiss(); shot(s, "spray");
        ActivityAwareness aw = Robolectric.buildActivity(ActivityAwareness.class).setup().get();
        Thread.sleep(800); dismiss(); shot(aw, "awareness");
    }
}
