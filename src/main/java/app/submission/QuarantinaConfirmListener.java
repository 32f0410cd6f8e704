/*
 * Runs when a quarantine submit is confirmed: it dismisses the dialog and hands the record at the
 * submit listener's position to DataSyncManager, with a QuarantinaDeleteCallback that removes it
 * after a successful reply.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.api.DataSyncManager;
import app.ui.DialogHelper;

class QuarantinaConfirmListener implements DialogHelper.DialogClickListener
{
    final QuarantinaSubmitListener listener;

    QuarantinaConfirmListener(QuarantinaSubmitListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog)
    {
        sweetAlertDialog.dismiss();
        // The record and the callback's copy of it are both read before the send begins, so they
        // are the same entry.
        new DataSyncManager().submitQuarantina(listener.adapter.items.get(listener.position),
                new QuarantinaDeleteCallback(QuarantinaConfirmListener.this));
    }
}
