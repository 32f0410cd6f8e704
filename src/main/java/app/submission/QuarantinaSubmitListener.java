/*
 * Send button handler for one quarantine row; it asks yes/no under the title Submit and passes the
 * yes case to QuarantinaConfirmListener, which reads adapter and position from here.
 */
package app.submission;

import android.app.Dialog;
import android.view.View;

import app.support.AppHelper;
import app.ui.DialogHelper;

class QuarantinaSubmitListener implements View.OnClickListener
{
    /**
     * Bind-time position that selects the record to send.
     */
    final int position;
    final QuarantinaAdapter adapter;

    QuarantinaSubmitListener(QuarantinaAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The no answer only dismisses the dialog, so nothing is sent.
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit",
                "Are you sure you want to submit?",
                new QuarantinaConfirmListener(QuarantinaSubmitListener.this),
                Dialog::dismiss, false);
    }
}
