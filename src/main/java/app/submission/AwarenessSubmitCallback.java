/*
 * Receives the outcome of an awareness upload. On success it deletes the sent record from storage,
 * removes it from the list, redraws the rows and closes the screen when the list is empty. A false
 * result leaves everything as it was, so the record can be sent again.
 */
package app.submission;

import com.valletia.corona.model.ClassAwareness;

import corona.tracking.system.UnsentActivities.ActivityUnsentAwareness;

import app.callback.BooleanCallback;

class AwarenessSubmitCallback extends BooleanCallback {
    final AwarenessSubmitConfirmListener confirmListener;
    // The record sent, taken when the send starts: rows removed before the reply shift the
    // positions.
    final ClassAwareness sent;

    AwarenessSubmitCallback(AwarenessSubmitConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        // The constructor runs before submitAwareness is called, so this is the same record being
        // uploaded.
        this.sent = confirmListener.clickListener.adapter.items.get(confirmListener.clickListener.position);
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            sent.delete();
            // Removing by object rather than by index finds the record wherever it now sits.
            confirmListener.clickListener.adapter.items.remove(sent);
            confirmListener.clickListener.adapter.notifyDataSetChanged();
            if(confirmListener.clickListener.adapter.items.size()==0){
                ActivityUnsentAwareness.instance.finish();
            }
        }
    }
}
