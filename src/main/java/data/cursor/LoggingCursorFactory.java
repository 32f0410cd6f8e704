/*
 * A SQLite cursor factory that builds ordinary SQLiteCursor objects and, when logging is on, first
 * writes each query to the debug log.
 */
package data.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public class LoggingCursorFactory implements SQLiteDatabase.CursorFactory
{

    private boolean logEnabled;

    public LoggingCursorFactory(boolean logEnabled)
    {
        this.logEnabled = logEnabled;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query)
    {
        if(logEnabled)
        {
            // The log tag is "SQL Log" and the text is the query's toString, written before the
            // cursor is built.
            Log.d("SQL Log", query.toString());
        }

        return new SQLiteCursor(db, masterQuery, editTable, query);
    }
}
