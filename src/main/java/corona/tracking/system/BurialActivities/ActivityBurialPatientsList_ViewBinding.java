/*
 * Connects ActivityBurialPatientsList's view fields to its layout for ButterKnife.bind. Each
 * required view is found by id and cast to its field type, and the sync icon and the sync row both
 * call syncHotspotClicked through a debouncing click listener.
 */
package corona.tracking.system.BurialActivities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityBurialPatientsList_ViewBinding implements Unbinder {
    public ActivityBurialPatientsList_ViewBinding(ActivityBurialPatientsList target, View source) {
        View view;
        // A missing id makes the lookup throw with the quoted field description. The view variable
        // is reused, so each listener attaches to the view found just before it.
        view = Utils.findRequiredView(source, R.id.btn_sync, "field 'sync' and method 'syncHotspotClicked'");
        target.sync = Utils.castView(view, R.id.btn_sync, "field 'sync'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.syncHotspotClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sync, "field 'linearLayoutSync' and method 'syncHotspotClicked'");
        target.linearLayoutSync = Utils.castView(view, R.id.ll_sync, "field 'linearLayoutSync'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.syncHotspotClicked();
            }
        });
        target.linearLayoutPatients = Utils.findRequiredViewAsType(source, R.id.linearlayout_patients, "field 'linearLayoutPatients'", LinearLayout.class);
        target.textViewPatientCount = Utils.findRequiredViewAsType(source, R.id.tv_total_patient_count, "field 'textViewPatientCount'", TextView.class);
        target.listViewPatients = Utils.findRequiredViewAsType(source, R.id.taskLV, "field 'listViewPatients'", ListView.class);
        target.editTextSearchPatientId = Utils.findRequiredViewAsType(source, R.id.search_patient_id, "field 'editTextSearchPatientId'", EditText.class);
    }

    /**
     * Leaves the bound fields and listeners in place.
     */
    public void unbind() {
    }
}
