/*
 * Handles the delete button of one row by showing a yes/no dialog titled Delete. The yes answer
 * goes to DisinfectionDeleteConfirmListener, which reads adapter and position from this object.
 */
package app.submission;

import android.app.Dialog;
import android.view.View;

import app.support.AppHelper;
import app.ui.DialogHelper;

class DisinfectionDeleteListener implements View.OnClickListener
{
    /**
     * Position captured when the row was bound, read later by the confirm listener.
     */
    final int position;
    final DisinfectionAdapter adapter;

    DisinfectionDeleteListener(DisinfectionAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Dialog::dismiss makes the no answer only close the dialog, leaving the list as it is.
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Delete",
                "Are you sure you want to delete?",
                new DisinfectionDeleteConfirmListener(DisinfectionDeleteListener.this),
                Dialog::dismiss, false);
    }
}
