/*
 * Assigns the search screen's seven view fields by looking up their ids in the inflated layout.
 * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
 * type, fails during binding instead of leaving a field null. ButterKnife.bind in
 * ActivitySearchQuarantine is what creates this class.
 */
package corona.tracking.system.QuarantineActivities;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivitySearchQuarantine_ViewBinding implements Unbinder {
    public ActivitySearchQuarantine_ViewBinding(ActivitySearchQuarantine target, View source) {
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radioButtonName = Utils.findRequiredViewAsType(source, R.id.rb_name, "field 'radioButtonName'", RadioButton.class);
        target.radioButtonCNIC = Utils.findRequiredViewAsType(source, R.id.rb_cnic, "field 'radioButtonCNIC'", RadioButton.class);
        target.et_searchPatients = Utils.findRequiredViewAsType(source, R.id.et_searchPatients, "field 'et_searchPatients'", EditText.class);
        target.btn_searchPatients = Utils.findRequiredViewAsType(source, R.id.btn_searchPatients, "field 'btn_searchPatients'", TextView.class);
        target.recycler_view_patients = Utils.findRequiredViewAsType(source, R.id.recycler_view_patients, "field 'recycler_view_patients'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    }

    /**
     * Nothing is released; the fields keep their views after unbind.
     */
    @Override
    public void unbind() {}
}
