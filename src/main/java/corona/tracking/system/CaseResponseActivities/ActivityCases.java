/*
 * Shows one patient passed in the "patient" extra and gathers up to five response entries for that
 * patient before sending them to the server. Entries are added in ActivityDialogCasesResponse and
 * kept in the list held by AppHelper. loadPatient empties that list when the screen opens, and
 * onResume rebuilds the list adapter from it. Location updates fill latitude and longitude in the
 * background. Submitting needs a location and at least one entry, fills caseList through
 * validateForm, asks for confirmation and sends it with DataSyncManager.
 */
package corona.tracking.system.CaseResponseActivities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;
import com.valletia.corona.model.ClassCasesList;
import com.valletia.corona.model.loginResponse.UserData;

import corona.tracking.system.R;

import app.ui.DialogHelper;
import app.support.AppHelper;
import app.support.MainApplication;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import app.patientsearch.CaseAdapter;
import app.callback.BooleanCallback;
import app.api.DataSyncManager;
import app.api.ServiceFactory;

import java.util.ArrayList;

import locationprovider.davidserrano.com.LocationProvider;

public class ActivityCases extends AppCompatActivity {
    TextView header;
    TextView subHeader;
    TextView textViewPatientId;
    TextView textViewPatientName;
    TextView textViewPatientUC ;


    TextView textViewPatientContact ;
    TextView textViewPatientCNIC;
    TextView textViewPatientAddress;
    Button btn_add, btn_submit;

    TextView emptyView;
    RecyclerView recyclerView;
    private CaseAdapter caseAdapter;

    AppHelper helper;
    private ListPatient selectedPatient;
    /**
     * Set by loadPatient from the patient's diagnosis and left true for any diagnosis other than
     * "Confirmed" or "Suspected". It chooses the add-button text, the "type" extra and the adapter
     * mode.
     */
    private boolean isConfirmed = true;
    /**
     * Filled by validateForm just before it is submitted.
     */
    private ClassCasesList caseList = new ClassCasesList();

    /**
     * Sends caseList only after the user confirms. The activity finishes when the send reports
     * back, whether or not isSuccess is true.
     */
    private  void submitCases(){

        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit", "Are you sure you want to submit", new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog alert) {
                alert.dismiss();

                DataSyncManager dataSyncManager = new DataSyncManager();
                dataSyncManager.submitCasesList(caseList, new BooleanCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        finish();
                    }
                });
            }
        }, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog alert) {
                alert.dismiss();
            }
        }, false);



    }
    private  void loadPatient(){
        // The extra is set by ActivityCaseResponse when a patient row is clicked.
        selectedPatient = (ListPatient) getIntent().getSerializableExtra("patient");
        // Appending "" makes the id a String, so setText shows it as text.
        textViewPatientId.setText(selectedPatient.getPatientId()+"");
        textViewPatientName.setText(selectedPatient.getPatientName());
        textViewPatientUC.setText(selectedPatient.getPatientUc());
        textViewPatientContact.setText(selectedPatient.getPatientContactNumber());
        textViewPatientCNIC.setText(selectedPatient.getPatientCnicNumber());
        textViewPatientAddress.setText(selectedPatient.getPatientAddress());
        if(selectedPatient.getProvisionalDiagnosis().equals("Confirmed")){
            header.setText(getString(R.string.confirmed_cases));
            subHeader.setText(getString(R.string.confirmed_cases_list));
            btn_add.setText(getString(R.string.add_contact_trace));
            isConfirmed = true;
        }
        else if(selectedPatient.getProvisionalDiagnosis().equals("Suspected")){
            header.setText(getString(R.string.suspected_cases));
            subHeader.setText(getString(R.string.suspected_cases_list));
            btn_add.setText(getString(R.string.add_household));
            isConfirmed = false;
        }
        // Each opened patient starts with an empty entry list, so entries from an earlier patient
        // are not carried over.
        AppHelper.peekInstance().cases = new ArrayList<>();

    }


    private  void  setListeners(){

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The check is for exactly 5, so the add screen opens only while there are fewer
                // than 5 entries.
                if(AppHelper.peekInstance().cases.size() == 5)
                {
                    Toast.makeText(helper.context, "More than 5 Enteries are not Allowed", Toast.LENGTH_SHORT).show();
                }

                else
                {
                    // Passes the patient's diagnosis to the add screen as the "type" extra.
                    Intent intent = new Intent(ActivityCases.this, ActivityDialogCasesResponse.class);
                    if(isConfirmed) {
                        intent.putExtra("type", "Confirmed");
                    }else
                    {
                        intent.putExtra("type", "Suspected");
                    }
                    startActivity(intent);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateForm()) {
                    submitCases();
                }
            }
        });
    }

    private  void  setupRecycler(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The reverse layout draws the last entry of the list at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        if(isConfirmed) {
            caseAdapter = new CaseAdapter(helper.cases,"Confirmed" );
        }
        else
        {
            caseAdapter = new CaseAdapter(helper.cases, "Suspected");
        }
        recyclerView.setAdapter(caseAdapter);
    }

    private  void initHelpers(){

        helper = AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
        ButterKnife.bind(this);
        ServiceFactory.createService();
    }

    private  boolean validateForm(){
        UserData user = SugarRecord.first(UserData.class);
        // An empty latitude means no location has arrived yet. The user is sent to location
        // settings and nothing is submitted.
        if(latitude.isEmpty()){
            openLocationSettings();
            return false;
        }
        else
        {
            if(AppHelper.peekInstance().cases.size() == 0){
                Toast.makeText(this, "add any activity first", Toast.LENGTH_SHORT).show();
                return   false;

            }
            else
            {
               // Fills caseList from the entries, the patient, the first stored user and the last
               // location. Example: floats 31.5 and 74.3 are sent as "31.5,74.3".
               caseList.setCaseResponseList(AppHelper.peekInstance().cases);
               caseList.setPatientId(selectedPatient.getPatientId() + "");
               caseList.setPatientName(selectedPatient.getPatientName());
               caseList.setProvisionalDiagnosis(selectedPatient.getProvisionalDiagnosis());
               caseList.setUserID(user.getUserID()+"");
               caseList.setLocation(latitude + "," + longitude);
               caseList.setActivityDateTime(AppHelper.peekInstance().getCurrentDateTime());
               return  true;
            }
        }
    }

    LocationProvider locationProvider;
    public String latitude="";
    public String longitude="";
    /**
     * Uses the AppHelper context and activity to show the toast and open the system location
     * settings.
     */
    public void openLocationSettings() {
        Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        AppHelper.peekInstance().activity.startActivity(i);
    }

    public void startLocationUpdates() {

        // Both new and background locations overwrite the same two string fields, so validateForm
        // reads the latest fix received.
        LocationProvider.LocationCallback locationCallback = new LocationProvider.LocationCallback() {
            @Override
            public void onNewLocationAvailable(float latitude, float longitude) {
                ActivityCases.this.latitude = latitude + "";
                ActivityCases.this.longitude = longitude + "";
            }

            @Override
            public void locationServicesNotEnabled() {
                openLocationSettings();
            }

            @Override
            public void updateLocationInBackground(float latitude, float longitude) {
                ActivityCases.this.latitude = latitude + "";
                ActivityCases.this.longitude = longitude + "";
            }

            @Override
            public void networkListenerInitialised() {

            }

            @Override
            public void locationRequestStopped() {

            }
        };


        LocationProvider.Builder locationProviderBuilder = new LocationProvider.Builder();
        locationProviderBuilder.setContext(this);
        locationProviderBuilder.setListener(locationCallback);
        locationProvider = locationProviderBuilder.create();
        // Requests start here and again in onResume; onPause stops them.
        locationProvider.requestLocation();

    }

    @Override
    public void onBackPressed()
    {
        // When the list has entries, leaving asks for confirmation first; with no entries the
        // activity exits at once.
        int count = caseAdapter.getItemCount();
        if (count > 0) {
            DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Exit", "Are you sure you want to exit?", new DialogHelper.DialogClickListener() {
                @Override
                public void onClick(SweetAlertDialog alert) {
                    alert.dismiss();
                    finish();
                }

            }, new DialogHelper.DialogClickListener() {
                @Override
                public void onClick(SweetAlertDialog alert) {
                    alert.dismiss();

                }
            }, false);
        }

        else super.onBackPressed();
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cases);
        initHelpers();
        loadPatient();
        setListeners();
        setupRecycler();
        startLocationUpdates();
    }


    @Override
    public void onResume(){
        // initHelpers binds the views again before they are used below.
        initHelpers();

        if(locationProvider!=null)
        locationProvider.requestLocation();
        // A new adapter is made on every resume, so entries added in ActivityDialogCasesResponse
        // while this screen was hidden appear. The empty view replaces the list when there are
        // none.
        if(isConfirmed) {
            caseAdapter = new CaseAdapter(AppHelper.peekInstance().cases,"Confirmed" );
        }
        else
        {
            caseAdapter = new CaseAdapter(AppHelper.peekInstance().cases, "Suspected");
        }
        if(helper.cases.size() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }


        recyclerView.setAdapter(caseAdapter);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is away; onResume asks for them again.
        if (locationProvider != null)
            locationProvider.stop();
        super.onPause();
    }
}
