/*
 * Shows patients from MainApplication.dataHelper in a list, filtered by town and patient type, in
 * one of two modes: residence or workplace. The mode is whichever of the two buttons is disabled.
 * onCreate builds the header and views, fills both spinners, loads all residence patients, then
 * starts a SyncAppTask that reports back through onResult. onResult shows a dialog, and dismissing
 * it after a successful sync reloads the list. The static patients list feeds the adapter and the
 * item click handler, which hands the chosen patient to ActivitySubmit; a RESULT_OK return
 * rebuilds the spinners and reloads.
 */
package corona.tracking.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valletia.corona.model.ClassPatient;

import com.orm.SugarContext;

import app.adapter.PatientAdapter;
import app.adapter.StringSpinnerAdapter;
import app.sync.ResultListener;
import app.sync.SyncAppTask;
import app.ui.DialogHelper;
import app.support.AppHelper;
import app.support.MainApplication;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class ActivityListPatients extends Activity implements ResultListener {
    // Holds the latest query result and is replaced on every filter. The old list is cleared
    // before the new one is assigned, so anything still holding it, like the adapter's
    // displayedPatients until it is repointed, sees it empty.
    public static ArrayList<ClassPatient> patients = new ArrayList<>();
    // Patient types found at residence places. refreshSpinners sets it at its end, whatever the
    // mode. filterPatientTypePatients checks whether it is empty to decide if an empty result
    // hides the list layout.
    public ArrayList<String> residenceFilters = new ArrayList<>();
    TextView totalCountView;
    private ListView                 patientListView           = null;
    private Spinner                  townSpinner               = null;
    private ArrayList<String>        townNames                 = null;
    private Spinner                  patientTypeSpinner        = null;
    private ArrayList<String>        patientTypeNames          = null;
    private LinearLayout             patientsLayout            = null;
    private Button                   residentButton            = null;
    private Button                   workshopButton            = null;
    private EditText                 searchField               = null;
    // Text for showStatusDialog. The filters and onResult set it, and only the dialog's default
    // branch clears it.
    private String                   statusMessage             = "";
    // Last status passed to onResult. The dialog callback acts on whatever value is here when it
    // is dismissed, including dialogs opened by the filters, so a leftover 24 or 25 hides the list
    // again.
    private int                      syncStatus                = 0;
    private PatientAdapter           patientAdapter            = null;
    private StringSpinnerAdapter     townAdapter               = null;
    private StringSpinnerAdapter     patientTypeAdapter        = null;
    // The town chosen in each mode is remembered so refreshSpinners can restore it after a mode
    // switch. "All" matches the entry that refreshSpinners always puts at index 0.
    private String                   selectedResidence         = "All";
    private String                   selectedWorkplace         = "All";

    // Loads ClassPatient together with this class
    static {
        new ClassPatient();
    }

    // Takes the town name by position from townNames and the type from the type spinner's current
    // item, stores the town as the remembered town of the active mode, and runs the database
    // query.
    private void filterTownPatients(int townPosition, String userType) {
        String townName = townNames.get(townPosition);

        // A disabled resident button means residence mode, so the town is remembered as
        // selectedResidence. Otherwise it is remembered as selectedWorkplace.
        if( !residentButton.isEnabled() )
            selectedResidence = townName;
        else
            selectedWorkplace = townName;
        String patientType = patientTypeSpinner.getSelectedItem().toString();
        // Clearing the search fires the text watcher, which filters the adapter with an empty
        // string before the adapter is repointed to the new result.
        searchField.setText("");
        patients.clear();
        patients = MainApplication.dataHelper.getPatientsByFilters(townName, userType, "patient", patientType);

        // displayedPatients shares the new list object, while allPatients is emptied and refilled
        // with the same elements as a separate list.
        patientAdapter.displayedPatients = patients;
        patientAdapter.allPatients.clear();
        patientAdapter.allPatients.addAll(patients);
        patientAdapter.notifyDataSetChanged();

        // An empty result hides the list and opens the "No Record Found" dialog; the total is
        // updated either way.
        if( patients.size() == 0 ) {
            patientsLayout.setVisibility( View.GONE );
            statusMessage = "No Record Found";
            showStatusDialog();
        } else {
            patientsLayout.setVisibility( View.VISIBLE );
        }

        updateTotalCount();
    }
    // Mirrors filterTownPatients, except the type is taken by position from patientTypeNames and
    // the town is the town spinner's selected item text.
    private void filterPatientTypePatients(int patientTypePosition, String userType) {
        String townName = townSpinner.getSelectedItem().toString();

        if( !residentButton.isEnabled() )
            selectedResidence = townName;
        else
            selectedWorkplace = townName;
        String patientType = patientTypeNames.get(patientTypePosition);
            //Filter by patient type
        searchField.setText("");
        patients.clear();
        patients = MainApplication.dataHelper.getPatientsByFilters(townName, userType, "patient", patientType);
        patientAdapter.displayedPatients = patients;
        patientAdapter.allPatients.clear();
        patientAdapter.allPatients.addAll(patients);
        patientAdapter.notifyDataSetChanged();

        if( patients.size() == 0 ) {

            // With no residence types at all the layout is hidden; otherwise it stays visible even
            // though no rows match.
            if( residenceFilters.size() == 0 )
                patientsLayout.setVisibility( View.GONE );
            else
                patientsLayout.setVisibility( View.VISIBLE );
            statusMessage = "No Record Found";
            showStatusDialog();
        } else {
            patientsLayout.setVisibility( View.VISIBLE );
        }
        updateTotalCount();
    }
    // All sizes are fractions of MainApplication.screenWidth. For a width of 1080, the search
    // field is 1036 by 108 pixels with a 21 pixel top margin, and the type spinner is 1036 by 151.
    private void initViews() {
        TextView                townLabel                = (TextView) findViewById(R.id.showtown);
        TextView                patientTypeLabel                = (TextView) findViewById(R.id.showpatienttype);
        LinearLayout.LayoutParams layoutParams           = null;
        LinearLayout.LayoutParams layoutParams1          = null;
        LinearLayout.LayoutParams layoutParams2          = null;

        patientsLayout     = (LinearLayout) findViewById(R.id.linearlayout_patients);
        totalCountView        = (TextView) findViewById(R.id.tv_total_patient_count);
        residentButton         = (Button) findViewById(R.id.button_resident);
        workshopButton         = (Button) findViewById(R.id.button_workshop);

        patientListView    = (ListView) findViewById(R.id.taskLV);
        searchField        = (EditText) findViewById(R.id.search_patient_id);
        // The label shows the count returned by the adapter's filter, not patients.size(), so it
        // reflects the search. Text is lowercased with the default locale before filtering.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String       text      = searchField.getText().toString().toLowerCase(Locale.getDefault());
                int totalCount = patientAdapter.filterPatients( text );

                totalCountView.setText("Total patients: " + totalCount);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        layoutParams = new LinearLayout.LayoutParams((int)(MainApplication.screenWidth * 0.96), (int)(MainApplication.screenWidth * 0.10));
        layoutParams.setMargins(0, (int)(MainApplication.screenWidth * 0.02), 0, 0);
        searchField.setLayoutParams(layoutParams);
        // The shared static list is emptied before the adapter wraps it, so nothing from an
        // earlier instance shows.
        patients.clear();
        patientAdapter = new PatientAdapter(this, patients, "" );
        patientListView.setAdapter(patientAdapter);
        townLabel.setPadding((int)(MainApplication.screenWidth * 0.02), 0, 0, 0);
        townSpinner        = (Spinner) findViewById(R.id.towns);
        layoutParams1 = new LinearLayout.LayoutParams((int)(MainApplication.screenWidth * 0.96), (int)(MainApplication.screenWidth * 0.10));
        townSpinner.setPadding((int)(MainApplication.screenWidth * 0.02), 0, (int)(MainApplication.screenWidth * 0.20), 0);
        townSpinner.setLayoutParams(layoutParams1);
        // townNames is still the empty list made in initialize here; refreshSpinners replaces this
        // adapter with one holding real names.
        townAdapter = new StringSpinnerAdapter( getApplicationContext(), R.layout.spinner_layout, townNames );
        townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        townSpinner.setAdapter(townAdapter);
        townAdapter.notifyDataSetChanged();
        townSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resets the type spinner to its first entry, which refreshSpinners makes "All",
                // before the town filter reads its selected item.
                patientTypeSpinner.setSelection(0);
                String userType = "residence";
                // An enabled workshop button means residence mode is active, so the query uses
                // "residence"; otherwise it uses "workplace".
                if (workshopButton.isEnabled()) {
                    userType = "residence";
                } else
                    userType = "workplace";
                filterTownPatients(position, userType);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Pateint Type Section
        patientTypeLabel.setPadding((int)(MainApplication.screenWidth * 0.02), 0, 0, 0);
        patientTypeSpinner        = (Spinner) findViewById(R.id.patient_type);

        layoutParams2 = new LinearLayout.LayoutParams((int)(MainApplication.screenWidth * 0.96), (int)(MainApplication.screenWidth * 0.14));
        patientTypeSpinner.setPadding((int)(MainApplication.screenWidth * 0.02), 0, (int)(MainApplication.screenWidth * 0.20), 0);
        patientTypeSpinner.setLayoutParams(layoutParams2);
        // Built on townNames for now; refreshSpinners replaces it with an adapter over
        // patientTypeNames.
        patientTypeAdapter = new StringSpinnerAdapter( getApplicationContext(), R.layout.spinner_layout, townNames );
        patientTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patientTypeSpinner.setAdapter(patientTypeAdapter);
        patientTypeAdapter.notifyDataSetChanged();
        patientTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String userType = "residence";
                if (workshopButton.isEnabled()) {
                    userType = "residence";
                } else
                    userType = "workplace";
                filterPatientTypePatients(position, userType);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starting mode is residence: the resident button is styled one way and disabled, the
        // workshop button the other way and left enabled.
        MainApplication.theme.styleButtonByType( false, residentButton, 1 );
        MainApplication.theme.styleButtonByType( true, workshopButton, 2 );
        residentButton.setEnabled( false );
        residentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled flags are flipped before refreshSpinners because it reads
                // residentButton.isEnabled() to choose which towns, types and remembered town to
                // load.
                residentButton.setEnabled( false );
                workshopButton.setEnabled( true );
                MainApplication.theme.styleButtonByType( false, residentButton, 1 );
                MainApplication.theme.styleButtonByType( true, workshopButton, 2 );
                refreshSpinners();
                filterTownPatients( townSpinner.getSelectedItemPosition(), "residence" );
            }
        });
        workshopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                residentButton.setEnabled( true );
                workshopButton.setEnabled( false );
                MainApplication.theme.styleButtonByType( true, residentButton, 1 );
                MainApplication.theme.styleButtonByType( false, workshopButton, 2 );
                refreshSpinners();
                filterTownPatients( townSpinner.getSelectedItemPosition(), "workplace" );
            }
        });


    }
    // Builds the header in code from a logo, the app name and a sync button. Widths plus margins
    // add up to 0.985 of the screen width: 0.12 + 0.02 + 0.77 + 0.005 + 0.05 + 0.02.
    private void buildHeader() {
        LinearLayout.LayoutParams layoutParams  = null;
        LinearLayout.LayoutParams layoutParams1 = null;
        LinearLayout.LayoutParams layoutParams2 = null;

        LinearLayout              headerLayout  = (LinearLayout)findViewById(R.id.header);
        Button                    appLogo       = new Button(getApplicationContext());
        Button                    tvAppName     = new Button(getApplicationContext());
        Button                    syncButton    = new Button(getApplicationContext());

        headerLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvAppName.setText( getString( R.string.app_name ) );
        tvAppName.setTextColor( getResources().getColor( R.color.colorWhite ) );
        layoutParams  = new LinearLayout.LayoutParams((int)(MainApplication.screenWidth * 0.77), (int)(MainApplication.screenWidth * 0.14));
        layoutParams.setMargins( 0, 0, (int)(MainApplication.screenWidth * 0.005), 0 );
        tvAppName.setLayoutParams( layoutParams );
        layoutParams1 = new LinearLayout.LayoutParams((int)(MainApplication.screenWidth * 0.05), (int)(MainApplication.screenWidth * 0.05));
        syncButton.setLayoutParams( layoutParams1 );
        syncButton.setGravity( Gravity.CENTER_VERTICAL );
        // Changes the same params object that syncButton already holds, before the button is added
        // to the header.
        layoutParams1.setMargins(0, 0, (int)(MainApplication.screenWidth * 0.02), 0);
        layoutParams2 = new LinearLayout.LayoutParams((int)(MainApplication.screenWidth * 0.12), (int)(MainApplication.screenWidth * 0.12));
        layoutParams2.setMargins((int)(MainApplication.screenWidth * 0.02), 0, 0, 0);
        appLogo.setLayoutParams(layoutParams2);
        appLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.corona_logo));
        tvAppName.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Pressed and default states use the same drawable, so a press causes no visual change.
        StateListDrawable syncBackground = new StateListDrawable();
        syncBackground.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.sync_icon));
        syncBackground.addState(new int[]{}, getResources().getDrawable(R.drawable.sync_icon));
        syncButton.setBackgroundDrawable(syncBackground);

        // Each click starts a new sync task with this activity as listener; its outcome comes back
        // through onResult.
        syncButton.setOnClickListener(v -> {
            SyncAppTask syncTask = new SyncAppTask( ActivityListPatients.this );
            syncTask.execute( (Void) null );
        });
        headerLayout.addView(appLogo);
        headerLayout.addView(tvAppName);
        headerLayout.addView(syncButton);
    }
    // Static references are set first because showStatusDialog, which filterTownPatients can open,
    // reads MainApplication.context. townNames must exist before initViews builds adapters on it,
    // and the views must exist before refreshSpinners and the first query.
    private void initialize() {

        MainApplication.activity               = this;
        MainApplication.context                = this;
        AppHelper.getInstance( this );

        townNames       = new ArrayList<>();
        buildHeader();
        initViews();
        refreshSpinners();
        // First load: position 0 is "All", in residence mode.
        filterTownPatients(0, "residence");


        patientListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The chosen patient is passed through a static field of ActivitySubmit. Request
                // code 10 is the one onActivityResult checks.
                ActivitySubmit.patient = patients.get(position);

                // Set to "patient" only when no task name is set yet.
                if( MainApplication.taskName.length() == 0 ) {
                    MainApplication.taskName = "patient";
                }
                Intent intent = new Intent(ActivityListPatients.this, ActivitySubmit.class);
                startActivityForResult( intent, 10 );
            }
        });
    }
    // Rebuilds both spinners from the database for the active mode, always inserting "All" at
    // index 0, then restores the remembered town.
    private void refreshSpinners() {
        townNames.clear();
        // With no patients the cleared list is kept, so the spinner offers only "All".
        if( MainApplication.dataHelper.hasPatients() ) {

            townNames = !residentButton.isEnabled() ? MainApplication.dataHelper.getPatientTowns("residence") : MainApplication.dataHelper.getPatientTowns("workplace");
        }
        townNames.add(0, "All");
        townAdapter = new StringSpinnerAdapter( getApplicationContext(), R.layout.spinner_layout, townNames );
        townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        townSpinner.setAdapter(townAdapter);
        townAdapter.notifyDataSetChanged();
        // A remembered town missing from the new list gives -1 from indexOf, and the selection
        // falls back to 0, which is "All".
        int townPosition = !residentButton.isEnabled() ? townNames.indexOf(selectedResidence) : townNames.indexOf(selectedWorkplace);
        if( townPosition < 0 )
            townPosition = 0;
        townSpinner.setSelection( townPosition );
        patientTypeNames = new ArrayList<>();
        if( MainApplication.dataHelper.hasPatients() ) {


            patientTypeNames = !residentButton.isEnabled() ? MainApplication.dataHelper.getPatientTypesByPlace("residence") : MainApplication.dataHelper.getPatientTypesByPlace("workplace");
        }
        patientTypeNames.add(0, "All");
        patientTypeAdapter = new StringSpinnerAdapter( getApplicationContext(), R.layout.spinner_layout, patientTypeNames );
        patientTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patientTypeSpinner.setAdapter(patientTypeAdapter);
        patientTypeAdapter.notifyDataSetChanged();
        // The type position is looked up with the remembered town name, so anything other than an
        // entry equal to that name lands on 0, which is "All".
        int typePosition = !residentButton.isEnabled() ? patientTypeNames.indexOf(selectedResidence) : patientTypeNames.indexOf(selectedWorkplace);
        if( typePosition < 0 )
            typePosition = 0;
        patientTypeSpinner.setSelection( typePosition );
        residenceFilters = MainApplication.dataHelper.getPatientTypesByPlace("residence");
    }
    // Runs from both onCreate and onResume, so every resume initialises these helpers and
    // libraries again.
    private void initLibraries() {

        AppHelper.getInstance( this );
        MainApplication.init( this );
        SugarContext.init( this );
        ButterKnife.bind( this );
    }
    // Counts the whole query result, ignoring any search text.
    public void updateTotalCount() {
        totalCountView.setText("Total patients: " + patients.size());
    }
    @Override
    public void onResult( int requestType, int resultStatus ) {


        // Stored before the request type is checked, so a status for any request type replaces the
        // previous one.
        syncStatus = resultStatus;
        // Only request type 4 is handled. A status with no case here leaves statusMessage at its
        // previous value.
        if( requestType == 4 ) {
            switch( syncStatus ) {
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
            if( statusMessage.length() > 0)
                showStatusDialog();
        }
    }
    // Shows statusMessage with an empty title. The callback dismisses the dialog first, then acts
    // on syncStatus.
    void showStatusDialog() {
        DialogHelper.getInstance().showMessage( MainApplication.context, "", statusMessage, sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            switch ( syncStatus ) {
                case 24:
                case 25:
                    // Statuses 24 and 25 hide the list without resetting syncStatus.
                    patientsLayout.setVisibility( View.GONE );
                    break;
                case 21:
                    // Reset first so later dialogs, such as "No Record Found", fall into the
                    // default branch.
                    syncStatus = 0;
                    patients.clear();
                    // After a successful sync, the list is reloaded for all towns in the active
                    // mode.
                    patients = MainApplication.dataHelper.getPatientsByTownPlaceType("All", workshopButton.isEnabled() ? "residence" : "workplace", "patient");
                    // The spinners are rebuilt only when the reload found patients; otherwise the
                    // list is hidden and the old spinner entries stay.
                    if (patients.size() > 0) {
                        townNames.clear();
                        refreshSpinners();
                        patientsLayout.setVisibility(View.VISIBLE);
                        patientAdapter.displayedPatients = patients;
                        patientAdapter.allPatients.clear();
                        patientAdapter.allPatients.addAll(patients);
                        patientAdapter.notifyDataSetChanged();
                        // Rebuilds the town adapter a second time, over the townNames list that
                        // refreshSpinners just filled.
                        townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, townNames);
                        townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        townSpinner.setAdapter(townAdapter);
                        townAdapter.notifyDataSetChanged();
                    } else patientsLayout.setVisibility(View.GONE);
                    updateTotalCount();
                    break;
                default:
                    // Every status other than 21, 24 and 25 ends here with both values cleared, so
                    // a later dialog does not repeat the old message.
                    syncStatus = 0;
                    statusMessage = "";
                    break;
            }
        }, false );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from request 10 reloads. The mode again comes from which button
        // is enabled.
        if( resultCode == Activity.RESULT_OK && requestCode == 10 ) {

            refreshSpinners();
            if (workshopButton.isEnabled())
                filterTownPatients(townSpinner.getSelectedItemPosition(), "residence");
            else
                filterTownPatients(townSpinner.getSelectedItemPosition(), "workplace");

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initLibraries binds views and before initialize
        // looks them up. The sync starts only after the first local load is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patientslistview);
        initLibraries();
        initialize();
        SyncAppTask syncTask = new SyncAppTask( ActivityListPatients.this );
        syncTask.execute( (Void)null );
    }
    @Override
    protected void onResume() {

        // Points the shared static references back at this activity each time it comes to the
        // foreground, so dialogs opened later use it.
        MainApplication.activity = this;
        MainApplication.context  = this;
        initLibraries();
        super.onResume();
    }
}
