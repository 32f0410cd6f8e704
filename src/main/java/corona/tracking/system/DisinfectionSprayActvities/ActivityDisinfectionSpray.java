/*
 * Shows one patient passed in the launching intent and lets the user photograph the sprayed site
 * and pick residence or workplace. The user can then submit a disinfection spray record tagged
 * with the current location. onCreate sets the layout, binds the view fields through
 * initLibraries, fills the patient views and wires listeners, then starts location tracking that
 * keeps latitude and longitude current. picturePath and pictureUri are shared by capture, preview
 * and record building, and submit goes ahead only once a picture exists. After the user confirms,
 * the record goes to DataSyncManager and the screen closes when its callback fires. Location
 * requests stop in onPause and restart in onResume.
 */
package corona.tracking.system.DisinfectionSprayActvities;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;
import com.valletia.corona.model.ClassDisinfectionSpray;
import com.valletia.corona.model.loginResponse.UserData;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import corona.tracking.system.R;

import app.ui.DialogHelper;
import app.support.AppHelper;
import app.support.MainApplication;
import app.callback.BooleanCallback;
import app.api.DataSyncManager;
import app.media.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import locationprovider.davidserrano.com.LocationProvider;

public class ActivityDisinfectionSpray extends AppCompatActivity {

    /**
     * View fields have package access so the binding class in this package can assign them; they
     * stay null until ButterKnife.bind runs in initLibraries.
     */
    TextView textViewPatientId;
    TextView textViewPatientName;
    TextView textViewPatientUC;
    TextView textViewPatientContact;
    TextView textViewPatientCNIC;
    TextView textViewPatientAddress;
    TextView textViewProvisionalDiagnose;
    RadioGroup radioGroupPlace;
    RadioButton radioButtonResidence;
    RadioButton radioButtonWorkplace;
    ImageView image;
    TextView changePicture;
    Button btn_submit;
    Button btn_back;


    /**
     * Read from the intent extra "patient" in populatePatientData; the launching screen must put a
     * ListPatient there, as it is dereferenced straight away.
     */
    private ListPatient patient;
    /**
     * Replaced with a fresh object on every submit tap; the confirm callback sends whichever
     * record was built last.
     */
    ClassDisinfectionSpray sprayRecord;

    /**
     * Empty or null means no picture yet: the image tap and buildSprayRecord both test for this.
     */
    private String picturePath = "";
    private String pictureUri;
    LocationProvider locationProvider;
    /**
     * Both stay empty until the first location fix arrives, so a record built before then stores
     * the location ",".
     */
    public String latitude = "",longitude = "";

    /**
     * Reads the patient from the intent, copies its fields into the text views and wires the back,
     * image, change-picture and submit listeners. It needs the view fields bound, so onCreate
     * calls it after initLibraries.
     */
    private void populatePatientData(){

        patient = (ListPatient) getIntent().getSerializableExtra("patient");

        // Prefixing an empty string turns the id into a String before setText.
        textViewPatientId.setText(""+patient.getPatientId());
        textViewPatientName.setText(patient.getPatientName());
        textViewPatientUC.setText(patient.getPatientUc());
        textViewPatientContact.setText(patient.getPatientContactNumber());
        textViewPatientCNIC.setText(patient.getPatientCnicNumber());
        textViewPatientAddress.setText(patient.getPatientAddress());
        textViewProvisionalDiagnose.setText(patient.getProvisionalDiagnosis());

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden onBackPressed so the on-screen back button also
                // asks for confirmation.
                onBackPressed();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no picture the tap opens the camera; once a picture exists the tap previews
                // it, and retaking goes through changePicture.
                if (picturePath == null || picturePath.equals("")) {
                    capturePicture();
                } else {
                    showPicturePreview();
                }
            }
        });

        changePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturePicture();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buildSprayRecord shows a toast and returns false when no picture is set, so the
                // confirm dialog appears only after a capture.
                if(buildSprayRecord()){
                    DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit?",
                            AppHelper.peekInstance().context.getResources().getString(R.string.submit_message), new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog customDialog) {
                                    customDialog.dismiss();
                                    // finish runs whatever boolean the callback delivers.
                                    new DataSyncManager().submitDisinfectionSpray(sprayRecord, new BooleanCallback() {
                                        @Override
                                        public void onResult(boolean result) {

                                            finish();
                                        }
                                    });
                                }
                            }, new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog customDialog) {
                                    customDialog.dismiss();
                                }
                            }, false);
                }
            }
        });

    }

    /**
     * Builds a new ClassDisinfectionSpray from the current picture, patient, signed-in user, place
     * choice and location, and returns true. Without a picture it leaves the new record empty,
     * shows a toast and returns false. Picture name and activity time come from two separate
     * getCurrentDateTime calls.
     */
    private boolean buildSprayRecord(){
        boolean status = true;
        sprayRecord = new ClassDisinfectionSpray();
        if(picturePath != null && !picturePath.equals("")){
            sprayRecord.setPictureName(AppHelper.getCurrentDateTime());
            sprayRecord.setPicturePath(picturePath);
            sprayRecord.setPictureURI(pictureUri);
            sprayRecord.setPatientId(patient.getPatientId());
            sprayRecord.setPatientName(patient.getPatientName());
            sprayRecord.setPatientCnicNumber(patient.getPatientCnicNumber());
            // The user id comes from the first UserData row stored through Sugar ORM.
            sprayRecord.setUserId(SugarRecord.first(UserData.class).getUserID());
            // Any checked id other than the residence button maps to "Workplace", including -1,
            // which RadioGroup returns when nothing is checked.
            sprayRecord.setPatientPlace(radioGroupPlace.getCheckedRadioButtonId()==radioButtonResidence.getId()?"Residence":"Workplace");
            // Joined as "lat,lng": latitude "1.5" and longitude "2.5" give "1.5,2.5".
            sprayRecord.setLocation(latitude+","+longitude);
            sprayRecord.setActivityDatetime(AppHelper.getCurrentDateTime());
        }
        else{
            status = false;
            Toast.makeText(this, "Please Capture Picture", Toast.LENGTH_SHORT).show();
        }
        return status;
    }

    /**
     * Builds a LocationProvider whose callbacks write the latest fix into latitude and longitude
     * as strings, then asks it for locations. The provider is kept in locationProvider so onPause
     * and onResume can stop and restart it.
     */
    public void startLocationTracking() {
        LocationProvider.LocationCallback mLocationListener = new LocationProvider.LocationCallback() {
            // Location services are off: ask the user to turn them on
            @Override
            public void locationServicesNotEnabled() {
                // When location services are off, a toast explains and the system location
                // settings screen opens from AppHelper's current activity.
                Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AppHelper.peekInstance().activity.startActivity(intent);
            }

            @Override
            public void onNewLocationAvailable(float lat, float lng) {
                // Foreground and background updates write the same fields, so a record gets
                // whichever fix of either kind came last.
                latitude = "" + lat;
                longitude = "" + lng;
            }

            @Override
            public void networkListenerInitialised() {}

            @Override
            public void updateLocationInBackground(float lat, float lng) {
                latitude = "" + lat;
                longitude = "" + lng;
            }

            @Override
            public void locationRequestStopped() {}
        };
        LocationProvider.Builder builder = new LocationProvider.Builder();
        builder.setContext(this);
        builder.setListener(mLocationListener);
        locationProvider = builder.create();
        // Starts requests; onResume calls this again after onPause has stopped the provider.
        locationProvider.requestLocation();
    }

    /**
     * Opens a dialog that loads pictureUri through ImageLoader and has a close icon; if pictureUri
     * is null the dialog opens with no image loaded. The loading listener callbacks do nothing.
     */
    public void showPicturePreview() {

        // The dialog and its inflater use AppHelper's stored context and activity rather than this
        // instance directly.
        Dialog dialog = new Dialog(AppHelper.peekInstance().context);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.setTitle("Farmer Picture");

        LayoutInflater inflater =
                (LayoutInflater)
                        AppHelper.peekInstance().activity
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_preview_image_cross, null);
        dialog.setContentView(view);
        dialog.show();

        ImageView previewPicture = view.findViewById(R.id.previewpicture);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        if (pictureUri != null) {
            ImageLoader.getInstance().displayImage(pictureUri, previewPicture, AppHelper.imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        // The close icon is the only dismiss action wired here.
        ivClose.setOnClickListener(
                view1 -> dialog.dismiss());
    }


    /**
     * Opens the image picker limited to the camera with an 80 by 80 setup size. On a result it
     * reveals the change-picture link, saves a scaled copy through ImageUtils and shows that copy
     * in the image view.
     */
    public void capturePicture(){
        PickSetup options = new PickSetup();
        options.setPickTypes(EPickType.CAMERA);
        options.setWidth(80);
        options.setHeight(80);
        PickImageDialog.build(options)
                .setOnPickResult(
                        imageFile -> {
                            // Shown once a picture exists so the user can retake it.
                            changePicture.setVisibility(View.VISIBLE);
                            pictureUri = Uri.fromFile(new File(imageFile.getPath())).toString();
                            picturePath = imageFile.getPath();
                            Bitmap bitmap = imageFile.getBitmap();
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            bitmap.recycle();

                            // Store a copy of the captured image and keep its path and URI
                            Bitmap immsg = ImageUtils.decodeScaledFile(imageFile.getPath());
                            Uri uri = ImageUtils.saveToGallery(AppHelper.peekInstance().context, immsg);
                            // These two lines overwrite the picker's path and URI set above, so
                            // the preview and the submitted record point at the saved copy.
                            picturePath = ImageUtils.getRealPathFromUri(uri);
                            pictureUri = uri.toString();

                            // Shows the saved copy in the tap target, so the screen reflects the
                            // latest capture.
                            ImageLoader.getInstance().displayImage(uri.toString(),image, AppHelper.imageOptions, null);

                        })
                .show(this);
    }

    /**
     * Registers this screen with AppHelper and MainApplication, binds the view fields with
     * ButterKnife and starts Sugar ORM. onCreate runs it before populatePatientData, and onResume
     * runs it again on every return.
     */
    private void initLibraries() {

        AppHelper.getInstance(this);
        MainApplication.init(this);
        ButterKnife.bind(this);
        SugarContext.init(this);
    }

    /**
     * Asks for confirmation; only the yes button calls the framework's back handling, which closes
     * the screen, while no just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Exit?",
                AppHelper.peekInstance().context.getResources().getString(R.string.exit_message), new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog customDialog) {
                        customDialog.dismiss();
                        ActivityDisinfectionSpray.super.onBackPressed();
                    }
                }, new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog customDialog) {
                        customDialog.dismiss();
                    }
                }, false);
    }

    /**
     * setContentView must come before initLibraries so ButterKnife finds the views, and binding
     * must come before populatePatientData, which uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disinfection_spray);
        initLibraries();
        populatePatientData();
        startLocationTracking();
    }

    @Override
    protected void onResume() {

        // Re-registers this screen and resumes the location requests that onPause stopped.
        initLibraries();
        if(locationProvider!=null){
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
