/*
 * Turns a button into a country picker. initialize stores the list and hint and registers the
 * click handler, and each click builds a fresh dialog with a search box above a list. Typing
 * refills filteredCountries from countries in place, and the adapter shows that same list object,
 * so the visible rows follow the search. Picking a row stores selectedCountry, shows its name on
 * the button, calls the subclass hook onCountrySelected and closes the dialog. Closing the dialog
 * by any path resets filteredCountries to a full copy, so the next dialog starts unfiltered.
 */
package app.picker;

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

import androidx.appcompat.widget.AppCompatButton;

import app.support.AppHelper;

import com.valletia.corona.model.loginResponse.Country;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A button that opens a searchable dialog listing countries to choose from.
 */
public abstract class CountrySpinner extends AppCompatButton implements View.OnClickListener
{
    private LinearLayout layout = null;
    private EditText searchBox = null;
    private ListView listView = null;
    private TextView emptyView = null;
    private CountryAdapter adapter = null;
    /**
     * Full list given to initialize; the search reads it but never changes it.
     */
    private ArrayList<Country> countries = null;
    /**
     * Rows currently shown. The open dialog's adapter is built over this exact list object, so the
     * search clears and refills it in place rather than replacing it.
     */
    private ArrayList<Country> filteredCountries = null;
    /**
     * Stays null until a row is picked or setSelectedValue gets a position other than -1.
     */
    Country selectedCountry = null;
    private Dialog dialog = null;
    private String hint = "";
    /**
     * Called after selectedCountry and the button text are updated and before the dialog closes,
     * so getSelectedValue already returns the new pick inside it.
     */
    public abstract void onCountrySelected();

    public CountrySpinner(Context context)
    {
        super(context);
    }

    /**
     * To initialize the spinner and set its properties.
     * @param pCountries the list of countries to be shown to the user.
     * @param pHint This is the string that is pre-displayed inside the Button widget to the user before any selection.
     * @param pSelectedValue not used.
     */
    public void initialize(ArrayList<Country> pCountries, String pHint, int pSelectedValue)
    {
        // A null list becomes empty, so a later click shows the empty-list toast instead of
        // failing on countries.size().
        if(pCountries == null)
        {
            pCountries = new ArrayList<>();
        }
        hint = pHint;
        countries         = pCountries;
        // A copy, so clearing it during a search leaves countries whole.
        filteredCountries =  new ArrayList<>(countries);
        setText(hint);
        setOnClickListener(this);
        // Set Layout Params
        setAllCaps(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setBackground(getResources().getDrawable(R.drawable.spinner_background));
        setLayoutParams(buttonParams);
        // Left padding is 5% and right padding 20% of the screen width; with a width of 1080 that
        // is 54 and 216 pixels.
        setPadding((int)(0.05*AppHelper.peekInstance().screenWidth), 0, (int)(0.2*AppHelper.peekInstance().screenWidth), 0);
        setOnClickListener(this);
    }

    public Button getButton(){
        return this;
    }

    /**
     * To access the selected value of the Spinner/
     * @return The Selected Country.
     */
    public Country getSelectedValue()
    {
        return selectedCountry;
    }


    @Override
    public void onClick(View v)
    {
        // Nothing opens for an empty list; the user only sees a short toast.
        if(countries.size() == 0)
        {
            Toast.makeText(AppHelper.peekInstance().context, "List is empty!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Views are created anew on every click, so search text and scroll position from an
            // earlier dialog are not kept.
            layout          =  new LinearLayout (AppHelper.peekInstance().context);
            searchBox       =  new EditText     (AppHelper.peekInstance().context);
            listView        =  new ListView     (AppHelper.peekInstance().context);
            emptyView       =  new TextView    (AppHelper.peekInstance().context);



            // Prepare the Layout.
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            layout.addView(searchBox);
            layout.addView(listView);
            layout.addView(emptyView);

            // Prepare the serchBox.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.12*AppHelper.peekInstance().screenWidth));
            // The search box height is 12% of the screen width, for example 129 pixels at a width
            // of 1080.
            searchBox.setLayoutParams(params );
            searchBox.setHint("" + hint);
            searchBox.addTextChangedListener(searchWatcher);


            // Prepare the ListView.
            listView.setCacheColorHint(Color.TRANSPARENT);
            // The adapter receives filteredCountries itself, which the search watcher later clears
            // and refills.
            adapter = new CountryAdapter(filteredCountries);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Position indexes the filtered list, not countries: if the search
                            // leaves one match, position 0 is that country wherever it sits in
                            // countries.
                            selectedCountry = filteredCountries.get(position);
                            setText        (selectedCountry.getCountryName()); // Set the Text of the opened Spinner.
                            onCountrySelected();
                            // Reset before dismiss; the dismiss listener resets it again, which
                            // also covers closing without a pick.
                            filteredCountries = new ArrayList<>(countries);
                            dialog.dismiss();
                        }
                    });

            emptyView.setText("No Results Found");
            emptyView.setPadding(10, 10, 10, 10);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextSize(18);
            // This branch only runs when countries is not empty, so the empty view always starts
            // hidden.
            if(countries.size() > 0)
                emptyView.setVisibility(View.GONE);


            // Show the dialog.
            dialog = new Dialog(AppHelper.peekInstance().context, android.R.style.Theme_Dialog);
            dialog.setTitle      (hint);
            dialog.setContentView(layout);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    // A new list object. The closing dialog's adapter keeps the old one, and the
                    // next click builds a new adapter over this one.
                    filteredCountries = new ArrayList<>(countries); // Restore to the original list.
                }
            });
            dialog.show();
            searchBox.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher searchWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Reads the searchBox field rather than s. The text is trimmed, so input of only
            // spaces counts as empty and shows every country.
            String searchText = searchBox.getText().toString().trim();
            filteredCountries.clear();

            for(Country countryObj : countries)
            {
                // A name matches when the text is empty, when its English lower-case form contains
                // the lower-cased text, or when it contains the text exactly as typed; "ind" and
                // "IND" both match a name such as India.
                if(searchText.length() == 0 ||
                        countryObj.getCountryName().toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH)) ||
                        countryObj.getCountryName().contains(searchText) )
                {
                    filteredCountries.add(countryObj);
                }
            }


            if(adapter != null)
            {
                // adapter is null only before the first dialog has been built.
                adapter.notifyDataSetChanged();
            }

            // The empty view shows "No Results Found" only while no name matches.
            if(filteredCountries.size() > 0)
                emptyView.setVisibility(View.GONE);
            else
            {
                emptyView.setText("No Results Found");
                emptyView.setEnabled(false);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * To Set the item on demand.
     * @param pPosition The position of the item that will be opened in the view.
     */
    public void setSelectedValue(int pPosition)
    {
        // Position -1 shows the hint but leaves any earlier selectedCountry in place.
        String selectedSpinnerValue = hint;
        if(pPosition != -1)
        {
            // Indexes the full list, so positions follow the order passed to initialize; a
            // position outside it throws.
            selectedCountry = countries.get(pPosition);
            selectedSpinnerValue = selectedCountry.getCountryName();

        }
        setText(selectedSpinnerValue);

    }

    /**
     * Rows are drawn from filteredCountries, the same list the adapter was built with.
     */
    private class CountryAdapter extends ArrayAdapter<Country>
    {
        public CountryAdapter(ArrayList<Country> countries) {
            super(AppHelper.peekInstance().context, 0, countries);
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call and convertView is ignored, so each row is built
            // from scratch.
            TextView returnView = (TextView)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            if (returnView != null) {
                Country country = filteredCountries.get(position);
                CheckedTextView text = ((CheckedTextView)returnView);
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(Color.WHITE);
                text.setText(country.getCountryName());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                returnView.setSingleLine(false);
                returnView.setLayoutParams(params );
                // Side padding is 1% and vertical padding 3% of the screen width, for example 10
                // and 32 pixels at a width of 1080.
                returnView.setPadding((int)(0.01*AppHelper.peekInstance().screenWidth), (int)(0.03*AppHelper.peekInstance().screenWidth), (int)(0.01*AppHelper.peekInstance().screenWidth), (int)(0.03*AppHelper.peekInstance().screenWidth));
                // The check mark goes on the row whose country equals selectedCountry, so
                // reopening the dialog shows the last pick.
                if(country.equals(selectedCountry))
                {
                    text.setChecked(true);
                }
                else
                {
                    text.setChecked(false);
                }
            }
            return returnView;
        }

    }

}
