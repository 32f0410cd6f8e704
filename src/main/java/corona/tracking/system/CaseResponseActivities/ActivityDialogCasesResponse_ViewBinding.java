/*
 * Fills the view fields of ActivityDialogCasesResponse from its layout, looking up each field by
 * resource id and checking its type before assigning it. The back button is the one view first
 * looked up as a plain view, so that both its field and a debounced click handler calling
 * backClicked can be attached to it. unbind does nothing, so the fields and the listener stay in
 * place after it runs.
 */
package corona.tracking.system.CaseResponseActivities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import corona.tracking.system.R;

// Binds the views of ActivityDialogCasesResponse and its back button click.
public class ActivityDialogCasesResponse_ViewBinding implements Unbinder {
  /**
   * Every lookup searches source, so the form layout must already be inflated there. A missing id
   * stops construction at that field.
   */
  public ActivityDialogCasesResponse_ViewBinding(final ActivityDialogCasesResponse target,
      View source) {
    // Each description string names the field in the error the lookup raises when the id is absent
    // from source or the view has another type.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_placeOfContact = Utils.findRequiredViewAsType(source, R.id.et_placeOfContact, "field 'et_placeOfContact'", EditText.class);
    target.et_contactNo = Utils.findRequiredViewAsType(source, R.id.et_contactNo, "field 'et_contactNo'", EditText.class);
    target.et_otherContactNo = Utils.findRequiredViewAsType(source, R.id.et_otherContactNo, "field 'et_otherContactNo'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_relationship = Utils.findRequiredViewAsType(source, R.id.et_relationship, "field 'et_relationship'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.spn_gender = Utils.findRequiredViewAsType(source, R.id.spn_gender, "field 'spn_gender'", Spinner.class);
    target.spn_relationship = Utils.findRequiredViewAsType(source, R.id.spn_relationship, "field 'spn_relationship'", Spinner.class);
    target.cb_isolation = Utils.findRequiredViewAsType(source, R.id.cb_isolation, "field 'cb_isolation'", CheckBox.class);
    target.cb_samples = Utils.findRequiredViewAsType(source, R.id.cb_samples, "field 'cb_samples'", CheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
    target.changePic = Utils.findRequiredViewAsType(source, R.id.changePic, "field 'changePic'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    // This field is read from the layout id image, not from an id that matches the field name.
    target.btn_picture = Utils.findRequiredViewAsType(source, R.id.image, "field 'btn_picture'", ImageView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    View view;
    // The description names both the field and the method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'backClicked'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    // The debouncing listener drops a tap that arrives before it re-enables itself, so a quick
    // double tap calls backClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
    target.suspectedLayout = Utils.findRequiredViewAsType(source, R.id.suspectedLayout, "field 'suspectedLayout'", LinearLayout.class);
    target.radioButtonSympotomsYes = Utils.findRequiredViewAsType(source, R.id.radioButtonSympotomsYes, "field 'radioButtonSympotomsYes'", RadioButton.class);
    target.radioButtonSympotomsNo = Utils.findRequiredViewAsType(source, R.id.radioButtonSympotomsNo, "field 'radioButtonSympotomsNo'", RadioButton.class);
    target.tv_symptoms = Utils.findRequiredViewAsType(source, R.id.tv_symptoms, "field 'tv_symptoms'", TextView.class);
    target.cb_fever = Utils.findRequiredViewAsType(source, R.id.cb_fever, "field 'cb_fever'", CheckBox.class);
    target.cb_shortnessOfBreath = Utils.findRequiredViewAsType(source, R.id.cb_shortnessOfBreath, "field 'cb_shortnessOfBreath'", CheckBox.class);
    target.cb_cough = Utils.findRequiredViewAsType(source, R.id.cb_cough, "field 'cb_cough'", CheckBox.class);
    target.cb_runnyNose = Utils.findRequiredViewAsType(source, R.id.cb_runnyNose, "field 'cb_runnyNose'", CheckBox.class);
    target.cb_irritability_confusion = Utils.findRequiredViewAsType(source, R.id.cb_irritability_confusion, "field 'cb_irritability_confusion'", CheckBox.class);
    target.cb_soreThroat = Utils.findRequiredViewAsType(source, R.id.cb_soreThroat, "field 'cb_soreThroat'", CheckBox.class);
    target.cb_underObservation = Utils.findRequiredViewAsType(source, R.id.cb_underObservation, "field 'cb_underObservation'", CheckBox.class);
    target.cb_suspected = Utils.findRequiredViewAsType(source, R.id.cb_suspected, "field 'cb_suspected'", CheckBox.class);
    // The layout id here is all lower case, while the field name uses mixed case.
    target.tv_provisionalDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_provisionaldiagnose, "field 'tv_provisionalDiagnose'", TextView.class);
    target.linearLayoutSymptoms = Utils.findRequiredViewAsType(source, R.id.linearLayoutSymptoms, "field 'linearLayoutSymptoms'", LinearLayout.class);
  }

  /**
   * Leaves the target's fields and the back button's click listener untouched.
   */
  @Override
  public void unbind() {
  }
}
