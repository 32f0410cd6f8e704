/*
 * Deletes a quarantine record after the user says yes. The record's delete() runs, then the entry
 * is removed from the adapter list, the rows are redrawn and the dialog is dismissed.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.DialogHelper;

class QuarantinaDeleteConfirmListener implements DialogHelper.DialogClickListener
{
    final QuarantinaDeleteListener listener;

    QuarantinaDeleteConfirmListener(QuarantinaDeleteListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog)
    {
        // delete() must precede remove(int), because the removal shifts the entries that follow
        // down one slot.
        listener.adapter.items.get(listener.position).delete();
        listener.adapter.items.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
        sweetAlertDialog.dismiss();
    }
}
