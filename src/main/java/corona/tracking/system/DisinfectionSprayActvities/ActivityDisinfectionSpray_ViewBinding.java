/*
 * Assigns each of ActivityDisinfectionSpray's fourteen view fields from its layout by id, so they
 * are set before populatePatientData reads them and wires their listeners.
 */
package corona.tracking.system.DisinfectionSprayActvities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityDisinfectionSpray_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with the quoted field description when the id is missing or the view is of
     * another type. No click listeners are set here; the activity adds them itself.
     */
    public ActivityDisinfectionSpray_ViewBinding(ActivityDisinfectionSpray target, View source) {

        target.textViewPatientId = Utils.findRequiredViewAsType(source, R.id.tv_patientId, "field 'textViewPatientId'", TextView.class);
        target.textViewPatientName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewPatientName'", TextView.class);
        target.textViewPatientUC = Utils.findRequiredViewAsType(source, R.id.tv_unionCouncil, "field 'textViewPatientUC'", TextView.class);
        target.textViewPatientContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'textViewPatientContact'", TextView.class);
        target.textViewPatientCNIC = Utils.findRequiredViewAsType(source, R.id.tv_cnic, "field 'textViewPatientCNIC'", TextView.class);
        target.textViewPatientAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'textViewPatientAddress'", TextView.class);
        target.textViewProvisionalDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_provisionalDiagnose, "field 'textViewProvisionalDiagnose'", TextView.class);
        // The group and both buttons are bound so buildSprayRecord can compare the checked id with
        // the residence button's id.
        target.radioGroupPlace = Utils.findRequiredViewAsType(source, R.id.rg_place, "field 'radioGroupPlace'", RadioGroup.class);
        target.radioButtonResidence = Utils.findRequiredViewAsType(source, R.id.rb_residence, "field 'radioButtonResidence'", RadioButton.class);
        target.radioButtonWorkplace = Utils.findRequiredViewAsType(source, R.id.rb_workplace, "field 'radioButtonWorkplace'", RadioButton.class);
        // The image view is both the tap target for capture or preview and the place where the
        // captured picture is shown.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // capturePicture makes this link visible once a picture exists.
        target.changePicture = Utils.findRequiredViewAsType(source, R.id.tv_changePicture, "field 'changePicture'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    }

    /**
     * Does nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
