/*
 * Robolectric tests that drive the case-response flow against a StubServer. The path runs from the
 * task grid to the ActivityCaseResponse patient list, then to ActivityCases for one patient, then
 * to ActivityDialogCasesResponse forms that add entries, and finally to submission. Each step's
 * helper builds the next activity from the intent the previous one started, so openList, openCases
 * and openedForm must be called in that order. Results are checked against the requests the server
 * received, the rows Sugar keeps, and the lists held by AppHelper. Further tests cover keeping a
 * list when the server is down, resending or deleting it through CaseAdapter, and
 * ActivityContactTracing.
 */
package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;
import com.valletia.corona.model.ClassCasesList;
import com.valletia.corona.model.ClassTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.patientsearch.PatientSearchAdapter;
import app.submission.CaseAdapter;
import app.support.AppHelper;
import corona.tracking.system.CaseResponseActivities.ActivityCaseResponse;
import corona.tracking.system.CaseResponseActivities.ActivityCases;
import corona.tracking.system.CaseResponseActivities.ActivityDialogCasesResponse;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CaseResponseTest {
    /**
     * The endpoint the patient-list sync posts to; the size of server.received(LIST) counts the
     * syncs made so far.
     */
    private static final String LIST = "corona_response_patient_data.js";
    /**
     * The endpoint submissions post to; sent(index) parses the "data" field of its index-th
     * request.
     */
    private static final String SUBMIT = "submit_contact_tracking_details";
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh stub server. The asserts expect its requests to carry user_id 101
        // and the location 31.5,74.25.
        server = TestSupport.fieldWorker();
    }

    /**
     * setText runs any TextWatcher, so typing into the search box refilters the list before the
     * next assert.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Case response from the task grid; waits for the sync that opening it starts. */
    private static ActivityCaseResponse openList() {
        // setup() takes the grid through create, start and resume, so its task adapter is filled
        // before the loop reads it.
        ActivityListTasks grid = Robolectric.buildActivity(ActivityListTasks.class).setup().get();
        GridView tasks = grid.findViewById(R.id.taskGV);
        // Clicks every grid item named case_response. The intent that click starts is then read
        // back from the grid's shadow.
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            if ("case_response".equals(((ClassTask) tasks.getAdapter().getItem(i)).name)) {
                tasks.performItemClick(null, i, i);
            }
        }
        // getNextStartedActivity removes the intent it returns, so a second call would not see the
        // same one.
        ActivityCaseResponse list = Robolectric.buildActivity(ActivityCaseResponse.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        // The list is returned only after the sync's success message is confirmed, so its rows
        // hold the server's patients.
        TestSupport.confirm("Synced Successfully");
        return list;
    }

    /**
     * Reads the adapter's filteredPatients, i.e. the rows left after the tab, town and id filters,
     * in display order. Comparing with List.of therefore checks both membership and order.
     */
    private static List<Integer> ids(ActivityCaseResponse list) {
        ListView rows = list.findViewById(R.id.taskLV);
        List<Integer> ids = new ArrayList<>();
        for (ListPatient p : ((PatientSearchAdapter) rows.getAdapter()).filteredPatients) {
            ids.add(p.getPatientId());
        }
        return ids;
    }

    /**
     * A town name the spinner lacks matches no position, and nothing changes.
     */
    private static void selectTown(ActivityCaseResponse list, String town) {
        Spinner towns = list.findViewById(R.id.towns);
        for (int i = 0; i < towns.getCount(); i++) {
            if (town.equals(towns.getItemAtPosition(i))) {
                towns.setSelection(i);
                // The listener is called by hand so the town filter applies at once, without
                // waiting for the selection event the spinner posts.
                towns.getOnItemSelectedListener().onItemSelected(towns, null, i, i);
            }
        }
    }

    /** Taps the patient's row and opens the cases screen it starts. */
    private static ActivityController<ActivityCases> openCases(ActivityCaseResponse list, int patientId) {
        ListView rows = list.findViewById(R.id.taskLV);
        // The position comes from the currently filtered ids, so the patient must already be shown
        // on the active tab. The shown position is the first argument; the last argument is not
        // read for it.
        rows.performItemClick(null, ids(list).indexOf(patientId), 0);
        return Robolectric.buildActivity(ActivityCases.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** Taps Add and opens the form it starts, which must be of the given type. */
    private static ActivityDialogCasesResponse openForm(ActivityCases cases, String type) {
        return openedForm(cases, type).get();
    }

    /**
     * Asserting the type extra before building the form makes a wrong branch fail here. The
     * controller is returned so a test can pause the form or read it.
     */
    private static ActivityController<ActivityDialogCasesResponse> openedForm(ActivityCases cases, String type) {
        cases.findViewById(R.id.add).performClick();
        Intent intent = shadowOf(cases).getNextStartedActivity();
        // Confirmed-tab patients open a "Confirmed" form and suspected ones a "Suspected" form, as
        // the tests below expect.
        assertEquals(type, intent.getStringExtra("type"));
        return Robolectric.buildActivity(ActivityDialogCasesResponse.class, intent).setup();
    }

    private static void takePicture(Activity form) {
        form.findViewById(R.id.image).performClick();
        // The change-picture control becoming visible is taken as the sign that the captured image
        // has been set.
        TestSupport.waitUntil(() -> form.findViewById(R.id.changePic).getVisibility() == View.VISIBLE, "picture");
    }

    /** Fills a form; a null address is left out. */
    private static void fill(Activity form, String name, String contactNo, String address) {
        type(form, R.id.et_name, name);
        type(form, R.id.et_placeOfContact, "Office");
        type(form, R.id.et_contactNo, contactNo);
        type(form, R.id.et_age, "34");
        ((Spinner) form.findViewById(R.id.spn_gender)).setSelection(2);
        // A null address lets a test reach the "Please Enter Address" check after every other
        // field is filled.
        if (address != null) {
            type(form, R.id.et_address, address);
        }
    }

    /**
     * Only the most recent toast is compared, so the expected text must be the one this click
     * shows.
     */
    private static void save(Activity form, String error) {
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A RecyclerView creates its row views only during layout. Measuring and laying it out at a
     * fixed 1080×4000 makes getChildAt return rows, and the height leaves room for every row the
     * tests read.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private JsonObject sent(int index) throws Exception {
        // The submission's entries travel as one JSON text in the "data" form field, parsed here
        // into an object.
        return JsonParser.parseString(server.received(SUBMIT).get(index).fields.get("data")).getAsJsonObject();
    }

    @Test
    public void listSyncsAndFiltersByDiagnosisTownAndId() {
        ActivityCaseResponse list = openList();
        // Scans every dialog shown so far for the "No Record Found" alert that the list shows
        // while it is still empty, before its first sync fills it.
        boolean noRecord = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            noRecord |= d instanceof SweetAlertDialog && "No Record Found".equals(((SweetAlertDialog) d).getContentText());
        }
        assertTrue("empty list before the first sync says so", noRecord);
        // The first sync request carries the user id.
        assertEquals("101", server.received(LIST).get(0).fields.get("user_id"));
        // The confirmed tab starts with all three confirmed patients.
        assertEquals(List.of(7001, 7002, 7013), ids(list));

        selectTown(list, "Gulberg");
        // The Gulberg filter drops 7002 and keeps 7001 and 7013.
        assertEquals(List.of(7001, 7013), ids(list));
        type(list, R.id.search_patient_id, "13");
        // The id search combines with the town filter: of 7001 and 7013, only 7013 matches "13".
        // The total line counts the filtered rows.
        assertEquals(List.of(7013), ids(list));
        assertEquals("Total patients: 1", ((TextView) list.findViewById(R.id.tv_total_patient_count)).getText().toString());

        list.findViewById(R.id.button_suspected).performClick();
        // The suspected tab holds the one suspected patient, 7104.
        assertEquals(List.of(7104), ids(list));

        // A sync reloads the tab shown, for the town chosen on it.
        list.findViewById(R.id.btn_sync).performClick();
        TestSupport.confirm("Synced Successfully");
        assertEquals(2, server.received(LIST).size());
        // Four stored patients means three confirmed plus one suspected, with no duplicates from
        // the second sync.
        assertEquals(4, SugarRecord.count(ListPatient.class));
        assertEquals(List.of(7104), ids(list));
        list.findViewById(R.id.button_confirmed).performClick();
        list.findViewById(R.id.btn_sync).performClick();
        TestSupport.confirm("Synced Successfully");
        // After the confirmed tab is synced again, the town chosen earlier still filters it to
        // 7001 and 7013.
        assertEquals(List.of(7001, 7013), ids(list));
        assertEquals("Gulberg", ((Spinner) list.findViewById(R.id.towns)).getSelectedItem());
    }

    @Test
    public void contactsOfConfirmedPatientAreSubmittedWithPictures() throws Exception {
        ActivityController<ActivityCases> controller = openCases(openList(), 7001);
        // Passes the controller to TestSupport.pauseStopsLocation before the screen is used.
        TestSupport.pauseStopsLocation(controller);
        ActivityCases cases = controller.get();
        assertEquals(getString(R.string.add_contact_trace), ((TextView) cases.findViewById(R.id.add)).getText().toString());
        cases.findViewById(R.id.submit).performClick();
        // Submitting with no entries is refused with a toast, and nothing is sent.
        assertEquals("add any activity first", ShadowToast.getTextOfLatestToast());

        ActivityController<ActivityDialogCasesResponse> opened = openedForm(cases, "Confirmed");
        TestSupport.pauseStopsLocation(opened);
        ActivityDialogCasesResponse form = opened.get();
        assertEquals(getString(R.string.contact_tracing), ((TextView) form.findViewById(R.id.header)).getText().toString());
        // The picture is checked before any text field, so it is the first error shown.
        save(form, "Please Take Picture");
        takePicture(form);
        fill(form, "Kamran Ali", "03001234567", null);
        // A confirmed patient's contact needs an address; without one the form refuses to save.
        save(form, "Please Enter Address");
        type(form, R.id.et_address, "House 5, Gulberg");
        form.findViewById(R.id.btn_save).performClick();
        // A valid save closes the form.
        assertTrue(form.isFinishing());
        // The cases screen is cycled through pause and resume, as when a closed form returns to
        // it, before the next entry is added.
        controller.pause().resume();
        ActivityDialogCasesResponse second = openForm(cases, "Confirmed");
        takePicture(second);
        fill(second, "Sana Iqbal", "03007654321", "House 9, Gulberg");
        second.findViewById(R.id.btn_save).performClick();

        controller.pause().resume();
        RecyclerView rows = laidOut(cases.findViewById(R.id.casesList));
        // Both saved entries are listed. Row 0 shows the place of contact that fill typed.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Office", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_placeOfContact)).getText().toString());

        cases.findViewById(R.id.submit).performClick();
        TestSupport.confirm("Are you sure you want to submit");
        // Submitting asks for confirmation and then reports success, after which the cases screen
        // closes.
        TestSupport.confirm("Success");
        assertTrue(cases.isFinishing());
        JsonObject data = sent(0);
        assertEquals("7001", data.get("patient_id").getAsString());
        // The activity location is sent as "latitude,longitude" text.
        assertEquals("31.5,74.25", data.get("activity_location").getAsString());
        JsonArray entries = data.getAsJsonArray("caseResponseList");
        assertEquals(2, entries.size());
        assertEquals("Kamran Ali", entries.get(0).getAsJsonObject().get("name").getAsString());
        // Each picture is uploaded as a file keyed by the entry's name and contact number joined
        // by an underscore.
        assertTrue(server.received(SUBMIT).get(0).files.get("Kamran Ali_03001234567").length() > 0);
        assertTrue(server.received(SUBMIT).get(0).files.get("Sana Iqbal_03007654321").length() > 0);
        // The server records one contact-tracking row for the whole submission, and no
        // ClassCasesList is kept after a success.
        assertEquals(1, server.table("contact_tracking").size());
        assertEquals(0, SugarRecord.count(ClassCasesList.class));
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Adds one household member of the suspected patient 7104 and submits with the server down. */
    private static void keepHouseholdList(String name) {
        ActivityCaseResponse list = openList();
        list.findViewById(R.id.button_suspected).performClick();
        ActivityController<ActivityCases> controller = openCases(list, 7104);
        ActivityCases cases = controller.get();
        // Suspected patients get the household wording on the Add button and on the form header.
        assertEquals(getString(R.string.add_household), ((TextView) cases.findViewById(R.id.add)).getText().toString());
        ActivityDialogCasesResponse form = openForm(cases, "Suspected");
        assertEquals(getString(R.string.household_details), ((TextView) form.findViewById(R.id.header)).getText().toString());
        takePicture(form);
        fill(form, name, "03331234567", "House 22, Johar Town");
        // The household form also needs a relationship before it saves.
        save(form, "Please Select Relationship");
        ((Spinner) form.findViewById(R.id.spn_relationship)).setSelection(1);
        form.findViewById(R.id.cb_isolation).performClick();
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        controller.pause().resume();

        // Inside serverDown the submit fails with "Network Error". The cases screen still closes,
        // and the entries are kept as a ClassCasesList.
        TestSupport.serverDown(() -> {
            cases.findViewById(R.id.submit).performClick();
            TestSupport.confirm("Are you sure you want to submit");
            TestSupport.confirm("Network Error");
        });
        assertTrue(cases.isFinishing());
    }

    @Test
    public void householdListIsKeptWhenServerIsDownAndAtMostFiveAreAdded() {
        keepHouseholdList("Zainab Bibi");
        ClassCasesList kept = SugarRecord.first(ClassCasesList.class);
        // The kept list stores the patient id and its entries as the same JSON shape that is
        // submitted.
        assertEquals("7104", kept.getPatientId());
        JsonObject entry = JsonParser.parseString(kept.getCaseResponseItemsJson()).getAsJsonObject()
                .getAsJsonArray("caseResponseList").get(0).getAsJsonObject();
        assertEquals("Father", entry.get("relationship").getAsString());
        // The relationship and the isolation checkbox are stored per entry.
        assertTrue(entry.get("isolation").getAsBoolean());

        ActivityCases cases = openCases(openList(), 7001).get();
        // Five entries go straight into AppHelper's shared cases list. The Add tap then meets five
        // entries and refuses a sixth.
        for (int i = 0; i < 5; i++) {
            AppHelper.peekInstance().cases.add(new com.valletia.corona.model.CaseResponseModel());
        }
        cases.findViewById(R.id.add).performClick();
        assertEquals("More than 5 Enteries are not Allowed", ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView keptLists() {
        // A bare host activity stands in for the screen that normally shows kept lists.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.getInstance(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The stored lists are copied into a new ArrayList so the adapter can remove rows after a
        // send or a delete.
        list.setAdapter(new CaseAdapter(new ArrayList<>(SugarRecord.listAll(ClassCasesList.class)), host));
        host.setContentView(list);
        return laidOut(list);
    }

    @Test
    public void keptCaseListIsResentOrDeleted() throws Exception {
        keepHouseholdList("Zainab Bibi");
        keepHouseholdList("Hamid Ali");
        RecyclerView list = keptLists();
        assertEquals(2, list.getAdapter().getItemCount());
        // Each kept list holds the one household member added by keepHouseholdList.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_totalCount)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_send).performClick();
        TestSupport.confirm("Are you sure you want to submit?");
        TestSupport.confirm("Success");
        // Row 0 holds the first kept list, so its send resubmits the Zainab Bibi entry together
        // with her picture file.
        assertEquals("Zainab Bibi", sent(0).getAsJsonArray("caseResponseList").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(server.received(SUBMIT).get(0).files.get("Zainab Bibi_03331234567").length() > 0);
        assertEquals(1, SugarRecord.count(ClassCasesList.class));
        // A successful resend deletes the stored list and drops its row from the adapter.
        assertEquals(1, list.getAdapter().getItemCount());

        // Laid out again, because the removal changed which row views exist.
        laidOut(list).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        TestSupport.confirm("Are you sure you want to delete?");
        assertEquals(0, SugarRecord.count(ClassCasesList.class));
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting asks for confirmation and removes the list locally without contacting the
        // server, so the single earlier submission is still the only one.
        assertEquals(1, server.received(SUBMIT).size());
    }

    @Test
    public void contactTracingFormAddsTheContact() {
        // AppHelper's contacts list is shared state, so it is cleared here to make the size check
        // count only this form's entry.
        AppHelper.peekInstance().contacts.clear();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, saving shows the location_on toast and opens the system
        // location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityContactTracing noFix = Robolectric.buildActivity(ActivityContactTracing.class).setup().get();
        // Drains any intent started during setup, so the next read is the settings intent.
        shadowOf(noFix).getNextStartedActivity();
        noFix.findViewById(R.id.btn_save).performClick();
        assertEquals(getString(R.string.location_on), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(noFix).getNextStartedActivity().getAction());
        // GPS is switched back on before the second form, which then has a location to save.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityController<ActivityContactTracing> opened = Robolectric.buildActivity(ActivityContactTracing.class).setup();
        TestSupport.pauseStopsLocation(opened);
        ActivityContactTracing form = opened.get();
        save(form, "Please Take Picture");
        takePicture(form);
        fill(form, "Nadia Khan", "03451234567", "Street 4, Model Town");
        // Clearing the place of contact after everything else is filled isolates its own error
        // message.
        type(form, R.id.et_placeOfContact, "");
        save(form, "Please Enter Place of Contact");
        type(form, R.id.et_placeOfContact, "Market");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        // A saved contact is added to AppHelper's contacts with its name and the current location.
        assertEquals(1, AppHelper.peekInstance().contacts.size());
        assertEquals("Nadia Khan", AppHelper.peekInstance().contacts.get(0).getName());
        assertEquals("31.5,74.25", AppHelper.peekInstance().contacts.get(0).getLocation());
    }
}
