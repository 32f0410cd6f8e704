/*
 * Keeps an EditText to digits and dashes of at most 15 characters, and inserts dashes as digits
 * arrive, giving groups of five, seven and the rest. The filters are set once in the constructor.
 * onTextChanged rewrites the text, and the re-entry that setText causes finds the dashes already
 * in place and stops.
 */
package app.textwatch;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * This is a class that handle users' input to follow the same format.
 */
public class CnicFormatWatcher implements TextWatcher {
    private EditText editText = null;

    /**
     * This constructor specifies what kind of input are acceptable. And what is not.
     * @param pEditText the text field to be formatted
     */
    public CnicFormatWatcher(EditText pEditText)
    {
        editText = pEditText;
        editText.setFilters(
                new InputFilter[]{new InputFilter() {
                    public CharSequence filter(
                            CharSequence stringIn,
                            int start,
                            int end,
                            Spanned destination,
                            int dstart,
                            int dend)
                    {
                        // Only Accept Digits and dashes

                        for (int i=start; i < end; i++)
                        {
                            // One disallowed character rejects the whole inserted chunk, so a
                            // pasted "12a" adds nothing.
                            if(!Character.isDigit(stringIn.charAt(i)) && stringIn.charAt(i) != '-' )
                                return "";
                        }

                        // Everything is fine, accept the input
                        return null;
                    }
                },
                        new InputFilter.LengthFilter(15)
                });
    }


    public void afterTextChanged(Editable s)
    {

    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            String input = editText.getText().toString().trim();
            String digits = input.replaceAll("-", "").trim();

            // Thirteen or more digits with no dashes, or with no dash at index 13, get the full
            // layout: "1234512345671" becomes "12345-1234567-1". On re-entry, indexes 5 and 13
            // both hold dashes, so nothing changes.
            if(digits.length() >= 13 && (input.length() <= digits.length() || input.charAt(13) != '-'))
            {
                editText.setText(digits.substring(0, 5) + "-" + digits.substring(5, 12) +"-"+ digits.substring(12));
                // The cursor goes to the end so typing continues after the inserted dashes.
                editText.setSelection(editText.getText().toString().length());
            }

            else if(digits.length() >= 6 && input.charAt(5) != '-')
            {
                // At least six digits and no dash at index 5: "123456" becomes "12345-6".
                editText.setText(digits.substring(0, 5) + "-" + digits.substring(5));
                editText.setSelection(editText.getText().toString().length());
            }
        }
        catch(Exception ex)
        {
            // Any exception leaves the text as it was typed.
            ex.printStackTrace();
        }
    }
}
