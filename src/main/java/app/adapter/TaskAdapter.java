/*
 * Shows tasks as rows, each with a name and an icon loaded from the app assets and sized from the
 * screen width. The row layout depends on mode. The task list lives in a static field that every
 * instance reads.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletia.corona.model.ClassTask;

import corona.tracking.system.R;

import app.support.MainApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class TaskAdapter extends ArrayAdapter<ClassTask> {

    /**
     * Because this is static, each new adapter replaces it, and all instances then count and read
     * from the newest list.
     */
    public static List<ClassTask> tasks = new ArrayList<>();

    private TextView nameView;
    private ImageView iconView;

    private Context context;



    private String mode = "";

    public TaskAdapter(Context context, int textViewResourceId, List<ClassTask> objects, String mode) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.mode = mode;
        tasks = objects;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public ClassTask getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Only the exact text "Taskslist" selects singlelistitem; any other mode, including
            // "taskslist", uses tasklistitem.
            if(mode.equals("Taskslist"))
                convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.singlelistitem, parent, false);
            else
                convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tasklistitem, parent, false);
        }

        // Get item
        ClassTask task = getItem(position);

        if(mode.toLowerCase().equals("taskslist")){
        }else  if(mode.equals("Saved")){
        }



        iconView = convertView.findViewById(R.id.task_icon);
        nameView = convertView.findViewById(R.id.tv_name);

        // icon size and margin are fractions of the screen width
        int margin = (int) ( 0.005d * MainApplication.screenWidth);
        // For a screen width of 1080 pixels, margin is (int) 5.4 = 5 and iconSize is (int) 345.6 =
        // 345, giving a square icon.
        int iconSize = (int) ( 0.32d * MainApplication.screenWidth);

        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams( iconSize, iconSize);
        imageLayout.setMargins(margin, margin, 0,0);
        iconView.setLayoutParams(imageLayout);

        nameView.setText(task.name);

        try {
            // get input stream
            String imagePath = "images/"+task.resourceId;
            InputStream ims = context.getResources().getAssets().open(imagePath);
            // decode image as Bitmap
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            // set image to ImageView
            iconView.setImageBitmap(bitmap);
        }
        catch(IOException ex) {
            // When the open fails, the icon is left unchanged, so a recycled row keeps its
            // previous image.
            ex.printStackTrace();
        }

        return convertView;
    }

}
