/*
 * Records a burial check for one patient handed over by the list screen. It shows the patient's
 * details, captures a camera photo and tracks the device location. On submit it turns seven
 * checkboxes plus the photo and location into a ClassBurial and sends it through DataSyncManager.
 * onCreate must set the layout and bind views in injectDependencies before showPatientInfo and the
 * click listeners touch any view field. pickPicture fills picturePath and pictureUri, which decide
 * between preview and capture and gate the submit check, while the location callbacks keep
 * latitude and longitude current.
 */
package corona.tracking.system.BurialActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletia.corona.model.BurialPatientListResponse.BurialPatient;
import com.valletia.corona.model.ClassBurial;
import com.valletia.corona.model.loginResponse.UserData;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import corona.tracking.system.R;

import app.ui.DialogHelper;
import app.support.AppHelper;
import app.support.MainApplication;
import app.api.DataSyncManager;
import app.callback.BooleanCallback;
import app.media.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import locationprovider.davidserrano.com.LocationProvider;

public class ActivityBurial extends AppCompatActivity {
    EditText editTextSearchPatient;
    TextView textViewSearchPatient;
    LinearLayout linearLayoutPatientFound;
    LinearLayout linearLayoutPatientInfo;
    TextView textViewPatientId;
    TextView textViewPatientName;
    TextView textViewPatientUC;
    TextView textViewPatientContact;
    TextView textViewPatientCNIC;
    TextView textViewPatientAddress;
    TextView textViewProvisionalDiagnose;
    ImageView imageView;
    TextView changePic;
    CheckBox checkBoxFamilyCondoled;
    CheckBox checkBoxTakingPPEs;
    CheckBox checkBoxPlaceOfDeath;
    CheckBox checkBoxGatheringAvoided;
    CheckBox checkBoxDedicatedVehicle;
    CheckBox checkBoxConductedByTeam;
    CheckBox checkBoxDisinfectionChemical;
    BurialPatient patient;
    ClassBurial burialRecord;
    /**
     * Set by pickPicture to the gallery copy of the captured photo; fillBurialRecord refuses to
     * build a record while picturePath is null or empty.
     */
    private String pictureUri ;
    private String picturePath;
    LocationProvider locationProvider;
    /**
     * Text copies of the last fix from the location callbacks; both stay empty until the first fix
     * arrives.
     */
    public String latitude = "",longitude = "";
    /**
     * Reads the serialized "patient" extra that the list screen puts on the intent and copies its
     * fields into the bound text views. It also keeps the patient for fillBurialRecord and the
     * delete after submit, so it has to run before either. Appending "" turns the id into a string
     * for setText.
     */
    private void showPatientInfo()
    {
        patient = (BurialPatient) getIntent().getSerializableExtra("patient");
        linearLayoutPatientFound.setVisibility(View.VISIBLE);
        textViewPatientId.setText(patient.getPatientId()+"");
        textViewPatientName.setText(patient.getPatientName());
        textViewPatientUC.setText(patient.getPatientUc());
        textViewPatientContact.setText(patient.getPatientContactNumber());
        textViewPatientCNIC.setText(patient.getPatientCnicNumber());
        textViewPatientAddress.setText(patient.getPatientAddress());
        textViewProvisionalDiagnose.setText(patient.getProvisionalDiagnosis());
    }
    /**
     * Binds the layout's views through ButterKnife, which needs setContentView to have run, and
     * sets up AppHelper, MainApplication and Sugar with this activity. Later code reads
     * AppHelper.peekInstance().context and .activity for toasts, dialogs and the settings intent.
     * onResume runs it again.
     */
    private void injectDependencies() {
        AppHelper.getInstance(ActivityBurial.this);
        MainApplication.init(ActivityBurial.this);
        ButterKnife.bind(ActivityBurial.this);
        SugarContext.init(ActivityBurial.this);
    }
    public void buttonBack()
    {
        onBackPressed();
    }
    /**
     * Builds the record first and stops there if no photo was taken; otherwise it asks for
     * confirmation, and only the yes button sends the record.
     */
    public void buttonSubmit()
    {
        if(fillBurialRecord())
        {
            DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit?", AppHelper.peekInstance().context.getResources().getString(R.string.submit_message),
                    sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        DataSyncManager syncManager = new DataSyncManager();
                        // The callback runs the same steps for true and false: every local
                        // BurialPatient row with this patient_id is deleted and the activity
                        // finishes, so a reloaded list no longer shows the patient.
                        syncManager.submitBurial(burialRecord, new BooleanCallback() {
                            @Override
                            public void onResult(boolean result) {
                                // Drop the handled patient from the local list
                                SugarRecord.deleteAll(BurialPatient.class,"patient_id = ?" , ""+patient.getPatientId());
                                finish();
                            }
                        });
                    },
                    sweetAlertDialog -> sweetAlertDialog.dismiss(), false);
        }
    }
    /**
     * Builds a LocationProvider whose new-fix and background callbacks both overwrite latitude and
     * longitude with the float values as text; for example, 31.52f and 74.35f become "31.52" and
     * "74.35". onCreate calls it once, and onResume and onPause restart and stop the same
     * provider.
     */
    public void startLocationUpdates() {

        LocationProvider.LocationCallback listener = new LocationProvider.LocationCallback() {
            @Override
            public void onNewLocationAvailable(float latitude, float longitude) {
                ActivityBurial.this.latitude= latitude+"";
                ActivityBurial.this.longitude= longitude+"";
            }


            @Override
            public void updateLocationInBackground(float latitude, float longitude) {
                ActivityBurial.this.latitude= latitude+"";
                ActivityBurial.this.longitude= longitude+"";
            }

            // When location services are off, shows a long toast and opens the system location
            // settings from the activity that AppHelper holds.
            @Override
            public void locationServicesNotEnabled() {
                Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AppHelper.peekInstance().activity.startActivity(intent);
            }

            @Override
            public void networkListenerInitialised() {

            }

            @Override
            public void locationRequestStopped() {

            }
        };
        LocationProvider.Builder builder = new LocationProvider.Builder();

        builder.setContext(this);
        builder.setListener(listener);

        locationProvider = builder.create();
        locationProvider.requestLocation();
    }
    /**
     * Shows the current photo in a dialog with the window blur flag set. The image is loaded from
     * pictureUri, so the onCreate image click calls this only once picturePath, set together with
     * pictureUri, is non-empty.
     */
    public void showPicturePreview()
    {
        final Dialog dialog = new Dialog(AppHelper.peekInstance().context);


        dialog.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);


        dialog.setTitle("Add Picture");

        LayoutInflater inflater = (LayoutInflater) AppHelper.peekInstance().activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_preview_image_cross, null);
        dialog.setContentView(layout);
        dialog.show();

        ImageView imageviewPicture = layout.findViewById(R.id.previewpicture);
        ImageView imageviewClose = layout.findViewById(R.id.iv_close);

        ImageLoader.getInstance().displayImage(this.pictureUri, imageviewPicture, AppHelper.imageOptions, null);

        imageviewClose.setOnClickListener(v -> dialog.dismiss());


    }

    /**
     * Opens a camera-only picker set to 80 by 80. On a result it reveals changePic, decodes a
     * scaled copy of the captured file and saves it to the gallery. picturePath and pictureUri are
     * first taken from the raw capture path, then replaced by the saved copy's path and uri before
     * the copy is shown in imageView.
     */
    public void pickPicture() {
        PickSetup configuration = new PickSetup();
        configuration.setPickTypes(EPickType.CAMERA);
        configuration.setWidth(80);
        configuration.setHeight(80);


        PickImageDialog.build(configuration).setOnPickResult(result -> {
            changePic.setVisibility(View.VISIBLE);
            pictureUri = Uri.fromFile(new File(result.getPath())).toString();
            picturePath = result.getPath();
            Bitmap newBitmap = result.getBitmap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            newBitmap.recycle();
            Bitmap scaledBitmap = ImageUtils.decodeScaledFile(result.getPath());
            Uri uri = ImageUtils.saveToGallery(AppHelper.peekInstance().context, scaledBitmap);
            picturePath = ImageUtils.getRealPathFromUri(uri);
            pictureUri = uri.toString();
            ImageLoader.getInstance().displayImage(uri.toString(), imageView, AppHelper.imageOptions, null);

        }).show(this);


    }

    /**
     * Creates a new ClassBurial on every call, so nothing carries over from an earlier attempt.
     * With no photo it shows a toast and returns false.
     */
    public boolean fillBurialRecord()
    {
        burialRecord = new ClassBurial();
        if(picturePath == null || picturePath.equals("")){
            Toast.makeText( this, "Please Capture Picture", Toast.LENGTH_SHORT).show();
            return  false;
        }
        else {
            // The user id comes from the first stored UserData row; each checkbox becomes "Yes" or
            // "No".
            UserData user = SugarRecord.first(UserData.class);
            burialRecord.setUserId(user.getUserID());
            burialRecord.setPatientId(patient.getPatientId());
            burialRecord.setPatientName(patient.getPatientName());
            burialRecord.setFamilyCondoled(checkBoxFamilyCondoled.isChecked()?"Yes":"No");
            burialRecord.setTakingPPEs(checkBoxTakingPPEs.isChecked()?"Yes":"No");
            burialRecord.setSopPlaceOfDeath(checkBoxPlaceOfDeath.isChecked()?"Yes":"No");
            burialRecord.setGatheringAvoided(checkBoxGatheringAvoided.isChecked()?"Yes":"No");
            burialRecord.setDedicatedVehicle(checkBoxDedicatedVehicle.isChecked()?"Yes":"No");
            burialRecord.setBurialConductedByTeam(checkBoxConductedByTeam.isChecked()?"Yes":"No");
            burialRecord.setDisinfectionChemical(checkBoxDisinfectionChemical.isChecked()?"Yes":"No");
            burialRecord.setPictureName(AppHelper.getCurrentDateTime());
            burialRecord.setPicturePath(picturePath);
            burialRecord.setPictureURI(pictureUri);
            // Joined as "lat,long", for example "31.52,74.35"; before any fix both parts are empty
            // and the value is ",".
            burialRecord.setLocation(latitude + "," + longitude);
            burialRecord.setActivityDatetime(AppHelper.getCurrentDateTime());
            return true;
        }
    }
    /**
     * The layout must exist before binding, and showPatientInfo and the listeners use bound views.
     * Tapping the image previews an existing photo or starts a capture when there is none;
     * changePic always starts a new capture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burial);
        injectDependencies();
        startLocationUpdates();
        showPatientInfo();
        changePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(picturePath != null && !picturePath.equals(""))
                    showPicturePreview();
                else
                    pickPicture();
            }
        });

    }

    @Override
    protected void onResume() {
        // Re-binds the helpers, and if onCreate already built the provider, asks it for location
        // again after onPause stopped it.
        injectDependencies();
        if(locationProvider != null)
        {
            locationProvider.requestLocation();
        }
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
