/*
 * After confirmation, closes the dialog and starts uploading the burial record at the stored
 * position through DataSyncManager.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.DialogHelper;
import app.api.DataSyncManager;

class BurialSubmitConfirmListener implements DialogHelper.DialogClickListener {
    final BurialSubmitClickListener clickListener;

    BurialSubmitConfirmListener(BurialSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        // Both arguments read the same index together, so the callback holds the record being
        // sent.
        new DataSyncManager().submitBurial(clickListener.adapter.items.get(clickListener.position),
                new BurialSubmitCallback(this));
    }
}
