/*
 * Handles the send button of one row by showing a yes/no dialog titled Submit. The yes answer goes
 * to DisinfectionConfirmListener, which reads adapter and position from this object.
 */
package app.submission;

import android.app.Dialog;
import android.view.View;

import app.support.AppHelper;
import app.ui.DialogHelper;

class DisinfectionSubmitListener implements View.OnClickListener
{
    /**
     * Position captured at bind time and used to pick the record that is sent.
     */
    final int position;
    final DisinfectionAdapter adapter;

    DisinfectionSubmitListener(DisinfectionAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Dialog::dismiss makes the no answer only close the dialog; nothing is sent.
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit",
                "Are you sure you want to submit?",
                new DisinfectionConfirmListener(DisinfectionSubmitListener.this),
                Dialog::dismiss, false);
    }
}
