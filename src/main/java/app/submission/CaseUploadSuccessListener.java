/*
 * Acknowledging the Success dialog removes the uploaded case from the list, deletes it from
 * storage and redraws the rows.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.DialogHelper;

class CaseUploadSuccessListener implements DialogHelper.DialogClickListener {
    final CaseUploadCallback uploadCallback;

    CaseUploadSuccessListener(CaseUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        // Removing by object matches the case captured when the upload began, wherever it now
        // sits.
        uploadCallback.adapter.items.remove(uploadCallback.caseItem);
        uploadCallback.caseItem.delete();
        uploadCallback.adapter.notifyDataSetChanged();
    }
}
