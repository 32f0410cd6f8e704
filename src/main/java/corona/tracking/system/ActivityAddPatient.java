/*
 * Collects a new patient record on one form, checks it, and hands it to DataSyncManager for
 * submission. onCreate binds the views, fills the district, tehsil, hospital, place and status
 * choices from the local SugarRecord store, wires the click listeners, and starts location
 * tracking. Picker callbacks keep the chosen district, tehsil, hospital and country in fields, the
 * camera callback keeps the picture path and URI, and the location callback keeps latitude and
 * longitude. validateForm reads all of this shared state to build the patient object. Submit runs
 * validateForm first and, after a yes/no confirmation, sends that object and closes the screen.
 */
package corona.tracking.system;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.ClassAddPatient;
import com.valletia.corona.model.loginResponse.Country;
import com.valletia.corona.model.loginResponse.District;
import com.valletia.corona.model.loginResponse.Hospital;
import com.valletia.corona.model.loginResponse.Status;
import com.valletia.corona.model.loginResponse.Tehsil;
import com.valletia.corona.model.loginResponse.UserData;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import app.adapter.StringSpinnerAdapter;
import app.callback.BooleanCallback;
import app.ui.DialogHelper;
import app.support.AppHelper;
import app.support.MainApplication;
import app.api.DataSyncManager;
import app.media.ImageUtils;
import app.media.PhotoUtils;
import app.picker.CountrySpinner;
import app.picker.DistrictPicker;
import app.picker.HospitalPicker;
import app.picker.TehsilPicker;
import app.textwatch.CnicFormatWatcher;
import app.textwatch.PhoneNumberWatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import locationprovider.davidserrano.com.LocationProvider;

/**
 * Form screen whose state lives in the bound views plus the selection, picture and location
 * fields; the patient field is rebuilt on every successful validateForm call and is what the
 * submit button sends.
 */
public class ActivityAddPatient extends AppCompatActivity {

    /**
     * Assigned only by validateForm when every check passes; the submit confirmation sends
     * whichever object was built last.
     */
    ClassAddPatient patient;
    @BindView(R.id.et_patientName)
    EditText et_patientName;
    @BindView(R.id.et_fatherHusbandName)
    EditText et_fatherHusbandName;
    @BindView(R.id.et_cnicNumber)
    EditText et_cnicNumber;
    @BindView(R.id.et_dateOfBirth)
    EditText et_dateOfBirth;
    @BindView(R.id.et_contactNumber)
    EditText et_contactNumber;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.spn_gender)
    Spinner spn_gender;
    @BindView(R.id.et_attendantContact)
    EditText et_attendantContact;
    @BindView(R.id.et_reportDate)
    EditText et_reportDate;
    @BindView(R.id.et_mrNumber)
    EditText et_mrNumber;
    @BindView(R.id.spn_status)
    Spinner spn_status;
    @BindView(R.id.et_dateOfOnset)
    EditText et_dateOfOnset;
    @BindView(R.id.et_locality)
    EditText et_locality;
    @BindView(R.id.et_nationality)
    EditText et_nationality;
    @BindView(R.id.rg_foreigner)
    RadioGroup rg_foreigner;
    @BindView(R.id.rb_foreignerYes)
    RadioButton rb_foreignerYes;
    @BindView(R.id.rb_foreignerNo)
    RadioButton rb_foreignerNo;
    @BindView(R.id.et_passportNumber)
    EditText et_passportNumber;
    @BindView(R.id.rg_travelHistory)
    RadioGroup rg_travelHistory;
    @BindView(R.id.rb_travelHistoryYes)
    RadioButton rb_travelHistoryYes;
    @BindView(R.id.rb_travelHistoryNo)
    RadioButton rb_travelHistoryNo;
    @BindView(R.id.ll_travelHistory)
    LinearLayout ll_travelHistory;
    @BindView(R.id.et_travellingFrom)
    EditText et_travellingFrom;
    @BindView(R.id.et_travellingTo)
    EditText et_travellingTo;
    @BindView(R.id.ll_place)
    LinearLayout linearLayoutPlace;
    @BindView(R.id.rg_symptoms)
    RadioGroup rg_symptoms;
    @BindView(R.id.rb_symptomsYes)
    RadioButton rb_symptomsYes;
    @BindView(R.id.rb_symptomsNo)
    RadioButton rb_symptomsNo;
    @BindView(R.id.ll_symptoms)
    LinearLayout ll_symptoms;
    @BindView(R.id.cb_fever)
    CheckBox cb_fever;
    @BindView(R.id.cb_shortnessOfBreath)
    CheckBox cb_shortnessOfBreath;
    @BindView(R.id.cb_cough)
    CheckBox cb_cough;
    @BindView(R.id.cb_runnyNose)
    CheckBox cb_runnyNose;
    @BindView(R.id.cb_irritability_confusion)
    CheckBox cb_irritability_confusion;
    @BindView(R.id.cb_soreThroat)
    CheckBox cb_soreThroat;
    @BindView(R.id.cb_pregnancy)
    CheckBox cb_pregnancy;
    @BindView(R.id.et_postPartum)
    EditText et_postPartum;
    @BindView(R.id.cb_immunodeificiency)
    CheckBox cb_immunodeificiency;
    @BindView(R.id.cb_renalDisease)
    CheckBox cb_renalDisease;
    @BindView(R.id.cb_diabetes)
    CheckBox cb_diabetes;
    @BindView(R.id.cb_malignancy)
    CheckBox cb_malignancy;
    @BindView(R.id.cb_liverDisease)
    CheckBox cb_liverDisease;
    @BindView(R.id.cb_copd)
    CheckBox cb_copd;
    @BindView(R.id.cb_cardiovascularDisease)
    CheckBox cb_cardiovascularDisease;
    @BindView(R.id.cb_chronicDisease)
    CheckBox cb_chronicDisease;
    @BindView(R.id.rg_provisionalDiagnosis)
    RadioGroup rg_provisionalDiagnosis;
    @BindView(R.id.rb_provisionalDiagnosisYes)
    RadioButton rb_provisionalDiagnosisYes;
    @BindView(R.id.rb_provisionalDiagnosisNo)
    RadioButton rb_provisionalDiagnosisNo;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_changePicture)
    TextView changePicture;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ll_district_town)
    LinearLayout linearLayoutDistrictTehsil;
    /**
     * Backing lists for the pickers; districts, hospitals and countries are loaded once, while
     * tehsils starts empty and is reloaded from the store each time a district is chosen.
     */
    List<District> districts;
    List<Tehsil> tehsils;
    List<Hospital> hospitals;
    List<Country> countries;
    /**
     * Created in startLocationTracking; onPause stops it and onResume asks for a location again,
     * so the null checks cover any call before it exists.
     */
    LocationProvider locationProvider;
    /**
     * URI string of the captured picture, first from the camera file and then from the gallery
     * copy; it stays null until a picture is taken, which showPicturePreview checks before
     * loading.
     */
    private String pictureUri;
    private DistrictPicker districtDropdown;
    private TehsilPicker tehsilDropdown;
    private HospitalPicker hospitalDropdown;
    private CountrySpinner countryDropdown;
    private StringSpinnerAdapter statusAdapter = null;

    /**
     * All four lists must be loaded before the setup methods run, because each picker receives a
     * copy of its list at setup time. The pickers are then attached to the layout: district,
     * tehsil and hospital to one container, and the country picker to the place container.
     */
    private void setupDropdowns() {
        //spinners data source
        districts = com.orm.SugarRecord.listAll(District.class);
        // No district is chosen yet, so the tehsil picker starts with no entries.
        tehsils = new ArrayList<>();
        hospitals = com.orm.SugarRecord.listAll(Hospital.class);
        countries = com.orm.SugarRecord.listAll(Country.class);
        setupDistrictDropdown();
        setupTehsilDropdown();
        setupHospitalDropdown();
        setupCountryDropdown();
        linearLayoutDistrictTehsil.addView(districtDropdown);
        linearLayoutDistrictTehsil.addView(tehsilDropdown);
        linearLayoutDistrictTehsil.addView(hospitalDropdown);
        linearLayoutPlace.addView(countryDropdown);
    }

    /**
     * Set by the district picker callback; validateForm requires it to be present with a non-null
     * district id.
     */
    District selectedDistrict = null;

    /**
     * Choosing a district reloads the tehsil list for that district and clears the tehsil choice,
     * so the two pickers stay consistent.
     */
    public void setupDistrictDropdown() {
        districtDropdown = new DistrictPicker(AppHelper.peekInstance().context) {
            @Override
            public void onItemSelected() {
                selectedDistrict = districtDropdown.getSelectedValue();
                //tehsil list filter
                // The district id is passed as a string argument to the "district_id = ?"
                // placeholder.
                tehsils = com.orm.SugarRecord.find(Tehsil.class, "district_id = ?", String.valueOf(selectedDistrict.getDistrictId()));
                // The tehsil picker gets a new ArrayList copy, so it only sees a later reload of
                // tehsils when setItems is called again.
                tehsilDropdown.setItems(new ArrayList<Tehsil>(tehsils));
                // Replacing the earlier choice keeps a tehsil from a previously picked district
                // from being submitted; validateForm rejects the replacement while its name is
                // null.
                selectedTehsil = new Tehsil();
            }
        };
        districtDropdown.setup(new ArrayList<District>(districts), "Select District", R.drawable.dropdown_blue);
    }

    /**
     * Set by the tehsil picker; validateForm checks its name rather than an id, and the name is
     * what gets submitted.
     */
    Tehsil selectedTehsil = null;

    public void setupTehsilDropdown() {
        tehsilDropdown = new TehsilPicker(AppHelper.peekInstance().context) {
            @Override
            public void onItemSelected() {
                selectedTehsil = tehsilDropdown.getSelectedValue();
            }
        };
        // Built from the still-empty list prepared in setupDropdowns; entries arrive through
        // setItems once a district is chosen.
        tehsilDropdown.setup(new ArrayList<Tehsil>(tehsils), "Select Tehsil", R.drawable.dropdown_blue);
    }

    /**
     * Set by the hospital picker; validateForm needs a non-null hospital id, while the hospital
     * name is what gets submitted.
     */
    Hospital selectedHospital = null;

    public void setupHospitalDropdown() {
        hospitalDropdown = new HospitalPicker(AppHelper.peekInstance().context) {
            @Override
            public void onItemSelected() {
                selectedHospital = hospitalDropdown.getSelectedValue();
            }
        };
        hospitalDropdown.setup(new ArrayList<Hospital>(hospitals), "Select Hospital", R.drawable.dropdown_blue);
    }

    /**
     * Read only when travel history is Yes; its country code, not a name, becomes the patient's
     * place.
     */
    Country selectedCountry = null;

    public void setupCountryDropdown() {
        countryDropdown = new CountrySpinner(AppHelper.peekInstance().context) {
            @Override
            public void onCountrySelected() {
                selectedCountry = countryDropdown.getSelectedValue();
            }
        };
        // CountrySpinner is set up with initialize and reports through onCountrySelected, where
        // the other pickers use setup and onItemSelected.
        countryDropdown.initialize(new ArrayList<Country>(countries), "Select Place", R.drawable.dropdown_blue);
    }

    /**
     * setupDropdowns runs first; it needs the bound containers from initInjections to attach the
     * pickers.
     */
    private void setupViews() {
        setupDropdowns();

        // Position 0 holds a prompt, so stored status names start at position 1; validateForm
        // treats a selected id of 0 as no status chosen.
        statusNames = new ArrayList<String>();
        List<Status> statuses = com.orm.SugarRecord.listAll(Status.class);
        statusNames.add("Select Status");
        for (int i = 0; i < statuses.size(); i++) {
            statusNames.add(statuses.get(i).getStatusName());
        }
        statusAdapter = new StringSpinnerAdapter(this.getApplicationContext(), R.layout.spinner_layout, statusNames);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_status.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();

        // listeners on views
        et_dateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old date is cleared before the picker opens; unlike the travel to-date, no
                // earlier date or message is passed.
                et_dateOfBirth.setText("");
                PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_dateOfBirth, null, "");
            }
        });

        et_reportDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_reportDate.setText("");
                PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_reportDate, null, "");
            }
        });

        et_dateOfOnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_dateOfOnset.setText("");
                PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_dateOfOnset, null, "");
            }
        });

        et_travellingFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a new from-date clears the to-date, so a to-date chosen against the old
                // from-date has to be picked again.
                et_travellingTo.setText("");
                PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_travellingFrom, null, "");
            }
        });

        et_travellingTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from-date text and the message are passed along for a to-date earlier than
                // the from-date; an empty from field passes an empty string.
                PhotoUtils.showDatePicker(AppHelper.peekInstance().context, et_travellingTo,
                        et_travellingFrom.getText().toString().trim(), "Travel: To date cannot be less than from date");
            }
        });

        // These watchers run on every edit; validateForm later checks the resulting text lengths,
        // 15 characters for the CNIC and 11 for each phone number.
        et_cnicNumber.addTextChangedListener(new CnicFormatWatcher(et_cnicNumber));
        et_contactNumber.addTextChangedListener(new PhoneNumberWatcher(et_contactNumber));
        et_attendantContact.addTextChangedListener(new PhoneNumberWatcher(et_attendantContact));

        // Child 0 of each radio group is taken as its Yes button and child 1 as its No button;
        // these listeners only show or hide the dependent fields, while validateForm reads the
        // checked button id.
        rg_foreigner.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_passportNumber.setVisibility(View.VISIBLE);
            }
        });

        rg_foreigner.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the passport field keeps its text; validateForm only asks for it, and
                // only submits it, when Yes is checked.
                et_passportNumber.setVisibility(View.GONE);
            }
        });

        rg_travelHistory.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_travelHistory.setVisibility(View.VISIBLE);
            }
        });

        rg_travelHistory.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden travel fields keep their values; they are checked and submitted only when
                // travel history is Yes.
                ll_travelHistory.setVisibility(View.GONE);
            }
        });

        rg_symptoms.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_symptoms.setVisibility(View.VISIBLE);
            }
        });

        rg_symptoms.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the symptom boxes does not untick them; validateForm ignores them and
                // submits false for every symptom unless Yes is checked.
                ll_symptoms.setVisibility(View.GONE);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so this button also asks for
                // confirmation before leaving.
                onBackPressed();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no picture yet a tap opens the camera; once one is captured a tap previews
                // it, and the change-picture link is the way to retake it.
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

                // validateForm both checks the fields and builds patient; a failing check shows a
                // toast and no dialog opens.
                if (validateForm()) {
                    DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit?", AppHelper.peekInstance().context.getResources().getString(R.string.submit_message), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            DataSyncManager dataSyncManager = new DataSyncManager();
                            // The screen closes once submitPatient reports back, whether success
                            // is true or false.
                            dataSyncManager.submitPatient(patient, new BooleanCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    finish();
                                }
                            });
                        }
                    }, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Cancelling only dismisses the dialog; the screen stays open and the
                            // next submit rebuilds patient.
                            sweetAlertDialog.dismiss();
                        }
                    }, false);
                }
            }
        });

    }

    /**
     * Empty means no picture; validateForm refuses the whole form until this holds a path, and the
     * image click switches from capture to preview once it does.
     */
    private String picturePath = "";

    public void capturePicture() {
        // Only the camera is offered, with an 80 by 80 pick setup.
        PickSetup config = new PickSetup();
        config.setPickTypes(EPickType.CAMERA);
        config.setWidth(80);
        config.setHeight(80);
        PickImageDialog.build(config).setOnPickResult(result -> {
            // The change-picture link appears only after the first capture, giving a way to retake
            // once the image click has turned into a preview.
            changePicture.setVisibility(View.VISIBLE);
            Uri uri = Uri.fromFile(new File(result.getPath()));
            pictureUri = uri.toString();
            picturePath = result.getPath();
            Bitmap pickedBitmap = result.getBitmap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            pickedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            pickedBitmap.recycle();
            // The picked file is decoded again through ImageUtils.decodeScaledFile and saved to
            // the gallery; the path and URI set above are then replaced by those of the saved
            // copy, so the copy is what the form shows, previews and submits.
            Bitmap bitmap = ImageUtils.decodeScaledFile(result.getPath());

            Uri outputUri = ImageUtils.saveToGallery(AppHelper.peekInstance().context, bitmap);
            picturePath = ImageUtils.getRealPathFromUri(outputUri);
            pictureUri = outputUri.toString();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(outputUri.toString(), image, AppHelper.imageOptions, null);

        }).show(ActivityAddPatient.this);
    }

    public void showPicturePreview() {
        // The dialog is shown before the image loads, and the image loader then fills
        // previewPicture; its listener callbacks take no action.
        final Dialog dialog = new Dialog(AppHelper.peekInstance().context);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.setTitle("Farmer Picture");

        LayoutInflater factory = (LayoutInflater) AppHelper.peekInstance().activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = factory.inflate(R.layout.dialog_preview_image_cross, null);
        dialog.setContentView(view);
        dialog.show();
        ImageView previewPicture = view.findViewById(R.id.previewpicture);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Without a URI the preview dialog opens with an empty image view.
        if (pictureUri != null)
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pictureUri, previewPicture, AppHelper.peekInstance().imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

        // The close icon only dismisses the dialog; the picture stays as it was.
        iv_close.setOnClickListener(v -> dialog.dismiss());

    }

    @Override
    protected void onResume() {
        // Rebinding runs on every resume, before location is requested. On first start onCreate
        // has already requested a location through startLocationTracking, so this is a second
        // request.
        initInjections();
        if ((locationProvider) != null) {
            locationProvider.requestLocation();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is away; onResume asks for them again.
        if (locationProvider != null)
            locationProvider.stop();
        // Stopping here pairs with the request in onResume, so updates only arrive while the
        // screen is in front.
        super.onPause();
    }

    /**
     * Built in setupViews as the prompt followed by every stored Status name in list order; the
     * spinner shows these strings and the chosen one is submitted as text.
     */
    private ArrayList<String> statusNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initInjections, since ButterKnife.bind binds into it, and
        // initInjections must run before setupViews, which uses the bound fields and the AppHelper
        // instance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        initInjections();
        setupViews();
        startLocationTracking();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, whose message is toasted before
     * returning false; only when every check passes is patient rebuilt and true returned.
     */
    private boolean validateForm() {
        String msg = "";
        if (picturePath != null && !picturePath.equals("")) {
            // The picture is checked first, so a missing picture is reported before any field.
            // Example: with a picture taken and the name "Al", the length is 2 and the toast reads
            // "Please Enter Correct Name".
            if (et_patientName.length() == 0)
                msg = "Please Enter Patient Name";
            else if (et_patientName.length() < 3)
                msg = "Please Enter Correct Name";
            else if (et_fatherHusbandName.length() == 0)
                msg = "Please Enter Father/Husband Name";
            else if (et_fatherHusbandName.length() < 3)
                msg = "Please Enter Correct Father/Husband Name";
            else if (et_cnicNumber.length() == 0)
                msg = "Please Enter Cnic Number";
            else if (et_cnicNumber.length() != 15)
                msg = "Please Enter Valid Cnic Number";
            else if (et_dateOfBirth.length() == 0)
                msg = "Please Select Date of Birth";
            else if (et_contactNumber.length() == 0)
                msg = "Please Enter Contact Number";
            else if (et_contactNumber.length() != 11)
                msg = "Please Enter Valid Contact Number";
            else if (et_age.length() == 0)
                msg = "Please Enter Patients Age";
            else if (et_attendantContact.length() == 0)
                msg = "Please Enter Attendant Contact Number";
            else if (et_attendantContact.length() != 11)
                msg = "Please Enter Valid Attendant Contact Number";
            else if (et_reportDate.length() == 0)
                msg = "Please Select Report Date";
            else if (et_mrNumber.length() == 0)
                msg = "Please Enter MR Number";
            else if (spn_gender.getSelectedItemId() == 0 || spn_gender.getSelectedItemId() == -1)
                msg = "Please Select Gender";
            else if (selectedDistrict == null || selectedDistrict.getDistrictId() == null)
                msg = "Please Select District";
            else if (selectedTehsil == null || selectedTehsil.getTehsilName() == null)
                msg = "Please Select Tehsil";
            else if (selectedHospital == null || selectedHospital.getHospitalId() == null)
                msg = "Please Select Hospital Name";
            else if (et_dateOfOnset.length() == 0)
                msg = "Please Enter Date of Onset";
            else if (spn_status.getSelectedItemId() == 0 || spn_status.getSelectedItemId() == -1)
                msg = "Please Select Patient Status";
            else if (et_locality.length() == 0)
                msg = "Please Enter Locality";
            else if (et_nationality.length() == 0)
                msg = "Please Enter Nationality";
            else if (rg_foreigner.getCheckedRadioButtonId() == rb_foreignerYes.getId() && et_passportNumber.length() == 0)
                msg = "Please Enter Passport Number";
            else if (rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId() && (selectedCountry == null || selectedCountry.getCountryCode() == null))
                msg = "Please Enter Place";
            else if (et_travellingFrom.length() == 0 && rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId())
                msg = "Please Select Travelling from date";
            else if (et_travellingTo.length() == 0 && rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId())
                msg = "Please Select Travelling to date";
            else {
                // A fresh object is built on every successful validation, so values from an
                // earlier attempt never carry over.
                patient = new ClassAddPatient();
                // The user id comes from the first stored UserData row.
                patient.setUserId(com.orm.SugarRecord.first(UserData.class).getUserID());
                patient.setPatientName(et_patientName.getText().toString());
                patient.setFatherHusbandName(et_fatherHusbandName.getText().toString());
                patient.setPatientCnicNumber(et_cnicNumber.getText().toString());
                patient.setPatientDateOfBirth(et_dateOfBirth.getText().toString());
                patient.setPatientContactNumber(et_contactNumber.getText().toString());
                patient.setPatientAge(et_age.getText().toString());
                patient.setAttendantContact(et_attendantContact.getText().toString());
                patient.setReportDate(et_reportDate.getText().toString());
                patient.setPatientMRNumber(et_mrNumber.getText().toString());
                // Gender and status are submitted as the text shown in their spinners.
                patient.setPatientGender(spn_gender.getSelectedItem().toString());
                patient.setPatientDistrict(selectedDistrict.getDistrictName());
                patient.setPatientTehsil(selectedTehsil.getTehsilName());
                patient.setPatientHospitalName(selectedHospital.getHospitalName());
                patient.setPatientStatus(spn_status.getSelectedItem().toString());
                patient.setDateOfOnSet(et_dateOfOnset.getText().toString());
                patient.setPatientLocality(et_locality.getText().toString());
                patient.setPatientNationality(et_nationality.getText().toString());
                // With neither radio button checked the patient counts as not foreign, and no
                // passport number is set.
                patient.setForeigner(rg_foreigner.getCheckedRadioButtonId() == rb_foreignerYes.getId());
                if (patient.getForeigner().equals(true))
                    patient.setForeignerPassportNumber(et_passportNumber.getText().toString());
                // Place and travel dates are set only with Yes; otherwise they keep whatever the
                // new object holds.
                patient.setTravelledOutbreakArea(rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId());
                if (rg_travelHistory.getCheckedRadioButtonId() == rb_travelHistoryYes.getId()) {
                    patient.setPlace(selectedCountry.getCountryCode());
                    patient.setDateFrom(et_travellingFrom.getText().toString());
                    patient.setDateTo(et_travellingTo.getText().toString());
                }
                // Symptom flags come from the boxes only when Yes is checked; No or no choice
                // submits false for all of them.
                if (rg_symptoms.getCheckedRadioButtonId() == rb_symptomsYes.getId()) {
                    patient.setSymptoms(true);
                    patient.setSymptomFever(cb_fever.isChecked());
                    patient.setSymptomShortnesssOfBreath(cb_shortnessOfBreath.isChecked());
                    patient.setSymptomCough(cb_cough.isChecked());
                    patient.setSymptomRunnyNose(cb_runnyNose.isChecked());
                    patient.setSymptomIrritabilityConfusion(cb_irritability_confusion.isChecked());
                    patient.setSymptomSoreThroat(cb_soreThroat.isChecked());
                } else {
                    patient.setSymptoms(false);
                    patient.setSymptomFever(false);
                    patient.setSymptomShortnesssOfBreath(false);
                    patient.setSymptomCough(false);
                    patient.setSymptomRunnyNose(false);
                    patient.setSymptomIrritabilityConfusion(false);
                    patient.setSymptomSoreThroat(false);
                }
                // Pregnancy, post-partum and the disease boxes are recorded whatever the symptom
                // answer.
                patient.setPregnancy(cb_pregnancy.isChecked());
                patient.setPostPartum(et_postPartum.getText().toString().trim());
                patient.setImmunodeficiency(cb_immunodeificiency.isChecked());
                patient.setRenalDisease(cb_renalDisease.isChecked());
                patient.setDiabetes(cb_diabetes.isChecked());
                patient.setMalignancy(cb_malignancy.isChecked());
                patient.setLiverDisease(cb_liverDisease.isChecked());
                patient.setCopd(cb_copd.isChecked());
                patient.setCardiovascularDisease(cb_cardiovascularDisease.isChecked());
                patient.setChronicDisease(cb_chronicDisease.isChecked());
                // Yes gives "Under Observation"; No or no choice gives "Suspected".
                patient.setProvisionalDiagnose((rg_provisionalDiagnosis.getCheckedRadioButtonId() == rb_provisionalDiagnosisYes.getId() ? "Under Observation" : "Suspected"));
                // The picture name and the activity time each come from a separate
                // getCurrentDateTime call.
                patient.setPictureName(AppHelper.getCurrentDateTime());
                patient.setPicturePath(picturePath);
                patient.setPictureURI(pictureUri);
                // Example: latitude 31.5 and longitude 74.3 give "31.5,74.3"; before any fix both
                // strings are empty and the value is ",".
                patient.setLatLong(latitude + "," + longitude);
                patient.setActivityDatetime(AppHelper.getCurrentDateTime());
                return true;
            }
        } else {
            // The picture check wraps all the others, so without one this is the only message
            // shown, whatever the fields hold.
            msg = "Please Capture Picture";
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaving always needs a confirmation; pressing No only dismisses the dialog.
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Exit?", AppHelper.peekInstance().context.getResources().getString(R.string.exit_message), new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // Calls the superclass directly, because calling this class's onBackPressed would
                // open the confirmation again.
                ActivityAddPatient.super.onBackPressed();
            }
        }, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }, false);

    }

    private void initInjections() {
        // AppHelper.getInstance(this) comes first, ahead of the many peekInstance() lookups made
        // by the pickers, dialogs and location callback.
        AppHelper.getInstance(this);
        MainApplication.init(this);
        ButterKnife.bind(this);
        com.orm.SugarContext.init(this);
    }

    /**
     * Written by the location callbacks as text and joined with a comma when validateForm builds
     * patient.
     */
    public String latitude = "";
    public String longitude = "";

    public void startLocationTracking() {
        LocationProvider.LocationCallback mLocationCallback = new LocationProvider.LocationCallback() {
            @Override
            public void locationServicesNotEnabled() {
                // When location services are off, a toast is shown and the system location
                // settings screen opens; tracking itself is not restarted here.
                Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AppHelper.peekInstance().activity.startActivity(intent);
            }

            @Override
            public void networkListenerInitialised() {

            }

            @Override
            public void onNewLocationAvailable(float lat, float lon) {
                // Both location callbacks overwrite the same two fields, so the latest fix from
                // either one is what gets submitted.
                latitude = "" + lat;
                longitude = "" + lon;
            }

            @Override
            public void updateLocationInBackground(float lat, float lon) {
                latitude = "" + lat;
                longitude = "" + lon;
            }

            @Override
            public void locationRequestStopped() {

            }

        };
        LocationProvider.Builder builder = new LocationProvider.Builder();
        builder.setContext(this);
        builder.setListener(mLocationCallback);
        // The provider is kept in the field so onPause and onResume can stop and request it, and a
        // first location is requested straight away.
        this.locationProvider = builder.create();
        this.locationProvider.requestLocation();
    }


}
