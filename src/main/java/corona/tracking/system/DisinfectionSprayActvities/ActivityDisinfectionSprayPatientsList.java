/*
 * Lists locally stored patients whose provisional diagnosis is "Confirmed" and opens
 * ActivityDisinfectionSpray for the tapped one. The list can be narrowed by a town spinner, whose
 * first entry "All" is followed by the distinct towns of confirmed patients, and by a search box
 * that hands its text to PatientSearchAdapter. onCreate binds views, builds the adapters, loads
 * towns and shows all patients, then fetches patients from the server and reloads from the
 * database when the fetch reports back. The static patients list is replaced on each filter or
 * reload and handed to the adapter. Sync status codes map to messages in a dialog whose dismissal
 * action depends on syncStatus.
 */
package corona.tracking.system.DisinfectionSprayActvities;

import app.callback.BooleanCallback;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;

import corona.tracking.system.R;

import app.adapter.StringSpinnerAdapter;
import app.patientsearch.PatientSearchAdapter;
import app.sync.ResultListener;
import app.support.AppHelper;
import app.support.MainApplication;
import app.api.DataSyncManager;
import app.ui.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements ResultListener so request results arrive in onResult with a type and a status code.
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class ActivityDisinfectionSprayPatientsList extends Activity implements ResultListener{

    // Static, so it outlives this instance; filterByTown and reloadPatients replace it with query
    // results and the item click reads from it by position.
    public static List<ListPatient> patients = new ArrayList<>();
    ListView listViewPatients;
    LinearLayout linearLayoutSync;
    EditText editTextSearchPatientId;
    ImageView sync;

    TextView textViewShowTown;
    TextView textViewPatientCount;
    LinearLayout linearLayoutPatients;


    // Looked up with findViewById in setupViews, not by the binding class.
    private Spinner townSpinner = null;
    // After loadTowns, index 0 is always "All", so a spinner position maps directly to an entry
    // here.
    private ArrayList<String> townNames = null;
    private String statusMessage = "";
    // Last status code from onResult; showStatusDialog uses it to pick the action after the
    // message is dismissed, and reloadPatients resets it to 0.
    private int syncStatus = 0;
    private PatientSearchAdapter patientAdapter = null;
    private StringSpinnerAdapter townAdapter = null;

    // Clears the search box and queries confirmed patients: all of them when the entry at index is
    // "All", otherwise only those whose patient_town equals it. The result goes to the adapter, so
    // index 0 always shows every confirmed patient. An empty result hides the list and shows "No
    // Record Found".
    private void filterByTown(int index){

        String selectedTownName = townNames.get(index);
        // Setting the text fires the search watcher with an empty filter; the count it writes is
        // later replaced by updatePatientCount.
        editTextSearchPatientId.setText("");
        patients.clear();

        patients = selectedTownName.equals("All")?SugarRecord.find(ListPatient.class, "provisional_diagnosis = ?", "Confirmed"):
                SugarRecord.find(ListPatient.class, "patient_town = ? and provisional_diagnosis = ?", selectedTownName, "Confirmed");

        // The adapter's lists are set directly: filteredPatients takes the new list and
        // allPatients is refilled with its items.
        patientAdapter.filteredPatients = patients;
        patientAdapter.allPatients.clear();
        patientAdapter.allPatients.addAll(patients);
        patientAdapter.notifyDataSetChanged();

        if (patients.size() == 0) {
            linearLayoutPatients.setVisibility(View.GONE);
            statusMessage = "No Record Found";
            showStatusDialog();
        } else {
            linearLayoutPatients.setVisibility(View.VISIBLE);
        }

        updatePatientCount();
    }

    // Adds the search watcher, sizes the search box and spinner from the screen width, and
    // attaches both adapters. With a screen width of 1080, the search box is 1036 by 108 pixels
    // with a 21-pixel top margin, since the int casts truncate 1036.8 and 21.6.
    private void setupViews() {

        editTextSearchPatientId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cases the text with the default locale, lets the adapter filter, and shows
                // the count the adapter returns rather than the size of patients.
                String filterText = editTextSearchPatientId.getText().toString().toLowerCase(Locale.getDefault());
                int count = patientAdapter.filterPatients(filterText);
                textViewPatientCount.setText("Total patients: " + count);
            }
        });

        // Search box and town spinner are sized relative to the screen width
        LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(
                (int) (MainApplication.screenWidth * 0.96), (int) (MainApplication.screenWidth * 0.10));
        editTextParam.setMargins(0, (int) (MainApplication.screenWidth * 0.02), 0, 0);
        editTextSearchPatientId.setLayoutParams(editTextParam);
        patients.clear();
        patientAdapter = new PatientSearchAdapter(this, patients, "");
        listViewPatients.setAdapter(patientAdapter);
        textViewShowTown.setPadding((int) (MainApplication.screenWidth * 0.02), 0, 0, 0);

        // The spinner adapter starts on the empty townNames; loadTowns fills the list and sets a
        // new adapter.
        townSpinner = findViewById(R.id.towns);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (MainApplication.screenWidth * .96), (int) (MainApplication.screenWidth * 0.10));
        townSpinner.setPadding((int) (MainApplication.screenWidth * 0.02), 0, (int) (MainApplication.screenWidth * 0.2), 0);
        townSpinner.setLayoutParams(param);
        townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, townNames);
        townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        townSpinner.setAdapter(townAdapter);
        townAdapter.notifyDataSetChanged();
        townSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection refilters the list by the chosen town and clears the search box.
                filterByTown(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Points MainApplication's shared activity and context at this screen, which showStatusDialog
    // and the item click rely on, then builds the views, loads towns and shows all confirmed
    // patients. townNames must exist before setupViews, which hands it to the spinner adapter.
    private void startPatientList() {

        MainApplication.activity = this;
        MainApplication.context = this;
        townNames = new ArrayList<>();
        setupViews();
        loadTowns();
        filterByTown(0);

        listViewPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MainApplication.activity, ActivityDisinfectionSpray.class);
                intent.putExtra("patient", patients.get(position));
                // Request code 10 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent, 10);
            }
        });
    }

    // Rebuilds townNames from confirmed patients, keeping each non-blank town once in first-seen
    // order, puts "All" first and resets the spinner to it. For example, towns "B", " ", "A", "B"
    // give "All", "B", "A". The blank check trims, but the stored name is untrimmed.
    private void loadTowns(){

        townNames.clear();

        // When the table has no rows the query is skipped and the spinner holds only "All".
        if (SugarRecord.count(ListPatient.class) > 0) {
            List<ListPatient> patientTableList = SugarRecord.find(ListPatient.class, "provisional_diagnosis = ?", "Confirmed");

            for (int i = 0; i < patientTableList.size(); i++) {

                if(patientTableList.get(i).getPatientTown().trim().length()>0) {

                    if(!townNames.contains(patientTableList.get(i).getPatientTown())) {
                        townNames.add(patientTableList.get(i).getPatientTown());
                    }
                }
            }
        }

        townNames.add(0, "All");

        townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, townNames);
        townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        townSpinner.setAdapter(townAdapter);
        townAdapter.notifyDataSetChanged();
        townSpinner.setSelection(0);
    }

    // Also creates a fresh DataSyncManager on each call, so onResume replaces syncManager.
    private void initLibraries() {

        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
        ButterKnife.bind(this);
        syncManager = new DataSyncManager();
    }

    DataSyncManager syncManager;

    // Fetches patients from the server and reloads from the database whatever status the callback
    // reports.
    public void syncPatients() {

        syncManager.fetchCaseResponsePatients(new BooleanCallback() {
            @Override
            public void onResult(boolean status) {
                reloadPatients();
            }
        });
    }

    // Only type 4 is handled. Codes outside the switch leave statusMessage as it was, so a dialog
    // appears only if an earlier message is still set.
    @Override
    public void onResult(int type, int errorCode) {

        syncStatus = errorCode;

        // Result of request type 4: map its status code to a message
        if (type == 4) {

            switch (syncStatus) {
                case 1:
                    statusMessage = "Error! Internet not available. Please Connect to the Internet and Try Again";
                    break;
                case 2:
                    statusMessage = "Error! Unable to Connect to the Internet or Server Host. Please Try Again";
                    break;
                case 24:
                    statusMessage = "No Data Found";
                    break;
                case 25:
                    statusMessage = "You Are Not a Registered User";
                    break;
                case 21:
                    statusMessage = "Data Successfully Synced";
                    break;
                case 22:
                case 23:
                    statusMessage = "Server Error. Please Try Again Later";
                    break;
            }
            if(statusMessage.length() > 0)
                showStatusDialog();
        }
    }

    // Resets syncStatus and shows every confirmed patient without the current town filter;
    // loadTowns resets the spinner to "All". With no confirmed patients the list is hidden and no
    // message appears.
    public void reloadPatients() {

        syncStatus = 0;
        patients.clear();

        patients = SugarRecord.find(ListPatient.class, "provisional_diagnosis = ?", "Confirmed");

        if (patients.size() > 0) {

            townNames.clear();
            loadTowns();
            linearLayoutPatients.setVisibility(View.VISIBLE);
            patientAdapter.filteredPatients = patients;
            patientAdapter.allPatients.clear();
            patientAdapter.allPatients.addAll(patients);
            patientAdapter.notifyDataSetChanged();

            townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, townNames);
            townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            townSpinner.setAdapter(townAdapter);
            townAdapter.notifyDataSetChanged();
        } else {
            linearLayoutPatients.setVisibility(View.GONE);
        }

        updatePatientCount();
    }

    // Counts the whole patients list, not the search-filtered rows the watcher reports.
    public void updatePatientCount() {
        textViewPatientCount.setText("Total patients: " + patients.size());
    }

    // Click target for both the sync icon and the sync layout, wired in the binding class.
    public void syncHotspotClicked() {
        syncPatients();
    }

    // Shows statusMessage. On dismissal, status 21 reloads the list, 24 and 25 hide it, and any
    // other status clears both syncStatus and statusMessage.
    void showStatusDialog() {
        DialogHelper.getInstance().showMessage(MainApplication.context, "", statusMessage, customDialog -> {

            customDialog.dismiss();

            switch (syncStatus) {
                case 21:
                    reloadPatients();
                    break;
                case 24:
                case 25:
                    linearLayoutPatients.setVisibility(View.GONE);
                    break;
                default:
                    syncStatus = 0;
                    statusMessage = "";
                    break;
            }
        }, false);
    }

    // Refreshes towns and returns to "All" only when the spray screen comes back with RESULT_OK
    // for request code 10.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 10) {
                loadTowns();
                filterByTown(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_patient_disinfection_spray);
        initLibraries();
        startPatientList();
        syncPatients();
    }

    @Override
    protected void onResume() {
        // Re-binds and points MainApplication's activity and context back at this screen when it
        // returns to the front.
        initLibraries();
        MainApplication.activity = this;
        MainApplication.context = this;
        super.onResume();
    }
}
