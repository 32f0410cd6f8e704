/*
 * Collects one record from a form, either a confirmed-case contact or a suspected-case household,
 * and needs a camera photo and a device location before it hands the finished record to the shared
 * AppHelper case collection and closes. onCreate binds the views, shapes the form from the
 * launching intent's "type" extra, wires the listeners and starts location updates, which keep the
 * latitude and longitude strings current. Saving runs validateForm, which both checks the inputs
 * and fills caseResponse, so saveCase may only run after it returns true. takePicture stores the
 * photo path and URI that validateForm later copies into the record.
 */
package corona.tracking.system.CaseResponseActivities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletia.corona.model.CaseResponseModel;

import corona.tracking.system.R;

import app.api.ServiceFactory;
import app.media.ImageUtils;
import app.support.AppHelper;
import app.support.MainApplication;
import app.textwatch.PhoneNumberWatcher;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import java.io.ByteArrayOutputStream;
import java.io.File;

import locationprovider.davidserrano.com.LocationProvider;

public class ActivityDialogCasesResponse extends AppCompatActivity {

    EditText et_name;

    EditText et_placeOfContact;

    EditText et_contactNo;

    EditText et_otherContactNo;

    EditText et_address;

    EditText et_relationship;

    EditText et_age;

    Spinner spn_gender;
    Spinner spn_relationship;

    CheckBox cb_isolation;

    CheckBox cb_samples;

    TextView toolbar;

    TextView changePic;

    TextView header;

    ImageView btn_picture;

    Button btn_save;

    Button btn_back;

    /**
     * Kept from configureForm so that validateForm can read the same "type" extra again when it
     * decides whether to store a relationship.
     */
    private Intent intent;

    LinearLayout suspectedLayout;

    /**
     * Stays empty until a photo is taken. While it is null or empty, validateForm rejects the form
     * and a tap on the image opens the camera.
     */
    private String picturePath ="";
    private String pictureUri ="";
    /**
     * Built afresh by each successful validateForm call, and read only afterwards by saveCase.
     */
    private CaseResponseModel caseResponse;

    RadioButton radioButtonSympotomsYes;
    RadioButton radioButtonSympotomsNo;

    TextView tv_symptoms;

    CheckBox cb_fever;
    CheckBox cb_shortnessOfBreath;
    CheckBox cb_cough;
    CheckBox cb_runnyNose;
    CheckBox cb_irritability_confusion;
    CheckBox cb_soreThroat;
    CheckBox cb_underObservation;
    CheckBox cb_suspected;
    TextView tv_provisionalDiagnose;

    LinearLayout linearLayoutSymptoms;

    /**
     * The launching intent must carry a "type" extra. "Confirmed" shows place of contact and hides
     * the relationship spinner and the suspected-case block; any other value does the reverse.
     */
    private void configureForm() {
        intent = getIntent();

        if (intent.getStringExtra("type").equals("Confirmed")) {
            // After the name, focus goes to place of contact here and to contact number in the
            // other branch, because only the visible field should receive it.
            et_name.setNextFocusDownId(R.id.et_placeOfContact); // set focus down
            spn_relationship.setVisibility(View.GONE);
            suspectedLayout.setVisibility(View.GONE);
            et_placeOfContact.setVisibility(View.VISIBLE);
            toolbar.setText(getString(R.string.confirmed_case_response_form));
            header.setText(getString(R.string.contact_tracing));

        } else {
            et_name.setNextFocusDownId(R.id.et_contactNo); // set focus down
            spn_relationship.setVisibility(View.VISIBLE);
            suspectedLayout.setVisibility(View.VISIBLE);
            et_placeOfContact.setVisibility(View.GONE);
            toolbar.setText(getString(R.string.suspected_case_response_form));

            header.setText(getString(R.string.household_details));
        }
        // Each number field gets its own watcher instance, bound to that field.
        et_contactNo.addTextChangedListener(new PhoneNumberWatcher(et_contactNo));
        et_otherContactNo.addTextChangedListener(new PhoneNumberWatcher(et_otherContactNo));


    }

    private void bindListeners() {
        // OR-ing in the underline flag keeps the paint flags the view already has.
        tv_symptoms.setPaintFlags(tv_symptoms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_provisionalDiagnose.setPaintFlags(tv_provisionalDiagnose.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // These two radio buttons only show or hide the symptom checkboxes. validateForm reads the
        // Yes button's checked state, not this visibility.
        radioButtonSympotomsYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutSymptoms.setVisibility(View.VISIBLE);
            }
        });

        radioButtonSympotomsNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutSymptoms.setVisibility(View.GONE);
            }
        });


        changePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });

        // A tap on the photo opens the camera only while no photo exists. After one is taken,
        // retaking goes through changePic, which takePicture makes visible.
        btn_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picturePath ==null || picturePath.equals("")) {

                    takePicture();
                }
            }
        });

        // When a check fails, the screen stays open and shows its toast. Only a complete form is
        // saved and closed.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    saveCase();
                }
            }
        });

    }

    /**
     * Relies on validateForm having just filled caseResponse. The record is added and the screen
     * finishes without returning a result intent.
     */
    private void saveCase() {
        AppHelper.peekInstance().cases.add(caseResponse);
        finish();
    }

    /**
     * onResume also calls this, so every step runs again each time the screen comes back.
     * ButterKnife.bind fills the view fields that configureForm and bindListeners need.
     */
    private void initLibraries() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        com.orm.SugarContext.init(this);
        ButterKnife.bind(this);
        ServiceFactory.createService();

    }

    // Checks the inputs and, when they are complete, builds the case model from them.
    private boolean validateForm() {
        // An empty latitude means no location fix has arrived yet. The user is sent to the
        // location settings and no other input is checked.
        if(latitude.isEmpty())
        {
            promptLocationSettings();
            return false;
        }

        // Checks run in a fixed order and stop at the first gap, so each tap shows only one toast.
        // A field that configureForm hid is skipped by its visibility test, and spinner position 0
        // counts as nothing chosen.
        if (picturePath == null || picturePath.length() == 0) {
            Toast.makeText(this, "Please Take Picture", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_name.length() == 0) {
            Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_placeOfContact.length() == 0 && et_placeOfContact.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please Enter Place of Contact", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spn_relationship.getSelectedItemPosition() == 0 && spn_relationship.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please Select Relationship", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_contactNo.length() == 0) {
            Toast.makeText(this, "Please Enter Contact Number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_age.length() == 0) {
            Toast.makeText(this, "Please Enter Age", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spn_gender.getSelectedItemPosition() == 0 && spn_gender.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please Select Gender", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_address.length() == 0) {
            Toast.makeText(this, "Please Enter Address", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Place of contact is stored even when its field is hidden, taking whatever text that
            // field holds.
            caseResponse = new CaseResponseModel();
            caseResponse.setName(et_name.getText().toString());
            caseResponse.setPlaceOfContact(et_placeOfContact.getText().toString());
            // Relationship stays unset for confirmed cases, where its spinner is hidden.
            if (!intent.getStringExtra("type").equals("Confirmed")) {
                caseResponse.setRelationship(spn_relationship.getSelectedItem().toString());
            }
            caseResponse.setContactNo(et_contactNo.getText().toString());
            caseResponse.setOtherContact(et_otherContactNo.getText().toString());
            caseResponse.setAge(et_age.getText().toString());
            caseResponse.setGender(spn_gender.getSelectedItem().toString());
            caseResponse.setAddress(et_address.getText().toString());
            // The two float-derived strings are joined with a comma; for example 12.5 and 45.25
            // give "12.5,45.25".
            caseResponse.setLocation(latitude+","+longitude);
            // When No is selected, every symptom and diagnosis flag is stored as false, including
            // boxes that were ticked and then hidden.
            if (radioButtonSympotomsYes.isChecked()) {
                caseResponse.setSymptoms(true);
                caseResponse.setSymptomFever(cb_fever.isChecked());
                caseResponse.setSymptomShortnesssOfBreath(cb_shortnessOfBreath.isChecked());
                caseResponse.setSymptomCough(cb_cough.isChecked());
                caseResponse.setSymptomRunnyNose(cb_runnyNose.isChecked());
                caseResponse.setSymptomIrritabilityConfusion(cb_irritability_confusion.isChecked());
                caseResponse.setSymptomSoreThroat(cb_soreThroat.isChecked());
                caseResponse.setDiagnoseUnderObservation(cb_underObservation.isChecked());
                caseResponse.setDiagnoseSuspected(cb_suspected.isChecked());
            }
            else {
                caseResponse.setSymptoms(false);
                caseResponse.setSymptomFever(false);
                caseResponse.setSymptomShortnesssOfBreath(false);
                caseResponse.setSymptomCough(false);
                caseResponse.setSymptomRunnyNose(false);
                caseResponse.setSymptomIrritabilityConfusion(false);
                caseResponse.setSymptomSoreThroat(false);
                caseResponse.setDiagnoseUnderObservation(false);
                caseResponse.setDiagnoseSuspected(false);
            }
            // Joins the trimmed name to the untrimmed contact number; for example "Ann " and "555"
            // give "Ann_555".
            caseResponse.setPictureName(et_name.getText().toString().trim()+"_"+et_contactNo.getText().toString());
            // Isolation and sample flags are set only for the suspected layout; otherwise they
            // keep the model's defaults.
            if (suspectedLayout.getVisibility() == View.VISIBLE) {
                caseResponse.setIsolation(cb_isolation.isChecked());
                caseResponse.setSampleDrawn(cb_samples.isChecked());
            }
            caseResponse.setPictureURI(pictureUri);
            caseResponse.setPicturePath(picturePath);
            return true;
        }
    }

    /**
     * The view binding attaches this to the back button, so it leaves the screen the same way the
     * system back key does.
     */
    public void backClicked() {
        onBackPressed();
    }

    /**
     * Closes without saving, so any entered data is lost.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Order matters: the views must be bound before configureForm and bindListeners touch them,
     * and location updates start last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_case_response_form);
        initLibraries();
        configureForm();
        bindListeners();
        startLocationUpdates();
    }

    /**
     * Shows the toast and opens the system location settings through AppHelper's stored context
     * and activity, not through this screen.
     */
    public void promptLocationSettings()
    {


        Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        AppHelper.peekInstance().activity.startActivity(intent);
    }


    @Override
    protected void onResume() {
        // The provider exists once onCreate has run startLocationUpdates; the null check covers
        // any call that comes earlier.
        initLibraries();
        if(locationProvider!=null)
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
     * Built in startLocationUpdates and shared with onResume and onPause, which restart and stop
     * the updates.
     */
    LocationProvider locationProvider;
    /**
     * Both stay empty strings until the first location callback, and validateForm treats that
     * emptiness as having no fix.
     */
    public String latitude="";
    public String longitude="";
    public void startLocationUpdates()
    {
        LocationProvider.Builder builder = new LocationProvider.Builder();

        // When location services are off, the callback sends the user to settings. Foreground and
        // background updates both overwrite the stored coordinates.
        LocationProvider.LocationCallback myLocationListener = new LocationProvider.LocationCallback() {
            @Override public void locationServicesNotEnabled() {
                promptLocationSettings();
            }
            @Override public void networkListenerInitialised() {  }
            @Override public void locationRequestStopped() {  }



            @Override public void onNewLocationAvailable(float latitude, float longitude) {

                // Concatenating the float with an empty string turns it into its decimal text.
                ActivityDialogCasesResponse.this.latitude=(latitude+"");

                ActivityDialogCasesResponse.this.longitude=(longitude+"");


            }

            @Override public void updateLocationInBackground(float latitude, float longitude) {
                ActivityDialogCasesResponse.this.latitude=(latitude+"");

                ActivityDialogCasesResponse.this.longitude=(longitude+"");

            }

        };


        builder.setContext(this);
        builder.setListener(myLocationListener);
        // The context and listener must be set before create; requestLocation then starts
        // delivering fixes.
        locationProvider = builder.create();
        locationProvider.requestLocation();
    }
    /**
     * Opens a camera-only picker with a requested size of 80 by 80. On a result it makes the
     * retake link visible and records the photo.
     */
    public void takePicture()
    {

        PickSetup config = new PickSetup();
        config.setPickTypes(EPickType.CAMERA);
        config.setWidth(80);
        config.setHeight(80);


        PickImageDialog.build(config).setOnPickResult(result -> {
            changePic.setVisibility(View.VISIBLE);

            // Path and URI first point at the picked file. The gallery copy made below then
            // replaces both, so the record keeps the copy.
            Uri tempUri = Uri.fromFile(new File(result.getPath()));
            pictureUri = tempUri.toString();
            picturePath = result.getPath();

            // The thumbnail is recycled right after it is compressed into the buffer, so it must
            // not be used again.
            Bitmap thumbnail = result.getBitmap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            thumbnail.recycle();

            // Saving The Preview Image
            Bitmap myImage = ImageUtils.decodeScaledFile(result.getPath());
            // The picked file is decoded at a scaled size and saved to the gallery. The URI that
            // comes back supplies both the stored path and the preview shown in the image view.
            Uri newUri = ImageUtils.saveToGallery( AppHelper.peekInstance().context, myImage);
            picturePath = ImageUtils.getRealPathFromUri(newUri);
            pictureUri = newUri.toString();
            ImageLoader.getInstance().displayImage(newUri.toString(), btn_picture, AppHelper.imageOptions, null);


        }).show(this);
    }


}
