package app.media;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhotoUtils {

    /**
     * This method return the required bitmap from the given array of bytes.
     * @param data byte array
     * @return bitmap
     */
    public static Bitmap bitmapFromBytes(byte[] data) {
        try {
            // Returns null when decoding runs out of memory. A null array throws
            // NullPointerException at data.length.
            return BitmapFactory.decodeByteArray(data, 0, data.length);

        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();

        }
        return null;

    }

    /**
     * This method formats the give calendar date to string with format. And returns it
     * @param dateCalender calendar date
     * @return the required formated string
     */
    public static String formatDate(Calendar dateCalender) {
        // Same pattern that showDatePicker parses minDate with, so this output can be passed back
        // as a minimum date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(dateCalender.getTime());
    }


    /**
     * This method shows a datePicker dialog to the user. Editable text field with an error message
     * to be displayed to the user is passed. If a minimum date is passed, earlier dates are rejected.
     * @param context context of the activity
     * @param editText editable text field
     * @param minDate minimum acceptable date
     * @param errorMessage to be displayed to the user. If invalid date is selected
     */
    public static void showDatePicker(Context context, EditText editText, String minDate, String errorMessage)
    {
        try {

            final Calendar selected = Calendar.getInstance();
            final Calendar minCalendar = Calendar.getInstance();

            if(minDate != null)
            {
                DateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                // A string in another format throws ParseException, which is caught below, so no
                // dialog is shown.
                Date date=format.parse(minDate);
                minCalendar.setTime(date);
            }


            // The dialog opens on today.
            int year = selected.get(Calendar.YEAR);
            int month = selected.get(Calendar.MONTH);
            int day = selected.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                // monthOfYear is 0-based like Calendar.MONTH, so the two compare directly. The
                // check orders by year, then month, then day, so the minimum date itself is
                // accepted. A rejected pick shows the toast and leaves the field unchanged.
                public void onDateSet(DatePicker view, int pickedYear, int monthOfYear, int dayOfMonth) {

                    if(minDate != null)
                    {
                        if(pickedYear < minCalendar.get(Calendar.YEAR)
                                || (pickedYear == minCalendar.get(Calendar.YEAR) && monthOfYear < minCalendar.get(Calendar.MONTH))
                                || (pickedYear == minCalendar.get(Calendar.YEAR) && monthOfYear == minCalendar.get(Calendar.MONTH) && dayOfMonth < minCalendar.get(Calendar.DATE)))
                        {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }

                        else
                        {
                            // The time of day stays as it was; formatDate emits only the date.
                            selected.set(pickedYear, monthOfYear, dayOfMonth);
                            editText.setText             (formatDate(selected));
                        }
                    }
                    else
                    {
                        selected.set(pickedYear, monthOfYear, dayOfMonth);
                        editText.setText             (formatDate(selected));
                    }

                }
            }, year, month, day);

            final Calendar maxCalendar = Calendar.getInstance();
            // Only minute, second and millisecond are raised, leaving the current hour. Today
            // stays selectable and later days do not.
            maxCalendar.set(Calendar.MINUTE, maxCalendar.getMaximum(Calendar.MINUTE));
            maxCalendar.set(Calendar.SECOND, maxCalendar.getMaximum(Calendar.SECOND));
            maxCalendar.set(Calendar.MILLISECOND, maxCalendar.getMaximum(Calendar.MILLISECOND));
            long maxDateinMilli = maxCalendar.getTimeInMillis();


            datePickerDialog.getDatePicker().setMaxDate(maxDateinMilli);
            System.out.println("max Date in milli :: " + maxDateinMilli);
            datePickerDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static byte[] addDateWatermark(Bitmap bmp, String imagePath)
    {
        File file = new File(imagePath);
        // Stamp uses the file's last-modified time with two spaces before the hour.
        // File.lastModified() returns 0 for a missing file.
        String fileDate = new SimpleDateFormat("dd-MM-yy  HH:mm").format(file.lastModified());
        // Draws into bmp itself, so the caller's bitmap is changed and must be mutable.
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setTextSize(27);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        // Text starts 200 px from the right edge with its baseline 10 px above the bottom, e.g. on
        // 1024x768 at (824, 758).
        canvas.drawText(fileDate, bmp.getWidth() - 200, bmp.getHeight() - 10, paint);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
