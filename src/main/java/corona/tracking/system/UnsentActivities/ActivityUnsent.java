/*
 * Drives submitting or deleting one unsent ClassActivity record. Each row button carries its list
 * position as an Integer tag, which picks selectedActivity. Submitting checks the network, asks
 * for confirmation, shows a progress dialog and starts UploadThread. The ActivityUploader callback
 * then records resultCode and message, and finishUpload posts to messageHandler, which shows the
 * result dialog. Confirming that dialog after a successful upload removes the record from the
 * database and the list. message, resultCode and selectedActivity are shared fields that are set
 * before the handler reads them.
 */
package corona.tracking.system.UnsentActivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.ClassActivity;

import corona.tracking.system.R;

import app.network.sync.ActivityUploader;
import app.network.sync.UploadCallback;
import app.submission.UnsentActivityAdapter;
import app.support.AppHelper;
import app.support.MainApplication;
import app.ui.DialogHelper;
import com.orm.SugarContext;

import java.util.ArrayList;

/**
 * Lists unsent activities from dataHelper and lets the user submit or delete each one.
 */
@SuppressLint("DefaultLocale")
public class ActivityUnsent extends Activity {


    /**
     * Static, so it outlives this screen. setupListView empties the old list, then points the
     * field at a new list from dataHelper; row tags index into this list.
     */
    public static ArrayList<ClassActivity> unsentActivities = new ArrayList<ClassActivity>();
    SweetAlertDialog progressDialog;
    ClassActivity selectedActivity;
    private UnsentActivityAdapter adapter = null;
    private ListView listView = null;
    String message = "";
    ActivityUploader uploader = null;
    /**
     * 0 until an upload answers, 1 after success, 2 after a failed or offline upload; only 1 makes
     * the result dialog delete the record.
     */
    private int resultCode = 0;

    private void setupListView() {
        if (unsentActivities != null)
            unsentActivities.clear();

        unsentActivities = MainApplication.dataHelper.getAllActivities();

        listView = findViewById(R.id.listviewunsentlist);

        // Full screen width (screenWidth × 1) and the parent's full height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainApplication.screenWidth * 1, LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(0, 0, 0, 0);
        listView.setPadding(0, 0, 0, 0);
        listView.setLayoutParams(layoutParams);
        listView.setCacheColorHint(Color.TRANSPARENT);

        adapter = new UnsentActivityAdapter(ActivityUnsent.this);
        listView.setAdapter(adapter);
    }

    private void confirmSubmit(View view) {
        DialogHelper.getInstance().showYesNo(view.getContext(),  "Submit Activity" , "Are you sure to perform this action?", dialog -> {
            dialog.dismiss();

            // This dialog cannot be cancelled by the user; it stays until finishUpload dismisses
            // it.
            progressDialog = new SweetAlertDialog(AppHelper.context, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitle("");
            progressDialog.setContentText("Uploading Activity");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Runs only after the user confirms; answering no just closes the question.
            new UploadThread(this).start();
        }, dialog -> {
            dialog.dismiss();
        } , false);
    }


    private void showResultDialog(String message, Context context) {

        DialogHelper.getInstance().showMessage(context,"", message, dialog -> {
            dialog.dismiss();

            // Only a successful upload deletes the record, first from the database by activity_id
            // and then from the list, after which the adapter is told to redraw.
            if (resultCode == 1) {
                MainApplication.dataHelper.deleteActivity(selectedActivity.activity_id);
                unsentActivities.remove(selectedActivity);

                adapter.notifyDataSetChanged();
            }
        } , false);
    }


    private void finishUpload() {
        // Posts to messageHandler so the result dialog is shown through the main-thread handler,
        // whatever thread the callback runs on.
        messageHandler.sendEmptyMessage(0);

        progressDialog.dismiss();
    }

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there;
     * it shows whatever message holds at that moment.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            showResultDialog(message, ActivityUnsent.this);
        }
    };

    private UploadCallback uploadCallback = new UploadCallback() {

        @Override
        public void onMessage(String message) {

            resultCode = 1;

            // The qualified name is needed because the parameter named message hides the field.
            ActivityUnsent.this.message = "Activity is Submitted";
            finishUpload();
        }

        @Override
        public void onMessage(String message, boolean extended) {

            // The failure text is followed directly by MainApplication.resultMessage, with no
            // separator.
            ActivityUnsent.this.message = "Your activity cannot be sent for now." + MainApplication.resultMessage;
            resultCode = 2;

            finishUpload();
        }


        @Override
        public void onSavedOffline(boolean retry) {
            resultCode = 2;
            ActivityUnsent.this.message = "Internet is not available";
            finishUpload();
        }

    };

    private void setupDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        ButterKnife.bind(this);
        SugarContext.init(this);
    }

    public void buttonDeleteClicked(View view) {
        // The row's tag must be an Integer position within unsentActivities.
        int position = (Integer) view.getTag();
        selectedActivity = unsentActivities.get(position);

        DialogHelper.getInstance().showYesNo(view.getContext(),  "Delete Activity" , "Are you sure you want to delete this Activity?", dialog -> {
            dialog.dismiss();

            // Deletion here is immediate: the record leaves the list and the database before the
            // confirmation message is posted.
            unsentActivities.remove(selectedActivity);
            MainApplication.dataHelper.deleteActivity(selectedActivity.activity_id);
            adapter.notifyDataSetChanged();
            message = "Success! Activity Deleted Successfully.";
            messageHandler.sendEmptyMessage(0);
        }, dialog -> {
            dialog.dismiss();

        } , false);
    }


    public void buttonSubmitClicked(View view) {
        // Without a network, nothing is selected and only the error message is shown.
        if (MainApplication.isNetworkConnected()) {
            int position = (Integer) view.getTag();
            selectedActivity = unsentActivities.get(position);
            confirmSubmit(view);
        } else {
            message = "ERROR! Internet Not Available. Please Connect to Internet or Use Save Button For Later Use.";
            messageHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unsent_activity);
        setupDependencies();
        setupListView();
        // Created with uploadCallback so that upload results come back to this screen.
        uploader = new ActivityUploader(uploadCallback);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Detaches the adapter so the list no longer holds row views after the screen is
        // destroyed.
        listView.removeAllViewsInLayout();
        listView.setAdapter(null);
    }
}
