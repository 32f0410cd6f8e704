/*
 * Lists strings in a spinner and forces black text both in the closed view and in every dropdown
 * row, whatever color the given layout sets.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter<String> {
    public StringSpinnerAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public TextView getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast requires the resource to be a layout whose root is a TextView; any other root
        // makes this throw ClassCastException.
        final TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        if (view != null) {
            view.setTextColor(Color.BLACK);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        if (view != null) {
            ((TextView) view).setTextColor(Color.BLACK);
        }
        return view;
    }
}
