package app.submission;

import corona.tracking.system.UnsentActivities.ActivityUnsentBurial;

import app.callback.BooleanCallback;

/**
 * On true, deletes the stored record, then drops it from the list and redraws every row. On false
 * the row stays so it can be resent.
 */
class BurialSubmitCallback extends BooleanCallback {
    final BurialSubmitConfirmListener confirmListener;

    BurialSubmitCallback(BurialSubmitConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            confirmListener.clickListener.adapter.items.get(confirmListener.clickListener.position).delete();
            confirmListener.clickListener.adapter.items.remove(confirmListener.clickListener.position);
            confirmListener.clickListener.adapter.notifyDataSetChanged();
            // Closes the unsent-burial screen through its static instance once the list is empty.
            if(confirmListener.clickListener.adapter.items.size()==0){
                ActivityUnsentBurial.instance.finish();
            }
        }
    }
}
