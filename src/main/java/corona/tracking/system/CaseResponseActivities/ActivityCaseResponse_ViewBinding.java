/*
 * Connects the sync icon and the layout around it to ActivityCaseResponse. Both views are looked
 * up by id and stored in the activity's sync and linearLayoutSync fields, and a click on either
 * calls syncHotspotClicked.
 */
package corona.tracking.system.CaseResponseActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityCaseResponse_ViewBinding implements Unbinder {

    public ActivityCaseResponse_ViewBinding(final ActivityCaseResponse target, View view) {

        View btn_sync = Utils.findRequiredView(view, R.id.btn_sync, "field 'sync' and method 'syncHotspotClicked'");
        target.sync = Utils.castView(btn_sync, R.id.btn_sync, "field 'sync'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive right after another, so a quick
        // double tap starts one sync rather than two.
        btn_sync.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.syncHotspotClicked();
            }
        });


        View ll_sync = Utils.findRequiredView(view, R.id.ll_sync, "field 'linearLayoutSync' and method 'syncHotspotClicked'");
        target.linearLayoutSync = Utils.castView(ll_sync, R.id.ll_sync, "field 'linearLayoutSync'", LinearLayout.class);
        ll_sync.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.syncHotspotClicked();

            }
        });
    }

    /**
     * Nothing is released here; the activity's fields keep their views.
     */
    @Override
    public void unbind() {}
}
