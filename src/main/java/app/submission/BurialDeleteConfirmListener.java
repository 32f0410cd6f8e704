/*
 * On confirmation, deletes the burial record at the stored position from storage, drops it from
 * the list and redraws the rows. It closes the unsent burial screen when the list becomes empty.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import corona.tracking.system.UnsentActivities.ActivityUnsentBurial;

import app.ui.DialogHelper;

class BurialDeleteConfirmListener implements DialogHelper.DialogClickListener {
    final BurialDeleteClickListener clickListener;

    BurialDeleteConfirmListener(BurialDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // The storage delete comes first, while the index still points at this record.
        clickListener.adapter.items.get(clickListener.position).delete();
        clickListener.adapter.items.remove(clickListener.position);
        clickListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
        // An empty list ends ActivityUnsentBurial through its static instance.
        if(clickListener.adapter.items.size()==0){
            ActivityUnsentBurial.instance.finish();
        }
    }
}
