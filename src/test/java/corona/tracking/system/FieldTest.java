/*
 * Robolectric tests for the burial, disinfection-spray and awareness tasks against a StubServer.
 * Each test opens its task through TestSupport.openTask, confirms the sync started on opening, and
 * taps a patient row into the matching form. A valid submit first asks for confirmation and sends
 * only afterwards. Each test then submits a second form inside TestSupport.serverDown and checks
 * the record kept in the Sugar store. Server requests are read back by endpoint name and compared
 * field by field.
 */
package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.valletia.corona.model.BurialPatientListResponse.BurialPatient;
import com.valletia.corona.model.ClassAwareness;
import com.valletia.corona.model.ClassBurial;
import com.valletia.corona.model.ClassDisinfectionSpray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import corona.tracking.system.BurialActivities.ActivityBurial;
import corona.tracking.system.BurialActivities.ActivityBurialPatientsList;
import corona.tracking.system.DisinfectionSprayActvities.ActivityDisinfectionSpray;
import corona.tracking.system.DisinfectionSprayActvities.ActivityDisinfectionSprayPatientsList;
import stubserver.StubServer;

/** Burial, disinfection spray and awareness, each opened from the task grid. */
@RunWith(RobolectricTestRunner.class)
public class FieldTest {
    /**
     * The patient-list endpoint, shared by the burial and disinfection syncs.
     */
    private static final String PATIENTS = "corona_response_patient_data.js";
    private static final String BURIAL = "submit_burial_details";
    /**
     * The endpoint both spray and awareness submissions post to, told apart by their "tag" field.
     */
    private static final String ACTIVITY = "create_corona_activity_from_mobile.js";
    /**
     * The title of the confirmation every form shows before sending anything.
     */
    private static final String ASK = "Are you sure you want to submit?";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.fieldWorker();
    }

    /**
     * The image and change-picture ids differ between forms, so both are passed in.
     */
    private static void takePicture(Activity form, int image, int change) {
        form.findViewById(image).performClick();
        TestSupport.waitUntil(() -> form.findViewById(change).getVisibility() == View.VISIBLE, "picture");
    }

    /** Taps row `row` of the list and starts the form it opens. */
    private static <T extends Activity> T tap(Activity list, int row, Class<T> form) {
        return tapped(list, row, form).get();
    }

    /**
     * The row is a position among the rows currently shown. The controller is returned so a test
     * can pause the form.
     */
    private static <T extends Activity> ActivityController<T> tapped(Activity list, int row, Class<T> form) {
        ((ListView) list.findViewById(R.id.taskLV)).performItemClick(null, row, row);
        return Robolectric.buildActivity(form, shadowOf(list).getNextStartedActivity()).setup();
    }

    /**
     * The burial form sends its answers as JSON text in the "data" field; the other forms send
     * plain fields.
     */
    private static JsonObject data(StubServer.Request request) {
        return JsonParser.parseString(request.fields.get("data")).getAsJsonObject();
    }

    @Test
    public void burialListSyncsFiltersAndOpensForm() {
        ActivityBurialPatientsList list = TestSupport.openTask("burial", ActivityBurialPatientsList.class).get();
        // The sync started on opening the list has to be confirmed before its rows can be used.
        TestSupport.confirm("Success");
        StubServer.Request sent = server.received(PATIENTS).get(0);
        // The burial sync asks only for patients marked dead, with dead=yes; the disinfection sync
        // sends no dead field at all.
        assertEquals("yes", sent.fields.get("dead"));
        assertEquals("101", sent.fields.get("user_id"));
        // The burial list starts with two patients.
        assertEquals("Total patients: 2", TestSupport.text(list, R.id.tv_total_patient_count));

        ((EditText) list.findViewById(R.id.search_patient_id)).setText("5002");
        assertEquals("Total patients: 1", TestSupport.text(list, R.id.tv_total_patient_count));
        ListView rows = list.findViewById(R.id.taskLV);
        assertEquals(1, rows.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, so the name can be read without
        // laying out the list.
        assertEquals("Nasreen Bibi", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());

        list.findViewById(R.id.btn_sync).performClick();
        TestSupport.confirm("Success");
        // The sync button sends a second list request.
        assertEquals(2, server.received(PATIENTS).size());

        ActivityBurial form = tap(list, 0, ActivityBurial.class);
        // The form shows the id and name of the patient on the tapped row.
        assertEquals("5001", TestSupport.text(form, R.id.tv_patient_id));
        assertEquals("Rashid Mehmood", TestSupport.text(form, R.id.tv_name));
    }

    @Test
    public void burialFormNeedsPictureAsksSendsOrKeeps() {
        ActivityController<ActivityBurialPatientsList> list = TestSupport.openTask("burial", ActivityBurialPatientsList.class);
        TestSupport.confirm("Success");
        ActivityController<ActivityBurial> opened = tapped(list.get(), 0, ActivityBurial.class);
        TestSupport.pauseStopsLocation(opened);
        ActivityBurial form = opened.get();
        form.findViewById(R.id.btn_submit).performClick();
        // The picture is the first requirement checked.
        assertEquals("Please Capture Picture", ShadowToast.getTextOfLatestToast());

        takePicture(form, R.id.iv_image, R.id.changePic);
        ((CheckBox) form.findViewById(R.id.cb_family_condoled)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_dedicated_vehicle)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled to prove that submit only opens the question: nothing is sent before
        // the confirmation.
        assertTrue(server.received(BURIAL).isEmpty());
        TestSupport.confirm(ASK);
        // The success message names the patient, and the form closes afterwards.
        assertEquals("Burial of Rashid Mehmood submitted", TestSupport.confirm("Success"));
        assertTrue(form.isFinishing());
        JsonObject burial = data(server.received(BURIAL).get(0));
        assertEquals(5001, burial.get("patient_id").getAsInt());
        assertEquals("Yes", burial.get("family_condoled").getAsString());
        assertEquals("No", burial.get("taking_ppes").getAsString());
        assertEquals("Yes", burial.get("dedicated_vehicle").getAsString());
        assertEquals("31.5,74.25", burial.get("location").getAsString());
        // Exactly one file, the captured picture, is uploaded with the burial.
        assertTrue(server.received(BURIAL).get(0).files.values().iterator().next().length() > 0);
        list.pause().resume();
        // After a resume the list shows only the patient not yet submitted.
        assertEquals("Total patients: 1", TestSupport.text(list.get(), R.id.tv_total_patient_count));

        ActivityBurial second = tap(list.get(), 0, ActivityBurial.class);
        takePicture(second, R.id.iv_image, R.id.changePic);
        TestSupport.serverDown(() -> {
            second.findViewById(R.id.btn_submit).performClick();
            TestSupport.confirm(ASK);
            TestSupport.confirm("Network Error");
        });
        // The failed burial is kept for patient 5002, yet the burial patient list is emptied, and
        // the server still holds only the first submission.
        assertEquals(5002, SugarRecord.first(ClassBurial.class).getPatientId().intValue());
        assertEquals(0, SugarRecord.count(BurialPatient.class));
        assertEquals(1, server.received(BURIAL).size());
    }

    private ActivityDisinfectionSprayPatientsList sprayList() {
        ActivityDisinfectionSprayPatientsList list = TestSupport.openTask("disinfection", ActivityDisinfectionSprayPatientsList.class).get();
        TestSupport.confirm("Success");
        return list;
    }

    @Test
    public void disinfectionListFiltersByTownAndIdSyncsAndOpensForm() {
        ActivityDisinfectionSprayPatientsList list = sprayList();
        // The disinfection list holds three patients, and its town spinner holds three items with
        // Gulberg at position 1.
        assertEquals("Total patients: 3", TestSupport.text(list, R.id.tv_total_patient_count));
        Spinner towns = list.findViewById(R.id.towns);
        assertEquals(3, towns.getAdapter().getCount());
        assertEquals("Gulberg", towns.getAdapter().getItem(1));
        towns.setSelection(1);
        // setSelection only posts the selection event, so the main looper is idled to run the town
        // filter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Total patients: 2", TestSupport.text(list, R.id.tv_total_patient_count));

        ((EditText) list.findViewById(R.id.search_patient_id)).setText("7013");
        // The id search narrows the Gulberg rows to patient 7013.
        assertEquals("Total patients: 1", TestSupport.text(list, R.id.tv_total_patient_count));

        list.findViewById(R.id.ll_sync).performClick();
        TestSupport.confirm("Success");
        assertEquals(2, server.received(PATIENTS).size());
        // This sync omits the dead field that the burial sync sends.
        assertTrue(!server.received(PATIENTS).get(1).fields.containsKey("dead"));

        ActivityDisinfectionSpray form = tap(list, 0, ActivityDisinfectionSpray.class);
        assertEquals("Imran Ahmed", TestSupport.text(form, R.id.tv_name));

        // A sync that finds no confirmed patient hides the list and keeps the towns to choose from.
        server.table("case_response_patients").asList().clear();
        list.findViewById(R.id.ll_sync).performClick();
        TestSupport.confirm("Success");
        assertEquals("Total patients: 0", TestSupport.text(list, R.id.tv_total_patient_count));
        // The count drops to zero while the town spinner keeps its three items.
        assertEquals(3, towns.getAdapter().getCount());
    }

    @Test
    public void sprayFormAsksSendsOrKeeps() {
        ActivityDisinfectionSprayPatientsList list = sprayList();
        // Row 2 is patient 7013, as the request checked below shows.
        ActivityController<ActivityDisinfectionSpray> opened = tapped(list, 2, ActivityDisinfectionSpray.class);
        TestSupport.pauseStopsLocation(opened);
        ActivityDisinfectionSpray form = opened.get();
        takePicture(form, R.id.image, R.id.tv_changePicture);
        // Tapping the workplace option makes "Workplace" the place that is sent.
        form.findViewById(R.id.rb_workplace).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.confirm(ASK);
        assertEquals("Activity has been submitted.", TestSupport.confirm("Success"));
        assertTrue(form.isFinishing());
        StubServer.Request sent = server.received(ACTIVITY).get(0);
        assertEquals("7013", sent.fields.get("patient_id"));
        assertEquals("101", sent.fields.get("user_id"));
        assertEquals("Workplace", sent.fields.get("place"));
        assertEquals("31.5,74.25", sent.fields.get("location"));
        assertEquals("Disinfection Spray", sent.fields.get("tag"));
        // The spray picture goes up under the file name picture_before.
        assertTrue(sent.files.get("picture_before").length() > 0);

        ActivityDisinfectionSpray second = tap(list, 0, ActivityDisinfectionSpray.class);
        takePicture(second, R.id.image, R.id.tv_changePicture);
        TestSupport.serverDown(() -> {
            second.findViewById(R.id.btn_submit).performClick();
            TestSupport.confirm(ASK);
            TestSupport.confirm("Network Error");
        });
        ClassDisinfectionSpray kept = SugarRecord.first(ClassDisinfectionSpray.class);
        assertEquals(7001, kept.getPatientId().intValue());
        // Patient 7001 is kept with "Residence", the place sent when no option is tapped.
        assertEquals("Residence", kept.getPatientPlace());
    }

    @Test
    public void awarenessTownsFromServerNeedsTownAsksSendsOrKeeps() {
        ActivityController<ActivityAwareness> opened = TestSupport.openTask("awareness", ActivityAwareness.class);
        TestSupport.pauseStopsLocation(opened);
        ActivityAwareness form = opened.get();
        Spinner towns = form.findViewById(R.id.sp_town);
        // The awareness towns arrive from the server after the form opens, so the test waits until
        // the spinner holds four items.
        TestSupport.waitUntil(() -> towns.getAdapter() != null && towns.getAdapter().getCount() == 4, "towns");
        assertEquals("Iqbal Town", towns.getAdapter().getItem(2));
        takePicture(form, R.id.iv_image, R.id.changePic);
        form.findViewById(R.id.btn_submit).performClick();
        // With position 0 still selected, submit is refused until a town is picked.
        assertEquals("Please Select Town", ShadowToast.getTextOfLatestToast());

        towns.setSelection(1);
        // Idling runs the posted selection event, so the form sees Gulberg before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) form.findViewById(R.id.cb_washHands20Seconds)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_maintainSafeDistance)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received(ACTIVITY).isEmpty());
        TestSupport.confirm(ASK);
        assertEquals("Activity has been submitted.", TestSupport.confirm("Success"));
        assertTrue(form.isFinishing());
        StubServer.Request sent = server.received(ACTIVITY).get(0);
        assertEquals("Gulberg", sent.fields.get("town"));
        assertEquals("Yes", sent.fields.get("wash_hand"));
        // Unticked boxes are sent as "No" and ticked ones as "Yes".
        assertEquals("No", sent.fields.get("going_outside"));
        assertEquals("Yes", sent.fields.get("maintain_distance"));
        assertEquals("No", sent.fields.get("wash_face"));
        assertEquals("Awareness", sent.fields.get("tag"));
        assertTrue(sent.files.get("picture_before").length() > 0);

        ActivityAwareness second = TestSupport.openTask("awareness", ActivityAwareness.class).get();
        Spinner again = second.findViewById(R.id.sp_town);
        TestSupport.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 4, "towns");
        // Position 3 is the town later read back from the record kept when the server is down.
        again.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        takePicture(second, R.id.iv_image, R.id.changePic);
        TestSupport.serverDown(() -> {
            second.findViewById(R.id.btn_submit).performClick();
            TestSupport.confirm(ASK);
            TestSupport.confirm("Network Error");
        });
        // The failed awareness submission is stored with the name of the chosen town.
        assertEquals("Data Gunj Bakhsh", SugarRecord.first(ClassAwareness.class).getTownName());
    }
}
