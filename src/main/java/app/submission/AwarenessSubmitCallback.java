package app.submission;

import corona.tracking.system.UnsentActivities.ActivityUnsentAwareness;

import app.callback.BooleanCallback;

/**
 * On true, deletes the stored record, then drops it from the list and redraws every row. On false
 * the row stays so it can be sent again.
 */
class AwarenessSubmitCallback extends BooleanCallback {
    final AwarenessSubmitConfirmListener confirmListener;

    AwarenessSubmitCallback(AwarenessSubmitConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            confirmListener.clickListener.adapter.items.get(confirmListener.clickListener.position).delete();
            confirmListener.clickListener.adapter.items.remove(confirmListener.clickListener.position);
            confirmListener.clickListener.adapter.notifyDataSetChanged();
            // Closes the unsent-awareness screen through its static instance once the list is empty.
            if(confirmListener.clickListener.adapter.items.size()==0){
                ActivityUnsentAwareness.instance.finish();
            }
        }
    }
}
