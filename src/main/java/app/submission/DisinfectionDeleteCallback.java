package app.submission;

import com.valletia.corona.model.ClassDisinfectionSpray;

import corona.tracking.system.UnsentActivities.ActivityUnsentDisInfection;

import app.callback.BooleanCallback;

class DisinfectionDeleteCallback extends BooleanCallback
{
    final DisinfectionConfirmListener listener;
    // The record sent, taken when the send starts: rows removed before the reply shift the
    // positions.
    final ClassDisinfectionSpray sent;

    DisinfectionDeleteCallback(DisinfectionConfirmListener listener)
    {
        this.listener = listener;
        this.sent = listener.listener.adapter.items.get(listener.listener.position);
    }

    @Override
    public void onResult(boolean success)
    {
        // A failed submit leaves both the stored record and its row in place.
        if (success)
        {
            sent.delete();
            listener.listener.adapter.items.remove(sent);
            listener.listener.adapter.notifyDataSetChanged();
            // An empty list finishes the screen.
            if (listener.listener.adapter.items.size() == 0)
            {
                ActivityUnsentDisInfection.instance.finish();
            }
        }
    }
}
