/*
 * A searchable, single-choice picker driven by a button. Clicking the button builds a dialog with
 * a search box, a list and a "No Results Found" label. Typing filters the master items list into
 * filteredItems, which the adapter renders, and tapping a row stores that row as the selection,
 * shows it on the button and closes the dialog. Both ways of closing reset filteredItems to a full
 * copy of items, and setItems replaces the list and clears the selection.
 */
package app.support;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;

public class HotspotPicker implements View.OnClickListener, TextWatcher {
  private Button button = null;
  private LinearLayout layout = null;
  private EditText searchBox = null;
  private ListView listView = null;
  private TextView emptyText = null;
  /**
   * Created on each dialog open and in setItems; it wraps whichever filteredItems list existed at
   * that moment.
   */
  private HotspotAdapter adapter = null;
  private ArrayList<String> items = null;
  /**
   * Rows shown now. onTextChanged clears and refills this same list in place, so the adapter that
   * wraps it sees the change.
   */
  private ArrayList<String> filteredItems = null;
  /**
   * Empty until the user taps a row; setItems resets it, but dismissing the dialog does not.
   */
  private String selectedItem = null;
  private Dialog dialog = null;

  private class HotspotAdapter extends ArrayAdapter<String> {
    public HotspotAdapter(ArrayList<String> itemsList) {
      super(MainApplication.context, 0, itemsList);
    }

    /**
     * Inflates a fresh row on every call without reusing convertView and reads its text from
     * filteredItems by position. A row is checked only when its text equals the current selection.
     */
    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);

      View rowView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

      if (rowView != null) {
        String itemName = filteredItems.get(position);
        CheckedTextView checkedTxtView = (CheckedTextView) rowView;

        checkedTxtView.setTextColor(Color.BLACK);
        checkedTxtView.setBackgroundColor(Color.WHITE);
        checkedTxtView.setText(itemName);

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT);

        // Multi-line, so long hotspot names wrap instead of being cut off.
        checkedTxtView.setSingleLine(false);
        checkedTxtView.setLayoutParams(lp);

        if (itemName.equals(selectedItem)) {
          checkedTxtView.setChecked(true);
        } else {
          checkedTxtView.setChecked(false);
        }
      }

      return rowView;
    }
  }

  /**
   * A null list becomes a new empty one, which makes onClick show the toast. The given list is
   * kept by reference, while filteredItems gets its own copy.
   */
  public HotspotPicker(Button button, ArrayList<String> items) {
    super();

    this.button = button;

    if (items == null) {
      items = new ArrayList<String>();
    }

    this.items = items;
    this.filteredItems = new ArrayList<String>(items);

    this.button.setText("Select Hotspot");
    this.button.setOnClickListener(this);
    this.selectedItem = "";
  }

  public Button getButton() {
    return button;
  }

  /**
   * Copies the new list into both fields and, if a dialog list already exists, points it at a new
   * adapter. The button label and selection are reset, so a choice from the old list cannot
   * remain.
   */
  public void setItems(ArrayList<String> items) {
    if (items == null) {
      items = new ArrayList<String>();
    }

    this.items = new ArrayList<String>(items);
    this.filteredItems = new ArrayList<String>(items);

    adapter = new HotspotAdapter(this.filteredItems);

    if (listView != null) {
      listView.setAdapter(adapter);
    }

    this.button.setText("Select Hotspot");
    this.selectedItem = "";
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  public String getSelectedItem() {
    return selectedItem;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onClick(View view) {
    // With no items, a toast asks the user to select a UC first and no dialog opens.
    if (items.size() == 0) {

      Toast.makeText(MainApplication.context, "Please Select UC First", Toast.LENGTH_SHORT).show();
      return;
    }

    this.layout = new LinearLayout(MainApplication.context);
    this.searchBox = new EditText(MainApplication.context);
    this.listView = new ListView(MainApplication.context);
    this.emptyText = new TextView(MainApplication.context);

    this.layout.setOrientation(LinearLayout.VERTICAL);
    this.layout.setBackgroundColor(Color.WHITE);
    this.layout.addView(this.searchBox);
    this.layout.addView(this.listView);
    this.layout.addView(this.emptyText);

    // The search box height is 15 percent of the screen width; for example, a width of 1080 px
    // gives 162 px.
    int height = (int) (MainApplication.screenWidth * 0.15);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

    this.searchBox.setLayoutParams(lp);
    this.searchBox.setHint("Search Hotspot");
    this.searchBox.addTextChangedListener(this);

    this.listView.setCacheColorHint(Color.TRANSPARENT);

    this.adapter = new HotspotAdapter(this.filteredItems);

    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from filteredItems, so the position maps into the filtered rows shown and not into
        // the master list.
        selectedItem = filteredItems.get(position);
        button.setText(selectedItem);

        // Restores the full list before dismissing so the next open starts unfiltered; onDismiss
        // does the same when the dialog is closed by the back button or an outside tap.
        filteredItems = new ArrayList<String>(items);
        dialog.dismiss();
      }
    });

    this.emptyText.setText("No Results Found");
    this.emptyText.setPadding(10, 10, 10, 10);
    this.emptyText.setGravity(Gravity.CENTER);
    this.emptyText.setTextSize(22);

    // items is non-empty here because onClick returned earlier otherwise, so the empty label
    // always starts hidden.
    if (items.size() > 0) {
      this.emptyText.setVisibility(View.GONE);
    }

    // Uses MainApplication.context, which init sets to an activity.
    this.dialog = new Dialog(MainApplication.context, android.R.style.Theme_Dialog);
    this.dialog.setTitle("Select Hotspot");
    this.dialog.setContentView(this.layout);

    this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface dialog) {
        filteredItems = new ArrayList<String>(items);

      }
    });

    this.dialog.show();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Reads and trims the text in the box rather than using s; empty text keeps every item. For
    // example, items "North Park", "South Park" and "Lake View" with the text " park " leave the
    // first two, compared in lower case using MainApplication.locale.
    String text = this.searchBox.getText().toString().trim();

    this.filteredItems.clear();

    for (String item : items) {
      if (text.length() == 0 || item.toLowerCase(MainApplication.locale).contains(text.toLowerCase(MainApplication.locale))) {
        this.filteredItems.add(item);
      }
    }

    this.adapter.notifyDataSetChanged();

    if (this.filteredItems.size() > 0) {
      this.emptyText.setVisibility(View.GONE);
    } else {
      this.emptyText.setVisibility(View.VISIBLE);
    }
  }
}
