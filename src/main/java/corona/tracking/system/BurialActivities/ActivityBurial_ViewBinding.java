/*
 * Binds ActivityBurial's fields to its layout when ButterKnife.bind runs in injectDependencies.
 * Each text, image and checkbox field is found by id and cast to its type, and the submit and back
 * buttons are connected to buttonSubmit and buttonBack. Every field must be assigned here before
 * showPatientInfo, fillBurialRecord or the image listeners read it.
 */
package corona.tracking.system.BurialActivities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityBurial_ViewBinding implements Unbinder {
    /**
     * Each lookup is required, so a layout without one of these ids makes binding throw an
     * exception carrying the quoted field description rather than leave a null field.
     */
    public ActivityBurial_ViewBinding(final ActivityBurial target, View view) {
        target.editTextSearchPatient = Utils.findRequiredViewAsType(view, R.id.et_search_patient, "field 'editTextSearchPatient'", EditText.class);
        target.textViewSearchPatient = Utils.findRequiredViewAsType(view, R.id.tv_search_patient, "field 'textViewSearchPatient'", TextView.class);
        target.linearLayoutPatientFound = Utils.findRequiredViewAsType(view, R.id.ll_patient_found, "field 'linearLayoutPatientFound'", LinearLayout.class);
        target.linearLayoutPatientInfo = Utils.findRequiredViewAsType(view, R.id.ll_patient_info, "field 'linearLayoutPatientInfo'", LinearLayout.class);
        target.textViewPatientId = Utils.findRequiredViewAsType(view, R.id.tv_patient_id, "field 'textViewPatientId'", TextView.class);
        target.textViewPatientName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'textViewPatientName'", TextView.class);
        target.textViewPatientUC = Utils.findRequiredViewAsType(view, R.id.tv_uc, "field 'textViewPatientUC'", TextView.class);
        target.textViewPatientContact = Utils.findRequiredViewAsType(view, R.id.tv_contact, "field 'textViewPatientContact'", TextView.class);
        target.textViewPatientCNIC = Utils.findRequiredViewAsType(view, R.id.tv_cnic, "field 'textViewPatientCNIC'", TextView.class);
        target.textViewPatientAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'textViewPatientAddress'", TextView.class);
        target.textViewProvisionalDiagnose = Utils.findRequiredViewAsType(view, R.id.tv_provisionalDiagnose, "field 'textViewProvisionalDiagnose'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'imageView'", ImageView.class);
        target.changePic = Utils.findRequiredViewAsType(view, R.id.changePic, "field 'changePic'", TextView.class);
        target.checkBoxFamilyCondoled = Utils.findRequiredViewAsType(view, R.id.cb_family_condoled, "field 'checkBoxFamilyCondoled'", CheckBox.class);
        target.checkBoxTakingPPEs = Utils.findRequiredViewAsType(view, R.id.cb_taking_ppes, "field 'checkBoxTakingPPEs'", CheckBox.class);
        target.checkBoxPlaceOfDeath = Utils.findRequiredViewAsType(view, R.id.cb_sop_place_of_death, "field 'checkBoxPlaceOfDeath'", CheckBox.class);
        target.checkBoxGatheringAvoided = Utils.findRequiredViewAsType(view, R.id.cb_gathering_avoided, "field 'checkBoxGatheringAvoided'", CheckBox.class);
        target.checkBoxDedicatedVehicle = Utils.findRequiredViewAsType(view, R.id.cb_dedicated_vehicle, "field 'checkBoxDedicatedVehicle'", CheckBox.class);
        target.checkBoxConductedByTeam = Utils.findRequiredViewAsType(view, R.id.cb_burial_conducted_by_team, "field 'checkBoxConductedByTeam'", CheckBox.class);
        target.checkBoxDisinfectionChemical = Utils.findRequiredViewAsType(view, R.id.cb_disinfection_chemical, "field 'checkBoxDisinfectionChemical'", CheckBox.class);
        // The buttons are not kept in fields. Their debouncing listeners drop a second tap that
        // arrives right after the first, so a quick double tap on submit opens one confirmation
        // dialog.
        Utils.findRequiredView(view, R.id.btn_submit, "method 'buttonSubmit'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonSubmit();
            }
        });
        Utils.findRequiredView(view, R.id.btn_back, "method 'buttonBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonBack();
            }
        });
    }

    /**
     * Nothing is released; the activity keeps its view references.
     */
    public void unbind() {

    }
}
