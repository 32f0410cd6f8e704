/*
 * These tests drive the sync bar, the patient lists, the submit form and the unsent list against
 * the stub server, then check what was sent and what CoronaDao stored. The static helpers are not
 * private, so other tests in the package can call them. sync picks towns on the grid; tapTask and
 * pick act as a user; takePicture answers the camera intent; shown reads the patient ids a list
 * currently holds. setUp and tearDown share one JVM-wide system property that changes spinner
 * timing, and setUp also creates the external storage directory the pictures are written to. The
 * server field is replaced before each test, so request counts start at zero.
 */
package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valletia.corona.model.ClassActivity;
import com.valletia.corona.model.ClassTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.corona.storage.CoronaDao;
import corona.tracking.system.UnsentActivities.ActivityUnsent;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Server path every form submit and unsent resend reaches; tests count its requests to tell
     * sent activities from kept ones.
     */
    private static final String SUBMIT = "corona_activity_submit.js";
    private StubServer server;

    @Before
    public void setUp() {
        // A spinner tells its listener after layout, as on a phone, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = TestSupport.fieldWorker();
        // Pictures are written under this directory; pictureThatCannotBeWrittenLeavesItsSlotEmpty
        // deletes it to make that write fail.
        Environment.getExternalStorageDirectory().mkdirs();
    }

    @After
    public void tearDown() {
        // Cleared so the property cannot leak into later tests in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The sync bar on the task grid: picks the towns at these positions of the sorted list. */
    static ActivityListTasks sync(int... towns) {
        ActivityListTasks tasks = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        tasks.findViewById(R.id.ll_sync).performClick();
        // The town dialog appears only after the towns request returns, so the test waits for it
        // to be showing.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), "town choice");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int town : towns) {
            // Each click toggles one town by its position in the sorted list. For example, sync(0,
            // 1) picks "Gulberg" and "Iqbal Town", which the server then receives as
            // "Gulberg,Iqbal Town".
            shadowOf(dialog).clickOnItem(town);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.confirm("Data Successfully Synced");
        return tasks;
    }

    /**
     * Clicks every grid item whose name matches, passing the position as the id; an unknown name
     * clicks nothing, and the next step that expects a started screen fails.
     */
    static void tapTask(ActivityListTasks tasks, String name) {
        GridView grid = tasks.findViewById(R.id.taskGV);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ClassTask) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    /** Picks an entry of a spinner (or a row of a list) as a user does. */
    static void pick(AdapterView<?> view, int position) {
        if (view instanceof ListView) {
            // A list row is clicked directly, while a spinner only changes its selection. With the
            // real-spinner property its listener runs after layout, so the main looper is run for
            // 100 ms in both cases.
            view.performItemClick(null, position, position);
        } else {
            view.setSelection(position);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void takePicture(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The button must start the image-capture intent for a result; the result is answered with
        // a 320x240 bitmap in the "data" extra, as a camera thumbnail comes back.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    static List<String> shown(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built anew with no view to reuse, so the ids match the adapter's
            // current, filtered data without any layout pass.
            View row = list.getAdapter().getView(i, null, list);
            ids.add(((TextView) row.findViewById(R.id.tv_patientId)).getText().toString());
        }
        return ids;
    }

    private static ActivityListPatients openPatientList(ActivityListTasks tasks) {
        tapTask(tasks, "patient");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can
        // consume it once the wait is over.
        TestSupport.waitUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, "patient list");
        ActivityListPatients list = Robolectric.buildActivity(ActivityListPatients.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        // The patient list syncs on opening, and its success message has to be confirmed before
        // the rows are there.
        TestSupport.confirm("Data Successfully Synced");
        return list;
    }

    /** Answers the patient questions (kit yes, spray no), takes both pictures and submits or saves. */
    private static ActivitySubmit patientActivity(ActivityListPatients list, int row) {
        pick(list.findViewById(R.id.taskLV), row);
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        ActivitySubmit submit = Robolectric.buildActivity(ActivitySubmit.class, next.intent).setup().get();
        RadioGroup place = submit.findViewById(R.id.radiogroup_zeroth);
        // The place option is fixed: the first choice is checked and cannot be changed.
        assertTrue(((RadioButton) place.getChildAt(0)).isChecked());
        assertFalse(place.getChildAt(0).isEnabled());
        ((RadioGroup) submit.findViewById(R.id.radiogroup_first)).getChildAt(0).performClick();
        // Answering yes to the first question shows the after-picture section, which is why both
        // pictures are taken below.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.ll_after_picture).getVisibility());
        ((RadioGroup) submit.findViewById(R.id.radiogroup_second)).getChildAt(1).performClick();
        takePicture(submit, R.id.imagebutton_before_picture);
        takePicture(submit, R.id.imagebutton_after_picture);
        return submit;
    }

    @Test
    public void syncStoresHotspotsOfTheChosenTowns() {
        ActivityListTasks tasks = sync(0, 1);
        assertEquals("101", server.received("corona_towns.js").get(0).fields.get("user_id"));
        assertEquals("Gulberg,Iqbal Town", server.received("corona_hotspot_list.js").get(0).fields.get("towns"));
        CoronaDao dao = new CoronaDao(tasks);
        // All three towns from the server are stored, but venues are stored only for the two towns
        // picked.
        assertEquals(Arrays.asList("Gulberg", "Iqbal Town", "Model Town"), dao.getTowns());
        assertEquals(Arrays.asList("Gulberg", "Iqbal Town"), dao.getVenueTowns("Hotspot Disinfection"));
        assertEquals(Arrays.asList("Liberty Market-501", "Hafeez Centre-502"), dao.getVenueHotspots("UC-88", "Hotspot Disinfection"));
    }

    @Test
    public void syncWithServerDownSaysSo() {
        ActivityListTasks tasks = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        TestSupport.serverDown(() -> {
            tasks.findViewById(R.id.ll_sync).performClick();
            TestSupport.confirm("Error! Internet not available. Please connect to the Internet and try again");
        });
        // With the server down, the sync stores no towns at all.
        assertEquals(0, new CoronaDao(tasks).getTowns().size());
    }

    @Test
    public void patientTaskFetchesPatientsAndTheListFilters() {
        ActivityListPatients list = openPatientList(Robolectric.buildActivity(ActivityListTasks.class).setup().get());
        ListView rows = list.findViewById(R.id.taskLV);
        // Filters stack on top of each other. The town at position 1 leaves 7001 and 7013, and
        // adding type "Suspected" leaves only 7013.
        assertEquals(Arrays.asList("7001", "7002", "7013"), shown(rows));
        pick(list.findViewById(R.id.towns), 1);
        assertEquals(Arrays.asList("7001", "7013"), shown(rows));
        pick(list.findViewById(R.id.patient_type), 2);
        assertEquals("Suspected", ((AdapterView<?>) list.findViewById(R.id.patient_type)).getSelectedItem());
        assertEquals(Arrays.asList("7013"), shown(rows));
        list.findViewById(R.id.button_workshop).performClick();
        // The workplace view replaces the residence rows with the workplace patients.
        assertEquals(Arrays.asList("7001"), shown(rows));
        list.findViewById(R.id.button_resident).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Switching back to residence keeps the chosen town and shows its two patients again.
        assertEquals("Gulberg", ((AdapterView<?>) list.findViewById(R.id.towns)).getSelectedItem());
        assertEquals(Arrays.asList("7001", "7013"), shown(rows));
        ((EditText) list.findViewById(R.id.search_patient_id)).setText("13");
        // The search text matches part of an id: "13" finds 7013 but not 7001.
        assertEquals(Arrays.asList("7013"), shown(rows));
        assertEquals("Total patients: 1", ((TextView) list.findViewById(R.id.tv_total_patient_count)).getText().toString());
        pick(rows, 0);
        assertEquals(ActivitySubmit.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Picking a row hands the patient to the form through the static ActivitySubmit.patient.
        assertEquals("7013", ActivitySubmit.patient.patient_id);

        // A sync that finds no patient leaves each spinner with one "All".
        server.table("sync_patients").asList().clear();
        ((ViewGroup) list.findViewById(R.id.header)).getChildAt(2).performClick();
        // Header child 2 starts a new sync; with the patient table emptied, it reports "No Data
        // Found".
        TestSupport.confirm("No Data Found");
        list.findViewById(R.id.button_workshop).performClick();
        assertEquals(1, ((AdapterView<?>) list.findViewById(R.id.patient_type)).getAdapter().getCount());
    }

    @Test
    public void patientActivitySubmittedOrSavedLeavesTheList() {
        ActivityListTasks tasks = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        ActivityListPatients list = openPatientList(tasks);
        ActivitySubmit submit = patientActivity(list, 0);
        submit.findViewById(R.id.submitbutton).performClick();
        TestSupport.confirm("Are you sure to perform this action?");
        TestSupport.confirm("Activity is Submitted");
        StubServer.Request sent = server.received(SUBMIT).get(0);
        assertEquals("7001", sent.fields.get("patient_id"));
        // Form answers are sent in lower case, and town and UC come from the synced patient.
        assertEquals("residence", sent.fields.get("place"));
        assertEquals("yes", sent.fields.get("kit_distributed"));
        assertEquals("no", sent.fields.get("disinfection_spray"));
        assertEquals("Gulberg", sent.fields.get("town_name"));
        assertEquals("UC-88", sent.fields.get("uc_name"));
        assertEquals(new HashSet<>(Arrays.asList("picture_before", "picture_after")), sent.files.keySet());
        assertTrue(submit.isFinishing());
        // The form returning RESULT_OK makes the list reload, which drops the submitted patient
        // 7001.
        shadowOf(list).receiveResult(new Intent(list, ActivitySubmit.class), Activity.RESULT_OK, new Intent());
        ListView rows = list.findViewById(R.id.taskLV);
        assertEquals(Arrays.asList("7002", "7013"), shown(rows));

        submit = patientActivity(list, 0);
        submit.findViewById(R.id.savebutton).performClick();
        TestSupport.confirm("Activity saved in your phone.");
        // Saving keeps the activity on the phone with save type "self" and sends nothing.
        assertEquals(1, server.received(SUBMIT).size());
        ClassActivity kept = new CoronaDao(list).getAllActivities().get(0);
        assertEquals("7002", kept.activity_patient_id);
        assertEquals("self", kept.activity_save_type);

        // The next sync brings back neither patient: the server knows the first, the phone the second.
        list = openPatientList(tasks);
        assertEquals(Arrays.asList("7013"), shown(list.findViewById(R.id.taskLV)));
    }

    @Test
    public void taskActivityWithHotspotIsSavedSubmittedAndKeptWhenSendingFails() {
        ActivityListTasks tasks = sync(0);
        for (int round = 0; round < 3; round++) {
            tapTask(tasks, "Hotspot Disinfection");
            ActivitySubmit submit = Robolectric.buildActivity(ActivitySubmit.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
            // Town and UC positions 1 are picked in order, because the UC list depends on the town
            // chosen.
            pick(submit.findViewById(R.id.spinner_town), 1);
            pick(submit.findViewById(R.id.spinner_uc), 1);
            submit.findViewById(R.id.button_location).performClick();
            // The hotspot list is the second child of the first view in the latest dialog's
            // content, so this line depends on that dialog's layout.
            ListView hotspots = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            pick(hotspots, 0);
            assertEquals("Hafeez Centre-502", ((TextView) submit.findViewById(R.id.button_location)).getText().toString());
            takePicture(submit, R.id.imagebutton_before_picture);
            ((EditText) submit.findViewById(R.id.comment)).setText("Sprayed round " + round);
            // Round 0 saves, round 1 submits, and round 2 submits with the server down. In the end
            // one request was sent and two activities are kept, in round order.
            if (round == 0) {
                submit.findViewById(R.id.savebutton).performClick();
                TestSupport.confirm("Activity saved in your phone.");
            } else if (round == 1) {
                submit.findViewById(R.id.submitbutton).performClick();
                TestSupport.confirm("Are you sure to perform this action?");
                TestSupport.confirm("Activity is Submitted");
            } else {
                TestSupport.serverDown(() -> {
                    submit.findViewById(R.id.submitbutton).performClick();
                    TestSupport.confirm("Are you sure to perform this action?");
                    TestSupport.confirm("Internet is not available");
                });
            }
        }
        StubServer.Request sent = server.received(SUBMIT).get(0);
        assertEquals("502", sent.fields.get("hotspot_id"));
        assertEquals("Hotspot Disinfection", sent.fields.get("tag"));
        assertEquals("Sprayed round 1", sent.fields.get("description"));
        assertTrue(sent.files.containsKey("picture_before"));
        List<ClassActivity> kept = new CoronaDao(tasks).getAllActivities();
        assertEquals(2, kept.size());
        assertEquals("502", kept.get(0).activity_hotspot_id);
        // Hotspot Disinfection activities are stored with category "3".
        assertEquals("3", kept.get(0).activity_category);
        assertEquals("Sprayed round 2", kept.get(1).activity_description);
    }

    @Test
    public void pictureThatCannotBeWrittenLeavesItsSlotEmpty() {
        ActivityListTasks tasks = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        tapTask(tasks, "Hotspot Disinfection");
        ActivitySubmit submit = Robolectric.buildActivity(ActivitySubmit.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        // The directory must exist for delete to return true; without it the picture cannot be
        // written.
        assertTrue(Environment.getExternalStorageDirectory().delete());
        takePicture(submit, R.id.imagebutton_before_picture);
        submit.findViewById(R.id.imagebutton_before_picture).performClick();
        // The button starts the camera again after a picture that could not be written.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(submit).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Builds a stored activity directly, without the form, for the unsent list to show.
     */
    private static ClassActivity hotspotActivity(String description) {
        ClassActivity activity = new ClassActivity();
        activity.activity_name = "Hotspot Disinfection";
        activity.activity_category = "3";
        activity.activity_hotspot_id = "501";
        activity.activity_description = description;
        activity.activity_save_type = "self";
        return activity;
    }

    private static void tapRow(ActivityUnsent screen, int row, int button) {
        ListView list = screen.findViewById(R.id.listviewunsentlist);
        // The row comes straight from getView, so the click reaches only the listeners set on that
        // view.
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
    }

    @Test
    public void unsentActivitiesAreListedResentAndDeleted() {
        Context app = RuntimeEnvironment.getApplication();
        for (String description : new String[]{"first", "second", "third"}) {
            ClassActivity activity = hotspotActivity(description);
            activity.activity_option_first = "yes";
            new CoronaDao(app).insertActivity(activity);
        }
        ActivityUnsent screen = Robolectric.buildActivity(ActivityUnsent.class).setup().get();
        ListView list = screen.findViewById(R.id.listviewunsentlist);
        assertEquals(3, list.getAdapter().getCount());
        // Column textview_vehicle_action shows option_first, here "yes".
        assertEquals("yes", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textview_vehicle_action)).getText().toString());

        TestSupport.serverDown(() -> {
            tapRow(screen, 0, R.id.button_submit);
            TestSupport.confirm("Are you sure to perform this action?");
            TestSupport.confirm("Internet is not available");
        });
        // A resend with the server down leaves all three activities stored.
        assertEquals(3, new CoronaDao(app).getAllActivities().size());

        tapRow(screen, 1, R.id.button_submit);
        TestSupport.confirm("Are you sure to perform this action?");
        TestSupport.confirm("Activity is Submitted");
        // The row 1 resend sends "second" and removes it. Row 0 is still "first", so the delete
        // below leaves only "third".
        assertEquals("second", server.received(SUBMIT).get(0).fields.get("description"));
        tapRow(screen, 0, R.id.button_delete);
        TestSupport.confirm("Are you sure you want to delete this Activity?");
        TestSupport.confirm("Success! Activity Deleted Successfully.");

        List<ClassActivity> left = new CoronaDao(app).getAllActivities();
        assertEquals(1, left.size());
        assertEquals("third", left.get(0).activity_description);
        // The list drops both the resent and the deleted row.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void untaggedPatientsAreFetchedFilteredAndOpenSubmit() {
        // This screen syncs when it opens and reports "Synced Successfully", sending the user id
        // 101.
        ActivityListPatientsSecond screen = Robolectric.buildActivity(ActivityListPatientsSecond.class).setup().get();
        TestSupport.confirm("Synced Successfully");
        assertEquals("101", server.received("corona_patient_data.js").get(0).fields.get("user_id"));
        ListView rows = screen.findViewById(R.id.taskLV);
        assertEquals(Arrays.asList("8002", "8003"), shown(rows));
        AdapterView<?> towns = screen.findViewById(R.id.towns);
        // Position 2 of the town spinner holds "Gulberg", after other entries such as "All".
        assertEquals("Gulberg", towns.getAdapter().getItem(2));
        pick(towns, 2);
        assertEquals(Arrays.asList("8003"), shown(rows));
        pick(towns, 0);
        // Town 0 clears the town filter before the type filter is applied.
        pick(screen.findViewById(R.id.patient_type), 1);
        assertEquals("Suspected", ((AdapterView<?>) screen.findViewById(R.id.patient_type)).getSelectedItem());
        assertEquals(Arrays.asList("8002"), shown(rows));
        screen.findViewById(R.id.button_workshop).performClick();
        assertEquals(Arrays.asList("8001"), shown(rows));
        pick(rows, 0);
        assertEquals(ActivitySubmit.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void untaggedWorkplaceListFiltersByDiagnosisAfterASyncFindsNoResidence() {
        // Only workplace patients stay on the server, so the residence list starts empty.
        server.table("sync_untagged_patients").asList()
                .removeIf(patient -> "0".equals(patient.getAsJsonObject().get("is_workplace").getAsString()));
        ActivityListPatientsSecond screen = Robolectric.buildActivity(ActivityListPatientsSecond.class).setup().get();
        TestSupport.confirm("Synced Successfully");
        screen.findViewById(R.id.button_workshop).performClick();
        ((ViewGroup) screen.findViewById(R.id.header)).getChildAt(2).performClick();
        TestSupport.confirm("Data Successfully Synced");
        pick(screen.findViewById(R.id.patient_type), 1);
        // After the workplace view is re-synced, picking type position 1 leaves 8001.
        assertEquals(Arrays.asList("8001"), shown(screen.findViewById(R.id.taskLV)));
    }
}
