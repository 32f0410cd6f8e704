package corona.tracking.system.CaseResponseActivities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityCases_ViewBinding implements Unbinder {
    /**
     * Fills the fields of ActivityCases from the given view. ButterKnife.bind in initHelpers runs
     * this after setContentView, so every field is set before loadPatient, setListeners and
     * setupRecycler use them. A missing id here stops the screen from starting.
     */
    public ActivityCases_ViewBinding(ActivityCases target, View view) {

        target.textViewPatientId = Utils.b(view, R.id.tv_patientId, "field 'textViewPatientId'", TextView.class);

        target.textViewPatientName = Utils.b(view, R.id.tv_name, "field 'textViewPatientName'", TextView.class);
        target.textViewPatientUC = Utils.b(view, R.id.tv_unionCouncil, "field 'textViewPatientUC'", TextView.class);

        target.textViewPatientContact = Utils.b(view, R.id.tv_contact, "field 'textViewPatientContact'", TextView.class);
        target.textViewPatientCNIC = Utils.b(view, R.id.tv_cnic, "field 'textViewPatientCNIC'", TextView.class);
        target.textViewPatientAddress = Utils.b(view, R.id.tv_address, "field 'textViewPatientAddress'", TextView.class);
        target.btn_add = Utils.b(view, R.id.add, "field 'btn_add'", Button.class);
        target.btn_submit = Utils.b(view, R.id.submit, "field 'btn_submit'", Button.class);
        target.header = Utils.b(view, R.id.header, "field 'header'", TextView.class);
        target.subHeader = Utils.b(view, R.id.subHeader, "field 'subHeader'", TextView.class);
        target.emptyView = Utils.b(view, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.recyclerView = Utils.b(view, R.id.casesList, "field 'recyclerView'", RecyclerView.class);
    }

}
