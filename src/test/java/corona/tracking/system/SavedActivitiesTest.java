/*
 * These tests cover records the app keeps when a send fails, and what the saved screen and the
 * per-kind lists do with them. The keep helpers build an awareness, spray or burial record with a
 * fresh JPEG and submit it through DataSyncManager while the stub server is down, so the app
 * stores it. savedScreen then opens the saved screen from a new task grid, and next follows each
 * started intent to the screen it names. resendAndDelete walks one kind's list through a failed
 * send, a delete and an accepted resend. Records must be kept before savedScreen is called,
 * because the list screens are built from what is stored when they open.
 */
package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;
import com.valletia.corona.model.ClassAwareness;
import com.valletia.corona.model.ClassBurial;
import com.valletia.corona.model.ClassDisinfectionSpray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.DataSyncManager;
import app.callback.BooleanCallback;
import app.support.AppHelper;
import corona.tracking.system.UnsentActivities.ActivitySavedCases;
import corona.tracking.system.UnsentActivities.ActivityUnsentAwareness;
import corona.tracking.system.UnsentActivities.ActivityUnsentBurial;
import corona.tracking.system.UnsentActivities.ActivityUnsentDisInfection;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

/** Saved activities: records kept by failed sends, opened, resent and deleted from their lists. */
@RunWith(RobolectricTestRunner.class)
public class SavedActivitiesTest {
    /**
     * Server path that awareness and spray resends reach; BURIAL is the path burial resends reach,
     * and both are read back through server.received.
     */
    private static final String ACTIVITY = "create_corona_activity_from_mobile.js";
    private static final String BURIAL = "submit_burial_details";
    private StubServer server;

    @Before
    public void setUp() {
        // A new stub server for each test; resendAndDelete reads the requests it received.
        server = TestSupport.fieldWorker();
    }

    private static ActivityListTasks grid() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(ActivityListTasks.class).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns. A second call for the same screen
        // gets the next one, and if nothing was started the null intent makes this line throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A picture as the camera takes it: a plain JPEG in the cache. */
    private static File picture() {
        // One flat colour fills the whole image, so showsPicture can recognise it from a single
        // centre pixel.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 202, 231));
        // nanoTime in the name keeps the two pictures of a test apart when records are kept in
        // quick succession.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the stored colour can drift slightly, and showsPicture allows for
            // that.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure becomes an AssertionError, so the test fails at this point instead
            // of keeping a record whose picture is missing.
            throw new AssertionError(e);
        }
        return file;
    }

    /** Sends a record as its form does, with the server down, so the app keeps it. */
    private static void sendFails(Consumer<BooleanCallback> send) {
        // A task grid is created before each send.
        grid();
        TestSupport.serverDown(() -> {
            // The send's result is ignored; the only check is the "Network Error" message passed
            // to TestSupport.confirm inside serverDown.
            send.accept(new BooleanCallback() {
                @Override
                public void onResult(boolean status) {
                }
            });
            TestSupport.confirm("Network Error");
        });
    }

    private static void keepAwareness(String town) {
        ClassAwareness record = new ClassAwareness();
        File shot = picture();
        record.setTownName(town);
        record.setWashHands20Seconds(true);
        // Picture name and activity time both come from the current date-time.
        record.setPictureName(AppHelper.getCurrentDateTime());
        record.setPicturePath(shot.getPath());
        record.setPictureURI(Uri.fromFile(shot).toString());
        record.setUserId(101);
        record.setLocation("31.5,74.25");
        record.setActivityDatetime(AppHelper.getCurrentDateTime());
        // The failed submit is what stores the record; nothing here writes it directly.
        sendFails(callback -> new DataSyncManager().submitAwareness(record, callback));
    }

    private static void keepSpray(int patientId, String name) {
        ClassDisinfectionSpray record = new ClassDisinfectionSpray();
        File shot = picture();
        record.setPictureName(AppHelper.getCurrentDateTime());
        record.setPicturePath(shot.getPath());
        record.setPictureURI(Uri.fromFile(shot).toString());
        record.setPatientId(patientId);
        record.setPatientName(name);
        // The CNIC follows the patient id, so patient 7001 gets "35202-7001".
        record.setPatientCnicNumber("35202-" + patientId);
        record.setUserId(101);
        record.setPatientPlace("Residence");
        record.setLocation("31.5,74.25");
        record.setActivityDatetime(AppHelper.getCurrentDateTime());
        sendFails(callback -> new DataSyncManager().submitDisinfectionSpray(record, callback));
    }

    private static void keepBurial(int patientId, String name) {
        ClassBurial record = new ClassBurial();
        File shot = picture();
        record.setUserId(101);
        record.setPatientId(patientId);
        record.setPatientName(name);
        // Family-condoled and PPE answers are text values, unlike the boolean hand-washing answer
        // on awareness records.
        record.setFamilyCondoled("Yes");
        record.setTakingPPEs("No");
        record.setPictureName(AppHelper.getCurrentDateTime());
        record.setPicturePath(shot.getPath());
        record.setPictureURI(Uri.fromFile(shot).toString());
        record.setLocation("31.5,74.25");
        record.setActivityDatetime(AppHelper.getCurrentDateTime());
        sendFails(callback -> new DataSyncManager().submitBurial(record, callback));
    }

    private static ActivitySavedCases savedScreen() {
        // Each call builds a new grid, so only intents started by this click are read.
        ActivityListTasks tasks = grid();
        tasks.findViewById(R.id.button_saved).performClick();
        return next(tasks, ActivitySavedCases.class);
    }

    @Test
    public void savedScreenOpensKeptKindsOrSaysNone() {
        ActivitySavedCases saved = savedScreen();
        for (int button : new int[]{R.id.btn_awarenessSavedActivities, R.id.btn_disInfectionSavedActivities, R.id.btn_burialSavedActivities}) {
            // The toast record is cleared so the assertion below sees only the toast from this
            // button.
            ShadowToast.reset();
            saved.findViewById(button).performClick();
            assertEquals("No saved activities.", ShadowToast.getTextOfLatestToast());
            // With no records of a kind, the button starts no screen and only shows the toast.
            assertNull(shadowOf(saved).getNextStartedActivity());
        }
        // One record of each kind is kept, then a new saved screen is opened so that each button
        // now leads to its own list.
        keepAwareness("Gulberg");
        keepSpray(7001, "Imran Ahmed");
        keepBurial(5001, "Rashid Mehmood");
        saved = savedScreen();
        saved.findViewById(R.id.btn_awarenessSavedActivities).performClick();
        next(saved, ActivityUnsentAwareness.class);
        saved.findViewById(R.id.btn_disInfectionSavedActivities).performClick();
        next(saved, ActivityUnsentDisInfection.class);
        saved.findViewById(R.id.btn_burialSavedActivities).performClick();
        next(saved, ActivityUnsentBurial.class);
    }

    private static View row(Activity list, int position) {
        // Rows are bound after layout, so the view holder at a position can still be null right
        // after the screen opens; waitUntil polls until it appears.
        RecyclerView rows = list.findViewById(R.id.rv_unsentCases);
        TestSupport.waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The row shows the kept picture (the camera's plain colour), not the placeholder. */
    private static void showsPicture(Activity list, int position) {
        ImageView picture = row(list, position).findViewById(R.id.iv_image);
        // Polls until the image shows a bitmap whose centre pixel is within 7 of the camera colour
        // in each channel. For example, red 26 passes because |26-20| = 6 < 8, while red 28 fails.
        TestSupport.waitUntil(() -> {
            Drawable shown = picture.getDrawable();
            // Any drawable that is not a BitmapDrawable counts as not loaded yet.
            if (!(shown instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            return Math.abs(Color.red(pixel) - 20) < 8 && Math.abs(Color.green(pixel) - 202) < 8 && Math.abs(Color.blue(pixel) - 231) < 8;
        }, "picture in row " + position);
    }

    private static RecyclerView.Adapter<?> adapter(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_unsentCases)).getAdapter();
    }

    /**
     * Opens the kind's list from the saved screen with two kept records and checks the rows and
     * pictures. Send on the first row with the server down keeps it (once). Delete on the second
     * row asks, then removes it. Send on the last one asks, then resends it and, once accepted, the
     * record is gone and the screen closes. Returns the request the server accepted.
     */
    private StubServer.Request resendAndDelete(int button, Class<? extends Activity> screen, Class<? extends SugarRecord> kind,
                                               String path, String accepted, int textId, String first, String second) {
        // Both records must already be kept; the first record is expected in row 0 and the second
        // in row 1.
        ActivitySavedCases saved = savedScreen();
        saved.findViewById(button).performClick();
        Activity list = next(saved, screen);
        assertEquals(2, adapter(list).getItemCount());
        assertEquals(first, rowText(list, 0, textId));
        assertEquals(second, rowText(list, 1, textId));
        showsPicture(list, 0);
        showsPicture(list, 1);

        // A send with the server down asks for confirmation, then reports the network error; the
        // record and its row both stay.
        TestSupport.serverDown(() -> {
            row(list, 0).findViewById(R.id.btn_send).performClick();
            TestSupport.confirm("Are you sure you want to submit?");
            TestSupport.confirm("Network Error");
        });
        assertEquals(2, SugarRecord.count(kind));
        assertEquals(2, adapter(list).getItemCount());

        row(list, 1).findViewById(R.id.btn_delete).performClick();
        // The looper is idled so the delete dialog is showing; the record count is still 2 until
        // the dialog is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SugarRecord.count(kind));
        assertEquals("Delete", TestSupport.text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.title_text));
        TestSupport.confirm("Are you sure you want to delete?");
        // Confirming removes the second record, and the first one stays in row 0.
        assertEquals(1, SugarRecord.count(kind));
        assertEquals(first, rowText(list, 0, textId));
        // The list stays open while one record is left.
        assertFalse(list.isFinishing());

        row(list, 0).findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing reaches the server before the submit prompt is confirmed.
        assertTrue(server.received(path).isEmpty());
        TestSupport.confirm("Are you sure you want to submit?");
        TestSupport.confirm(accepted);
        assertEquals(1, server.received(path).size());
        assertEquals(0, SugarRecord.count(kind));
        // After the accepted message exactly one request is recorded, the table for the kind is
        // empty, and the list closes itself.
        assertTrue(list.isFinishing());
        return server.received(path).get(0);
    }

    @Test
    public void awarenessListShowsResendsAndDeletes() {
        // The first kept record is the one resent, so its town is what the server receives.
        keepAwareness("Gulberg");
        keepAwareness("Data Gunj Bakhsh");
        StubServer.Request sent = resendAndDelete(R.id.btn_awarenessSavedActivities, ActivityUnsentAwareness.class, ClassAwareness.class,
                ACTIVITY, "Activity has been submitted.", R.id.tv_townName, "Gulberg", "Data Gunj Bakhsh");
        assertEquals("Gulberg", sent.fields.get("town"));
        // The boolean hand-washing answer is sent as the text "Yes".
        assertEquals("Yes", sent.fields.get("wash_hand"));
        assertTrue(sent.files.get("picture_before").length() > 0);
    }

    @Test
    public void disinfectionListShowsResendsAndDeletes() {
        keepSpray(7001, "Imran Ahmed");
        keepSpray(7002, "Fatima Noor");
        StubServer.Request sent = resendAndDelete(R.id.btn_disInfectionSavedActivities, ActivityUnsentDisInfection.class, ClassDisinfectionSpray.class,
                ACTIVITY, "Activity has been submitted.", R.id.tv_patientName, "Imran Ahmed", "Fatima Noor");
        // The integer patient id arrives as the string "7001".
        assertEquals("7001", sent.fields.get("patient_id"));
        assertEquals("Residence", sent.fields.get("place"));
        assertTrue(sent.files.get("picture_before").length() > 0);
    }

    @Test
    public void burialListShowsResendsAndDeletes() {
        keepBurial(5001, "Rashid Mehmood");
        keepBurial(5002, "Nasreen Bibi");
        StubServer.Request sent = resendAndDelete(R.id.btn_burialSavedActivities, ActivityUnsentBurial.class, ClassBurial.class,
                BURIAL, "Burial of Rashid Mehmood submitted", R.id.tv_patientName, "Rashid Mehmood", "Nasreen Bibi");
        // Burial resends put the record as JSON into a single "data" field rather than into
        // separate fields.
        assertTrue(sent.fields.get("data").contains("\"patient_id\":5001"));
        // The stub server also stores the accepted burial in its burial_records table.
        assertEquals(1, server.table("burial_records").size());
    }
}
