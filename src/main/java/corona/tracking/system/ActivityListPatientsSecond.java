/*
 * Shows locally stored patient records in a list that the user narrows by place type (residence or
 * workplace), town, diagnosis and a search box, and offers a header button that starts a sync. The
 * two place buttons hold the mode in their enabled state: a disabled residence button means
 * residence mode, so each handler derives "residence" or "workplace" from it. Town and diagnosis
 * choices rebuild the shared patient list through SugarRecord queries and hand it to the adapter.
 * onCreate must inflate the layout and run initLibraries before setupScreen, which binds views
 * before reloadSpinners reads the buttons, and it starts a data fetch whose callback reloads the
 * list.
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

import com.valletia.corona.model.ResponseUntaggedPatientList.ClassUntaggedPatient;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import app.adapter.UntaggedPatientAdapter;
import app.adapter.StringSpinnerAdapter;
import app.sync.SyncAppTask;
import app.sync.ResultListener;
import app.callback.BooleanCallback;
import app.api.DataSyncManager;
import app.ui.DialogHelper;
import app.support.AppHelper;
import app.support.MainApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is also the ResultListener passed to SyncAppTask, so sync outcomes arrive in
 * onResult with a request type and status code.
 */
@SuppressLint({"SimpleDateFormat","HandlerLeak"})
public class ActivityListPatientsSecond extends Activity implements ResultListener {
    TextView totalPatientCountView;
    private ListView patientListView=null;
    private Spinner townSpinner=null;
    private List<String> townNames=null;
    private Spinner patientTypeSpinner=null;
    private List<String> diagnosisNames=null;
    private LinearLayout patientsLayout=null;
    private Button residenceButton=null;
    private Button workplaceButton=null;
    private EditText searchField=null;
    // Text for the next status dialog; showStatusDialog reads it, and only its default branch
    // clears it.
    private String statusMessage="";
    // Last sync status from onResult; showStatusDialog checks it after dismissal to decide between
    // reloading, hiding the list or resetting.
    private int syncStatus=0;
    private UntaggedPatientAdapter patientAdapter=null;
    private StringSpinnerAdapter townAdapter=null;
    private StringSpinnerAdapter patientTypeAdapter=null;
    
    
    // Remembers the last town chosen in residence mode so reloadSpinners can select it again after
    // the spinner items are rebuilt; unmatched names fall back to position 0.
    private String residenceFilter="All";
    // Same as residenceFilter but for workplace mode.
    private String workplaceFilter="All";


    // Static, so it is shared by every instance of this activity; queries replace the reference
    // rather than filling it, and updateTotalCount counts whatever list it points to.
    public static List<ClassUntaggedPatient> patients = new ArrayList<ClassUntaggedPatient>();

    // Instantiated once when the class is loaded.
    static {
        new ClassUntaggedPatient();
    }


    // Rebuilds the list for the town at townPosition, combined with the diagnosis spinner's
    // current item and the given place type, then updates visibility and the total.
    private void applyTownFilter(int townPosition,String type){

        String selectedItem = townNames.get(townPosition);
         // An enabled residence button means workplace mode is active, so the choice is stored in
         // workplaceFilter; otherwise it goes to residenceFilter.
         if (residenceButton.isEnabled()){
            workplaceFilter = selectedItem;
        }else{
            residenceFilter = selectedItem;
        }
        String selectedDiagnosis = patientTypeSpinner.getSelectedItem().toString();
        // Clearing the search box fires the TextWatcher at once, which filters the old adapter
        // data; that count is overwritten by updateTotalCount at the end.
        searchField.setText("");
        // Empties the current list object before the reference is replaced, so an adapter still
        // pointing at it sees no rows until displayedPatients is reassigned.
        patients.clear();

        // "All" drops that column from the WHERE clause, giving four query shapes; for example
        // town "All" with diagnosis "X" and type "residence" takes the second branch and matches
        // provisional_diagnosis = X and patient_place = residence.
        if (selectedItem.equals("All")&&selectedDiagnosis.equals("All")){
            patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_place = ?",type);
        }else if (selectedItem.equals("All")){
            patients = SugarRecord.find(ClassUntaggedPatient.class, "provisional_diagnosis = ? and patient_place = ?",selectedDiagnosis,type);
        }else if (selectedDiagnosis.equals("All")){
            patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_town = ? and patient_place = ?",selectedItem,type);
        }else {

            patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_town = ? and provisional_diagnosis = ? and patient_place = ?",selectedItem,selectedDiagnosis,type );
        }

        // The adapter gets the new list as its displayed rows and a separate copy in allPatients,
        // so the search box filters a different list from the one shown.
        patientAdapter.displayedPatients = patients;
        patientAdapter.allPatients.clear();
        patientAdapter.allPatients.addAll(patients);
        patientAdapter.notifyDataSetChanged();
        // An empty result hides the list panel and reports "No Record Found" through the shared
        // status dialog.
        if (patients.size()==0){
            patientsLayout.setVisibility(View.GONE);
            statusMessage = "No Record Found";
            showStatusDialog();
        }else{
            patientsLayout.setVisibility(View.VISIBLE);
        }

        updateTotalCount();
    }


    // Same query logic as applyTownFilter, but the diagnosis comes from diagnosisPosition and the
    // town from the spinner's current item; on an empty result it shows the dialog without hiding
    // the list panel.
    private void applyDiagnosisFilter(int diagnosisPosition,String type){

        // The stored value is the town spinner's item, so the remembered filter for the current
        // mode is still a town name.
        String selectedItem = townSpinner.getSelectedItem().toString();
        if (residenceButton.isEnabled()){
            workplaceFilter = selectedItem;
        }else{
            residenceFilter = selectedItem;
        }
        String selectedDiagnosis = diagnosisNames.get(diagnosisPosition);
        searchField.setText("");
        patients.clear();

        if (selectedItem.equals("All")&&selectedDiagnosis.equals("All")){
            patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_place = ?",type);
        }else if (selectedItem.equals("All")){
            patients = SugarRecord.find(ClassUntaggedPatient.class, "provisional_diagnosis = ? and patient_place = ?",selectedDiagnosis,type);
        }else if (selectedDiagnosis.equals("All")){
            patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_town = ? and patient_place = ?",selectedItem,type);
        }else {

            patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_town = ? and provisional_diagnosis = ? and patient_place = ?",selectedItem,selectedDiagnosis,type );
        }

        patientAdapter.displayedPatients = patients;
        patientAdapter.allPatients.clear();
        patientAdapter.allPatients.addAll(patients);
        patientAdapter.notifyDataSetChanged();
        if (patients.size()==0){
            statusMessage = "No Record Found";
            showStatusDialog();
        }else{
            patientsLayout.setVisibility(View.VISIBLE);
        }
        updateTotalCount();
    }


    // Looks up the views, sizes them as fractions of MainApplication.screenWidth and wires the
    // search, spinner and mode button listeners; townNames must already exist because both spinner
    // adapters are built on it here.
    private void bindViews(){
        TextView townTV=findViewById(R.id.showtown);
        TextView patientTypeTV = findViewById(R.id.showpatienttype);
        this.patientsLayout=(LinearLayout)findViewById(R.id.linearlayout_patients);
        this.totalPatientCountView = (TextView) findViewById(R.id.tv_total_patient_count);
        this.residenceButton = (Button)findViewById(R.id.button_resident);
        this.workplaceButton = (Button)findViewById(R.id.button_workshop);
        this.patientListView=findViewById(R.id.taskLV);
        this.searchField = (EditText)findViewById(R.id.search_patient_id);
        this.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the device locale before the adapter filters; the
                // count it returns replaces the total shown.
                String searchString = searchField.getText().toString().toLowerCase(Locale.getDefault());
                int patientCount = patientAdapter.filterPatients(searchString);
                totalPatientCountView.setText("Total patients: " + patientCount);
            }
        });
        // With a screen width of 1080 px the search field is 1036 by 108 px with a 21 px top
        // margin, since each product is truncated to an int.
        LinearLayout.LayoutParams listLayout = new LinearLayout.LayoutParams((int)(0.96 * MainApplication.screenWidth), (int)(0.10 * MainApplication.screenWidth));
        listLayout.setMargins(0, (int)(0.02 * MainApplication.screenWidth), 0, 0);
        this.searchField.setLayoutParams(listLayout);
        // The adapter starts on the emptied shared list; the first real rows arrive from
        // applyTownFilter in setupScreen.
        patients.clear();
        patientAdapter = new UntaggedPatientAdapter(this,patients,"");
        this.patientListView.setAdapter(this.patientAdapter);
        townTV.setPadding((int)(0.02*MainApplication.screenWidth), 0, 0, 0);
        this.townSpinner=findViewById(R.id.towns);
        LinearLayout.LayoutParams townSpinnerParams =new LinearLayout.LayoutParams((int)(0.96 * MainApplication.screenWidth),(int)(0.10*MainApplication.screenWidth));
        this.townSpinner.setPadding((int)(0.02*MainApplication.screenWidth),
                0, (int)(0.2*MainApplication.screenWidth), 0);
        this.townSpinner.setLayoutParams(townSpinnerParams);
        this.townAdapter=new StringSpinnerAdapter(this.getApplicationContext(),R.layout.spinner_layout,townNames);
        this.townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.townSpinner.setAdapter(this.townAdapter);
        this.townAdapter.notifyDataSetChanged();
        this.townSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resetting the diagnosis spinner first makes getSelectedItem return "All", so a
                // town change always queries with every diagnosis.
                patientTypeSpinner.setSelection(0);
                // An enabled workplace button means residence mode is active.
                String type = workplaceButton.isEnabled()?"residence":"workplace";
                applyTownFilter(position,type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        patientTypeTV.setPadding((int)(0.02*MainApplication.screenWidth), 0, 0, 0);
        this.patientTypeSpinner=findViewById(R.id.patient_type);
        LinearLayout.LayoutParams patientTypeSpinnerParams = new LinearLayout.LayoutParams((int)(0.96 * MainApplication.screenWidth),(int)(0.14*MainApplication.screenWidth));
        this.patientTypeSpinner.setPadding((int)(0.02*MainApplication.screenWidth),
                0, (int)(0.2*MainApplication.screenWidth), 0);
        this.patientTypeSpinner.setLayoutParams(patientTypeSpinnerParams);
        this.patientTypeAdapter=new StringSpinnerAdapter(this.getApplicationContext(),R.layout.spinner_layout,townNames);
        this.patientTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.patientTypeSpinner.setAdapter(this.patientTypeAdapter);
        this.patientTypeAdapter.notifyDataSetChanged();
        this.patientTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = workplaceButton.isEnabled()?"residence":"workplace";
                applyDiagnosisFilter(position,type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Residence mode is the starting state: the residence button is disabled and styled as
        // selected, matching the "residence" query in setupScreen.
        MainApplication.theme.styleButtonByType(false, this.residenceButton,1);
        MainApplication.theme.styleButtonByType(true, this.workplaceButton,2);
        this.residenceButton.setEnabled(false);
        this.residenceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode flips both buttons before reloadSpinners, because it reads the
                // residence button to choose which records supply the spinner items and which
                // remembered filter to restore.
                residenceButton.setEnabled(false);
                workplaceButton.setEnabled(true);
                MainApplication.theme.styleButtonByType(false, residenceButton,1);
                MainApplication.theme.styleButtonByType(true, workplaceButton,2);


                reloadSpinners();
                // The town position is read after reloadSpinners has rebuilt the items and set the
                // selection for this mode.
                applyTownFilter(townSpinner.getSelectedItemPosition(),"residence");
            }
        });
        this.workplaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                residenceButton.setEnabled(true);
                workplaceButton.setEnabled(false);
                MainApplication.theme.styleButtonByType(true, residenceButton,1);
                MainApplication.theme.styleButtonByType(false, workplaceButton,2);
                reloadSpinners();
                applyTownFilter(townSpinner.getSelectedItemPosition(),"workplace");


            }
        });
    }
    // Builds the coloured header row at run time: logo, app name and sync button, sized from
    // screen width. At 1080 px the widths are 129 with a 21 px left margin, 831 with a 5 px right
    // margin, and 54 with a 21 px right margin.
    private void buildHeader(){
        LinearLayout header=(LinearLayout)findViewById(R.id.header);
        header.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Button logobtn=new Button(getApplicationContext());
        Button headertxt=new Button(getApplicationContext());
        Button syncbtn=new Button(getApplicationContext());
        headertxt.setText(getString(R.string.app_name));
        headertxt.setTextColor(getResources().getColor(R.color.colorWhite));
        LinearLayout.LayoutParams headerParams=new LinearLayout.LayoutParams((int)(0.77*MainApplication.screenWidth),(int)(0.14*MainApplication.screenWidth));
        headerParams.setMargins(0, 0,(int)(0.005*MainApplication.screenWidth),0);
        headertxt.setLayoutParams(headerParams);

        int sideMargin = (int)(0.02 * MainApplication.screenWidth);
        LinearLayout.LayoutParams syncbtnParams=new LinearLayout.LayoutParams((int)(0.05*MainApplication.screenWidth),(int)(0.05*MainApplication.screenWidth));
        syncbtn.setLayoutParams(syncbtnParams);
        syncbtn.setGravity(Gravity.CENTER_VERTICAL);
        // The margins are set on the params object already attached to syncbtn, so they still
        // apply when the header is laid out.
        syncbtnParams.setMargins(0, 0, sideMargin, 0);

        LinearLayout.LayoutParams logobtnParams=new LinearLayout.LayoutParams((int)(0.12*MainApplication.screenWidth),(int)(0.12*MainApplication.screenWidth));
        logobtnParams.setMargins(sideMargin,0,0,0);
        logobtn.setLayoutParams(logobtnParams);
        logobtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.corona_logo));
        headertxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Both states use the same icon; the pressed state is added before the empty catch-all
        // because a StateListDrawable uses the first state set that matches.
        StateListDrawable syncBackground= new StateListDrawable();
        syncBackground.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.sync_icon));
        syncBackground.addState(new int[]{},getResources().getDrawable(R.drawable.sync_icon));
        syncbtn.setBackgroundDrawable(syncBackground);
        syncbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SyncAppTask gets this activity as its listener, so its outcome comes back
                // through onResult.
                SyncAppTask syncAppTask = new SyncAppTask(ActivityListPatientsSecond.this);
                syncAppTask.execute((Void)null);
            }
        });

        header.addView(logobtn);
        header.addView(headertxt);
        header.addView(syncbtn);
    }
    // townNames is created before bindViews builds adapters on it, and bindViews must run before
    // reloadSpinners and applyTownFilter because both read the bound buttons and spinners.
    private void setupScreen(){
        AppHelper.getInstance(this);
        this.townNames=new ArrayList<String>();
        buildHeader();
        bindViews();
        reloadSpinners();
        applyTownFilter(0,"residence");
        patientListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A task name is set only when none exists, so a value set elsewhere is kept when
                // a row opens ActivitySubmit.
                if(MainApplication.taskName.length()==0)
                {
                    MainApplication.taskName = "patient";
                }
                Intent patientSubmitIntent=new Intent(ActivityListPatientsSecond.this,ActivitySubmit.class);
                // Request code 10 is the one onActivityResult checks before refreshing the list.
                startActivityForResult(patientSubmitIntent,10);
            }
        });
    }

    
    // Rebuilds both spinners from stored records of the current place type, skipping records whose
    // town is blank after trimming, so such records add neither a town nor a diagnosis. Example:
    // towns "A", "B", "A", " " give ["All", "A", "B"]. Spinner listeners may fire from the new
    // adapters and selections.
    private void reloadSpinners(){
        this.townNames.clear();
        this.diagnosisNames = new ArrayList<>();

        if(SugarRecord.count(ClassUntaggedPatient.class) > 0){
            // The mode test matches the buttons: an enabled residence button means workplace mode.
            String type = residenceButton.isEnabled()?"workplace":"residence";
            List<ClassUntaggedPatient> patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_place=?", type);

            for(int i = 0; i < patients.size(); i++){
                if(patients.get(i).getPatientTown().trim().length() > 0){
                    if(!this.townNames.contains(patients.get(i).getPatientTown())){
                        this.townNames.add(patients.get(i).getPatientTown());
                    }
                    if (!this.diagnosisNames.contains(patients.get(i).getProvisionalDiagnosis())){
                        diagnosisNames.add(patients.get(i).getProvisionalDiagnosis());
                    }
                }
            }
        }

        // "All" goes in at position 0 after deduplication, so position 0 always means no town
        // filter.
        this.townNames.add(0,"All");
        townAdapter=new StringSpinnerAdapter(
                getApplicationContext(),
                R.layout.spinner_layout,
                this.townNames);


        this.townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.townSpinner.setAdapter(this.townAdapter);
        this.townAdapter.notifyDataSetChanged();


        // indexOf returns -1 when the remembered name is not among the rebuilt items, and that
        // case falls back to "All".
        int index = !residenceButton.isEnabled()?townNames.indexOf(residenceFilter):townNames.indexOf(workplaceFilter);
        if(index < 0){
            index = 0;
        }
        this.townSpinner.setSelection(index);


        this.diagnosisNames.add(0,"All");
        patientTypeAdapter=new StringSpinnerAdapter(
                getApplicationContext(),
                R.layout.spinner_layout,
                this.diagnosisNames);


        this.patientTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.patientTypeSpinner.setAdapter(this.patientTypeAdapter);
        this.patientTypeAdapter.notifyDataSetChanged();


        // The diagnosis list is searched with the same remembered town filter; when no diagnosis
        // matches it, the result is -1 and the spinner falls back to "All".
        index = !residenceButton.isEnabled()?diagnosisNames.indexOf(residenceFilter):diagnosisNames.indexOf(workplaceFilter);
        if(index < 0){
            index = 0;
        }
        this.patientTypeSpinner.setSelection(index);
    }

    // Runs from both onCreate and onResume; ButterKnife.bind needs the content view that onCreate
    // sets before calling it.
    private void initLibraries(){
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
        ButterKnife.bind(this);
    }

    public void startSync(){
        // The callback reloads from local storage whatever the success flag is.
        new DataSyncManager().fetchUntaggedPatients(new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                reloadPatients();
            }
        });
    }

    @Override
    public void onResult(int requestType, int status) {
        this.syncStatus = status;
        if(requestType == 4) {
            switch(this.syncStatus) {
                case 1:
                    this.statusMessage = "Error! Internet not available. Please Connect to the Internet and Try Again";
                    break;
                case 2:
                    this.statusMessage = "Error! Unable to Connect to the Internet or Server Host. Please Try Again";
                    break;
                case 21:
                    this.statusMessage = "Data Successfully Synced";
                    break;
                case 22:
                case 23:
                    this.statusMessage = "Server Error. Please Try Again Later";
                    break;
                case 24:
                    this.statusMessage = "No Data Found";
                    break;
                case 25:
                    this.statusMessage = "You Are Not a Registered User";
                    break;
            }

            if(this.statusMessage.length() > 0){
                showStatusDialog();
            }
        }
    }

    // Reloads residence records no matter which mode button is active, then rebuilds the spinners,
    // adapter data and visibility; an empty result just hides the list panel.
    public void reloadPatients(){
        this.syncStatus = 0;
        patients.clear();
        patients = SugarRecord.find(ClassUntaggedPatient.class, "patient_place = ?","residence");
        if(patients.size() > 0) {
            // reloadSpinners clears townNames itself as well, so the list holds only "All" plus
            // the rebuilt towns.
            this.townNames.clear();
            reloadSpinners();
            this.patientsLayout.setVisibility(View.VISIBLE);
            this.patientAdapter.displayedPatients = patients;
            patientAdapter.allPatients.clear();
            patientAdapter.allPatients.addAll(patients);
            this.patientAdapter.notifyDataSetChanged();
            // A second town adapter on the same townNames list replaces the one reloadSpinners
            // just attached.
            townAdapter = new StringSpinnerAdapter(
                    getApplicationContext(),
                    R.layout.spinner_layout,
                    this.townNames);

            this.townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.townSpinner.setAdapter(this.townAdapter);
            this.townAdapter.notifyDataSetChanged();

        }
        else{
            this.patientsLayout.setVisibility(View.GONE);
        }
        updateTotalCount();
    }
    // Shows the size of the shared list, not the count after search filtering.
    public void updateTotalCount (){this.totalPatientCountView.setText("Total patients: " + patients.size()); }

    // The dialog action runs after dismissal. Status 21 reloads the patients, which resets
    // syncStatus to 0; statuses 24 and 25 hide the list; any other status clears both status
    // fields so an old message is not shown again.
    void showStatusDialog(){
        DialogHelper.getInstance().showMessage(MainApplication.context, "", statusMessage, (dialog) -> {
            dialog.dismiss();
            switch(syncStatus) {
                case 21:
                    reloadPatients();
                    break;
                case 24:
                case 25:
                    patientsLayout.setVisibility(View.GONE);
                    break;
                default:
                    syncStatus = 0;
                    statusMessage = "";
                    break;
            }
        }, false);
    }
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the row-click screen (request 10) refreshes; the spinners
        // are rebuilt before the current mode's town filter is applied again.
        if((resultCode==RESULT_OK) && (requestCode==10)){

            reloadSpinners();
            if (workplaceButton.isEnabled()){
                applyTownFilter(townSpinner.getSelectedItemPosition(),"residence");
            }else{
                applyTownFilter(townSpinner.getSelectedItemPosition(),"workplace");
            }

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patientslistview);
        initLibraries();
        setupScreen();

        // The fetch starts after the screen is built, so the list first shows stored records and
        // is reloaded when the fetch reports back.
        startSync();
    }
    @Override
    protected void onResume() {
        // Library setup runs again on every resume, before the superclass call.
        initLibraries();
        super.onResume();
    }
}
