/*
 * Shows a button that opens a dialog listing tehsils and reports the chosen one through the
 * abstract onItemSelected hook. setup stores the full list and a working copy and styles the
 * button; setItems later swaps in new data and a new adapter and puts the hint back on the button.
 * Each tap rebuilds the dialog, list view and adapter around the working list. The search box is
 * hidden right after the dialog shows, so nothing can be typed to filter and the full list is
 * shown. Picking a row or closing the dialog resets the working list to a copy of the full one.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AppHelper;

import androidx.appcompat.widget.AppCompatButton;

import com.valletia.corona.model.loginResponse.Tehsil;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public abstract class TehsilPicker extends AppCompatButton implements View.OnClickListener {

    /**
     * Created again on each tap; the row-click handler dismisses it once a tehsil is chosen.
     */
    private Dialog dlg;
    private LinearLayout container = null;
    private EditText searchBox;
    private ListView listView;
    private TextView emptyView;
    private TehsilAdapter adapter;

    /**
     * Full list; setup keeps the caller's list object, while setItems stores a copy.
     */
    private ArrayList<Tehsil> items = null;
    /**
     * Working list shown in the dialog; getView and the row-click handler both index into it, so
     * it must be the object the current adapter holds.
     */
    private ArrayList<Tehsil> filteredItems = null;

    /**
     * Package-visible; null until a row is picked or setSelectedValue is given a valid position.
     */
    Tehsil selected = null;
    private String hint = "";

    /**
     * Runs after selected and the button text change, before the working list is reset and the
     * dialog closes.
     */
    public abstract void onItemSelected();

    /**
     * Fields start null; setup must be called before a tap, since onClick reads items.size().
     */
    public TehsilPicker(Context context) {
        super(context);
        searchBox = null;
        listView = null;
        emptyView = null;
        adapter = null;
        items = null;
        filteredItems = null;
    }

    /**
     * Swaps in new data: both lists become copies, and a new adapter is made. It is attached at
     * once only if listView exists, which is only after onClick has run at least once.
     */
    public void setItems(ArrayList<Tehsil> items) {
        if (items == null)
            items = new ArrayList<>();

        this.items = new ArrayList<>(items);
        this.filteredItems = new ArrayList<>(items);

        this.adapter = new TehsilAdapter(this.filteredItems);
        if(listView!=null){
            listView.setAdapter(adapter);
        }
        // The button returns to the hint text, since any earlier choice was made from the old
        // list.
        this.setText(hint);

        // An earlier selection is replaced by a newly built Tehsil rather than set to null, so
        // getSelectedValue returns that new object from here on; with no earlier selection it
        // stays null.
        if(selected!=null){
            selected = new Tehsil();
        }
    }

    /**
     * A null list becomes empty, so a tap shows only the toast; the hint is the button text and
     * the dialog title.
     */
    public void setup(ArrayList<Tehsil> items, String hint, int visibility) {

        if (items == null)
            items = new ArrayList<>();

        this.hint = hint;
        this.items = items;
        this.filteredItems = new ArrayList<>(items);

        this.setText(hint);
        this.setOnClickListener(this);

        this.setAllCaps(false);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is 2 percent of screen width: 21 pixels at 1080, after the cast drops 21.6's
        // fraction.
        param.setMargins(0, (int)(AppHelper.peekInstance().screenWidth*0.02), 0,0);
        this.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        this.setBackground(getResources().getDrawable(R.drawable.spinner_background));
        this.setLayoutParams(param);
        // Padding scales with screen width: 54 pixels left and 216 right at 1080.
        this.setPadding((int)(AppHelper.peekInstance().screenWidth*0.05),0,(int)(AppHelper.peekInstance().screenWidth*0.2),0);
        this.setOnClickListener(this);
    }

    public Button getButton(){
        return this;
    }

    public Tehsil getSelectedValue() {
        return selected;
    }

    @Override
    public void onClick(View view) {

        // With no entries only a toast is shown and no dialog is built.
        if (this.items.size() == 0) {

            Toast.makeText(AppHelper.peekInstance().context, "List is empty!", Toast.LENGTH_SHORT).show();
        } else {

            // Initialize our View Components
            container = new LinearLayout(AppHelper.peekInstance().context);
            // Views are made anew on every opening, and each new search box gets the watcher.
            searchBox = new EditText(AppHelper.peekInstance().context);
            listView = new ListView(AppHelper.peekInstance().context);
            emptyView= new TextView(AppHelper.peekInstance().context);

            //Setup Main Container
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackgroundColor(Color.WHITE);
            container.addView(searchBox);
            container.addView(listView);
            container.addView(emptyView);

            //Setup Search Box
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int)(AppHelper.peekInstance().screenWidth*0.12));
            searchBox.setLayoutParams(param);
            searchBox.setHint(""+hint);
            searchBox.addTextChangedListener(searchWatcher);

            // Setup List View
            listView.setCacheColorHint(Color.TRANSPARENT);
            // The adapter holds filteredItems itself, so in-place changes to that list appear
            // after notifyDataSetChanged.
            adapter = new TehsilAdapter(filteredItems);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Position i counts within filteredItems; since no search can be typed, this
                    // matches the full list's order.
                    selected = filteredItems.get(i);
                    setText(selected.getTehsilName());
                    onItemSelected();
                    // Reset before dismissing so the next opening lists every tehsil.
                    filteredItems = new ArrayList<>(items);
                    dlg.dismiss();
                }
            });

            emptyView.setText("No Results Found");
            emptyView.setPadding(10, 10, 10, 10);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextSize(18);
            // The dialog is only built for a non-empty list, so the no-results label starts
            // hidden.
            if(items.size() > 0)
                emptyView.setVisibility(View.GONE);

            dlg = new Dialog(AppHelper.peekInstance().context, android.R.style.Theme_Dialog);
            dlg.setTitle(hint);
            dlg.setContentView(container);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    // Runs on every dismissal, including closing without a pick, so each opening
                    // starts from the full list.
                    filteredItems = new ArrayList<>(items);
                }
            });
            dlg.show();
            // Hidden once the dialog shows, so no search text can be entered and the watcher's
            // filter never narrows the list.
            searchBox.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the shared working list; getView reads rows from the outer filteredItems field
     * rather than from the adapter's stored data.
     */
    private class TehsilAdapter extends ArrayAdapter<Tehsil> {
        public TehsilAdapter(ArrayList<Tehsil> items) {
            super(AppHelper.peekInstance().context, 0, items);
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get inflater and inflate out view layout
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is not reused, hence the lint
            // suppression.
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            if (convertView != null) {
                // Display the value and set text color to black
                Tehsil tehsil = filteredItems.get(position);
                final CheckedTextView item = (CheckedTextView) convertView;
                item.setTextColor(Color.BLACK);
                item.setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                // Side padding is 1 percent of screen width and top and bottom 3 percent: 10 and
                // 32 pixels at 1080.
                item.setPadding((int)(AppHelper.peekInstance().screenWidth*0.01),(int)(AppHelper.peekInstance().screenWidth*0.03),
                                (int)(AppHelper.peekInstance().screenWidth*0.01),(int)(AppHelper.peekInstance().screenWidth*0.03));
                // Multi line should be available
                item.setSingleLine(false);
                item.setLayoutParams(lp);
                item.setText(tehsil.getTehsilName());

                // Mark current selection
                if (tehsil.equals(selected))
                    item.setChecked(true);
                else
                    item.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * Position indexes the full list; -1 restores the hint text but keeps any earlier selection.
     * An out-of-range position makes ArrayList.get throw IndexOutOfBoundsException, and
     * onItemSelected is not called from here.
     */
    public void setSelectedValue(int position) {
        String hospitalTitle = hint;
        if (position != -1) {
            selected = items.get(position);
            hospitalTitle = selected.getTehsilName();
        }
        setText(hospitalTitle);
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Trimmed, so text of only spaces would count as no search and keep every tehsil.
            final String searchText = searchBox.getText().toString().trim();

            // Do the filtering operation here
            filteredItems.clear();

            // Clears and refills the working list in place so the adapter's list object stays the
            // same; matches follow the order of items.
            for (Iterator it = items.iterator(); it.hasNext(); ) {

                Tehsil tehsil = (Tehsil) it.next();
                // Case-insensitive substring match with English lower-casing; unlike the other
                // pickers, there is no extra case-sensitive check.
                if(searchText.length() == 0 || (tehsil.getTehsilName().toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH)))) {
                    filteredItems.add(tehsil);
                }
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();

            // No matches shows the label under the list; any match hides it.
            if (filteredItems.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setText("No Results Found");
                emptyView.setEnabled(false);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
}
