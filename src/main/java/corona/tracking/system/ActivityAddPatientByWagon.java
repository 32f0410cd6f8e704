/*
 * Collects one patient record on a single form and sends it through DataSyncManager, marking the
 * record with setWagon(true). onCreate sets the layout, initialises the helpers and the Sugar
 * database, then wires listeners and fills the district, tehsil, country and status dropdowns from
 * local tables, and finally starts location updates. The picker callbacks, pickPicture and the
 * location callback each write into fields (selected district, tehsil and country, picture path
 * and URI, latitude and longitude). validateAndBuildPatient reads those fields when Submit is
 * pressed. If it succeeds, a Yes/No dialog sends the built record and closes the screen once the
 * sync callback returns.
 */
package corona.tracking.system;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.ClassAddPatient;
import com.valletia.corona.model.loginResponse.Country;
import com.valletia.corona.model.loginResponse.District;
import com.valletia.corona.model.loginResponse.Status;
import com.valletia.corona.model.loginResponse.Tehsil;
import com.valletia.corona.model.loginResponse.UserData;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import app.adapter.StringSpinnerAdapter;
import app.api.DataSyncManager;
import app.callback.BooleanCallback;
import app.media.ImageUtils;
import app.media.PhotoUtils;
import app.picker.CountrySpinner;
import app.picker.DistrictPicker;
import app.picker.TehsilPicker;
import app.support.AppHelper;
import app.support.MainApplication;
import app.textwatch.CnicFormatWatcher;
import app.textwatch.PhoneNumberWatcher;
import app.ui.DialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import locationprovider.davidserrano.com.LocationProvider;

/**
 * Form state is kept in the view fields and in the selected-value fields below; patientRecord is
 * filled only when validation succeeds.
 */
public class ActivityAddPatientByWagon extends AppCompatActivity {

    /**
     * loadDropdowns adds the district and tehsil pickers to linearLayoutDistrictTehsil and the
     * country picker to linearLayoutPlace.
     */
    LinearLayout linearLayoutPlace;
    LinearLayout linearLayoutDistrictTehsil;
    /**
     * Hidden when the Cleared activity type is chosen and shown for any other choice; holds the
     * fields that are only checked for a suspected patient.
     */
    LinearLayout linearLayoutSuspectedForm;


    /**
     * Replaced by a fresh instance on every validateAndBuildPatient call; the submit dialog sends
     * whatever that call last built.
     */
    ClassAddPatient patientRecord;

    /**
     * Shown or hidden by taps on the Yes and No buttons of rg_symptoms and rg_travelHistory.
     */
    LinearLayout ll_symptoms;
    LinearLayout ll_travelHistory;


    EditText et_patientName;
    EditText et_fatherHusbandName;
    EditText et_cnicNumber;
    EditText et_dateOfBirth;
    EditText et_contactNumber;
    EditText et_age;
    EditText et_locality;
    EditText et_nationality;
    EditText et_travellingFrom;
    EditText et_travellingTo;
    EditText editTextComment;

    Spinner spn_gender;
    /**
     * Starts empty and is replaced by the matching rows each time a district is selected.
     */
    List<Tehsil> tehsils;
    List<District> districts;
    List<Country> countries;
    private CountrySpinner countrySpinner;
    private TehsilPicker tehsilSpinner;
    private DistrictPicker districtSpinner;
    Spinner spn_status;



    RadioButton rb_travelHistoryYes;
    RadioButton rb_travelHistoryNo;
    RadioButton rb_symptomsYes;
    RadioButton rb_symptomsNo;
    RadioButton rb_provisionalDiagnosisYes;
    RadioButton rb_provisionalDiagnosisNo;
    RadioGroup radioGroupActivityType;
    RadioButton radioButtonSuspected;
    RadioButton radioButtonCleared;

    CheckBox cb_fever;
    CheckBox cb_cough;
    CheckBox cb_shortnessOfBreath;

    CheckBox cb_irritability_confusion;
    CheckBox cb_runnyNose;
    CheckBox cb_soreThroat;

    RadioGroup rg_travelHistory;
    RadioGroup rg_symptoms;
    RadioGroup rg_provisionalDiagnosis;

    Button btn_submit;
    Button btn_back;
    ImageView image;
    TextView changePicture;


    /**
     * Backs spn_status with statusNames, whose first entry is a placeholder.
     */
    private StringSpinnerAdapter statusAdapter = null;


    /**
     * Null until the user picks a value; only the picker callbacks assign these, and validation
     * rejects null or empty selections.
     */
    District selectedDistrict = null;
    Tehsil selectedTehsil = null;
    Country selectedCountry = null;

    /**
     * Position 0 is always the placeholder "Select Status", so real statuses start at position 1.
     */
    private ArrayList<String> statusNames = null;

    /**
     * An empty or null picturePath means no photo has been taken; the image click handler and
     * validation both branch on this.
     */
    private String picturePath = "";
    private String pictureUri;
    /**
     * Strings written by the location callbacks; they stay empty until a fix arrives, in which
     * case the record's lat/long is just ",".
     */
    public String latitude = "";
    public String longitude = "";

    LocationProvider locationProvider;

    /**
     * Districts and countries come from local Sugar tables, but tehsils start empty because they
     * depend on the chosen district. The setup calls must come before addView, since they create
     * the picker views being added.
     */
    private void loadDropdowns(){
        districts = com.orm.SugarRecord.listAll(District.class);
        tehsils = new ArrayList<>();
        countries = com.orm.SugarRecord.listAll(Country.class);

        setupDistrictSpinner();
        setupTehsilSpinner();
        setupCountrySpinner();

        linearLayoutDistrictTehsil.addView(districtSpinner);
        linearLayoutDistrictTehsil.addView(tehsilSpinner);
        linearLayoutPlace.addView(countrySpinner);
    }


    /**
     * Wires every control on the form and fills the dropdowns; onCreate calls it once, after
     * initDependencies.
     */
    private void setupListeners() {

        radioGroupActivityType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The comment is cleared on every type change, so text typed while Cleared was
                // chosen is not left behind.
                editTextComment.setText("");
                // Only the Cleared button hides the suspected form; any other checked id shows it
                // and hides the comment box.
                if(checkedId == radioButtonCleared.getId()) {
                    linearLayoutSuspectedForm.setVisibility(View.GONE);
                    editTextComment.setVisibility(View.VISIBLE);
                }
                else {
                    linearLayoutSuspectedForm.setVisibility(View.VISIBLE);
                    editTextComment.setVisibility(View.GONE);
                }
            }
        });


        loadDropdowns();

        statusNames = new ArrayList<>();
        // Example: with two stored statuses A and B the list becomes [Select Status, A, B], so
        // picking B selects position 2.
        List<Status> statuses = com.orm.SugarRecord.listAll(Status.class);
        statusNames.add("Select Status");
        for(int i=0;i<statuses.size();i++)
            statusNames.add(statuses.get(i).getStatusName());
        statusAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, statusNames);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_status.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();


        // The old date is cleared before the picker opens, so a dismissed picker leaves the field
        // empty and validation then asks for a date.
        et_dateOfBirth.setOnClickListener(v -> {
            et_dateOfBirth.setText("");
            PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_dateOfBirth, null,"");
        });


        // Choosing a new From date clears the To date, because the To picker is limited by the
        // From value and an old To could now be earlier.
        et_travellingFrom.setOnClickListener(v ->{
            et_travellingTo.setText("");
            PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_travellingFrom, null,"");
        });

        et_travellingTo.setOnClickListener(v ->{
            // Passes the current From text and the message to show when the chosen To date is
            // earlier than it.
            PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_travellingTo, et_travellingFrom.getText().toString().trim(),"Travel: To date cannot be less than from date");
        });

        // Validation later requires the text, as left by these watchers, to be exactly 15
        // characters for the CNIC and 11 for the contact number.
        et_cnicNumber.addTextChangedListener(new CnicFormatWatcher(et_cnicNumber));
        et_contactNumber.addTextChangedListener(new PhoneNumberWatcher(et_contactNumber));


        // Child 0 is taken as Yes and child 1 as No, so this depends on the button order in the
        // layout. These are click listeners, so visibility changes only when the user taps a
        // button.
        rg_travelHistory.getChildAt(0).setOnClickListener(v ->{
            ll_travelHistory.setVisibility(View.VISIBLE);
        });
        rg_travelHistory.getChildAt(1).setOnClickListener(v ->{
            ll_travelHistory.setVisibility(View.GONE);
        });
        rg_symptoms.getChildAt(0).setOnClickListener(v ->{
            ll_symptoms.setVisibility(View.VISIBLE);
        });
        rg_symptoms.getChildAt(1).setOnClickListener(v ->{
            ll_symptoms.setVisibility(View.GONE);
        });


        // Routes through the overridden onBackPressed, so the on-screen back button asks for
        // confirmation too.
        btn_back.setOnClickListener(v -> {
            onBackPressed();
        });


        /** Pic Picker */
        image.setOnClickListener(v ->
                {
                    // With no photo yet, tapping the image opens the camera; after that, it opens
                    // a preview instead.
                    if (picturePath == null || picturePath.equals("")) {
                        pickPicture();
                    } else {
                        showPicturePreview();
                    }
                });


        // Lets the user retake the photo once a preview replaces the picker on image taps.
        changePicture.setOnClickListener(v -> pickPicture());


        // Validation runs before the dialog, so the dialog only appears with a complete
        // patientRecord.
        btn_submit.setOnClickListener(view -> {
            if(validateAndBuildPatient()){
                DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit?", AppHelper.peekInstance().context.getResources().getString(R.string.submit_message), new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                        DataSyncManager dataSyncManager = new DataSyncManager();
                        dataSyncManager.submitPatient(patientRecord, new BooleanCallback() {
                            @Override
                            public void onResult(boolean success) {
                               // The screen closes whether success is true or false.
                               finish();
                            }
                        });

                    }
                }, new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                }, false);
            }

        });
    }


    /**
     * Called from onCreate and again from onResume. AppHelper.getInstance(this) runs here before
     * any peekInstance() call in this class, and SugarContext.init runs before setupListeners
     * reads the Sugar tables.
     */
    private void initDependencies(){
        AppHelper.getInstance(this);
        MainApplication.init(this);
        ButterKnife.bind(this);
        com.orm.SugarContext.init(this);
    }

    /**
     * Returns true with patientRecord filled, or false after a toast of the first failing check.
     * The photo is checked first, then the activity type decides which fields are required.
     */
    private boolean validateAndBuildPatient(){
        String errorMessage = null;
        patientRecord = new ClassAddPatient();

           // A photo is required for both Cleared and Suspected records.
           if(picturePath == null || picturePath.equals("")) {
               errorMessage = "Please Capture Picture";
           }
           else {
               // A Cleared record needs only a comment; none of the suspected fields are read in
               // this branch.
               if(radioGroupActivityType.getCheckedRadioButtonId() == radioButtonCleared.getId()) {
                   if(editTextComment.length() == 0){
                       errorMessage = "Please Enter Comment";
                   }
                   else {
                       patientRecord.setComment(editTextComment.getText().toString().trim());
                       patientRecord.setActivityType("Cleared");
                   }

               }
               else {
                   // The else-if chain stops at the first failing field, so only one message is
                   // shown per tap. Example: a name "Al" passes the empty check but fails the
                   // 3-character minimum.
                   if (et_patientName.length() == 0) {
                       errorMessage = "Please Enter Patient Name";
                   } else if (et_patientName.length() < 3) {
                       errorMessage = "Please Enter Correct Name";
                   } else if (et_fatherHusbandName.length() == 0) {
                       errorMessage = "Please Enter Father/Husband Name";
                   } else if (et_fatherHusbandName.length() < 3) {
                       errorMessage = "Please Enter Correct Father/Husband Name";
                   } else if (et_cnicNumber.length() == 0) {
                       errorMessage = "Please Enter Cnic Number";
                   } else if (et_cnicNumber.length() != 15) {
                       errorMessage = "Please Enter Valid Cnic Number";
                   } else if (et_dateOfBirth.length() == 0) {
                       errorMessage = "Please Select Date of Birth";
                   } else if (et_contactNumber.length() == 0) {
                       errorMessage = "Please Enter Contact Number";
                   } else if (et_contactNumber.length() != 11) {
                       errorMessage = "Please Enter Valid Contact Number";
                   } else if (et_age.length() == 0) {
                       errorMessage = "Please Enter Patients Age";
                   } else if (spn_gender.getSelectedItemId() == 0 || spn_gender.getSelectedItemId() == -1) {
                       errorMessage = "Please Select Gender";
                   } else if (selectedDistrict == null || selectedDistrict.getDistrictId() == null) {
                       errorMessage = "Please Select District";
                   } else if (selectedTehsil == null || selectedTehsil.getTehsilName() == null) {
                       errorMessage = "Please Select Tehsil";
                   } else if (spn_status.getSelectedItemId() == 0 || spn_status.getSelectedItemId() == -1) {
                       errorMessage = "Please Select Patient Status";
                   } else if (et_locality.length() == 0) {
                       errorMessage = "Please Enter Locality";
                   } else if (et_nationality.length() == 0) {
                       errorMessage = "Please Enter Nationality";
                   } else if ((rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId())) {
                       if (selectedCountry == null || selectedCountry.getCountryCode() == null) {
                           errorMessage = "Please Enter Place";
                       } else if (et_travellingFrom.length() == 0 && (rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId())) {
                           errorMessage = "Please Select Travelling from date";
                       } else if (et_travellingTo.length() == 0 && (rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId())) {
                           errorMessage = "Please Select Travelling to date";
                       }
                   }

                   // Fields are copied only when every check passed, so a failed attempt never
                   // reaches these getters with a null district or tehsil.
                   if (errorMessage == null) {
                       patientRecord.setPatientName(et_patientName.getText().toString());
                       patientRecord.setFatherHusbandName(et_fatherHusbandName.getText().toString());
                       patientRecord.setPatientCnicNumber(et_cnicNumber.getText().toString());
                       patientRecord.setPatientDateOfBirth(et_dateOfBirth.getText().toString());
                       patientRecord.setPatientContactNumber(et_contactNumber.getText().toString());
                       patientRecord.setPatientAge(et_age.getText().toString());
                       patientRecord.setPatientGender(spn_gender.getSelectedItem().toString());
                       patientRecord.setPatientDistrict(selectedDistrict.getDistrictName());
                       patientRecord.setPatientTehsil(selectedTehsil.getTehsilName());
                       patientRecord.setPatientStatus(spn_status.getSelectedItem().toString());
                       patientRecord.setPatientLocality(et_locality.getText().toString());
                       patientRecord.setPatientNationality(et_nationality.getText().toString());


                       // Place and dates are stored only for Yes, so dates left in hidden fields
                       // are not sent with a No answer.
                       patientRecord.setTravelledOutbreakArea(rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId());
                       if (rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId()) {
                           patientRecord.setPlace(selectedCountry.getCountryCode());
                           patientRecord.setDateFrom(et_travellingFrom.getText().toString());
                           patientRecord.setDateTo(et_travellingTo.getText().toString());
                       }
                       // With No, every symptom flag is forced false, so boxes left ticked in the
                       // hidden panel are not sent.
                       if (rg_symptoms.getCheckedRadioButtonId() == rb_symptomsYes.getId()) {
                           patientRecord.setSymptoms(true);
                           patientRecord.setSymptomFever(cb_fever.isChecked());
                           patientRecord.setSymptomShortnesssOfBreath(cb_shortnessOfBreath.isChecked());
                           patientRecord.setSymptomCough(cb_cough.isChecked());
                           patientRecord.setSymptomRunnyNose(cb_runnyNose.isChecked());
                           patientRecord.setSymptomIrritabilityConfusion(cb_irritability_confusion.isChecked());
                           patientRecord.setSymptomSoreThroat(cb_soreThroat.isChecked());
                       } else {
                           patientRecord.setSymptoms(false);
                           patientRecord.setSymptomFever(false);
                           patientRecord.setSymptomShortnesssOfBreath(false);
                           patientRecord.setSymptomCough(false);
                           patientRecord.setSymptomRunnyNose(false);
                           patientRecord.setSymptomIrritabilityConfusion(false);
                           patientRecord.setSymptomSoreThroat(false);
                       }

                       // Yes maps to "Under Observation"; No, or no choice at all, maps to
                       // "Suspected".
                       patientRecord.setProvisionalDiagnose((rg_provisionalDiagnosis.getCheckedRadioButtonId() == rb_provisionalDiagnosisYes.getId()) ? "Under Observation" : "Suspected");

                       patientRecord.setActivityType("Suspected");
                   }
               }

           }

           // Covers errors from both branches; the record built so far is thrown away on the next
           // call.
           if (errorMessage != null) {
               Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
               return false;
           }
       // Fields shared by both activity types. The picture name and the activity time come from
       // separate getCurrentDateTime calls, and the user id comes from the first stored UserData
       // row.
       patientRecord.setPictureName(AppHelper.getCurrentDateTime());
        patientRecord.setPicturePath(picturePath);
        patientRecord.setPictureURI(pictureUri);
        patientRecord.setUserId(com.orm.SugarRecord.first(UserData.class).getUserID());
        // Example: latitude "31.5" and longitude "74.3" give "31.5,74.3".
        patientRecord.setLatLong(latitude+","+longitude);
        patientRecord.setActivityDatetime(AppHelper.getCurrentDateTime());
        patientRecord.setWagon(true);

        return true;
    }


    /**
     * Builds a LocationProvider bound to this activity and asks for a location once; onResume and
     * onPause later restart and stop it through the same field.
     */
    public void startLocationUpdates() {
        LocationProvider.LocationCallback myLocationCallback = new LocationProvider.LocationCallback() {
            @Override
            public void locationServicesNotEnabled() {
                // Location services are off: shows the location_on message and opens the system
                // location settings.
                Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
                Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AppHelper.peekInstance().activity.startActivity(gpsOptionsIntent);
            }

            @Override
            public void networkListenerInitialised() {
            }

            @Override
            public void onNewLocationAvailable(float lat, float lon) {
                // Foreground and background updates both overwrite the stored coordinates, so the
                // record gets the most recent fix; a float such as 31.5f becomes "31.5".
                latitude = lat+"";
                longitude = lon+"";
            }

            @Override
            public void updateLocationInBackground(float lat, float lon) {
                latitude = lat+"";
                longitude = lon+"";
            }

            @Override
            public void locationRequestStopped() {
            }
        };

        LocationProvider.Builder locationProviderBuilder = new LocationProvider.Builder();
        locationProviderBuilder.setContext(this);
        locationProviderBuilder.setListener(myLocationCallback);
        // Kept in a field so onResume can request again and onPause can stop it.
        locationProvider = locationProviderBuilder.create();
        locationProvider.requestLocation();
    }


    /**
     * Opens a dialog that shows the current photo from pictureUri; the close icon is the only
     * control in it.
     */
    public void showPicturePreview() {
        final Dialog dialog = new Dialog(AppHelper.peekInstance().context);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.setTitle("Farmer Picture");

        LayoutInflater inflater = (LayoutInflater) AppHelper.peekInstance().activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_preview_image_cross, null);

        dialog.setContentView(layout);
        dialog.show();

        ImageView previewPicture = layout.findViewById(R.id.previewpicture);
        ImageView closeIcon = layout.findViewById(R.id.iv_close);

        // With no URI the dialog still opens, but the image stays empty.
        if (pictureUri != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(pictureUri, previewPicture, AppHelper.peekInstance().imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(java.lang.String imageUri, android.view.View view) {

                        }
                    });
        }


        closeIcon.setOnClickListener(v -> dialog.dismiss());
    }
    /**
     * Creates the country picker; its callback copies the chosen country into selectedCountry,
     * which validation checks when travel history is Yes.
     */
    public void setupCountrySpinner() {
        countrySpinner = new CountrySpinner(AppHelper.peekInstance().context) {
            @Override
            public void onCountrySelected() {
                selectedCountry = countrySpinner.getSelectedValue();
            }
        };
        // Wraps the countries in a new list so the picker does not share the field's list.
        countrySpinner.initialize(new ArrayList<>(countries), "Select Place", R.drawable.dropdown_blue);
    }


    /**
     * Creates the district picker. Its selection handler fetches the tehsils of that district, so
     * tehsilSpinner must exist before any district is selected.
     */
    public void setupDistrictSpinner() {
        districtSpinner = new DistrictPicker(AppHelper.peekInstance().context) {
            @Override
            public void onItemSelected() {
                selectedDistrict = districtSpinner.getSelectedValue();

                // Each district change rebuilds the tehsil list. tehsilSpinner then shows only
                // that district's tehsils.
                // Tehsils are looked up by the chosen district's id. This is why validation
                // requires a district with a non-null id.
                tehsils = com.orm.SugarRecord.find(Tehsil.class, "district_id = ?", "" + selectedDistrict.getDistrictId());
                tehsilSpinner.setItems(new ArrayList<>(tehsils));
                // Resetting selectedTehsil stops a tehsil from the previous district from being
                // submitted with the new district.
                selectedTehsil = new Tehsil();
            }
        };

        districtSpinner.setup(new ArrayList<>(districts), "Select District", R.drawable.dropdown_blue);
    }

    /**
     * The screen closes only when the user confirms; ActivityAddPatientByWagon.super is needed
     * because a plain super call inside the anonymous listener would not reach the activity.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Exit?", AppHelper.peekInstance().context.getResources().getString(R.string.exit_message), new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
                ActivityAddPatientByWagon.super.onBackPressed();
            }
        }, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * The order matters: the layout must exist before the listeners are wired, and the
     * dependencies, including the Sugar context, must be set up before setupListeners reads the
     * database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient_by_wagon);
        initDependencies();
        setupListeners();
        startLocationUpdates();

    }

    @Override
    protected void onResume() {
        // Re-initialises the helpers with this activity and restarts location requests that
        // onPause stopped.
        initDependencies();
        if(locationProvider != null)
            locationProvider.requestLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is away; onResume asks for them again.
        if (locationProvider != null)
            locationProvider.stop();
        super.onPause();
    }


    /**
     * Starts with the empty tehsils list; the district handler fills it later through setItems.
     */
    public void setupTehsilSpinner() {
        tehsilSpinner = new TehsilPicker(AppHelper.peekInstance().context) {
            @Override
            public void onItemSelected() {
                selectedTehsil = tehsilSpinner.getSelectedValue();
            }
        };
        tehsilSpinner.setup(new ArrayList<>(tehsils), "Select Tehsil", R.drawable.dropdown_blue);
    }


    /**
     * Opens the camera-only picker at 80x80. On a result, path and URI first point at the returned
     * file. A scaled decode of that file is then saved to the gallery, and the gallery copy
     * becomes the stored path and URI.
     */
    public void pickPicture() {
            PickSetup pickSetup = new PickSetup();
            pickSetup.setPickTypes(EPickType.CAMERA);
            pickSetup.setWidth(80);
            pickSetup.setHeight(80);
            PickImageDialog.build(pickSetup).setOnPickResult(result -> {
                // The Change Picture link appears only after the first successful pick.
                changePicture.setVisibility(View.VISIBLE);
                pictureUri = Uri.fromFile(new File(result.getPath())).toString();
                picturePath = result.getPath();

                Bitmap bitmap = result.getBitmap();

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                // The picker's bitmap is recycled here; the image saved afterwards is decoded
                // again from the file.
                bitmap.recycle();
                bitmap = ImageUtils.decodeScaledFile(result.getPath());
                Uri photoUri = ImageUtils.saveToGallery(AppHelper.peekInstance().context, bitmap);

                // These replace the values taken from the picker result, so validation and submit
                // use the gallery copy.
                picturePath = ImageUtils.getRealPathFromUri(photoUri);
                pictureUri = photoUri.toString();

                // Shows the saved copy in the form's image, which the preview dialog also loads
                // from pictureUri.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photoUri.toString(), image, AppHelper.imageOptions, null);
            }).show(this);
        }

}
