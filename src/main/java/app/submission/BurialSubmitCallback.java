package app.submission;

import com.valletia.corona.model.ClassBurial;

import corona.tracking.system.UnsentActivities.ActivityUnsentBurial;

import app.callback.BooleanCallback;

/**
 * Receives the outcome of a burial upload. On success it deletes the sent record from storage,
 * removes it from the list, redraws the rows and closes the screen if nothing is left. A false
 * result changes nothing, so the record stays available to resend.
 */
class BurialSubmitCallback extends BooleanCallback {
    final BurialSubmitConfirmListener confirmListener;
    // The record sent, taken when the send starts: rows removed before the reply shift the
    // positions.
    final ClassBurial sent;

    BurialSubmitCallback(BurialSubmitConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        // Read before submitBurial is called, so it matches the record being uploaded.
        this.sent = confirmListener.clickListener.adapter.items.get(confirmListener.clickListener.position);
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            sent.delete();
            // Removing by object finds the record even if its index has changed.
            confirmListener.clickListener.adapter.items.remove(sent);
            confirmListener.clickListener.adapter.notifyDataSetChanged();
            if(confirmListener.clickListener.adapter.items.size()==0){
                ActivityUnsentBurial.instance.finish();
            }
        }
    }
}
