/*
 * On confirmation, deletes the record at the stored position from storage, drops it from the
 * adapter's list and redraws the rows. It closes the unsent awareness screen once nothing is left.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import corona.tracking.system.UnsentActivities.ActivityUnsentAwareness;

import app.ui.DialogHelper;

class AwarenessDeleteConfirmListener implements DialogHelper.DialogClickListener {
    final AwarenessDeleteClickListener clickListener;

    AwarenessDeleteConfirmListener(AwarenessDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // The storage delete comes first, while the index still points at this record.
        clickListener.adapter.items.get(clickListener.position).delete();
        clickListener.adapter.items.remove(clickListener.position);
        clickListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
        // An empty list ends ActivityUnsentAwareness through its static instance.
        if(clickListener.adapter.items.size()==0){
            ActivityUnsentAwareness.instance.finish();
        }
    }
}
