package app.submission;

import com.valletia.corona.model.ClassQuarantina;

import app.callback.BooleanCallback;

class QuarantinaDeleteCallback extends BooleanCallback
{
    final QuarantinaConfirmListener listener;
    // The record sent, taken when the send starts: rows removed before the reply shift the
    // positions.
    final ClassQuarantina sent;

    QuarantinaDeleteCallback(QuarantinaConfirmListener listener)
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
        }
    }
}
