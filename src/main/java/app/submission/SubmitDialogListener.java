/*
 * Once the user confirms, closes the dialog and starts sending the record at the captured position
 * through DataSyncManager, with SubmitResultListener receiving the success flag.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.api.DataSyncManager;
import app.ui.DialogHelper;

class SubmitDialogListener implements DialogHelper.DialogClickListener {

    final SubmitClickListener clickListener;

    SubmitDialogListener(SubmitClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        new DataSyncManager().submitPatient(clickListener.adapter.patients.get(clickListener.position), new SubmitResultListener(this));
    }
}
