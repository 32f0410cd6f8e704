/*
 * Wires the views of the wagon patient form to the fields of an ActivityAddPatientByWagon
 * instance. ButterKnife.bind looks this class up by its name and calls the constructor with the
 * activity and its root view. The constructor finds each view id and assigns it, so the fields can
 * be used only after bind returns. If an id is missing from the layout, or names a view of another
 * class, the lookup throws and binding stops at that field. No click handlers are attached here,
 * and unbind leaves every field in place.
 */
package corona.tracking.system;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityAddPatientByWagon_ViewBinding implements Unbinder {
    /**
     * Each lookup searches the view tree under source, so the target's content view must already
     * be set. The quoted string is used only as text in the error raised when a view is missing or
     * has the wrong type.
     */
    public ActivityAddPatientByWagon_ViewBinding(final ActivityAddPatientByWagon target, View source) {

        // The activity-type radio group, its cleared and suspected buttons, the comment box and
        // the suspected form container are bound only by this wagon form.
        // ActivityAddPatient_ViewBinding has none of them.
        target.radioGroupActivityType = Utils.findRequiredViewAsType(source, R.id.rg_activity_type, "field 'radioGroupActivityType'", RadioGroup.class);
        target.radioButtonCleared = Utils.findRequiredViewAsType(source, R.id.rb_cleared, "field 'radioButtonCleared'", RadioButton.class);
        target.radioButtonSuspected = Utils.findRequiredViewAsType(source, R.id.rb_suspected, "field 'radioButtonSuspected'", RadioButton.class);
        target.editTextComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'editTextComment'", EditText.class);
        target.linearLayoutSuspectedForm = Utils.findRequiredViewAsType(source, R.id.ll_suspected_form, "field 'linearLayoutSuspectedForm'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // Field names need not match ids. Here changePicture comes from tv_changePicture, and
        // further down linearLayoutDistrictTehsil comes from ll_district_town, so renaming either
        // side means editing the matching call.
        target.changePicture = Utils.findRequiredViewAsType(source, R.id.tv_changePicture, "field 'changePicture'", TextView.class);
        target.et_patientName = Utils.findRequiredViewAsType(source, R.id.et_patientName, "field 'et_patientName'", EditText.class);
        target.et_fatherHusbandName = Utils.findRequiredViewAsType(source, R.id.et_fatherHusbandName, "field 'et_fatherHusbandName'", EditText.class);
        target.et_contactNumber = Utils.findRequiredViewAsType(source, R.id.et_contactNumber, "field 'et_contactNumber'", EditText.class);
        target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
        target.et_cnicNumber = Utils.findRequiredViewAsType(source, R.id.et_cnicNumber, "field 'et_cnicNumber'", EditText.class);
        target.et_dateOfBirth = Utils.findRequiredViewAsType(source, R.id.et_dateOfBirth, "field 'et_dateOfBirth'", EditText.class);
        target.spn_gender = Utils.findRequiredViewAsType(source, R.id.spn_gender, "field 'spn_gender'", Spinner.class);
        target.linearLayoutDistrictTehsil = Utils.findRequiredViewAsType(source, R.id.ll_district_town, "field 'linearLayoutDistrictTehsil'", LinearLayout.class);
        target.spn_status = Utils.findRequiredViewAsType(source, R.id.spn_status, "field 'spn_status'", Spinner.class);
        target.et_locality = Utils.findRequiredViewAsType(source, R.id.et_locality, "field 'et_locality'", EditText.class);
        target.et_nationality = Utils.findRequiredViewAsType(source, R.id.et_nationality, "field 'et_nationality'", EditText.class);
        // The travel history and symptom groups are bound together with their Yes/No buttons.
        // Their enclosing layouts ll_travelHistory and ll_symptoms are bound at the end, so the
        // activity gets both the choices and the sections that hold them.
        target.rg_travelHistory = Utils.findRequiredViewAsType(source, R.id.rg_travelHistory, "field 'rg_travelHistory'", RadioGroup.class);
        target.rb_travelHistoryYes = Utils.findRequiredViewAsType(source, R.id.rb_travelHistoryYes, "field 'rb_travelHistoryYes'", RadioButton.class);
        target.rb_travelHistoryNo = Utils.findRequiredViewAsType(source, R.id.rb_travelHistoryNo, "field 'rb_travelHistoryNo'", RadioButton.class);
        target.linearLayoutPlace = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'linearLayoutPlace'", LinearLayout.class);
        target.et_travellingFrom = Utils.findRequiredViewAsType(source, R.id.et_travellingFrom, "field 'et_travellingFrom'", EditText.class);
        target.et_travellingTo = Utils.findRequiredViewAsType(source, R.id.et_travellingTo, "field 'et_travellingTo'", EditText.class);
        target.rg_symptoms = Utils.findRequiredViewAsType(source, R.id.rg_symptoms, "field 'rg_symptoms'", RadioGroup.class);
        target.rb_symptomsYes = Utils.findRequiredViewAsType(source, R.id.rb_symptomsYes, "field 'rb_symptomsYes'", RadioButton.class);
        target.rb_symptomsNo = Utils.findRequiredViewAsType(source, R.id.rb_symptomsNo, "field 'rb_symptomsNo'", RadioButton.class);
        target.cb_fever = Utils.findRequiredViewAsType(source, R.id.cb_fever, "field 'cb_fever'", CheckBox.class);
        target.cb_shortnessOfBreath = Utils.findRequiredViewAsType(source, R.id.cb_shortnessOfBreath, "field 'cb_shortnessOfBreath'", CheckBox.class);
        target.cb_cough = Utils.findRequiredViewAsType(source, R.id.cb_cough, "field 'cb_cough'", CheckBox.class);
        target.cb_runnyNose = Utils.findRequiredViewAsType(source, R.id.cb_runnyNose, "field 'cb_runnyNose'", CheckBox.class);
        target.cb_irritability_confusion = Utils.findRequiredViewAsType(source, R.id.cb_irritability_confusion, "field 'cb_irritability_confusion'", CheckBox.class);
        target.cb_soreThroat = Utils.findRequiredViewAsType(source, R.id.cb_soreThroat, "field 'cb_soreThroat'", CheckBox.class);
        target.rg_provisionalDiagnosis = Utils.findRequiredViewAsType(source, R.id.rg_provisionalDiagnosis, "field 'rg_provisionalDiagnosis'", RadioGroup.class);
        target.rb_provisionalDiagnosisYes = Utils.findRequiredViewAsType(source, R.id.rb_provisionalDiagnosisYes, "field 'rb_provisionalDiagnosisYes'", RadioButton.class);
        target.rb_provisionalDiagnosisNo = Utils.findRequiredViewAsType(source, R.id.rb_provisionalDiagnosisNo, "field 'rb_provisionalDiagnosisNo'", RadioButton.class);
        // The submit and back buttons are stored as fields only. This binding adds no listeners,
        // so any click handling for them has to be set by the activity itself.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
        target.ll_symptoms = Utils.findRequiredViewAsType(source, R.id.ll_symptoms, "field 'll_symptoms'", LinearLayout.class);
        target.ll_travelHistory = Utils.findRequiredViewAsType(source, R.id.ll_travelHistory, "field 'll_travelHistory'", LinearLayout.class);
    }
  
    /**
     * unbind is empty, so after it is called the activity still holds every view reference
     * assigned above.
     */
    @Override
    public void unbind() {
    }
}
