/*
 * Covers the quarantine-release flow: searching patients by CNIC or name, opening the release form
 * from a search result, and submitting it. Searches type one character at a time so the field's
 * formatting runs as it does for a user, and lists are measured and laid out by hand so their rows
 * exist as child views. openFilledForm sets a GPS fix, walks from the search result into
 * ActivityAddQuarantine with the intent that screen started, and fills the form with dates
 * relative to today. Releases that fail to send are kept as ClassQuarantina rows; keep and
 * keptList build such a row and a QuarantinaAdapter list directly, for the resend and delete
 * checks.
 */
package corona.tracking.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.valletia.corona.model.ClassQuarantina;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.submission.QuarantinaAdapter;
import app.support.AppHelper;
import corona.tracking.system.QuarantineActivities.ActivityAddQuarantine;
import corona.tracking.system.QuarantineActivities.ActivitySearchQuarantine;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuarantineTest {
    /**
     * Endpoint names recorded by the test server: one for the patient search and one for release
     * submissions.
     */
    private static final String SEARCH = "search_quarantina.js";
    private static final String SUBMIT = "submit_quarantina_released_data";
    /**
     * Shared start of every confirmation title; tests append "submit?" or "delete?".
     */
    private static final String SURE = "Are you sure you want to ";
    private StubServer server;

    @Before
    public void setUp() {
        // One server instance, the one returned by fieldWorker, is used for every recorded-request
        // check in the class.
        server = TestSupport.fieldWorker();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        return laidOut(activity.findViewById(id));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt(0)
        // would otherwise be null; the 4000-pixel height leaves room for several rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private ActivitySearchQuarantine search(ActivitySearchQuarantine screen, String typed) {
        EditText field = screen.findViewById(R.id.et_searchPatients);
        // Appending one character at a time fires the field's per-keystroke handling; typing
        // "3520222222222" this way ends up as "35202-2222222-2".
        for (char c : typed.toCharArray()) {
            field.append(String.valueOf(c));
        }
        screen.findViewById(R.id.btn_searchPatients).performClick();
        return screen;
    }

    @Test
    public void searchByCnicOrNameListsMatchesAndSaysWhenNone() {
        ActivitySearchQuarantine screen = TestSupport.openTask("quarantina", ActivitySearchQuarantine.class).get();

        screen.findViewById(R.id.btn_searchPatients).performClick();
        // An empty search and a 9-digit CNIC are both rejected with a toast before any request is
        // made.
        assertEquals("Please Enter Searched Text", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received(SEARCH).isEmpty());
        search(screen, "352022222");
        assertEquals("Please Enter Valid Cnic", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received(SEARCH).isEmpty());
        ((EditText) screen.findViewById(R.id.et_searchPatients)).setText("");

        search(screen, "3520222222222");
        assertEquals("35202-2222222-2", TestSupport.text(screen, R.id.et_searchPatients));
        assertEquals("Synced Successfully", TestSupport.confirm("Success"));
        StubServer.Request sent = server.received(SEARCH).get(0);
        // CNIC searches send input_type "1" with the formatted number; after choosing the name
        // option the type becomes "2".
        assertEquals("1", sent.fields.get("input_type"));
        assertEquals("35202-2222222-2", sent.fields.get("input_value"));
        RecyclerView list = laidOut(screen, R.id.recycler_view_patients);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ayesha Imran", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        screen.findViewById(R.id.rb_name).performClick();
        search(screen, "imran");
        TestSupport.confirm("Success");
        assertEquals("2", server.received(SEARCH).get(1).fields.get("input_type"));
        // The name "imran" matches two patients, while the CNIC search matched one.
        assertEquals(2, list.getAdapter().getItemCount());

        search(screen, "zzzz");
        assertEquals("No Data Found", TestSupport.confirm("Success"));
        // With no results, the empty view replaces the list rather than leaving an empty list
        // showing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Searches, taps the patient, and fills the rest of the release form as a user does. */
    private ActivityAddQuarantine openFilledForm() {
        LocationManager locations = (LocationManager) AppHelper.peekInstance().context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and sets a last-known fix of 31.5, 74.25, which the release later sends as
        // "31.5,74.25".
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(74.25);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ActivitySearchQuarantine screen = search(TestSupport.openTask("quarantina", ActivitySearchQuarantine.class).get(), "3520222222222");
        TestSupport.confirm("Success");
        // The list must be laid out before the first row can be tapped; the tap starts the form
        // screen.
        laidOut(screen, R.id.recycler_view_patients).getChildAt(0).findViewById(R.id.ll_main).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Building the form from the captured intent carries the patient over, so name, CNIC and
        // address arrive already filled.
        ActivityController<ActivityAddQuarantine> opened = Robolectric.buildActivity(ActivityAddQuarantine.class, next).setup();
        TestSupport.pauseStopsLocation(opened);
        ActivityAddQuarantine form = opened.get();

        assertEquals("Ayesha Imran", TestSupport.text(form, R.id.et_name));
        assertEquals("35202-2222222-2", TestSupport.text(form, R.id.et_cnicNumber));
        assertEquals("12 Main Boulevard, Gulberg", TestSupport.text(form, R.id.et_address));

        form.findViewById(R.id.image).performClick();
        TestSupport.waitUntil(() -> form.findViewById(R.id.tv_changePicture).getVisibility() == View.VISIBLE, "picture");
        Spinner centres = form.findViewById(R.id.spn_quarantineCenters);
        // Position 2 in the centre spinner is "Services Hospital Ward 4", which is what the
        // release sends.
        assertEquals("Services Hospital Ward 4", centres.getAdapter().getItem(2));
        centres.setSelection(2);
        ((EditText) form.findViewById(R.id.et_fatherName)).setText("Imran Ali");
        ((EditText) form.findViewById(R.id.et_nationality)).setText("Pakistani");
        // Offsets are in days from today, so arrival is ten days back and the test is one day
        // after it, whatever day the test runs.
        pickDate(form, R.id.et_arrivalInQuarantine, -10);
        pickDate(form, R.id.et_testedCoronaDate, -9);
        ((Spinner) form.findViewById(R.id.spn_testResult)).setSelection(2);
        ((EditText) form.findViewById(R.id.et_summary)).setText("Recovered");
        ((EditText) form.findViewById(R.id.et_recommendations)).setText("Stay home");

        // Twelve days back is before the arrival date, so the form shows a toast and clears the
        // field; one day back is then accepted.
        pickDate(form, R.id.et_relievingDate, -12);
        assertEquals("Relieving date cannot be before arrival date", ShadowToast.getTextOfLatestToast());
        assertEquals("", TestSupport.text(form, R.id.et_relievingDate));
        pickDate(form, R.id.et_relievingDate, -1);
        return form;
    }

    private static String pickDate(Activity form, int id, int daysFromToday) {
        form.findViewById(id).performClick();
        // Idles once so the picker dialog is showing before it is read, and again after confirming
        // so the chosen date is written into the field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add carries over month and year boundaries, so negative offsets stay valid at
        // the start of a month.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return TestSupport.text(form, id);
    }

    @Test
    public void releaseFormAsksThenSends() {
        ActivityAddQuarantine form = openFilledForm();
        form.findViewById(R.id.btn_submit).performClick();
        // Tapping submit only raises the confirmation; nothing is sent until it is accepted.
        assertTrue(server.received(SUBMIT).isEmpty());
        TestSupport.confirm(SURE + "submit?");
        assertEquals("Release of Ayesha Imran submitted", TestSupport.confirm("Success"));
        assertTrue(form.isFinishing());

        // Checks the release as stored on the server's side: the patient id from the search, the
        // chosen centre, and test-result position 2 as "Negative".
        JsonObject data = server.table("quarantine_releases").get(0).getAsJsonObject();
        assertEquals("502", data.get("patient_id").getAsString());
        assertEquals("35202-2222222-2", data.get("cnic_number").getAsString());
        assertEquals("Services Hospital Ward 4", data.get("quarantine_centre").getAsString());
        assertEquals("Negative", data.get("first_test_corona_result").getAsString());
        assertEquals("31.5,74.25", data.get("location").getAsString());
        assertFalse(data.get("quarantine_relieving_date").getAsString().isEmpty());
        // app_data carries a JSON object serialised into a string.
        assertTrue(data.get("app_data").getAsString().startsWith("{"));
        // After a successful send, no local copy of the release is kept.
        assertEquals(0, SugarRecord.count(ClassQuarantina.class));
    }

    @Test
    public void releaseIsKeptWhenServerIsDown() {
        ActivityAddQuarantine form = openFilledForm();
        TestSupport.serverDown(() -> {
            form.findViewById(R.id.btn_submit).performClick();
            TestSupport.confirm(SURE + "submit?");
            TestSupport.confirm("Network Error");
        });
        // Even on a network error the form closes; the release survives as one ClassQuarantina row
        // with the patient's name.
        assertTrue(form.isFinishing());
        List<ClassQuarantina> kept = SugarRecord.listAll(ClassQuarantina.class);
        assertEquals(1, kept.size());
        assertEquals("Ayesha Imran", kept.get(0).getPatientName());
    }

    /** A kept release, as the form keeps it when the server is down. */
    private static void keep(String name) throws Exception {
        // The picture path must point to a real file with content, so three bytes are written to a
        // temp file.
        File picture = File.createTempFile("release", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        ClassQuarantina release = new ClassQuarantina();
        release.setUserId("101");
        release.setPatientId("503");
        release.setPatientName(name);
        release.setCnicNumber("35201-3333333-3");
        release.setQuarantineCentre("Expo Centre");
        release.setPicturePath(picture.getPath());
        release.setPictureName("2026-01-01 10:00:00");
        // Persists the row through Sugar ORM, where the kept list reads it from.
        release.save();
    }

    private static RecyclerView keptList() {
        // A bare activity hosts the list, so the adapter can be tested without the screen that
        // normally shows kept releases.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the host with AppHelper before the adapter is built.
        AppHelper.getInstance(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Passes a mutable copy of every kept row.
        list.setAdapter(new QuarantinaAdapter(new ArrayList<>(SugarRecord.listAll(ClassQuarantina.class)), host));
        host.setContentView(list);
        return laidOut(list);
    }

    @Test
    public void keptReleaseIsResentOrDeleted() throws Exception {
        keep("Bilal Hussain");
        RecyclerView list = keptList();
        assertEquals("Bilal Hussain", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // A failed resend leaves the row in both the table and the adapter.
        TestSupport.serverDown(() -> {
            list.getChildAt(0).findViewById(R.id.btn_send).performClick();
            TestSupport.confirm(SURE + "submit?");
            TestSupport.confirm("Network Error");
        });
        assertEquals(1, SugarRecord.count(ClassQuarantina.class));
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.btn_send).performClick();
        TestSupport.confirm(SURE + "submit?");
        // A successful resend removes the row from the table and the adapter, and the server
        // stores the release with its patient name.
        TestSupport.confirm("Success");
        assertEquals("Bilal Hussain", server.table("quarantine_releases").get(0).getAsJsonObject().get("patient_name").getAsString());
        assertEquals(0, SugarRecord.count(ClassQuarantina.class));
        assertEquals(0, list.getAdapter().getItemCount());

        keep("Imran Ahmed");
        // A new list is built because the earlier one's adapter was created from rows that have
        // since gone.
        RecyclerView again = keptList();
        again.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        TestSupport.confirm(SURE + "delete?");
        assertEquals(0, SugarRecord.count(ClassQuarantina.class));
        assertEquals(0, again.getAdapter().getItemCount());
        // Delete is a local operation only; the single recorded submission is the successful
        // resend.
        assertEquals(1, server.received(SUBMIT).size());
    }
}
