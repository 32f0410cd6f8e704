/*
 * Lists case-response patients stored locally with SugarRecord, split into a Confirmed and a
 * Suspected tab and filtered by town and by a search box. The active tab is never kept as a flag:
 * it is read from the buttons, and the Confirmed tab is active while confirmedButton is disabled.
 * loadTowns, loadPatients, refreshPatients and the listeners all rely on that. onCreate runs
 * initLibraries, then setup, which builds the views, the town list and the first Confirmed list,
 * and then starts a server sync whose callback calls refreshPatients. Opening a patient starts
 * ActivityCases with request code 10, and a RESULT_OK return reloads towns and patients.
 */
package corona.tracking.system.CaseResponseActivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;

import corona.tracking.system.R;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import app.adapter.StringSpinnerAdapter;
import app.patientsearch.PatientSearchAdapter;
import app.sync.ResultListener;
import app.ui.DialogHelper;
import app.callback.BooleanCallback;
import app.support.MainApplication;
import app.support.AppHelper;
import app.api.DataSyncManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint({"SimpleDateFormat", "HandlerLeak"})

public class ActivityCaseResponse extends Activity implements ResultListener {

    // Static and shared with patientAdapter. loadPatients and refreshPatients replace it with a
    // new query result each time, and item clicks index into it by list position.
    public static List<ListPatient> patients = new ArrayList<>();
    private ListView patientsList;
    private Spinner townSpinner;
    private ArrayList<String> towns;
    private LinearLayout patientsLayout = null;
    private Button confirmedButton = null;
    private Button suspectedButton = null;

    private EditText searchInput = null;
    ImageView sync;
    TextView totalCountView;
    LinearLayout linearLayoutSync;

    DataSyncManager dataSync;
    // Text and code of the last sync outcome. onResult sets them and showMessage reads them when
    // its dialog is dismissed; only showMessage's default branch clears both.
    private String message = "";
    private int status = 0;
    private PatientSearchAdapter patientAdapter = null;
    private StringSpinnerAdapter townAdapter = null;

    // The town last chosen on each tab, restored by loadTowns when the towns are rebuilt; "All"
    // matches the entry loadTowns always puts at position 0.
    private String confirmedTown = "All";
    private String suspectedTown = "All";

    // index is a position in towns, and diagnosis is matched against provisional_diagnosis.
    // Position 0 is always "All", which loadTowns inserts, and filters by diagnosis only. The
    // chosen town is remembered for whichever tab is active.
    private void loadPatients(int index, String diagnosis)
    {
        String town = towns.get(index);

        // A disabled confirmedButton marks the Confirmed tab as active, so the town is remembered
        // for that tab.
        if (!confirmedButton.isEnabled())
            confirmedTown = town;
        else
            suspectedTown = town;

        // Clears any search so the new list is not shown through an old filter; the search watcher
        // also fires on this change.
        searchInput.setText("");
        // This list object is also the adapter's filteredPatients from the last load, so clearing
        // it empties what the adapter shows but not its allPatients copy.
        patients.clear();
        // Example: town "TownA" with diagnosis "Suspected" runs the two-condition query, while
        // "All" queries on diagnosis alone.
        if (town.equals("All"))
            patients = SugarRecord.find(ListPatient.class, "provisional_diagnosis = ?", diagnosis);
        else
            patients = SugarRecord.find(ListPatient.class, "patient_town = ? and provisional_diagnosis = ?", town, diagnosis);
        // The adapter displays the same list object as patients and keeps a separate copy in
        // allPatients; notifyDataSetChanged redraws the rows.
        patientAdapter.filteredPatients = patients;
        patientAdapter.allPatients.clear();
        patientAdapter.allPatients.addAll(patients);
        patientAdapter.notifyDataSetChanged();

        // An empty result hides the list and shows a "No Record Found" dialog; whatever status
        // holds at that moment decides what dismissing it does.
        if (patients.size() == 0)
        {
            patientsLayout.setVisibility(View.GONE);
            message = "No Record Found";
            showMessage();
        }
        else
            patientsLayout.setVisibility(View.VISIBLE);

        updateTotalCount();
    }

    private void initViews()
    {
        TextView tvShowTown = findViewById(R.id.showtown);
        patientsLayout = findViewById(R.id.linearlayout_patients);
        totalCountView = findViewById(R.id.tv_total_patient_count);
        confirmedButton = findViewById(R.id.button_confirmed);
        suspectedButton = findViewById(R.id.button_suspected);

        patientsList = findViewById(R.id.taskLV);
        searchInput = findViewById(R.id.search_patient_id);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cases the text with the device locale before filtering. The count shown is
                // the filtered count, while updateTotalCount shows the full size of patients.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                int filteredCount = patientAdapter.filterPatients(text);
                totalCountView.setText("Total patients: " + filteredCount);
            }
        });

        // Sizes are fractions of the screen width, and each cast truncates: at 1080 px the box is
        // 1036 by 108 px with a 21 px top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (MainApplication.screenWidth * 0.96d), (int) (MainApplication.screenWidth * 0.1d));
        params.setMargins(0, (int) (MainApplication.screenWidth * 0.02d), 0, 0);
        searchInput.setLayoutParams(params);

        // patients is static, so leftovers from an earlier instance are cleared before the adapter
        // is built on it.
        patients.clear();
        patientAdapter = new PatientSearchAdapter(this, patients, "");
        patientsList.setAdapter(patientAdapter);

        tvShowTown.setPadding((int) (MainApplication.screenWidth * 0.02d), 0, 0, 0);

        townSpinner = findViewById(R.id.towns);
        LinearLayout.LayoutParams townParams = new LinearLayout.LayoutParams((int) (MainApplication.screenWidth * 0.96d), (int) (MainApplication.screenWidth * 0.10d));
        townSpinner.setPadding((int) (MainApplication.screenWidth * 0.02d), 0, (int) (MainApplication.screenWidth * 0.20d), 0);
        townSpinner.setLayoutParams(townParams);
        townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, towns);
        townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        townSpinner.setAdapter(townAdapter);
        townAdapter.notifyDataSetChanged();

        townSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String diagnosis;
                // An enabled suspectedButton means the Confirmed tab is active, so the selected
                // town is loaded for that diagnosis.
                if (suspectedButton.isEnabled())
                    diagnosis = "Confirmed";
                else
                    diagnosis = "Suspected";
                loadPatients(position, diagnosis);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        MainApplication.theme.styleButtonByType(false, confirmedButton, 7);
        MainApplication.theme.styleButtonByType(true, suspectedButton, 8);
        // Starting with confirmedButton disabled makes Confirmed the active tab, matching
        // loadPatients(0, "Confirmed") in setup.
        confirmedButton.setEnabled(false);

        // The order of a tab switch matters. The buttons are flipped before loadTowns, because
        // loadTowns reads them to pick the diagnosis and the remembered town. loadPatients then
        // uses the spinner position that loadTowns set.
        confirmedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmedButton.setEnabled(false);
                suspectedButton.setEnabled(true);
                MainApplication.theme.styleButtonByType(false, confirmedButton, 7);
                MainApplication.theme.styleButtonByType(true, suspectedButton, 8);
                loadTowns();
                loadPatients(townSpinner.getSelectedItemPosition(), "Confirmed");
            }
        });

        suspectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmedButton.setEnabled(true);
                suspectedButton.setEnabled(false);
                MainApplication.theme.styleButtonByType(true, confirmedButton, 7);
                MainApplication.theme.styleButtonByType(false, suspectedButton, 8);
                loadTowns();
                loadPatients(townSpinner.getSelectedItemPosition(), "Suspected");
            }
        });
    }

    private void setup(){

        MainApplication.activity = this;
        MainApplication.context = this;

        // towns must exist before initViews, which hands it to the first spinner adapter.
        // initViews must run before loadTowns and loadPatients, which use its views and
        // patientAdapter.
        towns = new ArrayList<>();
        initViews();
        loadTowns();
        loadPatients(0, "Confirmed");

        patientsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainApplication.activity, ActivityCases.class);
                // The position indexes the static patients list. Request code 10 lets
                // onActivityResult reload this screen when the case screen returns RESULT_OK.
                intent.putExtra("patient", patients.get(position));
                startActivityForResult(intent, 10);
            }
        });
    }

    // Rebuilds the town spinner from stored records with the active tab's diagnosis and reselects
    // that tab's remembered town. Example: records with towns "A", "B", "A" and a blank one give
    // ["All", "A", "B"]. When the table is empty the list is just ["All"].
    private void loadTowns()
    {
        towns.clear();
        if (SugarRecord.count(ListPatient.class) > 0)
        {
            String diagnosis;

            if (!confirmedButton.isEnabled())
                diagnosis = "Confirmed";
            else
                diagnosis = "Suspected";

            List<ListPatient> mPatients = SugarRecord.find(ListPatient.class, "provisional_diagnosis=?", diagnosis);
            for (int i = 0; i < mPatients.size(); i++)
            {
                // The town is trimmed only for the blank check and stored untrimmed, so "A " and
                // "A" count as different towns.
                if (mPatients.get(i).getPatientTown().trim().length() > 0)
                {
                    if (!towns.contains(mPatients.get(i).getPatientTown()))
                        towns.add(mPatients.get(i).getPatientTown());
                }
            }
        }

        this.towns.add(0, "All");

        // A fresh adapter is set each time so the spinner shows the rebuilt list.
        townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, towns);
        townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        townSpinner.setAdapter(townAdapter);
        townAdapter.notifyDataSetChanged();

        int ind = 0;
        int index;

        if (!confirmedButton.isEnabled())
            index = towns.indexOf(confirmedTown);
        else
            index = towns.indexOf(suspectedTown);

        // A remembered town missing from the new list (indexOf gives -1) falls back to position 0,
        // "All".
        if (index < 0)
            ind = 0;
        else
            ind = index;

        townSpinner.setSelection(ind);
    }

    private void initLibraries() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
        ButterKnife.bind(this);
        dataSync = new DataSyncManager();
    }

    // Fetches patients from the server and refreshes whatever the outcome, since the callback
    // ignores isSuccess.
    public void syncPatients() {
            dataSync.fetchCaseResponsePatients(new BooleanCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    refreshPatients();
                }
            });
    }

    // Handles sync results only for code 4; other codes are ignored. A status with no case here
    // leaves message as it was, and a dialog is shown only when message is non-empty.
    @Override
    public void onResult(int code, int status) {
        this.status = status;
        switch (code) {
            case 4:
                switch (this.status) {
                    case 1:
                        this.message = "Error! Internet not available. Please Connect to the Internet and Try Again";
                        break;
                    case 2:
                        this.message = "Error! Unable to Connect to the Internet or Server Host. Please Try Again";
                        break;
                    case 21:
                        this.message = "Data Successfully Synced";
                        break;
                    case 22:
                    case 23:
                        this.message = "Server Error. Please Try Again Later";
                        break;
                    case 24:
                        this.message = "No Data Found";
                        break;
                    case 25:
                        this.message = "You Are Not a Registered User";
                        break;
                }
                if (this.message.length() > 0) {
                    showMessage();
                    return;
                }
                return;
            default:
        }
    }

    // Called after a sync. It reloads the active tab's records for the town remembered for that
    // tab, and rebuilds the towns only when the tab has records.
    public void refreshPatients()
    {
        // status is cleared first. Otherwise a "No Record Found" dialog raised by loadPatients
        // below would take the status 21 branch in showMessage and call this method again.
        status = 0;
        patients.clear();

        String diagnosis = confirmedButton.isEnabled() ? "Suspected" : "Confirmed";
        patients = SugarRecord.find(ListPatient.class, "provisional_diagnosis=?", diagnosis);

        if (patients.size() > 0)
        {
            towns.clear();
            loadTowns();
            // Read after loadTowns, so this is the position of the remembered town, or 0.
            int townPosition = townSpinner.getSelectedItemPosition();
            patientsLayout.setVisibility(View.VISIBLE);
            patientAdapter.filteredPatients = patients;
            patientAdapter.allPatients.clear();
            patientAdapter.allPatients.addAll(patients);
            patientAdapter.notifyDataSetChanged();

            townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, towns);
            townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            townSpinner.setAdapter(townAdapter);
            townAdapter.notifyDataSetChanged();
            // The new adapter starts at "All", so the town loadTowns restored is chosen again.
            townSpinner.setSelection(townPosition);
            loadPatients(townPosition, diagnosis);
        }
        else patientsLayout.setVisibility(View.GONE);

        updateTotalCount();
    }

    // Counts the whole current patients list, ignoring any search filter.
    public void updateTotalCount() {
        totalCountView.setText("Total patients: " + patients.size());
    }

    // Shows message in a dialog on MainApplication.context, which onResume points at this
    // activity. On dismiss, status 21 reloads the list and 24 or 25 hide it. Any other status
    // clears status and message so a later dialog starts fresh.
    void showMessage() {
        DialogHelper.getInstance().showMessage(MainApplication.context, "", message, (dialog) -> {
            dialog.dismiss();
            switch (status) {
                case 21:
                    refreshPatients();
                    break;
                case 24:
                case 25:
                    patientsLayout.setVisibility(View.GONE);
                    break;
                default:
                    status = 0;
                    message = "";
                    break;
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with the request code used when a patient is opened rebuilds the active
        // tab's towns and list from storage.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 10)
            {
                loadTowns();
                if (suspectedButton.isEnabled())
                    loadPatients(townSpinner.getSelectedItemPosition(), "Confirmed");
                else
                    loadPatients(townSpinner.getSelectedItemPosition(), "Suspected");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_patient_case_response);

        // initLibraries runs before setup, which queries SugarRecord and uses MainApplication.
        // syncPatients comes last because its callback refreshes views that setup creates.
        initLibraries();
        setup();
        syncPatients();
    }

    public void syncHotspotClicked() {
        syncPatients();

    }

    // Runs initLibraries again and points MainApplication.activity and context back at this
    // activity, since other screens such as ActivityCases call MainApplication.init with
    // themselves. The item click and showMessage use these values.
    @Override
    protected void onResume() {

        initLibraries();
        MainApplication.activity = this;
        MainApplication.context = this;
        super.onResume();
    }
}
