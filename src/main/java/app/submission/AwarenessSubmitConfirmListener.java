package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import corona.tracking.system.UnsentActivities.ActivityUnsentAwareness;

import app.ui.DialogHelper;
import app.api.DataSyncManager;

class AwarenessSubmitConfirmListener implements DialogHelper.DialogClickListener {
    final AwarenessSubmitClickListener clickListener;

    AwarenessSubmitConfirmListener(AwarenessSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Closes the confirmation, then hands the record to DataSyncManager. The row is removed
        // only when the callback reports success.
        dialog.dismiss();
        new DataSyncManager().submitAwareness(clickListener.adapter.items.get(clickListener.position),
                new AwarenessSubmitCallback(this));
        // Closes the unsent-awareness screen through its static instance once the list is empty.
        if(clickListener.adapter.items.size()==0){
            ActivityUnsentAwareness.instance.finish();
        }
    }
}
