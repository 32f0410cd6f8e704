/*
 * Runs when the user confirms a disinfection submit: it closes the dialog, then sends the record
 * at the submit listener's position through DataSyncManager, with a callback that drops that
 * record after a successful reply.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.api.DataSyncManager;
import app.ui.DialogHelper;

class DisinfectionConfirmListener implements DialogHelper.DialogClickListener
{
    final DisinfectionSubmitListener listener;

    DisinfectionConfirmListener(DisinfectionSubmitListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog)
    {
        sweetAlertDialog.dismiss();
        // Arguments are evaluated left to right before the send starts, so the record sent and the
        // callback's copy of it come from the same position.
        new DataSyncManager().submitDisinfectionSpray(listener.adapter.items.get(listener.position),
                new DisinfectionDeleteCallback(DisinfectionConfirmListener.this));
    }
}
