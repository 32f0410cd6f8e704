/*
 * Collects one field activity record on a single screen. The record holds a GPS fix, an optional
 * town, UC and hotspot choice, yes/no questions that depend on the category, before and after
 * photos, and a comment. Submit needs a network connection and a confirmation, then starts a
 * background thread under a progress dialog; the ActivityUploader callbacks finish that flow. Save
 * writes the record locally. Every outcome is written to MainApplication.resultMessage and shown
 * through uiHandler, and submitStatus 14 makes confirming the dialog clear the session and close
 * the screen. The photos and the patient live in static fields, so they are shared with whoever
 * starts this screen and outlive a single instance.
 */
package corona.tracking.system;


import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.ClassActivity;
import com.valletia.corona.model.ClassPatient;

import app.adapter.StringSpinnerAdapter;
import app.corona.storage.UserPrefs;
import com.orm.SugarContext;
import app.media.PhotoUtils;
import app.network.sync.ActivityUploader;
import app.network.sync.UploadCallback;
import app.support.AppHelper;
import app.support.Callback2;
import app.support.CaseInsensitiveComparator;
import app.support.HotspotPicker;
import app.support.LocationTracker;
import app.support.MainApplication;
import app.ui.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * The static patient and picture fields are cleared in clearSession, in onBackPressed (pictures
 * only) and in onDestroy (patient only). Any other exit leaves them set.
 */
@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class ActivitySubmit extends Activity implements Callback2{

    private ScrollView scrollView = null;
    private LinearLayout mainLayout = null;
    private LinearLayout afterPictureLayout = null;
    private ImageButton beforePictureButton = null;
    private ImageButton afterPictureButton = null;

    private TextView patientIdLabel = null;
    private EditText patientIdField = null;
    private Spinner townSpinner = null;
    private Spinner ucSpinner = null;
    private HotspotPicker hotspotSelector = null;
    private RadioGroup zerothGroup = null;
    private TextView firstLabel = null;
    private RadioGroup firstGroup = null;
    private TextView secondLabel = null;
    private RadioGroup secondGroup = null;
    private EditText commentField = null;
    private Button submitButton = null;
    private Button saveButton = null;

    // Before photo as the byte array returned by PhotoUtils.addDateWatermark. validateForm always
    // requires it, and a null value makes the before button open the camera instead of a preview.
    public static byte[] beforePictureData;

    // After photo in the same form as beforePictureData. validateForm requires it only when the
    // first question is answered "Yes".
    public static byte[] afterPictureData;

    private LocationTracker gpsTracker= null;

    // Holds "1" for the before slot and "2" for the after slot. The picture tap handlers set it
    // just before launchCamera, and onActivityResult reads it to decide where the new photo goes.
    // With any other value, the decoded photo is not stored.
    private String pictureSlot="";
    // Last decoded photo. It is shared by both refresh methods and onActivityResult, and it is
    // only used to fill an image button.
    private Bitmap currentBitmap = null;
    // The has-picture flags mirror whether the matching static array is non-null. Tap handlers use
    // them to choose between the preview and the camera, so they must be updated together with the
    // arrays.
    private boolean hasBeforePicture=false;
    private boolean hasAfterPicture=false;

    // Progress dialog created in confirmSubmit and dismissed in onUploadFinished. It is null until
    // the user confirms a submit, so the upload callbacks depend on confirmSubmit having run
    // first.
    private SweetAlertDialog upDialog = null;

    private UserPrefs userPrefs;

    // Location text chosen by validateForm; it is reset to "" whenever the GPS check fails.
    private String gpsLocation="";

    // One record is reused for the whole screen. validateForm resets and refills it on every
    // attempt, and the save and upload paths store this same object.
    ClassActivity activityRecord = new ClassActivity();
    // Comma-separated category codes from the "option" intent extra, or "" when the extra is
    // absent. It is forced to "4" when a patient is present, and validateForm copies it into the
    // record.
    private String category=null;

    // townList is filled from local storage in setupLocationSpinners. ucList and hotspotList are
    // replaced each time a town or UC is selected.
    private ArrayList<String> townList = new ArrayList<String>();
    private ArrayList<String> ucList = new ArrayList<String>();
    private ArrayList<String> hotspotList = new ArrayList<String>();

    private StringSpinnerAdapter  ucAdapter = null;
    ActivityUploader submitter=null;

    // This class never assigns a non-null value here. It reads the patient to pick category 4, to
    // preselect the place answer and to fill the patient fields of the record.
    public static ClassPatient patient=null;

    // Chooses the branch in submitOrSave: true stores locally, false goes to the
    // confirm-and-upload path.
    private boolean saveRequested=false;

    // Given to the ActivityUploader built in initState. All three outcomes end in
    // onUploadFinished, so each one dismisses the progress dialog and arms the screen to close.
    private UploadCallback uploadListener = new UploadCallback() {

        @Override
        public void onMessage(String message) {
            // The success text is fixed and the server message argument is ignored.
            MainApplication.resultMessage="Activity is Submitted";
            onUploadFinished();
        }

        @Override
        public void onMessage(String message,boolean onFail)
        {
            // The server text is lowercased with the app locale and searched for the
            // patient-not-found phrase. In that case the server message is appended to the shown
            // text; otherwise the previous resultMessage is appended. Either way the record is
            // also stored locally.
            if(message.toLowerCase(MainApplication.locale).contains("patient not found. activity can not be submitted"))
                MainApplication.resultMessage="Patient id is not correct"+message;
            else
                MainApplication.resultMessage="Your activity cannot be sent for now."+MainApplication.resultMessage;

            // A failed upload still ends in onUploadFinished, so submitStatus becomes 14 and confirming
            // the dialog closes the screen.
            MainApplication.dataHelper.insertActivity(activityRecord);
            onUploadFinished();
        }

        @Override
        public void onSavedOffline(boolean onPatientError)
        {
            // Offline outcome: the record is stored locally with the save type "auto" that
            // validateForm set, unlike saveLocally, which uses "self".
            MainApplication.resultMessage="Internet is not available";
            MainApplication.dataHelper.insertActivity(activityRecord);
            onUploadFinished();
        }
    };

    // Every user message is first written to MainApplication.resultMessage and then shown through this
    // handler. The handler is built with the activity on the main thread, so the dialog opens
    // there even when the upload callbacks fire elsewhere.
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showUploadResult(MainApplication.resultMessage, ActivitySubmit.this);
        }
    };

    // Builds the prompt from the first two buttons. For a Yes/No group the result is "Yes or No",
    // giving "Please Select Yes or No". The group needs at least two RadioButton children.
    private String joinOptions(RadioGroup group)
    {
        String joined = ((RadioButton)(group.getChildAt(0))).getText().toString() + " or ";
        joined=joined+((RadioButton)(group.getChildAt(1))).getText().toString();
        return joined;
    }

    // Only category 4 configures anything. Any other value leaves the questions unchanged.
    private void configureQuestions(int categoryCode)
    {
            // configureQuestions can run up to three times, once per category code. Each call with
            // 4 appends another set of buttons to the same groups, because populateRadioGroup
            // never removes children.
            if (categoryCode == 4) {

                // Residence / workplace
                String[] categories = new String[]{"Residence","Workplace"};
                // Button width is a fraction of the screen. For example, at a screenWidth of 1080
                // it is 432 px here and 378 px for the two yes/no groups below.
                double buttonWidth = MainApplication.screenWidth * .4;
                // checkedIndex 0 checks "Residence" first. If patient_place is "workplace", the
                // line below checks the second button and the group unchecks the first. Any other
                // place value leaves "Residence" checked.
                populateRadioGroup(zerothGroup, categories, (int) buttonWidth, 0,false);
                zerothGroup.setVisibility(View.VISIBLE);
                // Reads patient.patient_place, so a patient must be set when category 4 is used. The
                // answer is preselected from the patient and then locked just below.
                if(patient.patient_place.equals("residence"))
                    ((RadioButton) zerothGroup.getChildAt(0)).setChecked(true);
                else if(patient.patient_place.equals("workplace"))
                    ((RadioButton) zerothGroup.getChildAt(1)).setChecked(true);

                // Disabling only stops user changes. The checked button stays checked, so
                // validateForm still finds a selection and records it.
                zerothGroup.getChildAt(0).setEnabled(false);
                zerothGroup.getChildAt(1).setEnabled(false);

                firstLabel.setText(getString(R.string.kit_distributed));
                String[] kitData = new String[]{"Yes", "No"};

                buttonWidth = MainApplication.screenWidth * .35;
                // checkedIndex -1 leaves the kit question unanswered, so validateForm forces a
                // choice before anything can be saved.
                populateRadioGroup(firstGroup, kitData, (int) buttonWidth, -1,false);
                firstLabel.setVisibility(View.VISIBLE);
                firstGroup.setVisibility(View.VISIBLE);

                // The after-picture area follows the kit answer. A lowercase match on "yes" shows
                // it and any other answer hides it; until the first selection it keeps whatever
                // visibility the layout gives it.
                firstGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int buttonID) {
                        RadioButton selectedAns = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                        String answer = selectedAns.getText().toString().toLowerCase();
                        afterPictureLayout.setVisibility(answer.equals("yes") ? View.VISIBLE : View.GONE);
                    }
                });

                secondLabel.setText(getString(R.string.disinfection_spray_done));
                String[] kitData2 = {"Yes", "No"};

                buttonWidth = MainApplication.screenWidth * .35;
                // The spray question also starts unchecked and has no listener; its text is read
                // only in validateForm.
                populateRadioGroup(secondGroup, kitData2, (int) buttonWidth, -1,false);
                secondLabel.setVisibility(View.VISIBLE);
                secondGroup.setVisibility(View.VISIBLE);
            }
    }

    @SuppressLint("InflateParams")
    private void showPicture(Bitmap bitmap, String title) {
        // A plain dialog with blur behind. The layout is inflated and shown before the bitmap is
        // set, so the image appears once the view is filled.
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.setTitle(title);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View previewLayout = inflater.inflate(R.layout.imagepreview, null);

        dialog.setContentView(previewLayout);
        dialog.show();

        ImageView picture=(ImageView) previewLayout.findViewById(R.id.previewpicture);

        picture.setImageBitmap(bitmap);
        picture.setScaleType(ScaleType.FIT_XY);
    }

    // Runs the same checks as submit, including GPS, but needs no network connection. The record
    // is then stored locally without a confirmation dialog.
    private void onSaveClick(View v){
        if(validateForm())
        {
            saveRequested=true;
            submitOrSave();
        }

    }

    // Fewer than three values are laid out in a row, three or more in a column. Buttons are
    // appended to any existing children. checkedIndex must be -1 (none checked) or a valid index into
    // values.
    private void populateRadioGroup(RadioGroup radioGroup, String[] values, int width, int checkedIndex,boolean kit) {
        // For example {"Yes", "No"} (length 2) gives a horizontal row, and a three-option set
        // would stack vertically.
        if (values.length < 3) {
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        }
        else
            radioGroup.setOrientation(RadioGroup.VERTICAL);

        // All buttons share one width from the caller and one LayoutParams instance.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        for (String value : values) {
            // Buttons are built with MainApplication.context, which initState points at this
            // activity before setupScreen runs.
            RadioButton rb = new RadioButton(MainApplication.context);
            rb.setText(value);
            rb.setLayoutParams(params);
            radioGroup.addView(rb);
        }
        if (checkedIndex != -1) {
            ((RadioButton) radioGroup.getChildAt(checkedIndex)).setChecked(true);
        }
    }

    // Shows the current result message. On confirm, status 14 means the work is done: the session
    // is cleared and the screen closes. Any other status resets the status to -1 and clears the
    // message, so the next attempt starts with an empty message.
    private void showUploadResult(String result,Context context)
    {
        DialogHelper helper = DialogHelper.getInstance();
        helper.showMessage(context,"",result,new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
                if(MainApplication.submitStatus==14)
                {
                    clearSession();
                    finish();
                }
                else
                {
                    MainApplication.submitStatus=-1;
                    MainApplication.resultMessage = "";
                }
            }
        },false);
    }

    private void onSubmitClick(View v){
        // The button is enabled again at the end of this method. validateForm and confirmSubmit
        // only show dialogs and return, so the button is usable again before the user answers the
        // confirmation.
        submitButton.setEnabled(false);
        if(MainApplication.isNetworkConnected())
        {
            if(validateForm())
            {
                saveRequested=false;
                submitOrSave();
            }
        }
        else
        {
            // Without a connection nothing is validated and no upload starts; the message points
            // the user to Save.
            MainApplication.resultMessage="ERROR! Internet Not Available. Please Connect to Internet or Use Save Button For Later Use.";
            uiHandler.sendEmptyMessage(0);
        }
        submitButton.setEnabled(true);
    }

    private void confirmSubmit()
    {
        // The Yes branch shows a progress dialog that the user cannot cancel and starts the
        // background thread with this activity. The dialog stays up until an upload callback
        // reaches onUploadFinished. The No branch only closes the question, and the record stays
        // filled for another try.
        DialogHelper dlg = DialogHelper.getInstance();
        dlg.showYesNo(AppHelper.peekInstance().context,
                "Submit Activity",
                "Are you sure to perform this action?", new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        Context context = AppHelper.peekInstance().context;
                        upDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                        upDialog.setTitle("");
                        upDialog.setContentText("Uploading Activity");
                        upDialog.setCancelable(false);
                        upDialog.show();
                        SubmitSaveThread thread = new SubmitSaveThread(ActivitySubmit.this);
                        thread.start();
                    }
                }, new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                },false);
    }

    private void submitOrSave() {
        // Both buttons lead here after validateForm has filled activityRecord; only the flag set
        // by the caller differs.
        if(saveRequested)
            saveLocally();
        else
            submitActivity();
    }

    private void saveLocally(){
        // Overrides the "auto" save type written by validateForm, so user saves and the offline or
        // failure copies from uploadListener can be told apart.
        activityRecord.activity_save_type="self";

        // insertActivity returns -1 on failure. Only success sets submitStatus to 14, which closes
        // the screen after the message.
        if(MainApplication.dataHelper.insertActivity(activityRecord)!=-1)
        {
            MainApplication.resultMessage="Activity saved in your phone.";
            MainApplication.submitStatus = 14;
        }
        else
        {
            MainApplication.resultMessage="Error! Activity can not be saved please contact administrator.";
        }
        // The message is posted whether or not the insert worked. On failure submitStatus is left
        // unchanged, so confirming the dialog resets it instead of closing the screen.
        uiHandler.sendEmptyMessage(0);
    }

    private void submitActivity(){
        // Nothing is sent here; the upload starts only from the Yes button of the confirmation.
        confirmSubmit();
    }

    // bindViews must come first because every later step uses the bound fields.
    // applyCategoryOptions may change category to "4", which validateForm later stores.
    private void setupScreen() {
        bindViews();
        applySizes();
        setupLocationSpinners();
        applyCategoryOptions();
        setClickListeners();
        if(patient!=null)
        {
            // The empty-string prefix turns the patient id into text. The field stays hidden when
            // there is no patient.
            patientIdField.setText("" + patient.getPatient_id());
            patientIdLabel.setVisibility(View.VISIBLE);
            patientIdField.setVisibility(View.VISIBLE);
        }

    }

    private void bindViews()
    {
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        mainLayout = (LinearLayout) findViewById(R.id.linearlayout_main);
        afterPictureLayout = (LinearLayout) findViewById(R.id.ll_after_picture);
        beforePictureButton = (ImageButton) findViewById(R.id.imagebutton_before_picture);
        afterPictureButton = (ImageButton) findViewById(R.id.imagebutton_after_picture);
        patientIdLabel = (TextView) findViewById(R.id.textview_patient_id);
        patientIdField = (EditText) findViewById(R.id.edittext_patient_id);
        townSpinner = (Spinner) findViewById(R.id.spinner_town);
        ucSpinner = (Spinner) findViewById(R.id.spinner_uc);
        zerothGroup = (RadioGroup) findViewById(R.id.radiogroup_zeroth);
        firstLabel = (TextView) findViewById(R.id.textview_first);
        firstGroup = (RadioGroup) findViewById(R.id.radiogroup_first);
        secondLabel = (TextView) findViewById(R.id.textview_second);
        secondGroup = (RadioGroup) findViewById(R.id.radiogroup_second);
        commentField = (EditText) findViewById(R.id.comment);
        submitButton = (Button) findViewById(R.id.submitbutton);
        saveButton = (Button) findViewById(R.id.savebutton);
    }

    // The global activity and context are pointed at this instance before the LocationTracker is
    // built from MainApplication.context and before setupScreen creates views and adapters with
    // it.
    private void initState()
    {
        MainApplication.activity=this;
        MainApplication.context=this;
        initServices();
        gpsTracker = new LocationTracker(MainApplication.context);
        Bundle extras=getIntent().getExtras();
        if(extras!=null)
        {
            // A missing extra, or a missing "option" key, both end as the empty category below, so
            // applyCategoryOptions adds no questions unless a patient is set.
            category= extras.getString("option");
        }
        if(category==null)
            category="";

        submitter=new ActivityUploader(uploadListener);

        userPrefs = new UserPrefs();

        setupScreen();
    }

    // Rebuilds activityRecord and stops at the first failed check, showing one message and
    // returning false. The checks run in this order: GPS, then town, UC and hotspot, then the
    // three questions (the after photo when the kit answer is yes), then the before photo. Fields
    // filled before a failure stay in the record until the next reset.
    private boolean validateForm()
    {
        activityRecord.reset();
        activityRecord.activity_name=MainApplication.taskName;
        activityRecord.activity_category=category;
        activityRecord.activity_app_version_no=AppHelper.getVersionCode()+"";
        // The location is refreshed before it is read, so each attempt uses the newest fix.
        gpsTracker.refreshLocation();
        // When the category string contains "8", the raw GPS text is enough unless it is empty or
        // exactly "0.0,0.0". Every other category needs a fix that the tracker reports as present
        // and accurate, and stores the best location text instead.
        if(activityRecord.activity_category.contains("8"))
        {
            gpsLocation=gpsTracker.getGpsLocationText();
            if(gpsLocation==null||gpsLocation.equals("")||gpsLocation.equals("0.0,0.0"))
            {
                gpsLocation="";
                MainApplication.resultMessage="ERROR! GPS Location Not Captured. Please Try Again";
                uiHandler.sendEmptyMessage(0);
                return false;
            }
        }
        else if(!gpsTracker.hasLocation()||!gpsTracker.isAccurate())
        {
            gpsLocation="";
            MainApplication.resultMessage="ERROR! GPS Location Not Captured. Please Try Again";
            uiHandler.sendEmptyMessage(0);
            return false;
        }
        else
            gpsLocation=gpsTracker.getBestLocationText();

        activityRecord.activity_gps_location=gpsLocation;

        // The town spinner's visibility decides whether the location pickers are checked.
        // setupLocationSpinners hides all three together when no towns exist or hotspots are off.
        if(townSpinner.getVisibility() == View.VISIBLE)
        {
            // Position 0 is the "Select Town" placeholder inserted in setupLocationSpinners; UC
            // uses the same rule with "Select UC".
            if(townSpinner.getSelectedItemPosition()==0)
            {
                MainApplication.resultMessage = "Please Select Town to Proceed";
                uiHandler.sendEmptyMessage(0);
                return false;
            }

            if(ucSpinner.getSelectedItemPosition()==0)
            {
                MainApplication.resultMessage = "Please Select UC to Proceed";
                uiHandler.sendEmptyMessage(0);
                return false;
            }

            if(hotspotSelector.getSelectedItem().length()==0)
            {
                MainApplication.resultMessage = "Please Select Hotspot to Proceed";
                uiHandler.sendEmptyMessage(0);
                return false;
            }
            else
            {
                // The hotspot id is the text after the last hyphen, trimmed. For example "Central
                // Park - 17" gives "17". With no hyphen, lastIndexOf returns -1 and the whole name
                // is used.
                String hotspotName = hotspotSelector.getSelectedItem();
                int index = hotspotName.lastIndexOf("-");
                activityRecord.activity_hotspot_id=hotspotName.substring(index+1).trim();
            }
        }
        else
            activityRecord.activity_hotspot_id="";

        if((zerothGroup.getVisibility() == View.VISIBLE) && ((zerothGroup.getCheckedRadioButtonId() == -1))){
            MainApplication.resultMessage = "Please Select " + joinOptions(zerothGroup);
            uiHandler.sendEmptyMessage(0);
            return false;
        }
        if(zerothGroup.getVisibility() == View.VISIBLE){
            // The checked button is looked up by id across the whole layout; the stored value is
            // its visible text.
            activityRecord.activity_option_zeroth = ((RadioButton) findViewById(zerothGroup.getCheckedRadioButtonId())).getText().toString();
        }


        if((firstGroup.getVisibility() == View.VISIBLE) && ((firstGroup.getCheckedRadioButtonId() == -1))){
            MainApplication.resultMessage = "Please Select " + joinOptions(firstGroup);
            uiHandler.sendEmptyMessage(0);
            return false;
        }
        if(firstGroup.getVisibility() == View.VISIBLE) {
            // Only a lowercase "yes" requires the after photo. A "No" answer keeps any after
            // picture out of the record but still stores the answer text below.
            String choice = ((RadioButton) findViewById(firstGroup.getCheckedRadioButtonId())).getText().toString().toLowerCase();
            if(choice.equals("yes"))
            {
                if(afterPictureData==null)
                {
                    MainApplication.resultMessage = "Error! Please Take Picture & Try Again";
                    uiHandler.sendEmptyMessage(0);
                    return false;
                }
                else
                    activityRecord.activity_after_picture=afterPictureData;
            }
            activityRecord.activity_option_first = ((RadioButton) findViewById(firstGroup.getCheckedRadioButtonId())).getText().toString();
        }

        if((secondGroup.getVisibility() == View.VISIBLE) && ((secondGroup.getCheckedRadioButtonId() == -1))){
            MainApplication.resultMessage = "Please Select " + joinOptions(secondGroup);
            uiHandler.sendEmptyMessage(0);
            return false;
        }
        if(secondGroup.getVisibility() == View.VISIBLE) {
            activityRecord.activity_option_second = ((RadioButton) findViewById(secondGroup.getCheckedRadioButtonId())).getText().toString();
        }

        // The before photo is checked last, so a missing photo is reported only after every
        // question is answered.
        if(beforePictureData==null)
        {
            MainApplication.resultMessage = "Error! Please Take Picture & Try Again";
            uiHandler.sendEmptyMessage(0);
            return false;
        }
        else
            activityRecord.activity_before_picture=beforePictureData;

        // With a patient, the town and UC names come from the patient record instead of the
        // spinners.
        if(patient!=null)
        {
            activityRecord.activity_patient_id = "" + patient.patient_id;
            activityRecord.activity_patient_town= patient.patient_town;
            activityRecord.activity_town_name = patient.patient_town;
            activityRecord.activity_uc_name = patient.patient_uc;
        }
        activityRecord.activity_save_type = "auto";
        // Reads the preferences again through a new UserPrefs instead of the userPrefs field.
        activityRecord.activity_imei_number=""+new UserPrefs().isInspector();
        activityRecord.activity_description=commentField.getText().toString().trim();
        // Both the network and GPS location texts are passed so the app details carry each fix
        // separately.
        activityRecord.createAppDetailsJSON(gpsTracker.getNetworkLocationText(), gpsTracker.getGpsLocationText());
        return true;
    }

    // submitStatus 14 tells showUploadResult to close the screen once the user confirms.
    private void onUploadFinished() {
        // The status is set before the message is posted, so the dialog's confirm handler sees 14
        // and closes the screen.
        MainApplication.submitStatus = 14;
        uiHandler.sendEmptyMessage(0);
        // upDialog must have been created by confirmSubmit; this runs only on the upload path.
        upDialog.dismiss();
    }

    // With a patient, the local patient row is deleted and RESULT_OK is returned to the caller.
    // Then the shared globals and static pictures are reset for the next screen.
    private void clearSession(){

        if(patient != null){
            MainApplication.dataHelper.deletePatient(patient.row_id);
            setResult(Activity.RESULT_OK, new Intent());
        }

        MainApplication.taskName="";
        MainApplication.submitStatus=-1;
        MainApplication.resultMessage = "";
        patient = null;
        afterPictureData = null;
        beforePictureData = null;
    }

    private void launchCamera(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 2 marks a camera capture. onActivityResult treats every code other than 1
        // as a camera result with the thumbnail in the "data" extra.
        startActivityForResult(takePictureIntent, 2);
    }

    private void setClickListeners()
    {
        // Each click listener forwards to the matching method so the two flows stay in onSaveClick
        // and onSubmitClick.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick(v);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void initServices()
    {
        // Runs from initState and again on every onResume, so the app helpers, database context
        // and view binding point at this instance after the screen returns to the foreground.
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
        ButterKnife.bind(this);
    }

    //region called from setupScreen

    private void applySizes()
    {
        // Sizes are fractions of the screen. At a width of 1080, padding is 54 px and each picture
        // button is a 378 px square; the comment box is 90% of the width and 20% of the height.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        int width = MainApplication.screenWidth;
        int height = MainApplication.screenHeight;
        mainLayout.setPadding((int) (width * .05), (int) (width * .05), (int) (width * .05), (int) (width * .05));
        LayoutParams pictureParams= new LayoutParams((int)(width * .35), (int)(width * .35));
        pictureParams.setMargins(0, (int) (height * .01), 0, (int) (height * .01));
        beforePictureButton.setLayoutParams(pictureParams);
        StateListDrawable beforeIcon = new StateListDrawable();
        // Both states use the same drawable, so pressing gives no visual change.
        beforeIcon.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.beforecameraicon));
        beforeIcon.addState(new int[] {},getResources().getDrawable(R.drawable.beforecameraicon));
        beforePictureButton.setImageDrawable(beforeIcon);
        beforePictureButton.setScaleType(ScaleType.FIT_XY);
        // Called here and not earlier because it installs the tap and long-press handlers and may
        // replace the icon with a photo that was already taken.
        refreshBeforePicture();
        pictureParams= new LayoutParams((int)(width * .35), (int)(width * .35));
        pictureParams.setMargins((int) (width * .01), (int) (height * .01), 0, (int) (height * .01));
        afterPictureButton.setLayoutParams(pictureParams);
        StateListDrawable afterIcon = new StateListDrawable();
        afterIcon.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.aftercameraicon));
        afterIcon.addState(new int[] {},getResources().getDrawable(R.drawable.aftercameraicon));
        afterPictureButton.setImageDrawable(afterIcon);
        afterPictureButton.setScaleType(ScaleType.FIT_XY);
        refreshAfterPicture();
        // Width 90% of the screen and height 20% of the screen height.
        LayoutParams commentParams = new LayoutParams((int) (width * .9), (int)(height * .2));
        commentParams.setMargins(0, (int) (height * .02), 0, (int) (height * .02));
        commentField.setLayoutParams(commentParams);
        MainApplication.theme.styleButtonByType(true,submitButton,5);
        MainApplication.theme.styleButtonByType(false,saveButton,6);
    }

    // A patient always wins and gives category "4". Otherwise up to three comma-separated codes
    // are applied in order. For example "4,7" runs configureQuestions(4) and then
    // configureQuestions(7), which changes nothing. Codes after the third are ignored.
    private void applyCategoryOptions(){
        if(patient!=null)
        {
            configureQuestions(4);
            category = "4";
        }else if (category != null && category.length() > 0) {
            // Split at commas; the first three codes are applied in order
            String[] tokens = category.split(",");
            if (tokens.length > 0 && tokens[0].trim().length() > 0) {
                configureQuestions(Integer.parseInt(tokens[0]));
            }
            if (tokens.length > 1 && tokens[1].trim().length() > 0) {
                configureQuestions(Integer.parseInt(tokens[1]));
            }
            if (tokens.length > 2 && tokens[2].trim().length() > 0) {
                configureQuestions(Integer.parseInt(tokens[2]));
            }
        }
    }

    private void setupLocationSpinners() {
        // Towns come from local storage, keyed by MainApplication.taskName.
        townList = MainApplication.dataHelper.getVenueTowns(MainApplication.taskName);
        Collections.sort(hotspotList, new CaseInsensitiveComparator());
        Button locationButton = (Button) findViewById(R.id.button_location);

        // HotspotPicker wraps the plain location button and starts with the current hotspot list;
        // validateForm reads its selected text.
        hotspotSelector = new HotspotPicker(locationButton,hotspotList);

        townSpinner.setBackgroundResource(R.drawable.dropdown_blue);
        ucSpinner.setBackgroundResource(R.drawable.dropdown_green);

        StateListDrawable hotspotBackground = new StateListDrawable();
        hotspotBackground.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.dropdown_red));
        hotspotBackground.addState(new int[] {},getResources().getDrawable(R.drawable.dropdown_red));
        hotspotSelector.getButton().setBackgroundDrawable(hotspotBackground);

        // One shared size for all three pickers: at a width of 1080 this is 972 by 151 px.
        LayoutParams pickerParams= new LayoutParams((int) (MainApplication.screenWidth*.9),(int) (MainApplication.screenWidth*.14));
        pickerParams.setMargins(0, 5, 0, 5);

        townSpinner.setPadding((int)(MainApplication.screenWidth*.02),0,(int)(MainApplication.screenWidth*.2),0);

        ucSpinner.setPadding((int)(MainApplication.screenWidth*.02),0,(int)(MainApplication.screenWidth*.2),0);

        townSpinner.setLayoutParams(pickerParams);
        ucSpinner.setLayoutParams(pickerParams);
        hotspotSelector.getButton().setLayoutParams(pickerParams);

        hotspotSelector.getButton().setPadding((int)(MainApplication.screenWidth*.02),0,(int)(MainApplication.screenWidth*.2),0);

        // The pickers appear only when towns exist and userPrefs.isHotspot() is true. Otherwise
        // they are hidden in the else branch below and validateForm skips them.
        if(townList!=null && !townList.isEmpty() && userPrefs.isHotspot())
        {
            Collections.sort(ucList, new CaseInsensitiveComparator());
            Collections.sort(townList, new CaseInsensitiveComparator());
            // Placeholders take index 0, the position validateForm rejects as "not selected".
            townList.add(0, "Select Town");
            ucList.add(0, "Select UC");

            ArrayAdapter<String> townAdapter = new StringSpinnerAdapter(MainApplication.context,
                    R.layout.spinner_layout, townList);
            townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            townAdapter.notifyDataSetChanged();
            townSpinner.setAdapter(townAdapter);

            ucAdapter = new StringSpinnerAdapter(MainApplication.context,R.layout.spinner_layout,ucList);
            ucAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ucAdapter.notifyDataSetChanged();
            ucSpinner.setAdapter(ucAdapter);
            hotspotSelector.setItems(hotspotList);

            townSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a town reloads its UCs from local storage and installs a new
                    // adapter, so the UC choice falls back to the "Select UC" placeholder. Picking
                    // the town placeholder also runs a lookup with that text.
                    String town = parent.getItemAtPosition(position).toString();
                    ucList = MainApplication.dataHelper.getVenueUcs(town, MainApplication.taskName);
                    if(ucList == null){
                        ucList = new ArrayList<String>();
                    }
                    Collections.sort(ucList, new CaseInsensitiveComparator());
                    ucList.add(0, "Select UC");

                    ucAdapter = new StringSpinnerAdapter(MainApplication.context,
                            R.layout.spinner_layout, ucList);
                    ucAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ucAdapter.notifyDataSetChanged();
                    ucSpinner.setAdapter(ucAdapter);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            ucSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String uc = parent.getItemAtPosition(position).toString();
                    // Choosing a UC reloads its hotspots and hands them to the picker. A null
                    // result becomes an empty list, so the picker shows nothing to choose.
                    hotspotList = MainApplication.dataHelper.getVenueHotspots(uc, MainApplication.taskName);
                    if(hotspotList == null){
                        hotspotList = new ArrayList<String>();
                    }
                    Collections.sort(hotspotList, new CaseInsensitiveComparator());
                    hotspotSelector.setItems(hotspotList);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        else
        {
            // All three pickers are hidden together; validateForm checks the town spinner's
            // visibility and then records an empty hotspot id.
            townSpinner.setVisibility(View.GONE);
            ucSpinner.setVisibility(View.GONE);
            hotspotSelector.getButton().setVisibility(View.GONE);
        }
    }
    //endregion

    void refreshAfterPicture()
    {
        // Shows the stored after photo or a placeholder, then installs the handlers: a tap
        // previews the photo or opens the camera, and a long press offers deletion. applySizes
        // calls it once during setup.
        if(afterPictureData!=null)
            hasAfterPicture=true;
        else
            hasAfterPicture=false;

        if(hasAfterPicture)
        {
            currentBitmap = PhotoUtils.bitmapFromBytes(afterPictureData);
            afterPictureButton.setImageBitmap(currentBitmap);
        }
        else
        {
            StateListDrawable ng=new StateListDrawable();
            ng.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.after));
            ng.addState(new int[] {},getResources().getDrawable(R.drawable.after));
            afterPictureButton.setImageDrawable(ng);
        }
        afterPictureButton.setScaleType(ScaleType.FIT_XY);
        afterPictureButton.setPadding(0, 0, 0, 0);
        afterPictureButton.setBackgroundColor(Color.TRANSPARENT);
        afterPictureButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tap handler checks the flag when it runs, so it follows photos added in
        // onActivityResult and deletions made by the long press.
        afterPictureButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (hasAfterPicture) {
                    showPicture(PhotoUtils.bitmapFromBytes(afterPictureData), "Picture");
                }
                else
                {
                    // The slot is set before the camera opens so onActivityResult stores the
                    // result as the after photo.
                    pictureSlot="2";
                    launchCamera();
                }
            }
        });
        // A long press does something only when a photo exists; declining the question keeps the
        // photo.
        afterPictureButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(hasAfterPicture)
                {
                    DialogHelper helper = DialogHelper.getInstance();
                    helper.showYesNo(v.getContext(), "Delete Picture", "Are you sure you want to delete this Picture?", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            // Deleting clears the static data and the flag together and shows the
                            // camera icon, not the initial placeholder, so validateForm reports
                            // the photo as missing again.
                            afterPictureData=null;
                            StateListDrawable ng=new StateListDrawable();
                            ng.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.aftercameraicon));
                            ng.addState(new int[] {},getResources().getDrawable(R.drawable.aftercameraicon));
                            afterPictureButton.setImageDrawable(ng);
                            afterPictureButton.setScaleType(ScaleType.FIT_XY);
                            hasAfterPicture=false;
                            dialog.dismiss();
                        }
                    }, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                        }
                    },false);
                }
                return false;
            }
        });

    }

    // Same flow as refreshAfterPicture for the before slot, which uses pictureSlot "1" and the
    // "before" drawables.
    void refreshBeforePicture()
    {
        if(beforePictureData!=null)
            hasBeforePicture=true;
        else
            hasBeforePicture=false;
        if(hasBeforePicture)
        {
            currentBitmap = PhotoUtils.bitmapFromBytes(beforePictureData);
            beforePictureButton.setImageBitmap(currentBitmap);
        }
        else
        {
            StateListDrawable ng=new StateListDrawable();
            ng.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.before));
            ng.addState(new int[] {},getResources().getDrawable(R.drawable.before));
            beforePictureButton.setImageDrawable(ng);
        }
        beforePictureButton.setScaleType(ScaleType.FIT_XY);
        beforePictureButton.setPadding(0, 0, 0, 0);
        beforePictureButton.setBackgroundColor(Color.TRANSPARENT);
        beforePictureButton.setScaleType(ImageView.ScaleType.FIT_XY);
        beforePictureButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (hasBeforePicture) {
                    showPicture(PhotoUtils.bitmapFromBytes(beforePictureData), "Picture");
                }
                else
                {
                    // Marks the before slot for the upcoming camera result.
                    pictureSlot="1";
                    launchCamera();
                }
            }
        });
        beforePictureButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(hasBeforePicture)
                {
                    DialogHelper helper = DialogHelper.getInstance();
                    helper.showYesNo(v.getContext(), "Delete Picture", "Are you sure you want to delete this Picture?", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            // Clearing the static array makes validateForm reject the next save or
                            // submit until a new photo is taken.
                            beforePictureData=null;
                            StateListDrawable ng=new StateListDrawable();
                            ng.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.beforecameraicon));
                            ng.addState(new int[] {},getResources().getDrawable(R.drawable.beforecameraicon));
                            beforePictureButton.setImageDrawable(ng);
                            beforePictureButton.setScaleType(ScaleType.FIT_XY);
                            hasBeforePicture=false;
                            dialog.dismiss();

                        }
                    }, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                        }
                    },false);
                }
                return false;
            }
        });
    }

    // Turns a picked or captured photo into watermarked bytes and places it in the slot named by
    // pictureSlot. A cancelled result changes nothing.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);
            byte[] pictureData = null;
            if(resultCode == RESULT_OK)
            {
                if(requestCode==1)
                {
                    // Request code 1 is a gallery pick. The file path is read from the media
                    // store's DATA column of the returned URI.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(
                            selectedImage, filePathColumn, null,
                            null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
                    // The image is decoded at half size and then halved again. For example
                    // 4000×3000 is sampled to 2000×1500 and scaled to 1000×750 before the
                    // watermark.
                    factoryOptions.inSampleSize=2;
                    Bitmap pic = BitmapFactory.decodeFile(picturePath, factoryOptions);
                    Bitmap scaledPicture = Bitmap.createScaledBitmap(pic, pic.getWidth()/2, pic.getHeight()/2, false);
                    pictureData = PhotoUtils.addDateWatermark(scaledPicture, picturePath);
                    currentBitmap = PhotoUtils.bitmapFromBytes(pictureData);
                }
                else
                {
                    if(data!=null)
                        try
                        {
                            // The camera path uses the small "data" extra bitmap and doubles both
                            // sides before saving.
                            Bitmap photo = (Bitmap) data.getExtras().get("data");
                            photo=Bitmap.createScaledBitmap(photo, photo.getWidth()*2, photo.getHeight()*2, true);
                            // The file name is the current date and time with spaces, colons and
                            // commas removed, plus ".jpg", so a later capture gets a different
                            // name.
                            String name = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()).replaceAll(" ", "").replaceAll(":", "").replaceAll(",", "")+".jpg";

                            File photoFile=new File(Environment.getExternalStorageDirectory(), name);
                            FileOutputStream photoStream = new FileOutputStream(photoFile);
                            // The doubled photo is written as a full-quality JPEG to the external
                            // storage root, and its path is passed to the watermark step.
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, photoStream);
                            photoStream.close();
                            String photoPath = Uri.fromFile(photoFile).getPath();
                            pictureData = PhotoUtils.addDateWatermark(photo, photoPath);
                            currentBitmap = PhotoUtils.bitmapFromBytes(pictureData);
                        }
                        catch(Exception e)
                        {
                            // The slot keeps what it had, so the camera can be tried again.
                            e.printStackTrace();
                            return;
                        }
                }

                // The bitmap shown is the decoded watermarked copy, so the button matches the
                // bytes that will be stored.
                if(pictureSlot.equals("1"))
                {
                    beforePictureButton.setImageBitmap(currentBitmap);
                    beforePictureButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    beforePictureData=pictureData;
                    hasBeforePicture=true;
                }
                else if(pictureSlot.equals("2"))
                {
                    afterPictureButton.setImageBitmap(currentBitmap);
                    afterPictureButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    afterPictureData=pictureData;
                    hasAfterPicture=true;
                }
            }
        }
        catch(OutOfMemoryError e)
        {
            Toast.makeText(MainApplication.context, "Memory Full. Please Delete Some Data to Continue", Toast.LENGTH_SHORT).show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // Back discards both photos and the task name without asking; the patient is cleared later in
    // onDestroy.
    @Override
    public void onBackPressed() {
        //Discard activity data
        afterPictureData = null;
        beforePictureData = null;
        MainApplication.taskName="";
        finish();
    }


    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitctivity);
        // Allowing all operations on the main thread covers the file write in onActivityResult and
        // the database calls made from click handlers.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        initState();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clears the shared patient so a later screen does not pick it up. The tracker is stopped
        // only here, although it is started again on every onResume.
        patient = null;
        if(gpsTracker!=null)
            gpsTracker.stopTracking();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Location tracking restarts each time the screen comes to the front, and validateForm
        // refreshes the latest fix on demand.
        gpsTracker.startTracking();
        initServices();
        MainApplication.activity=this;
        MainApplication.context=this;
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Providers are checked each time the screen becomes visible, before onResume starts
        // tracking.
        gpsTracker.checkProviders();
    }

}
