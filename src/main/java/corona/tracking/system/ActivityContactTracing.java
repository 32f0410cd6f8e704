/*
 * Collects one traced contact's details on a form, checks them, and appends the resulting record
 * to the shared contacts list held by AppHelper before closing the screen. onCreate inflates the
 * layout, binds the views and sets up the other app services, wires input watchers and click
 * handlers, then starts a LocationProvider whose callbacks keep latitude and longitude as strings.
 * The picture picker fills picturePath and pictureUri. The save button runs validateForm, which
 * refuses the record until a location fix and a picture exist and the required fields are filled,
 * and only then builds contactData for saveContact. Location requests stop on pause and are
 * requested again on resume.
 */
package corona.tracking.system;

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

import com.valletia.corona.model.ClassContactTracing;

import app.api.ServiceFactory;
import app.media.ImageUtils;
import app.support.AppHelper;
import app.support.MainApplication;
import app.textwatch.PhoneNumberWatcher;

import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import locationprovider.davidserrano.com.LocationProvider;

public class ActivityContactTracing extends AppCompatActivity {

    /**
     * Built only by validateForm after every check passes, and read by saveContact; it stays null
     * until the first successful check.
     */
    private ClassContactTracing contactData;
    EditText et_name;
    EditText et_placeOfContact;
    EditText et_contactNo;
    EditText et_otherContactNo;
    EditText et_address;
    EditText et_age;
    Spinner spn_gender;
    TextView changePic;
    ImageView btn_picture;
    Button btn_save;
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
     * Empty until a picture is picked, and an empty path blocks saving; after picking, both point
     * at the copy saved to the gallery, not the file first returned by the picker.
     */
    private String picturePath = "";
    private String pictureUri = "";
    LocationProvider locationProvider;
    /**
     * Written by the location callbacks as the text form of a float, so 35.9f becomes "35.9"; an
     * empty latitude means no fix has arrived yet, and validateForm then opens the location
     * settings.
     */
    public String latitude = "", longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_tracing);
        // The layout must be inflated first, because ButterKnife.bind in initDependencies fills
        // the view fields from it; the two setup calls after this line use those fields.
        initDependencies();
        setupInputFields();
        setupClickListeners();
        startLocationTracking();
    }

    private void setupInputFields() {
        et_name.setNextFocusDownId(R.id.et_placeOfContact);
        // Keeping this field visible makes its required check in validateForm apply, since that
        // check is skipped for a hidden field.
        et_placeOfContact.setVisibility(View.VISIBLE);
        // Each phone field gets its own PhoneNumberWatcher instance, tied to the field it watches.
        et_contactNo.addTextChangedListener(new PhoneNumberWatcher(et_contactNo));
        et_otherContactNo.addTextChangedListener(new PhoneNumberWatcher(et_otherContactNo));
    }

    private void setupClickListeners() {
        // OR-ing the underline flag into the current paint flags adds underlining without clearing
        // the flags already set.
        tv_symptoms.setPaintFlags(tv_symptoms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_provisionalDiagnose.setPaintFlags(tv_provisionalDiagnose.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The Yes and No buttons only show or hide the symptom block; the checkbox values are
        // read, or forced to false, later when validateForm builds the record.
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
            public void onClick(View view) {
                pickPicture();
            }
        });
        btn_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image opens the picker only while no picture is chosen; after that,
                // choosing again goes through changePic, which the picker result makes visible.
                if (picturePath == null || picturePath.equals("")) {
                    pickPicture();
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateForm both checks the form and fills contactData, so saveContact must
                // only run after it returns true.
                if (validateForm()) {
                    saveContact();
                }
            }
        });
    }

    private void saveContact() {
        // Appends the record that validateForm just built to the list kept by AppHelper, then
        // finish closes the screen.
        AppHelper.peekInstance().contacts.add(contactData);
        finish();
    }

    private void initDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        com.orm.SugarContext.init(this);
        ButterKnife.bind(this);
        ServiceFactory.createService();
    }

    // Checks the form and, when every field is filled in, builds the contact record from it
    private boolean validateForm() {
        // Location is checked first: with no fix yet the user is sent to the location settings and
        // no other field is checked.
        if(latitude.isEmpty()) {
            promptLocationSettings();
            return false;
        }
        if (picturePath == null || picturePath.length() == 0) {
            Toast.makeText(this, "Please Take Picture", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_name.length() == 0) {
            Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_placeOfContact.length() == 0 && et_placeOfContact.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please Enter Place of Contact", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_contactNo.length() == 0) {
            Toast.makeText(this, "Please Enter Contact Number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_age.length() == 0) {
            Toast.makeText(this, "Please Enter Age", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Position 0 counts as no selection, and the check applies only while the spinner is
        // visible.
        if (spn_gender.getSelectedItemPosition() == 0 && spn_gender.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please Select Gender", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The second contact number has no check, so it may be stored empty.
        if (et_address.length() == 0) {
            Toast.makeText(this, "Please Enter Address", Toast.LENGTH_SHORT).show();
            return false;
        }
        contactData = new ClassContactTracing();
        contactData.setName(et_name.getText().toString());
        contactData.setPlaceOfContact(et_placeOfContact.getText().toString());
        contactData.setContactNo(et_contactNo.getText().toString());
        contactData.setOtherContact(et_otherContactNo.getText().toString());
        contactData.setAge(et_age.getText().toString());
        contactData.setGender(spn_gender.getSelectedItem().toString());
        contactData.setAddress(et_address.getText().toString());
        // Stored as "lat,lon", for example "35.9,14.5".
        contactData.setLocation(latitude+","+longitude);
        // With No selected, every symptom and diagnosis flag is stored as false whatever the
        // checkboxes show, so ticks left from an earlier Yes are not kept.
        if(radioButtonSympotomsYes.isChecked()) {
            contactData.setSymptoms(true);
            contactData.setSymptomFever(cb_fever.isChecked());
            contactData.setSymptomShortnesssOfBreath(cb_shortnessOfBreath.isChecked());
            contactData.setSymptomCough(cb_cough.isChecked());
            contactData.setSymptomRunnyNose(cb_runnyNose.isChecked());
            contactData.setSymptomIrritabilityConfusion(cb_irritability_confusion.isChecked());
            contactData.setSymptomSoreThroat(cb_soreThroat.isChecked());
            contactData.setDiagnoseUnderObservation(cb_underObservation.isChecked());
            contactData.setDiagnoseSuspected(cb_suspected.isChecked());
        }else{
            contactData.setSymptoms(false);
            contactData.setSymptomFever(false);
            contactData.setSymptomShortnesssOfBreath(false);
            contactData.setSymptomCough(false);
            contactData.setSymptomRunnyNose(false);
            contactData.setSymptomIrritabilityConfusion(false);
            contactData.setSymptomSoreThroat(false);
            contactData.setDiagnoseUnderObservation(false);
            contactData.setDiagnoseSuspected(false);
        }
        // Only the name is trimmed, so the name " Ann " and the number "0123" give "Ann_0123".
        contactData.setPictureName(et_name.getText().toString().trim()+"_"+et_contactNo.getText().toString());
        contactData.setPictureURI(pictureUri);
        contactData.setPicturePath(picturePath);
        return true;
    }

    public void backClicked(){
        // Reached from btn_back through the view binding and handled the same way as the system
        // back key.
        onBackPressed();
    }

    public void promptLocationSettings() {
        // Uses the context and activity held by AppHelper rather than this activity, so the result
        // depends on what AppHelper holds when this is called, including calls from the location
        // callback.
        Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        AppHelper.peekInstance().activity.startActivity(intent);
    }

    public void startLocationTracking() {
        // The background and foreground callbacks both overwrite the same two fields, so the most
        // recent report of either kind wins.
        LocationProvider.LocationCallback locationListener = new LocationProvider.LocationCallback() {

            @Override
            public void updateLocationInBackground(float latitude, float longitude) {
                ActivityContactTracing.this.latitude = latitude + "";
                ActivityContactTracing.this.longitude = longitude + "";
            }

            @Override
            public void onNewLocationAvailable(float latitude, float longitude) {
                ActivityContactTracing.this.latitude = latitude + "";
                ActivityContactTracing.this.longitude = longitude + "";
            }

            @Override
            public void locationServicesNotEnabled() {
                // When location services are off, this shows the same settings prompt that
                // validateForm uses.
                promptLocationSettings();
            }

            @Override
            public void locationRequestStopped() {

            }

            @Override
            public void networkListenerInitialised() {

            }
        };

        // The provider is kept in a field so that onPause and onResume can stop and restart
        // requests.
        LocationProvider.Builder builder = new LocationProvider.Builder();
        builder.setContext(this);
        builder.setListener(locationListener);
        locationProvider = builder.create();
        locationProvider.requestLocation();
    }

    public void pickPicture() {
        PickSetup config = new PickSetup();
        config.setWidth(80);
        config.setHeight(80);
        // The callback first records the picked file. It then decodes a scaled copy, saves that
        // copy to the gallery, and replaces picturePath and pictureUri with the copy's path and
        // URI, so the saved record points at the gallery copy.
        PickImageDialog.build(config).setOnPickResult(result -> {
            changePic.setVisibility(View.VISIBLE);
            pictureUri = Uri.fromFile(new File(result.getPath())).toString();
            picturePath = result.getPath();
            Bitmap bitmap = result.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // The picked bitmap is recycled here, so the scaled copy has to be decoded again from
            // the file path.
            bitmap.recycle();
            bitmap = ImageUtils.decodeScaledFile(result.getPath());
            Uri savedUri = ImageUtils.saveToGallery(AppHelper.peekInstance().context, bitmap);
            picturePath = ImageUtils.getRealPathFromUri(savedUri);
            pictureUri = savedUri.toString();
            // Shows the saved copy in the image view through Universal Image Loader, using the
            // shared AppHelper.imageOptions.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pictureUri, btn_picture, AppHelper.imageOptions, null);
        }).show(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without saving, so any entered data is discarded.
        finish();
    }

    /////////////////////////////////////////////////////// Lifecycle Methods ///////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        // Runs on every resume, so on first start the setup in initDependencies happens twice:
        // once from onCreate and once here.
        initDependencies();
        if (locationProvider != null)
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
}
