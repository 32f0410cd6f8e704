/*
 * Binds the views of ActivityCases by id. Each required view is found in the layout, checked
 * against the expected type and stored in the matching package-private field. ButterKnife.bind in
 * initHelpers runs this, so the fields are set before loadPatient fills them with the patient's
 * details.
 */
package corona.tracking.system.CaseResponseActivities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityCases_ViewBinding implements Unbinder {
    public ActivityCases_ViewBinding(ActivityCases target, View view) {

        // findRequiredViewAsType throws if the id is missing from the layout or has another type.
        // The description text names the field so the error points to it.
        target.textViewPatientId = Utils.findRequiredViewAsType(view, R.id.tv_patientId, "field 'textViewPatientId'", TextView.class);

        target.textViewPatientName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'textViewPatientName'", TextView.class);
        target.textViewPatientUC = Utils.findRequiredViewAsType(view, R.id.tv_unionCouncil, "field 'textViewPatientUC'", TextView.class);

        target.textViewPatientContact = Utils.findRequiredViewAsType(view, R.id.tv_contact, "field 'textViewPatientContact'", TextView.class);
        target.textViewPatientCNIC = Utils.findRequiredViewAsType(view, R.id.tv_cnic, "field 'textViewPatientCNIC'", TextView.class);
        target.textViewPatientAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'textViewPatientAddress'", TextView.class);
        target.btn_add = Utils.findRequiredViewAsType(view, R.id.add, "field 'btn_add'", Button.class);
        target.btn_submit = Utils.findRequiredViewAsType(view, R.id.submit, "field 'btn_submit'", Button.class);
        target.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", TextView.class);
        target.subHeader = Utils.findRequiredViewAsType(view, R.id.subHeader, "field 'subHeader'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.casesList, "field 'recyclerView'", RecyclerView.class);
    }


    /**
     * No view or listener is released here.
     */
    @Override
    public void unbind() {}
}
