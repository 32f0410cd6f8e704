/*
 * On confirmation, deletes the case at the stored position from storage, removes it from the list
 * and redraws the rows. Nothing here closes the screen when the list empties.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.DialogHelper;

class CaseDeleteConfirmListener implements DialogHelper.DialogClickListener {
    final CaseDeleteClickListener clickListener;

    CaseDeleteConfirmListener(CaseDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // The storage delete runs first, while the index still refers to this case.
        clickListener.adapter.items.get(clickListener.position).delete();
        clickListener.adapter.items.remove(clickListener.position);
        clickListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
