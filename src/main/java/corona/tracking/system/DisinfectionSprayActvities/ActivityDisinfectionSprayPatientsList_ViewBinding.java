/*
 * Connects ActivityDisinfectionSprayPatientsList's view fields to its layout by id and routes
 * clicks on the sync icon and the sync layout to syncHotspotClicked.
 */
package corona.tracking.system.DisinfectionSprayActvities;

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

public class ActivityDisinfectionSprayPatientsList_ViewBinding implements Unbinder {

    /**
     * Each lookup fails with the quoted description when the id is missing or the view has a
     * different type. target is final because the click listeners capture it.
     */
    public ActivityDisinfectionSprayPatientsList_ViewBinding(final ActivityDisinfectionSprayPatientsList target, View source) {

        View view;
        view = Utils.findRequiredView(source, R.id.btn_sync, "field 'sync' and method 'syncHotspotClicked'");
        target.sync = Utils.castView(view, R.id.btn_sync, "field 'sync'", ImageView.class);
        // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, so a
        // quick double tap starts one sync.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.syncHotspotClicked();
            }
        });

        // The surrounding layout calls the same handler, so a tap on either view starts a sync.
        view = Utils.findRequiredView(source, R.id.ll_sync, "field 'linearLayoutSync' and method 'syncHotspotClicked'");
        target.linearLayoutSync = Utils.castView(view, R.id.ll_sync, "field 'linearLayoutSync'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.syncHotspotClicked();
            }
        });

        // The remaining fields only receive views, with no listeners; the activity wires its own.
        target.textViewShowTown = Utils.findRequiredViewAsType(source, R.id.showtown, "field 'textViewShowTown'", TextView.class);
        target.linearLayoutPatients = Utils.findRequiredViewAsType(source, R.id.linearlayout_patients, "field 'linearLayoutPatients'", LinearLayout.class);
        target.textViewPatientCount = Utils.findRequiredViewAsType(source, R.id.tv_total_patient_count, "field 'textViewPatientCount'", TextView.class);
        target.listViewPatients = Utils.findRequiredViewAsType(source, R.id.taskLV, "field 'listViewPatients'", ListView.class);
        target.editTextSearchPatientId = Utils.findRequiredViewAsType(source, R.id.search_patient_id, "field 'editTextSearchPatientId'", EditText.class);
    }

    /**
     * Does nothing, so the target keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }

}
