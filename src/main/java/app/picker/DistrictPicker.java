/*
 * Shows a button that, when tapped, opens a dialog listing districts under a search box, and
 * reports the chosen district through the abstract onItemSelected hook. setup stores the full
 * list, makes a working copy for filtering and styles the button. onClick then builds the dialog,
 * list view and adapter from scratch on each tap. The search watcher refills the working copy in
 * place, so the adapter, which holds that same list object, redraws only the matches. Picking a
 * row or dismissing the dialog replaces the working copy with a fresh copy of the full list, so
 * the next opening starts unfiltered.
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

import com.valletia.corona.model.loginResponse.District;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public abstract class DistrictPicker extends AppCompatButton implements View.OnClickListener {

    /**
     * Rebuilt on every tap in onClick; the row-click handler dismisses it once a district is
     * chosen.
     */
    private Dialog dlg;
    private LinearLayout container = null;
    private EditText searchBox;
    private ListView listView;
    private TextView emptyView;
    private DistrictAdapter adapter;

    /**
     * Full list given to setup; it is stored as passed, not copied, so later changes the caller
     * makes to that list are seen here.
     */
    private ArrayList<District> items = null;
    /**
     * Working list shown in the dialog; the adapter, getView and the row-click handler all index
     * into it, so it must be the same object the current adapter was built with.
     */
    private ArrayList<District> filteredItems = null;

    /**
     * Package-visible; stays null until a row is picked or setSelectedValue gets a valid position.
     */
    District selected = null;
    private String hint = "";

    /**
     * Runs after selected and the button text are updated, and before the working list is reset
     * and the dialog closed.
     */
    public abstract void onItemSelected();

    /**
     * Everything starts null, so setup has to run before the button is tapped, since onClick reads
     * items.size().
     */
    public DistrictPicker(Context context) {
        super(context);
        searchBox = null;
        listView = null;
        emptyView = null;
        adapter = null;
        items = null;
        filteredItems = null;
    }

    /**
     * A null list becomes an empty one, so a later tap just shows the empty-list toast; the hint
     * is used as the button text until a choice is made, and as the dialog title and search hint.
     */
    public void setup(ArrayList<District> items, String hint, int visibility) {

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
        this.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        this.setBackground(getResources().getDrawable(R.drawable.spinner_background));
        this.setLayoutParams(param);
        // Padding scales with screen width: at 1080 pixels the text gets 54 pixels on the left and
        // 216 on the right, keeping it clear of the background's right side.
        this.setPadding((int)(AppHelper.peekInstance().screenWidth*0.05),0,(int)(AppHelper.peekInstance().screenWidth*0.2),0);
        this.setOnClickListener(this);
    }

    public Button getButton(){
        return this;
    }

    public District getSelectedValue() {
        return selected;
    }

    @Override
    public void onClick(View view) {

        // With no entries, no dialog is built and only a short toast appears.
        if (this.items.size() == 0) {

            Toast.makeText(AppHelper.peekInstance().context, "List is empty!", Toast.LENGTH_SHORT).show();
        } else {

            // Initialize our View Components
            container = new LinearLayout(AppHelper.peekInstance().context);
            // Fresh views each opening, so the search watcher is attached to a new box every time.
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
                    (int)(AppHelper.peekInstance().screenWidth *0.12));
            // Height is 12 percent of screen width; at 1080 pixels that is 129.6, cut to 129 by
            // the cast.
            searchBox.setLayoutParams(param);
            searchBox.setHint(""+hint);
            searchBox.addTextChangedListener(searchWatcher);

            // Setup List View
            listView.setCacheColorHint(Color.TRANSPARENT);
            // The adapter gets the filteredItems object itself, which is why the watcher's
            // in-place clear and refill show up after notifyDataSetChanged.
            adapter = new DistrictAdapter(filteredItems);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Position i counts within the filtered list, so during a search it picks the
                    // i-th match, not the i-th district overall.
                    selected = filteredItems.get(i);
                    setText(selected.getDistrictName());
                    onItemSelected();
                    // Reset before dismissing so the next opening lists every district again.
                    filteredItems = new ArrayList<>(items);
                    dlg.dismiss();
                }
            });

            emptyView.setText("No Results Found");
            emptyView.setPadding(10, 10, 10, 10);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextSize(18);
            // The dialog only opens with a non-empty list, so the no-results label starts hidden.
            if(items.size() > 0)
                emptyView.setVisibility(View.GONE);

            dlg = new Dialog(AppHelper.peekInstance().context, android.R.style.Theme_Dialog);
            dlg.setTitle(hint);
            dlg.setContentView(container);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    // Also runs when the dialog closes without a pick, such as by the back key, so
                    // a half-typed search is not carried into the next opening.
                    filteredItems = new ArrayList<>(items);
                }
            });
            dlg.show();
            searchBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over the shared working list; getView reads rows from the outer filteredItems field
     * rather than from the adapter's own data.
     */
    private class DistrictAdapter extends ArrayAdapter<District> {
        public DistrictAdapter(ArrayList<District> items) {
            super(AppHelper.peekInstance().context, 0, items);
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get inflater and inflate out view layout
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call and convertView is never reused, hence the
            // lint suppression.
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            if (convertView != null) {
                // Display the value and set text color to black
                District district = filteredItems.get(position);
                final CheckedTextView item = (CheckedTextView) convertView;
                item.setTextColor(Color.BLACK);
                item.setBackgroundColor(Color.WHITE);
                item.setText(district.getDistrictName());

                // Multi line should be available
                ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);

                // Row padding is 1 percent of screen width on the sides and 3 percent above and
                // below: 10 and 32 pixels at 1080.
                item.setPadding((int)(AppHelper.peekInstance().screenWidth*0.01),(int)(AppHelper.peekInstance().screenWidth*0.03),
                        (int)(AppHelper.peekInstance().screenWidth*0.01),(int)(AppHelper.peekInstance().screenWidth*0.03));
                item.setSingleLine(false);
                item.setLayoutParams(lp);

                // Mark current selection
                if (district.equals(selected))
                    item.setChecked(true);
                else
                    item.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * Position indexes the full list, not the filtered one; -1 restores the hint text but keeps
     * any earlier selection. A position out of range makes ArrayList.get throw
     * IndexOutOfBoundsException, and onItemSelected is not called from here.
     */
    public void setSelectedValue(int position) {
        String hospitalTitle = hint;
        if (position != -1) {
            selected = items.get(position);
            hospitalTitle = selected.getDistrictName();
        }
        setText(hospitalTitle);
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Reads the box directly and trims it, so a search of only spaces counts as empty and
            // lists every district.
            final String searchText = searchBox.getText().toString().trim();

            // Do the filtering operation here
            filteredItems.clear();

            // Clearing and refilling in place keeps the adapter's list object; items is walked in
            // stored order, so matches keep that order.
            for (Iterator it = items.iterator(); it.hasNext(); ) {

                District district = (District) it.next();
                // Case-insensitive substring match using English lower-casing, plus a
                // case-sensitive check: typing "nor" keeps "North Zone" because "north zone"
                // contains "nor".
                if(searchText.length() == 0 || (district.getDistrictName().toLowerCase(Locale.ENGLISH).contains((searchText.toLowerCase(Locale.ENGLISH))) || district.getDistrictName().contains(searchText))) {
                    filteredItems.add(district);
                }
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();

            // No matches shows the label under the list view; any match hides it again.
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
