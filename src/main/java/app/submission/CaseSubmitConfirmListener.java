/*
 * Confirming starts uploadCase for the case at the stored position, then closes the yes/no dialog.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.DialogHelper;

class CaseSubmitConfirmListener implements DialogHelper.DialogClickListener {
    final CaseSubmitClickListener clickListener;

    CaseSubmitConfirmListener(CaseSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // uploadCase puts up its progress dialog before this dismiss runs.
        clickListener.adapter.uploadCase(clickListener.adapter.items.get(clickListener.position));
        dialog.dismiss();
    }
}
