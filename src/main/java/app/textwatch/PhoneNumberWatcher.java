/*
 * Restricts an EditText to phone-style digit input of at most 11 characters, and clears or trims
 * any text that does not begin with 0.
 */
package app.textwatch;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class PhoneNumberWatcher implements TextWatcher {

    private EditText editText = null;

    public PhoneNumberWatcher(EditText pEditText)
    {
        editText = pEditText;
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Eleven characters, for example a 0 followed by ten digits.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        // Only the ten digit characters are accepted as keys.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            String input = editText.getText().toString();

            // A single non-zero character is cleared, so the field can only start with 0.
            if(input.length() == 1 && !input.equals("0"))
            {
                editText.setText("");
            }
            else if(input.length() > 1 && !input.startsWith("0"))
            {
                // Drops the first character. setText re-enters this method, so "12" becomes "2"
                // and then "". The cursor goes to the end of what is left.
                editText.setText(input.substring(1, editText.getText().toString().length()));
                editText.setSelection(editText.getText().length());
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }
    public void afterTextChanged(Editable s)
    {

    }
}
