/*
 * Fills and submits the patient forms the way a user does: taps pickers, types into fields, then
 * confirms the SweetAlert prompts. Add-patient and wagon screens share the person fields through
 * fillPerson, while filled adds the fields only add-patient has. Every submission is checked from
 * the server's side: sent(index) parses the "data" field of each request the test server recorded
 * for PATH. Tests wrapped in TestSupport.serverDown show that a failed submission is kept as a
 * ClassAddPatient row, and that the unsent list can resend or delete those rows. Each test starts
 * from TestSupport.fieldWorker().
 */
package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.valletia.corona.model.ClassAddPatient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import corona.tracking.system.UnsentActivities.ActivityUnsentAddPatient;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PatientTest {
    /**
     * Endpoint name that both the add-patient and wagon submissions post to, used to look up the
     * recorded requests.
     */
    private static final String PATH = "submit_corona_patient_from_mobile";

    @Before
    public void signInWithLocation() {
        TestSupport.fieldWorker();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Months follow DatePicker's zero-based numbering, so a month argument of 4 is sent as "05".
     */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Flushes work posted to the main looper by the date callback, so the field is filled
        // before the next step reads or submits it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a picker, types the name in its search box and taps the first match. */
    private static void pick(Activity a, int container, int index, String name) {
        ((ViewGroup) a.findViewById(container)).getChildAt(index).performClick();
        // The picker's content view holds a box whose first child is the search EditText and whose
        // second child is the filtered ListView.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(name);
        ((ListView) box.getChildAt(1)).performItemClick(null, 0, 0);
        // The picker must close once a match is tapped; a dialog still open here means the typed
        // name matched nothing that was selected.
        assertFalse(dialog.isShowing());
    }

    private static void takePicture(Activity a) {
        a.findViewById(R.id.image).performClick();
        // The picture is taken asynchronously, and the "change picture" label becomes visible only
        // after the capture finishes.
        TestSupport.waitUntil(() -> a.findViewById(R.id.tv_changePicture).getVisibility() == View.VISIBLE, "picture");
    }

    /** Fills the fields the add-patient form and the wagon's suspected form share. */
    private static void fillPerson(Activity a) {
        type(a, R.id.et_patientName, "Ali Raza");
        type(a, R.id.et_fatherHusbandName, "Raza Khan");
        // Typed as 13 bare digits; the form reformats it to "35202-1234567-1", which the first
        // test checks.
        type(a, R.id.et_cnicNumber, "3520212345671");
        pickDate(a, R.id.et_dateOfBirth, 1980, 4, 20);
        type(a, R.id.et_contactNumber, "03001234567");
        type(a, R.id.et_age, "45");
        ((Spinner) a.findViewById(R.id.spn_gender)).setSelection(1);
        // Index 0 in ll_district_town is the district picker and index 1 the tehsil picker, so
        // "Model" is sent as "Model Town".
        pick(a, R.id.ll_district_town, 0, "Lahore");
        pick(a, R.id.ll_district_town, 1, "Model");
        ((Spinner) a.findViewById(R.id.spn_status)).setSelection(2);
        type(a, R.id.et_locality, "Gulberg");
        type(a, R.id.et_nationality, "Pakistani");
        // Answering yes to travel makes the travel dates required; the callers pick them
        // separately, so a missing date can be tested.
        a.findViewById(R.id.rb_travelHistoryYes).performClick();
        // The chosen country is sent as its code, here "CN" for "China".
        pick(a, R.id.ll_place, 0, "China");
        a.findViewById(R.id.rb_symptomsYes).performClick();
        a.findViewById(R.id.cb_cough).performClick();
    }

    private static ActivityAddPatient filledAddPatientForm() {
        return filled(TestSupport.openTask("add_patient", ActivityAddPatient.class).get());
    }

    /**
     * Leaves both travel dates empty on purpose; callers either pick them or check the validation
     * toasts.
     */
    private static ActivityAddPatient filled(ActivityAddPatient a) {
        takePicture(a);
        fillPerson(a);
        type(a, R.id.et_attendantContact, "03217654321");
        pickDate(a, R.id.et_reportDate, 2020, 3, 2);
        type(a, R.id.et_mrNumber, "MR-77");
        // The third picker in the same container chooses the hospital, sent as "Services
        // Hospital".
        pick(a, R.id.ll_district_town, 2, "Services");
        pickDate(a, R.id.et_dateOfOnset, 2020, 2, 28);
        return a;
    }

    private static SweetAlertDialog sweet() {
        // Throws ClassCastException if the latest dialog is not a SweetAlertDialog, for example a
        // date picker that is still open.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        // Presses the confirm button of whichever SweetAlert dialog is currently latest, whether
        // it is the "are you sure" prompt or a result.
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Submit, Yes, and waits for the result dialog with the given title. */
    private static void submit(Activity a, String resultTitle) {
        a.findViewById(R.id.btn_submit).performClick();
        // The first confirm answers the yes/no prompt that the submit button raises; the request
        // is sent only after that.
        confirm();
        // Both the title and isShowing are checked, so a dialog already dismissed with the same
        // title does not end the wait early.
        TestSupport.waitUntil(() -> resultTitle.equals(sweet().getTitleText()) && sweet().isShowing(), resultTitle);
    }

    private static JsonObject sent(int index) throws Exception {
        // Index 0 is the first request the server actually received; requests made while the
        // server was down are not recorded.
        return JsonParser.parseString(TestSupport.server().received(PATH).get(index).fields.get("data")).getAsJsonObject();
    }

    @Test
    public void addPatientSendsFormWithPictureAndServerKeepsIt() throws Exception {
        ActivityAddPatient a = filledAddPatientForm();
        assertEquals("35202-1234567-1", ((EditText) a.findViewById(R.id.et_cnicNumber)).getText().toString());
        pickDate(a, R.id.et_travellingFrom, 2020, 1, 10);
        pickDate(a, R.id.et_travellingTo, 2020, 1, 20);
        submit(a, "Success");
        StubServer.Request request = TestSupport.server().received(PATH).get(0);
        // The request carries the bearer token from sign-in and a non-empty picture file,
        // alongside the JSON in "data".
        assertEquals("Bearer token-101", request.headers.get("authorization"));
        assertTrue(request.files.values().iterator().next().length() > 0);
        JsonObject data = sent(0);
        assertEquals("Ali Raza", data.get("patient_name").getAsString());
        assertEquals("1980-05-20", data.get("patient_date_of_birth").getAsString());
        assertEquals("Model Town", data.get("patient_tehsil").getAsString());
        assertEquals("Services Hospital", data.get("patient_hospital_name").getAsString());
        assertEquals("Confirmed", data.get("patient_status").getAsString());
        assertEquals("CN", data.get("place").getAsString());
        // Travel-to month 1 comes out as "02", showing the zero-based month shift again.
        assertEquals("2020-02-20", data.get("date_to").getAsString());
        assertTrue(data.get("symptom_cough").getAsBoolean());
        assertEquals("31.5,74.25", data.get("lat_long").getAsString());
        assertEquals(1, TestSupport.server().table("patients_added").size());
        assertTrue(sweet().getContentText().contains("Ali Raza"));
        // Dismissing the success dialog finishes the form, and no local copy is kept after a
        // successful send.
        confirm();
        assertTrue(a.isFinishing());
        assertEquals(0, SugarRecord.count(ClassAddPatient.class));
    }

    @Test
    public void travelYesWithoutDatesShowsErrorAndSendsNothing() {
        ActivityController<ActivityAddPatient> opened = TestSupport.openTask("add_patient", ActivityAddPatient.class);
        TestSupport.pauseStopsLocation(opened);
        ActivityAddPatient a = filled(opened.get());
        a.findViewById(R.id.btn_submit).performClick();
        // Dates are checked in order, from before to, and each failure shows a toast instead of
        // sending.
        assertEquals("Please Select Travelling from date", ShadowToast.getTextOfLatestToast());
        pickDate(a, R.id.et_travellingFrom, 2020, 1, 10);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Travelling to date", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.server().received(PATH).isEmpty());
    }

    @Test
    public void wagonClearedSendsCommentOnlyAndSuspectedSendsForm() throws Exception {
        ActivityController<ActivityAddPatientByWagon> opened = TestSupport.openTask("wagon", ActivityAddPatientByWagon.class);
        TestSupport.pauseStopsLocation(opened);
        ActivityAddPatientByWagon w = opened.get();
        w.findViewById(R.id.rb_cleared).performClick();
        // Choosing "cleared" hides the whole suspected-person form, so only the picture and
        // comment are required.
        assertEquals(View.GONE, w.findViewById(R.id.ll_suspected_form).getVisibility());
        takePicture(w);
        type(w, R.id.et_comment, "Nobody with symptoms");
        submit(w, "Success");
        JsonObject cleared = sent(0);
        assertEquals("Cleared", cleared.get("activity_type").getAsString());
        assertEquals("Nobody with symptoms", cleared.get("comment").getAsString());
        assertTrue(cleared.get("is_wagon").getAsBoolean());
        // A cleared visit sends the comment and the wagon flag but no patient fields.
        assertFalse(cleared.has("patient_name"));

        ActivityAddPatientByWagon s = TestSupport.openTask("wagon", ActivityAddPatientByWagon.class).get();
        takePicture(s);
        fillPerson(s);
        s.findViewById(R.id.btn_submit).performClick();
        // The wagon's suspected form enforces the same travel-date rule as add-patient, because
        // fillPerson answers yes to travel.
        assertEquals("Please Select Travelling from date", ShadowToast.getTextOfLatestToast());
        pickDate(s, R.id.et_travellingFrom, 2020, 1, 10);
        pickDate(s, R.id.et_travellingTo, 2020, 1, 20);
        submit(s, "Success");
        // Index 1 because the cleared visit above is request 0; here the comment is absent and the
        // patient fields are present.
        JsonObject suspected = sent(1);
        assertEquals("Suspected", suspected.get("activity_type").getAsString());
        assertEquals("35202-1234567-1", suspected.get("patient_cnic_number").getAsString());
        assertEquals("CN", suspected.get("place").getAsString());
        assertFalse(suspected.has("comment"));
        assertEquals(2, TestSupport.server().table("patients_added").size());
    }

    @Test
    public void serverDownKeepsRecordsAndUnsentListResendsAndDeletes() throws Exception {
        ActivityAddPatient a = filledAddPatientForm();
        pickDate(a, R.id.et_travellingFrom, 2020, 1, 10);
        pickDate(a, R.id.et_travellingTo, 2020, 1, 20);
        // The "Network Error" title marks the failed send, and each failed form is kept locally,
        // giving 2 rows below.
        TestSupport.serverDown(() -> submit(a, "Network Error"));
        ActivityAddPatientByWagon w = TestSupport.openTask("wagon", ActivityAddPatientByWagon.class).get();
        w.findViewById(R.id.rb_cleared).performClick();
        takePicture(w);
        type(w, R.id.et_comment, "Street clear");
        TestSupport.serverDown(() -> submit(w, "Network Error"));
        assertEquals(2, SugarRecord.count(ClassAddPatient.class));

        ActivityUnsentAddPatient u = Robolectric.buildActivity(ActivityUnsentAddPatient.class).setup().get();
        RecyclerView list = u.findViewById(R.id.rv_unsentCases);
        assertEquals(2, list.getAdapter().getItemCount());
        // Lets the list bind its view holders before rows are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is found by name rather than assumed to be first, since the test does not rely
        // on the list order.
        int patientRow = rowOf(list, "Ali Raza");
        list.findViewHolderForAdapterPosition(patientRow).itemView.findViewById(R.id.btn_send).performClick();
        confirm();
        TestSupport.waitUntil(() -> "Success".equals(sweet().getTitleText()), "resend");
        confirm();
        // sent(0) is the resend, because neither of the failed attempts reached the server.
        assertEquals("Ali Raza", sent(0).get("patient_name").getAsString());
        // A successful resend removes the row from both the adapter and the table, leaving only
        // the wagon's cleared record.
        assertEquals(1, list.getAdapter().getItemCount());
        List<ClassAddPatient> left = SugarRecord.listAll(ClassAddPatient.class);
        assertEquals("Street clear", left.get(0).getComment());

        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        confirm();
        // Deleting the last kept record empties the table and closes the unsent screen.
        assertEquals(0, SugarRecord.count(ClassAddPatient.class));
        assertTrue(u.isFinishing());
        // Deleting sends nothing, so the server holds only the one resent request.
        assertEquals(1, TestSupport.server().received(PATH).size());
    }

    private static int rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Expects every position to have a bound holder; an unbound row would make
            // findViewHolderForAdapterPosition return null.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((android.widget.TextView) row.findViewById(R.id.tv_patientName)).getText())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + name);
    }
}
