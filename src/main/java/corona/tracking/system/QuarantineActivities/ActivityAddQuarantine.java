/*
 * Builds a form screen for recording a patient's quarantine stay. Views are bound, the centre
 * spinner is filled from locally stored quarantine places, and name, CNIC and address are
 * pre-filled from the ListPatient passed in the "data" intent extra. A location provider keeps the
 * latitude and longitude fields current while the screen is in front, and the camera picker sets
 * the picture path and URI. On submit, validateForm checks inputs in a fixed order and builds the
 * record only when all pass; after a yes/no confirmation the record goes to DataSyncManager and
 * the screen closes.
 */
package corona.tracking.system.QuarantineActivities;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;
import com.valletia.corona.model.ClassQuarantina;
import com.valletia.corona.model.loginResponse.ClassQuarantinePlace;
import com.valletia.corona.model.loginResponse.UserData;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import corona.tracking.system.R;

import app.adapter.StringSpinnerAdapter;
import app.api.DataSyncManager;
import app.callback.BooleanCallback;
import app.media.ImageUtils;
import app.media.PhotoUtils;
import app.support.AppHelper;
import app.support.MainApplication;
import app.ui.DialogHelper;
import app.ui.DialogHelper.DialogClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import locationprovider.davidserrano.com.LocationProvider;

public class ActivityAddQuarantine extends AppCompatActivity {
    ImageView btn_back;
    Button btn_back_new;
    ImageView image;
    TextView tv_header;
    TextView changePicture;

    Spinner spn_quarantineCenters;
    EditText et_name;
    EditText et_fatherName;
    EditText et_cnicNumber;

    EditText et_address;
    EditText et_nationality;
    EditText et_passport;

    /**
     * The arrival, test and relieving date fields are filled through date pickers opened by the
     * click handlers the view binding attaches to them.
     */
    EditText et_arrivalInQuarantineDate;
    /**
     * Clears the relieving date before a new arrival date is picked, so a relieving date chosen
     * against an earlier arrival date is never kept.
     */
    public void setEt_arrivalInQuarantineDate() {
        et_relievingDate.setText("");
        PhotoUtils.showDatePicker(this,et_arrivalInQuarantineDate,null,"");
    }

    EditText et_testedCoronaDate;
    public void setEt_testedCoronaDate() {
        PhotoUtils.showDatePicker(this,et_testedCoronaDate,null,"");
    }

    Spinner spn_testResult;


    EditText et_secondTestCoronaDate;
    public void setEt_secondTestCoronaDate() {
        PhotoUtils.showDatePicker(this,et_secondTestCoronaDate,null,"");
    }

    Spinner spn_secondTestResult;

    EditText et_coMorbidities;
    EditText et_summary;
    EditText et_recommendations;

    EditText et_relievingDate;
    public void setEt_relievingDate() {
        // Refuses to open the picker until an arrival date exists, then passes the trimmed arrival
        // date and a message about relieving before arrival to the picker.
        if(et_arrivalInQuarantineDate.getText().toString().trim().isEmpty()){
            Toast.makeText(this, "Please enter Quarantine date first", Toast.LENGTH_SHORT).show();
        }else {
            PhotoUtils.showDatePicker(this, et_relievingDate, et_arrivalInQuarantineDate.getText().toString().trim(), "Relieving date cannot be before arrival date");
        }
    }

    Button btn_submit;

    /**
     * Patient from the "data" extra; it is null when the extra is absent, and the form then starts
     * empty.
     */
    private ListPatient patient;

    /**
     * Set by the camera result and then replaced by the gallery copy's values. An empty or null
     * path means no picture yet, which makes a tap on the image capture instead of preview and
     * fails validation.
     */
    private String pictureUri;
    private String picturePath = "";
    /**
     * Written as strings by the location callbacks. They stay empty until a fix arrives, so
     * latLong is then just ",".
     */
    public String latitude = "";
    public String longitude = "";
    private StringSpinnerAdapter centerAdapter = null;
    /**
     * Index 0 of centerNames is the placeholder prompt, so spinner position p matches
     * quarantinePlaces index p - 1.
     */
    private List<ClassQuarantinePlace> quarantinePlaces = null;
    private List<String> centerNames = null;

    LocationProvider locationProvider;
    /**
     * Null until validateForm succeeds; the submit handler reads it only after that.
     */
    ClassQuarantina quarantine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before injectDependencies because ButterKnife.bind looks up
        // views in the inflated layout. The Sugar context must be set up before setupViews reads
        // quarantine places from the database.
        setContentView(R.layout.activity_detail);

        injectDependencies();
        setupViews();
        startLocationTracking();
    }

    @Override
    protected void onResume() {
        // Repeats the set-up each time the screen comes back to the front, then restarts the
        // location requests stopped in onPause.
        injectDependencies();
        if (locationProvider != null) {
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

    private void setupViews() {

        centerNames = new ArrayList<>();
        centerNames.add("Select Quarantine Centre");


        // Reads every stored quarantine place. With none stored, the spinner holds only the
        // placeholder and validation can never pass the centre check.
        quarantinePlaces = com.orm.SugarRecord.listAll(ClassQuarantinePlace.class);

        for (int i = 0; i < quarantinePlaces.size(); i++) {
            centerNames.add(quarantinePlaces.get(i).getQuarantineName());
        }

        // The patient must be read before fillPatientDetails, which copies its fields into the
        // form.
        patient = (ListPatient) getIntent().getSerializableExtra("data");
        fillPatientDetails();


        centerAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, centerNames);
        centerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_quarantineCenters.setAdapter(centerAdapter);
        centerAdapter.notifyDataSetChanged();

        // Both back controls go through onBackPressed so the exit confirmation is always shown.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_back_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the photo previews an existing picture, or opens the camera when none has been
        // taken.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picturePath != null && !picturePath.equals("")) {
                    showPicturePreview();
                } else {
                    capturePicture();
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
                // Nothing is submitted unless validateForm passes and the user confirms. finish
                // runs after the sync callback whatever boolean it reports.
                if (validateForm()) {
                    DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context,
                            "Submit?",
                            AppHelper.peekInstance().context.getResources().getString(R.string.submit_message),
                            new DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                    new DataSyncManager().submitQuarantina(quarantine, new BooleanCallback() {
                                        @Override
                                        public void onResult(boolean result) {
                                            finish();
                                        }
                                    });
                                }
                            },
                            new DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            },
                            false);
                }
            }
        });
    }

    /**
     * Sets up the app helper singleton, application state, view binding and the Sugar database
     * context for this activity.
     */
    private void injectDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        ButterKnife.bind(this);
        com.orm.SugarContext.init(this);
    }

    // Checks every input in order; when all are valid, fills the quarantine record for submission.
    private boolean validateForm() {
        String message;
        // Only the first failing check sets a message, so the user sees one problem at a time in
        // form order.
        if (picturePath == null || picturePath.equals("")) {
            message = "Please Capture Picture";
        } else if (spn_quarantineCenters.getSelectedItemPosition() == 0) {
            message = "Please Select Quarantine Center";
        } else if (et_name.length() == 0) {
            message = "Please Enter Name";
        } else if (et_name.length() < 3) {
            message = "Please Enter Correct Name";
        } else if (et_fatherName.length() == 0) {
            message = "Please Enter Father/Husband Name";
        } else if (et_fatherName.length() < 3) {
            message = "Please Enter Correct Father/Husband Name";
        } else if (et_cnicNumber.length() != 15) {
            message = "Please Enter Cnic Number";
        } else if (et_address.length() == 0) {
            message = "Please Enter Home Address";
        }
        else if (et_nationality.length() == 0) {
            message = "Please Enter Nationality";
        }
        else if (et_arrivalInQuarantineDate.length() == 0) {
            message = "Please Enter Quarantine Arrival Date";
        }
        else if (et_testedCoronaDate.length() == 0) {
            message = "Please Enter First Corona Test Date";
        }
        else if (et_testedCoronaDate.length()>0 &&
                (spn_testResult.getSelectedItemId()==0 || spn_testResult.getSelectedItemId()==-1)) {
            message = "Please Select First Corona Test Result";
        }else if (et_secondTestCoronaDate.length()>0 &&
                (spn_secondTestResult.getSelectedItemId()==0 || spn_secondTestResult.getSelectedItemId()==-1)) {
            message = "Please Select Second Corona Test Result";
        }
        else if (et_summary.length() == 0) {
            message = "Please Enter Summary";
        }
        else if (et_recommendations.length() == 0) {
            message = "Please Enter Recommendations";
        }
        else if (et_relievingDate.length() == 0) {
            message = "Please Enter Relieving Date";
        }
        else {
            quarantine = new ClassQuarantina();

            // The user id comes from the first stored UserData row.
            quarantine.setUserId(""+com.orm.SugarRecord.first(UserData.class).getUserID());
            quarantine.setPatientId(""+patient.getPatientId());
            quarantine.setPatientName(""+patient.getPatientName());

            // Shifts the spinner position down by one to skip the placeholder. For example,
            // position 2 selects quarantinePlaces.get(1); position 0 was already rejected above.
            quarantine.setQuarantineCentre(quarantinePlaces
                    .get((spn_quarantineCenters.getSelectedItemPosition()) - 1)
                    .getQuarantineName());
            quarantine.setQuarantineCentreId(quarantinePlaces
                    .get((spn_quarantineCenters.getSelectedItemPosition()) - 1)
                    .getQuarantineId());

            quarantine.setName(et_name.getText().toString());
            quarantine.setFatherName(et_fatherName.getText().toString());
            quarantine.setCnicNumber(et_cnicNumber.getText().toString());
            quarantine.setAddress(et_address.getText().toString());
            quarantine.setNationality(et_nationality.getText().toString());
            // Passport and co-morbidities are never checked, so they may be stored empty.
            quarantine.setPassportNumber(et_passport.getText().toString());
            quarantine.setArrivalQuarantineDate(et_arrivalInQuarantineDate.getText().toString());
            quarantine.setFirstTestCoronaDate(et_testedCoronaDate.getText().toString());
            quarantine.setFirstTestResult(spn_testResult.getSelectedItem().toString());
            quarantine.setSecondTestCoronaDate(et_secondTestCoronaDate.getText().toString());
            // Stores an empty second result when no second date was entered, whatever the spinner
            // shows.
            quarantine.setSecondTestResult(et_secondTestCoronaDate.length()==0?"":spn_secondTestResult.getSelectedItem().toString());
            quarantine.setCoMorbidities(et_coMorbidities.getText().toString());
            quarantine.setSummary(et_summary.getText().toString());
            quarantine.setRecommendations(et_recommendations.getText().toString());
            quarantine.setRelievingDate(et_relievingDate.getText().toString());

            quarantine.setPictureURI(pictureUri);
            quarantine.setPicturePath(picturePath);
            // Picture name and activity time both come from the current date-time at the moment of
            // validation.
            quarantine.setPictureName(AppHelper.getCurrentDateTime());

            quarantine.setLatLong(latitude + "," + longitude);
            quarantine.setActivityDatetime(AppHelper.getCurrentDateTime());

            return true;
        }
        // Reached only when one of the checks set a message.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        return false;
    }

    private void fillPatientDetails() {
        // Leaves the fields empty when no patient was passed. Father name, nationality and the
        // other fields always start blank.
        if (patient != null) {
            et_name.setText(patient.getPatientName());
            et_cnicNumber.setText(patient.getPatientCnicNumber());
            et_address.setText(patient.getPatientAddress());
        }
    }

    public void startLocationTracking() {
        LocationProvider.LocationCallback locationListener = new LocationProvider.LocationCallback() {
            @Override
            public void locationServicesNotEnabled() {
                // When location services are off, shows a prompt and opens the system location
                // settings screen.
                Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AppHelper.peekInstance().activity.startActivity(viewIntent);
            }

            @Override
            public void onNewLocationAvailable(float latitude, float longitude) {
                // Foreground and background updates overwrite the same fields, so the record takes
                // whichever fix came last.
                ActivityAddQuarantine.this.latitude = "" + latitude;
                ActivityAddQuarantine.this.longitude = "" + longitude;
            }

            @Override
            public void networkListenerInitialised() {
            }

            @Override
            public void updateLocationInBackground(float latitude, float longitude) {
                ActivityAddQuarantine.this.latitude = "" + latitude;
                ActivityAddQuarantine.this.longitude = "" + longitude;
            }

            @Override
            public void locationRequestStopped() {
            }

        };
        LocationProvider.Builder locationProviderBuilder = new LocationProvider.Builder();
        locationProviderBuilder.setContext(this);
        locationProviderBuilder.setListener(locationListener);
        locationProvider = locationProviderBuilder.create();
        // Starts the first request; onResume and onPause then restart and stop it.
        locationProvider.requestLocation();
    }

    public void showPicturePreview() {
        // Opens a blurred-background dialog showing the current picture, with a close icon that
        // dismisses it.
        final Dialog dialog = new Dialog(AppHelper.peekInstance().context);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.setTitle("Farmer Picture");
        LayoutInflater li = (LayoutInflater) AppHelper.peekInstance().activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_preview_image_cross, null);
        dialog.setContentView(view);
        dialog.show();

        ImageView previewPicture = view.findViewById(R.id.previewpicture);

        ImageView btnClose = view.findViewById(R.id.iv_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Loads nothing when no picture URI is set, leaving the preview empty; every loading
        // listener callback does nothing.
        if (pictureUri != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pictureUri, previewPicture, AppHelper.peekInstance().imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

    }

    public void capturePicture() {
        PickSetup options = new PickSetup();
        // Restricts the picker to the camera.
        options.setPickTypes(EPickType.CAMERA);
        options.setWidth(80);
        options.setHeight(80);
        PickImageDialog.build(options).setOnPickResult(imageResult -> {
                // Reveals the change-picture control once a picture exists.
                changePicture.setVisibility(View.VISIBLE);
                File imgFile = new File(imageResult.getPath());
                // The picked file's path and URI are set first, then replaced below by the copy
                // saved to the gallery.
                pictureUri = Uri.fromFile(imgFile).toString();
                picturePath = imageResult.getPath();

                Bitmap bmp = imageResult.getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                bmp.recycle();

                // Decodes a scaled copy of the captured file, saves it to the gallery, and takes
                // the stored path and URI from the returned URI.
                Bitmap mBitmap = ImageUtils.decodeScaledFile(imageResult.getPath());

                Uri uri = ImageUtils.saveToGallery(AppHelper.peekInstance().context, mBitmap);
                picturePath = ImageUtils.getRealPathFromUri(uri);
                pictureUri = uri.toString();

                // Shows the saved image in the form's picture view.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri.toString(), image, AppHelper.imageOptions, null);
        }).show(this);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only if the user confirms; the negative choice just dismisses the
        // dialog.
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context,
                "Exit?",
                AppHelper.peekInstance().context.getResources().getString(R.string.exit_message),
                new DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                        // Calls the superclass method directly, because this override only shows
                        // the dialog.
                        ActivityAddQuarantine.super.onBackPressed();
                    }
                },
                new DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                },
                false);

    }
}
