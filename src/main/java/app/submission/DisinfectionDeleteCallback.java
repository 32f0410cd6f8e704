package app.submission;

import corona.tracking.system.UnsentActivities.ActivityUnsentDisInfection;

import app.callback.BooleanCallback;

class DisinfectionDeleteCallback extends BooleanCallback
{
    final DisinfectionConfirmListener listener;

    DisinfectionDeleteCallback(DisinfectionConfirmListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success)
    {
        // A failed submit leaves both the stored record and its row in place.
        if (success)
        {
            // The item is read before it is removed, because removal shifts later indices down by
            // one.
            listener.listener.adapter.items.get(listener.listener.position).delete();
            listener.listener.adapter.items.remove(listener.listener.position);
            listener.listener.adapter.notifyDataSetChanged();
            // An empty list finishes the screen.
            if (listener.listener.adapter.items.size() == 0)
            {
                ActivityUnsentDisInfection.t.finish();
            }
        }
    }
}
