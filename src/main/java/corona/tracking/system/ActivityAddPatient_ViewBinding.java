/*
 * Fills the view fields of an ActivityAddPatient with views found in its layout, using one
 * required lookup per field. ButterKnife.bind finds this class by its name and passes the activity
 * and its root view to the constructor, which runs the lookups in order. A missing id, or a view
 * of the wrong class, throws at that field and leaves the later fields unset. Besides the person,
 * travel and symptom fields it shares with the wagon form, it binds identity and record fields and
 * a block of condition checkboxes. It attaches no listeners, and unbind does nothing.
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

public class ActivityAddPatient_ViewBinding implements Unbinder {
    /**
     * Every lookup searches the tree under source, so the target's content view has to be in place
     * before this runs. The quoted string only goes into the exception text.
     */
    public ActivityAddPatient_ViewBinding(final ActivityAddPatient target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.changePicture = Utils.findRequiredViewAsType(source, R.id.tv_changePicture, "field 'changePicture'", TextView.class);
        target.et_patientName = Utils.findRequiredViewAsType(source, R.id.et_patientName, "field 'et_patientName'", EditText.class);
        target.et_fatherHusbandName = Utils.findRequiredViewAsType(source, R.id.et_fatherHusbandName, "field 'et_fatherHusbandName'", EditText.class);
        target.et_contactNumber = Utils.findRequiredViewAsType(source, R.id.et_contactNumber, "field 'et_contactNumber'", EditText.class);
        target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
        // The attendant contact, report date, MR number and passport number fields are bound only
        // here, not by the wagon form's binding.
        target.et_attendantContact = Utils.findRequiredViewAsType(source, R.id.et_attendantContact, "field 'et_attendantContact'", EditText.class);
        target.et_reportDate = Utils.findRequiredViewAsType(source, R.id.et_reportDate, "field 'et_reportDate'", EditText.class);
        target.et_mrNumber = Utils.findRequiredViewAsType(source, R.id.et_mrNumber, "field 'et_mrNumber'", EditText.class);
        target.et_passportNumber = Utils.findRequiredViewAsType(source, R.id.et_passportNumber, "field 'et_passportNumber'", EditText.class);
        target.et_cnicNumber = Utils.findRequiredViewAsType(source, R.id.et_cnicNumber, "field 'et_cnicNumber'", EditText.class);
        target.et_dateOfBirth = Utils.findRequiredViewAsType(source, R.id.et_dateOfBirth, "field 'et_dateOfBirth'", EditText.class);
        target.spn_gender = Utils.findRequiredViewAsType(source, R.id.spn_gender, "field 'spn_gender'", Spinner.class);
        // linearLayoutDistrictTehsil is taken from ll_district_town. Because the field name and
        // the id differ, both must be kept in step when either one is renamed.
        target.linearLayoutDistrictTehsil = Utils.findRequiredViewAsType(source, R.id.ll_district_town, "field 'linearLayoutDistrictTehsil'", LinearLayout.class);
        target.spn_status = Utils.findRequiredViewAsType(source, R.id.spn_status, "field 'spn_status'", Spinner.class);
        // The onset date field sits between status and locality. The wagon form has no matching
        // field.
        target.et_dateOfOnset = Utils.findRequiredViewAsType(source, R.id.et_dateOfOnset, "field 'et_dateOfOnset'", EditText.class);
        target.et_locality = Utils.findRequiredViewAsType(source, R.id.et_locality, "field 'et_locality'", EditText.class);
        target.et_nationality = Utils.findRequiredViewAsType(source, R.id.et_nationality, "field 'et_nationality'", EditText.class);
        // The foreigner yes/no group exists only in this form. Its radio buttons are bound beside
        // it, so the activity can check either button directly as well as the group.
        target.rg_foreigner = Utils.findRequiredViewAsType(source, R.id.rg_foreigner, "field 'rg_foreigner'", RadioGroup.class);
        target.rb_foreignerYes = Utils.findRequiredViewAsType(source, R.id.rb_foreignerYes, "field 'rb_foreignerYes'", RadioButton.class);
        target.rb_foreignerNo = Utils.findRequiredViewAsType(source, R.id.rb_foreignerNo, "field 'rb_foreignerNo'", RadioButton.class);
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
        // Pregnancy and the underlying-condition checkboxes run from here through
        // cb_chronicDisease, with et_postPartum as the only text field among them. Each field and
        // id must match the layout exactly, as cb_immunodeificiency does, or binding throws.
        target.cb_pregnancy = Utils.findRequiredViewAsType(source, R.id.cb_pregnancy, "field 'cb_pregnancy'", CheckBox.class);
        target.et_postPartum = Utils.findRequiredViewAsType(source, R.id.et_postPartum, "field 'et_postPartum'", EditText.class);
        target.cb_immunodeificiency = Utils.findRequiredViewAsType(source, R.id.cb_immunodeificiency, "field 'cb_immunodeificiency'", CheckBox.class);
        target.cb_renalDisease = Utils.findRequiredViewAsType(source, R.id.cb_renalDisease, "field 'cb_renalDisease'", CheckBox.class);
        target.cb_diabetes = Utils.findRequiredViewAsType(source, R.id.cb_diabetes, "field 'cb_diabetes'", CheckBox.class);
        target.cb_malignancy = Utils.findRequiredViewAsType(source, R.id.cb_malignancy, "field 'cb_malignancy'", CheckBox.class);
        target.cb_liverDisease = Utils.findRequiredViewAsType(source, R.id.cb_liverDisease, "field 'cb_liverDisease'", CheckBox.class);
        target.cb_copd = Utils.findRequiredViewAsType(source, R.id.cb_copd, "field 'cb_copd'", CheckBox.class);
        target.cb_cardiovascularDisease = Utils.findRequiredViewAsType(source, R.id.cb_cardiovascularDisease, "field 'cb_cardiovascularDisease'", CheckBox.class);
        target.cb_chronicDisease = Utils.findRequiredViewAsType(source, R.id.cb_chronicDisease, "field 'cb_chronicDisease'", CheckBox.class);
        target.rg_provisionalDiagnosis = Utils.findRequiredViewAsType(source, R.id.rg_provisionalDiagnosis, "field 'rg_provisionalDiagnosis'", RadioGroup.class);
        target.rb_provisionalDiagnosisYes = Utils.findRequiredViewAsType(source, R.id.rb_provisionalDiagnosisYes, "field 'rb_provisionalDiagnosisYes'", RadioButton.class);
        target.rb_provisionalDiagnosisNo = Utils.findRequiredViewAsType(source, R.id.rb_provisionalDiagnosisNo, "field 'rb_provisionalDiagnosisNo'", RadioButton.class);
        // The submit and back buttons are kept as plain fields with no listener.
        // ActivityAwareness_ViewBinding, by contrast, wires its buttons to methods.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
        target.ll_symptoms = Utils.findRequiredViewAsType(source, R.id.ll_symptoms, "field 'll_symptoms'", LinearLayout.class);
        target.ll_travelHistory = Utils.findRequiredViewAsType(source, R.id.ll_travelHistory, "field 'll_travelHistory'", LinearLayout.class);
    }
  
    /**
     * unbind is empty, so the fields keep their views after it runs.
     */
    @Override
    public void unbind() {
    }
}
