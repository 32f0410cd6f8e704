/*
 * Shows a button that opens a searchable dialog of hospitals and hands the chosen one to
 * subclasses through the abstract onItemSelected hook. setup stores the full list, copies it into
 * a working list and styles the button. Each tap rebuilds the dialog, list view and adapter. The
 * adapter shares the working list, so the search watcher refills that list in place and asks the
 * adapter to redraw. Choosing a row or closing the dialog swaps in a fresh copy of the full list,
 * so the next opening is unfiltered.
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

import com.valletia.corona.model.loginResponse.Hospital;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public abstract class HospitalPicker extends AppCompatButton implements View.OnClickListener {

    /**
     * Created anew on each tap; the row-click handler dismisses it after a hospital is chosen.
     */
    private Dialog dlg;
    private LinearLayout container = null;
    private EditText searchBox;
    private ListView listView;
    private TextView emptyView;
    private HospitalAdapter adapter;

    /**
     * The list passed to setup, kept by reference rather than copied, so the caller's later edits
     * to it show up here.
     */
    private ArrayList<Hospital> items = null;
    /**
     * Working list the dialog displays; getView and the row-click handler both index into it, so
     * it has to be the list object the current adapter was built with.
     */
    private ArrayList<Hospital> filteredItems = null;

    /**
     * Package-visible; null until a row is picked or setSelectedValue receives a valid position.
     */
    Hospital selected = null;
    private String hint = "";

    /**
     * Called once selected and the button text have been updated, before the working list is reset
     * and the dialog dismissed.
     */
    public abstract void onItemSelected();

    /**
     * All fields start null, so setup must be called before any tap, because onClick reads
     * items.size().
     */
    public HospitalPicker(Context context) {
        super(context);
        searchBox = null;
        listView = null;
        emptyView = null;
        adapter = null;
        items = null;
        filteredItems = null;
    }

    /**
     * Null becomes an empty list, so a tap only shows the empty-list toast; the hint is the button
     * text until a choice, and also the dialog title and search hint.
     */
    public void setup(ArrayList<Hospital> items, String hint, int visibility) {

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
        // Top margin is 3 percent of screen width, e.g. 32 pixels at 1080 (32.4 cut by the cast).
        param.setMargins(0, (int)(AppHelper.peekInstance().screenWidth*0.03), 0,0);
        this.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        this.setBackground(getResources().getDrawable(R.drawable.spinner_background));
        this.setLayoutParams(param);
        // Padding also scales with screen width: 54 pixels left and 216 right at 1080, leaving
        // room on the right of the background.
        this.setPadding((int)(AppHelper.peekInstance().screenWidth*0.05),0,(int)(AppHelper.peekInstance().screenWidth*0.2),0);
        this.setOnClickListener(this);
    }

    public Button getButton(){
        return this;
    }

    public Hospital getSelectedValue() {
        return selected;
    }

    @Override
    public void onClick(View view) {

        // An empty list builds no dialog; the user just sees a short toast.
        if (this.items.size() == 0) {

            Toast.makeText(AppHelper.peekInstance().context, "List is empty!", Toast.LENGTH_SHORT).show();
        } else {

            // Initialize our View Components
            container = new LinearLayout(AppHelper.peekInstance().context);
            // New views on every opening, so each time the watcher is attached to a fresh search
            // box.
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
            // Height is 12 percent of screen width: 129 pixels at 1080.
            searchBox.setLayoutParams(param);
            searchBox.setHint(""+hint);
            searchBox.addTextChangedListener(searchWatcher);

            // Setup List View
            listView.setCacheColorHint(Color.TRANSPARENT);
            // Passing filteredItems itself lets the watcher's in-place updates reach the adapter
            // through notifyDataSetChanged.
            adapter = new HospitalAdapter(filteredItems);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // i is a position in the filtered list, so during a search it selects the i-th
                    // match rather than the i-th hospital overall.
                    selected = filteredItems.get(i);
                    setText(selected.getHospitalName());
                    onItemSelected();
                    // Restored before dismissing so the next opening shows every hospital.
                    filteredItems = new ArrayList<>(items);
                    dlg.dismiss();
                }
            });

            emptyView.setText("No Results Found");
            emptyView.setPadding(10, 10, 10, 10);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextSize(18);
            // The dialog is only built for a non-empty list, so the no-results label is hidden at
            // first.
            if(items.size() > 0)
                emptyView.setVisibility(View.GONE);

            dlg = new Dialog(AppHelper.peekInstance().context, android.R.style.Theme_Dialog);
            dlg.setTitle(hint);
            dlg.setContentView(container);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    // Runs on any dismissal, including closing without a choice, so a partial
                    // search never carries over to the next opening.
                    filteredItems = new ArrayList<>(items);
                }
            });
            dlg.show();
            searchBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over the shared working list; getView takes rows from the outer filteredItems field,
     * not from the adapter's stored data.
     */
    private class HospitalAdapter extends ArrayAdapter<Hospital> {
        public HospitalAdapter(ArrayList<Hospital> items) {
            super(AppHelper.peekInstance().context, 0, items);
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get inflater and inflate out view layout
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflates a new row on every call and ignores convertView, which is what the lint
            // suppression covers.
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            if (convertView != null) {
                // Display the value and set text color to black
                Hospital hospital = filteredItems.get(position);
                final CheckedTextView item = (CheckedTextView) convertView;
                item.setTextColor(Color.BLACK);
                item.setBackgroundColor(Color.WHITE);
                item.setText(hospital.getHospitalName());

                // Multi line should be available
                ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);

                // Rows get 1 percent of screen width as side padding and 3 percent top and bottom,
                // i.e. 10 and 32 pixels at 1080.
                item.setPadding((int)(AppHelper.peekInstance().screenWidth*0.01),(int)(AppHelper.peekInstance().screenWidth*0.03),
                        (int)(AppHelper.peekInstance().screenWidth*0.01),(int)(AppHelper.peekInstance().screenWidth*0.03));
                item.setSingleLine(false);
                item.setLayoutParams(lp);

                // Mark current selection
                if (hospital.equals(selected))
                    item.setChecked(true);
                else
                    item.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * Position refers to the full list, not the filtered one; -1 puts the hint back on the button
     * but leaves any previous selection set. An out-of-range position makes ArrayList.get throw
     * IndexOutOfBoundsException, and onItemSelected is not fired here.
     */
    public void setSelectedValue(int position) {
        String hospitalTitle = hint;
        if (position != -1) {
            selected = items.get(position);
            hospitalTitle = selected.getHospitalName();
        }
        setText(hospitalTitle);
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Takes the box text and trims it, so a search of only spaces matches every hospital.
            final String searchText = searchBox.getText().toString().trim();

            // Do the filtering operation here
            filteredItems.clear();

            // The working list is emptied and refilled in place, keeping the adapter's list
            // object; matches follow the order of items.
            for (Iterator it = items.iterator(); it.hasNext(); ) {

                Hospital hospital = (Hospital) it.next();
                // Matches a case-insensitive substring using English lower-casing, or else a
                // case-sensitive one: "gen" keeps "General Hospital" since its lower-cased name
                // contains "gen".
                if(searchText.length() == 0 || (hospital.getHospitalName().toLowerCase(Locale.ENGLISH).contains((searchText.toLowerCase(Locale.ENGLISH))) || hospital.getHospitalName().contains(searchText))) {
                    filteredItems.add(hospital);
                }
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();

            // With no matches the label below the list appears; any match hides it again.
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
