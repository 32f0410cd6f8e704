/*
 * Carries out a confirmed delete: removes the stored record and its row, refreshes the list, and
 * finishes the unsent-patient screen once no records remain.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import corona.tracking.system.UnsentActivities.ActivityUnsentAddPatient;

import app.ui.DialogHelper;

class DeleteDialogListener implements DialogHelper.DialogClickListener {

    final DeleteClickListener clickListener;

    DeleteDialogListener(DeleteClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // The record's own delete() must run before it is removed from the list; after the
        // removal, the same position would point to the next record.
        clickListener.adapter.patients.get(clickListener.position).delete();
        clickListener.adapter.patients.remove(clickListener.position);
        clickListener.adapter.notifyDataSetChanged();
        sweetAlertDialog.dismiss();
        if(clickListener.adapter.patients.size() == 0){
            ActivityUnsentAddPatient.instance.finish();
        }
    }
}
