/*
 * Wraps a cursor so that lookups for the column name "_id" find the column named "ID"; every other
 * call passes straight through.
 */
package data.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

public class IdAliasCursor extends CursorWrapper {

    public IdAliasCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public int getColumnIndex(String columnName)
    {
        // Every "_id" request is redirected here, so this method never finds a real "_id" column.
        if(columnName.equals("_id"))
        {
            columnName = "ID";
        }

        return super.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName)
    {
        try
        {
            return super.getColumnIndexOrThrow(columnName);
        }
        catch (IllegalArgumentException e)
        {
            // Unlike getColumnIndex, this tries a real "_id" column first and falls back to "ID"
            // only when "_id" is absent; any other missing name still throws.
            if(columnName.equals("_id"))
            {
                return super.getColumnIndexOrThrow("ID");
            }
            throw e;
        }
    }

}
