/*
 * Deletes a disinfection record once the user confirms. The record's delete() runs first, then the
 * entry leaves the adapter list, the rows are redrawn and the dialog closes. When no rows remain,
 * the unsent-disinfection screen is finished through its static instance.
 */
package app.submission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import corona.tracking.system.UnsentActivities.ActivityUnsentDisInfection;

import app.ui.DialogHelper;

class DisinfectionDeleteConfirmListener implements DialogHelper.DialogClickListener
{
    final DisinfectionDeleteListener listener;

    DisinfectionDeleteConfirmListener(DisinfectionDeleteListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog)
    {
        // delete() has to come before remove(int): the record is found by position, and the
        // removal shifts later entries down one slot.
        listener.adapter.items.get(listener.position).delete();
        listener.adapter.items.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
        sweetAlertDialog.dismiss();
        if (listener.adapter.items.size() == 0)
        {
            ActivityUnsentDisInfection.instance.finish();
        }
    }
}
