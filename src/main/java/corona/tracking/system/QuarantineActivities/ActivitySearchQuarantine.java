/*
 * Searches patients on the server by CNIC or by name and shows the matches in a single-column
 * list, with an empty-state view when there are none. onCreate sets the layout and binds the
 * views. setupListeners then creates the list and adapter, wires the radio buttons and search
 * button, and puts the field into CNIC mode. onCheckedChanged keeps searchType, the key listener,
 * the length limit and the hint in step with the checked button. A click runs validateSearchInput,
 * then sends the type code ("1" CNIC, "2" name) and the trimmed text to
 * DataSyncManager.searchPatients, whose callback replaces the adapter's data.
 */
package corona.tracking.system.QuarantineActivities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;

import corona.tracking.system.R;

import app.adapter.QuarantinePatientAdapter;
import app.api.DataSyncManager;
import app.callback.ListCallback;
import app.support.AppHelper;
import app.support.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearchQuarantine extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public RadioGroup radioGroup;
    public RadioButton radioButtonName;
    public RadioButton radioButtonCNIC;
    EditText et_searchPatients;
    TextView btn_searchPatients;
    List<ListPatient> patients;
    RecyclerView recycler_view_patients;
    /**
     * Holds the field's original key listener, captured before the digits-only one is installed,
     * so name mode can restore normal typing.
     */
    KeyListener defaultKeyListener = null;
    QuarantinePatientAdapter patientsAdapter;
    /**
     * "1" for CNIC search, "2" for name search; written by onCheckedChanged and
     * validateSearchInput and passed to searchPatients as the search type.
     */
    String searchType;

    TextView emptyView;

    private void setupRecyclerView() {
        GridLayoutManager mLayoutManager;
        // One span with vertical orientation gives a plain single-column list.
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_patients.setLayoutManager(mLayoutManager);
        recycler_view_patients.setHasFixedSize(true);
        // The adapter starts with the empty list that setupListeners creates just before calling
        // this method.
        patientsAdapter = new QuarantinePatientAdapter(patients, ActivitySearchQuarantine.this);
        recycler_view_patients.setAdapter(patientsAdapter);
    }

    private void bindInjections() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        // Fills the view fields through ActivitySearchQuarantine_ViewBinding; every later step
        // that touches a view depends on this having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patients_list);
        bindInjections();
        // Must follow bindInjections, since it registers listeners on the bound views and creates
        // patientsAdapter, which onResume reads.
        setupListeners();
    }

    @Override
    public void onResume() {
        bindInjections();
        // Shows the empty view instead of the list when the adapter holds nothing, for example on
        // first start before any search.
        if (patientsAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recycler_view_patients.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recycler_view_patients.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    public void setupListeners() {
        patients = new ArrayList<>();
        et_searchPatients.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts the dashes of the CNIC format (#####-#######-#) while typing
                if (searchType == "1") {
                    try {
                        String typed = et_searchPatients.getText().toString();
                        // Example: with "12345-1234567" shown, typing an eighth digit gives
                        // "12345-12345678" (14 chars). substring(6, 13) skips the dash at index 5,
                        // so the result is "12345-1234567-8". At 6 chars, "123456" becomes
                        // "12345-6".
                        if (typed.length() == 14 && !typed.endsWith("-")) {
                            et_searchPatients.setText(typed.substring(0, 5) + "-" + typed.substring(6, 13) + "-" + typed.substring(13));
                            // setText runs the watcher again, but the new lengths 15 and 7 match
                            // neither branch, so there is no loop; the cursor is then moved to the
                            // end.
                            et_searchPatients.setSelection(et_searchPatients.getText().toString().length());
                        } else if (typed.length() == 6 && !typed.endsWith("-")) {
                            et_searchPatients.setText(typed.substring(0, 5) + "-" + typed.substring(5));
                            et_searchPatients.setSelection(et_searchPatients.getText().toString().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setupRecyclerView();
        defaultKeyListener = et_searchPatients.getKeyListener();
        radioButtonCNIC.setOnCheckedChangeListener(this);
        radioButtonName.setOnCheckedChangeListener(this);
        // The listeners are registered first so that, if this changes the state, onCheckedChanged
        // clears the text and applies the CNIC hint.
        radioButtonCNIC.setChecked(true);
        et_searchPatients.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
        // 15 is the full CNIC with both dashes (5 + 1 + 7 + 1 + 1), the same length
        // validateSearchInput requires.
        et_searchPatients.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        searchType = "1";


        btn_searchPatients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateSearchInput()) {
                    try {
                        DataSyncManager manager = new DataSyncManager();
                        manager.searchPatients(searchType, et_searchPatients.getText().toString().trim(), new ListCallback() {
                            @Override
                            public void onResult(boolean result, List<ListPatient> response) {
                                // A null response leaves an empty list, which makes the code below
                                // show the empty view.
                                patients = new ArrayList<>();
                                if (response != null) {
                                    patients = new ArrayList<>(response);
                                }
                                patientsAdapter.updatePatients(patients);
                                if (patients.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    recycler_view_patients.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    recycler_view_patients.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    private boolean validateSearchInput() {
        // Recomputed from the radio group so the code sent matches the checked button at the
        // moment of the click.
        searchType = radioGroup.getCheckedRadioButtonId() == radioButtonCNIC.getId() ? "1" : "2";
        String toastMessage;
        // Shows a toast and returns false when the text is empty, when a CNIC is not exactly 15
        // characters (e.g. "12345-1234567" at 13 is refused), or when a name is shorter than 3
        // characters.
        if (et_searchPatients.length() != 0) {
            if (radioButtonCNIC.isChecked()) {
                if (et_searchPatients.length() != 15) {
                    toastMessage = "Please Enter Valid Cnic";
                    Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    return true;
                }
            } else {
                if (et_searchPatients.length() >= 3) {
                    return true;

                } else {
                    toastMessage = "Please Enter Valid Name";
                    Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            toastMessage = "Please Enter Searched Text";
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clearing first keeps a dashed CNIC from staying in the field under name rules, or a name
        // staying under digit-only rules.
        et_searchPatients.setText("");
        // Reads the buttons' current state rather than the arguments, so a call raised for the
        // button being unchecked gives the same result as one for the button being checked.
        if (radioButtonName.isChecked()) {
            et_searchPatients.setHint("Search with Name");
            et_searchPatients.setKeyListener(defaultKeyListener);
            // Name mode restores the normal keyboard and allows up to 30 characters.
            et_searchPatients.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            searchType = "2";
        } else if (radioButtonCNIC.isChecked()) {
            et_searchPatients.setHint("Search with Cnic");
            et_searchPatients.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            et_searchPatients.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            searchType = "1";
        }
    }

}
