/*
 * Lists the burial patients stored locally through Sugar, filters them by the search text and
 * opens ActivityBurial for a tapped row. reloadPatients and refreshPatients refill the static
 * patientList and the adapter's displayedPatients and allPatients from the database. statusCode
 * and statusMessage carry sync outcomes from onResult to showStatusDialog. onCreate binds views,
 * builds the adapter and loads the local rows, then starts a server fetch whose callback refreshes
 * the list again.
 */
package corona.tracking.system.BurialActivities;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.valletia.corona.model.BurialPatientListResponse.BurialPatient;

import corona.tracking.system.R;

import app.adapter.BurialPatientAdapter;
import app.sync.ResultListener;
import app.callback.BooleanCallback;
import app.support.AppHelper;
import app.support.MainApplication;
import app.api.DataSyncManager;
import app.ui.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class ActivityBurialPatientsList extends Activity implements ResultListener {

    ImageView sync;
    LinearLayout linearLayoutSync;
    LinearLayout linearLayoutPatients;
    TextView textViewPatientCount;
    ListView listViewPatients;
    EditText editTextSearchPatientId;
    // Static, and replaced by a new list object on each reload; item clicks index into it by
    // position.
    public static List<BurialPatient> patientList = new ArrayList<>();
    private String statusMessage = "";
    private int statusCode = 0;
    private BurialPatientAdapter patientAdapter = null;
    DataSyncManager syncService;
    // Clears the search box first, which fires the text watcher with an empty filter, and then
    // reads every row. displayedPatients shares the same list object as patientList, while
    // allPatients receives a copy of its elements. With no rows it hides the list and shows "No
    // Record Found"; if statusCode is 0 at that point, dismissing the dialog clears the message
    // again.
    private void reloadPatients() {

        editTextSearchPatientId.setText("");
        patientList.clear();
        patientList = SugarRecord.listAll(BurialPatient.class);
        patientAdapter.displayedPatients =patientList ;
        patientAdapter.allPatients.clear();
        patientAdapter.allPatients.addAll(patientList);
        patientAdapter.notifyDataSetChanged();
        if (patientList.size() == 0) {
            linearLayoutPatients.setVisibility(View.GONE);
            statusMessage = "No Record Found";
            showStatusDialog();
        } else {
            linearLayoutPatients.setVisibility(View.VISIBLE);
        }
        updatePatientCount();
    }
    private void setupPatientList() {
        editTextSearchPatientId.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String text = editTextSearchPatientId.getText().toString().toLowerCase(Locale.getDefault());
                int filteredCount = patientAdapter.filterPatients(text);
                textViewPatientCount.setText("Total patients: " +filteredCount);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Sizes the search box from the screen width: 96% wide, 10% high and a 2% top margin. For
        // a width of 1080 that is 1036, 108 and 21 pixels once the int casts drop the fractions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(MainApplication.screenWidth * 0.96), (int)(MainApplication.screenWidth * 0.1));
        params.setMargins(0, (int)(MainApplication.screenWidth * 0.02),0,0);
        editTextSearchPatientId.setLayoutParams(params);
        patientList.clear();
        // The adapter must exist before reloadPatients runs, since both that method and the text
        // watcher call into it.
        patientAdapter = new BurialPatientAdapter(ActivityBurialPatientsList.this, patientList ,"");
        listViewPatients.setAdapter(patientAdapter);

    }
    private void setupListeners()
    {
        // Points MainApplication at this activity, which showStatusDialog and the item-click
        // intent use as their context.
        MainApplication.activity = this;
        MainApplication.context = this;
        setupPatientList();
        reloadPatients();

        listViewPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainApplication.activity, ActivityBurial.class);
                intent.putExtra("patient", patientList.get(position));
                // onActivityResult matches request code 10 to reload the list.
                startActivityForResult(intent, 10);
            }
        });
    }

    private void initDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(ActivityBurialPatientsList.this);
        ButterKnife.bind(ActivityBurialPatientsList.this);
        syncService = new DataSyncManager();
    }


    public void syncHotspotClicked() {
        syncPatients();
    }
    public void syncPatients() {
        // The callback refreshes from the database whatever boolean the fetch reports.
        syncService.fetchBurialPatients(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                refreshPatients();
            }
        });
    }

    @Override
    public void onResult(int transactionId, int resultCode) {
        // Every result code is saved, but only transaction id 4 picks a message; codes 22 and 23
        // share one, and unlisted codes change only statusCode.
        this.statusCode = resultCode;

        if (transactionId == 4) {
            switch (this.statusCode) {
                case 21:
                    statusMessage = "Data Successfully Synced";
                    break;
                case 22:
                case 23:
                    statusMessage = "Server Error. Please Try Again Later";
                    break;
                case 24:
                    statusMessage = "No Data Found";
                    break;
                case 25:
                    statusMessage = "You Are Not a Registered User";
                    break;
                case 1:
                    statusMessage = "Error! Internet not available. Please Connect to the Internet and Try Again";
                    break;
                case 2:
                    statusMessage = "Error! Unable to Connect to the Internet or Server Host. Please Try Again";
                    break;
                default:
                    break;
            }

            // A message left over from an earlier status is shown again
            if (statusMessage.length() > 0)
                showStatusDialog();
        }

    }

    // Unlike reloadPatients, it keeps the search text, and when the database is empty it hides the
    // list view but leaves the adapter's lists as they were. Resetting statusCode to 0 makes the
    // next dialog dismissal clear the message.
    public void refreshPatients() {
        statusCode = 0;
        patientList.clear();
        patientList = SugarRecord.listAll(BurialPatient.class);
        if (patientList.size() > 0) {
            linearLayoutPatients.setVisibility(View.VISIBLE);
            patientAdapter.displayedPatients =patientList;
            patientAdapter.allPatients.clear();
            patientAdapter.allPatients.addAll(patientList);
            patientAdapter.notifyDataSetChanged();

        } else
            linearLayoutPatients.setVisibility(View.GONE);

        updatePatientCount();
    }
    public void updatePatientCount() {
        this.textViewPatientCount.setText("Total patients: " + patientList.size());
    }

    // The dismiss action depends on statusCode at the moment of dismissal: 21 runs
    // refreshPatients, 24 and 25 hide the list, and any other code clears both code and message.
    void showStatusDialog() {
        DialogHelper.getInstance().showMessage(MainApplication.context, "", this.statusMessage, sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            switch (statusCode) {
                case 21:
                    refreshPatients();
                    break;
                case 25:
                case 24:
                    linearLayoutPatients.setVisibility(View.GONE);
                    break;
                default:
                    statusCode = 0;
                    statusMessage = "";
                    break;
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when ActivityBurial returns RESULT_OK for request 10; onResume reloads in
        // any case.
        if(resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 10:
                    reloadPatients();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_patient_burial);
        // Binding must come before setupListeners, and the local rows are loaded before the
        // network fetch starts.
        initDependencies();
        setupListeners();
        syncPatients();
    }

    @Override
    protected void onResume() {
        // Re-runs setup and reloads from the database each time the screen returns, which also
        // empties the search box.
        initDependencies();
        MainApplication.activity = this;
        MainApplication.context = this;
        reloadPatients();
        super.onResume();
    }

}
