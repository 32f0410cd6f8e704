/*
 * Binds ActivityContactTracing's view fields and its back button to the views under a given root,
 * in the form ButterKnife.bind uses for that activity. The constructor looks up each view by id,
 * casts it to the field's type and stores it in the target. It then attaches a click handler to
 * the back button that calls backClicked. unbind releases nothing.
 */
package corona.tracking.system;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityContactTracing_ViewBinding implements Unbinder {
  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type, so the layout and the field types must stay in step. Most ids match their field names,
   * but btn_picture reads R.id.image and tv_provisionalDiagnose reads the lower-case
   * R.id.tv_provisionaldiagnose.
   */
  public ActivityContactTracing_ViewBinding(final ActivityContactTracing target, View source) {
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_placeOfContact = Utils.findRequiredViewAsType(source, R.id.et_placeOfContact, "field 'et_placeOfContact'", EditText.class);
    target.et_contactNo = Utils.findRequiredViewAsType(source, R.id.et_contactNo, "field 'et_contactNo'", EditText.class);
    target.et_otherContactNo = Utils.findRequiredViewAsType(source, R.id.et_otherContactNo, "field 'et_otherContactNo'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.spn_gender = Utils.findRequiredViewAsType(source, R.id.spn_gender, "field 'spn_gender'", Spinner.class);
    target.changePic = Utils.findRequiredViewAsType(source, R.id.changePic, "field 'changePic'", TextView.class);
    target.btn_picture = Utils.findRequiredViewAsType(source, R.id.image, "field 'btn_picture'", ImageView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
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
    target.tv_provisionalDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_provisionaldiagnose, "field 'tv_provisionalDiagnose'", TextView.class);
    target.linearLayoutSymptoms = Utils.findRequiredViewAsType(source, R.id.linearLayoutSymptoms, "field 'linearLayoutSymptoms'", LinearLayout.class);
    View view;
    // The back button has no field and is looked up only to attach the handler. The debouncing
    // listener drops a repeat click that arrives before the previous one is handled, so a double
    // tap runs backClicked once.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
