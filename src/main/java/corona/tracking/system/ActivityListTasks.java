/*
 * Shows the home grid of tasks and sends a tapped task to its own screen. loadTasks re-reads the
 * tasks XML into the shared tasks list, which TaskAdapter displays and the grid click listener
 * reads back by position. For an inspector the list keeps only tasks whose option contains "7". A
 * tap stores the task's name and icon in MainApplication statics and keeps its option, then
 * openTask chooses the target from that name. onCreate sets up libraries and the screen, and each
 * onResume repeats the library setup, reloads the tasks and points MainApplication.activity and
 * context at this screen.
 */
package corona.tracking.system;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.ClassTask;

import corona.tracking.system.BurialActivities.ActivityBurialPatientsList;
import corona.tracking.system.CaseResponseActivities.ActivityCaseResponse;
import corona.tracking.system.DisinfectionSprayActvities.ActivityDisinfectionSprayPatientsList;
import corona.tracking.system.QuarantineActivities.ActivitySearchQuarantine;
import corona.tracking.system.UnsentActivities.ActivitySavedCases;

import com.orm.SugarContext;
import app.adapter.TaskAdapter;
import app.corona.storage.UserPrefs;
import app.ui.DialogHelper;
import app.support.AppHelper;
import app.support.LocationTracker;
import app.support.MainApplication;
import app.support.TaskXmlParser;
import app.sync.SyncController;
import app.sync.SyncResultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. Tasks come from the raw tasks XML and fill a grid. Tapping one stores its name in
 * MainApplication.taskName, and openTask routes on that value.
 */
public class ActivityListTasks extends Activity {

    private GridView gridView = null;
    private Button newActivityButton = null;
    private Button savedCasesButton = null;
    /**
     * Backs the grid adapter. loadTasks clears and refills this list in place, so the adapter and
     * the click listener always index the same filtered entries.
     */
    private ArrayList<ClassTask> tasks = new ArrayList<>();
    /**
     * Option of the last tapped task. It is passed as the "option" extra only when openTask falls
     * through to ActivitySubmit.
     */
    private String option = "";

    public ActivityListTasks() {
        // The handler is created here but not kept
        new Handler() {

            @Override
            public void handleMessage(Message message) {
                loadTasks();
            }
        };
    }

    /**
     * Back press comes here instead of the default. Yes dismisses the dialog and finishes this
     * screen; No only dismisses it.
     */
    private void showExitDialog() {
        DialogHelper.getInstance()
                .showYesNo(AppHelper.peekInstance().context,
                        "Exit?",
                        AppHelper.peekInstance().context.getResources().getString(R.string.exit_message),
                        new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                finish();
                            }
                        },
                        new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }, false);
    }

    /**
     * Shown when permission request 200 is not fully granted. Retry rebuilds the whole screen
     * through setupScreen, and Exit finishes the activity. An exception while building the dialog
     * is only printed.
     */
    private void showRetryDialog(String title, String message) {
        try {
            DialogHelper.getInstance().showCustomChoice(ActivityListTasks.this,
                    title,
                    message,
                    "Retry",
                    "Exit",
                    new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            setupScreen();
                        }
                    },
                    new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            ActivityListTasks.this.finish();
                        }
                    },
                    false
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the header, the sync strip, the grid and both buttons, and attaches their listeners.
     * It runs again on each setupScreen, which replaces the listeners. The header view is stored
     * in the static MainApplication.rootView.
     */
    private void initViews() {
        MainApplication.rootView = findViewById(R.id.header);
        LinearLayout ll_sync = findViewById(R.id.ll_sync);
        gridView = findViewById(R.id.taskGV);
        newActivityButton = findViewById(R.id.button_new_activity);
        savedCasesButton = findViewById(R.id.button_saved);
        ll_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new SyncController sync; nothing here waits for it or reads
                // its result.
                new SyncController().sync();
            }
        });

        MainApplication.theme.styleButtonByType(false, newActivityButton, 3);
        MainApplication.theme.styleButtonByType(true, savedCasesButton, 4);

        // The new-activity button is styled but stays disabled and gets no click listener, so only
        // grid taps start tasks.
        newActivityButton.setEnabled(false);
        savedCasesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityListTasks.this, ActivitySavedCases.class);
                startActivity(intent);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes this.tasks, the same list given to the adapter, so
                // filtered-out tasks never shift positions.
                ClassTask task = tasks.get(position);

                MainApplication.taskName = task.name;
                MainApplication.taskIcon = task.resourceId;
                // Clears the static before and after pictures held by ActivitySubmit, so a newly
                // chosen task does not start with images left from an earlier one.
                ActivitySubmit.beforePictureData = null;
                ActivitySubmit.afterPictureData = null;

                option = task.option;
                openTask();
            }
        });
    }

    /**
     * Runs MainApplication.init before initViews, which styles the buttons through
     * MainApplication.theme; loadTasks then fills the grid. Both onCreate and the Retry choice of
     * the permission dialog come through here.
     */
    private void setupScreen() {
        MainApplication.init(this);
        setTitle("");
        initViews();
        loadTasks();
    }

    /**
     * Parses the XML on every call and rebuilds this.tasks in place. Each task is copied with
     * ".png" appended to its resourceId, so an id "icon" is listed as "icon.png". The inspector
     * check is a substring test: an option "17" is kept and an option "3" is dropped.
     * Non-inspectors see every task.
     */
    private void loadTasks() {
        UserPrefs prefs = new UserPrefs();
        boolean isInspector = prefs.isInspector();

        TaskXmlParser parser = new TaskXmlParser();
        parser.parse(getResources().openRawResource(R.raw.tasks));
        List<ClassTask> tasks = parser.getTasks();

        this.tasks.clear();
        for (ClassTask task : tasks) {
            ClassTask listedTask = new ClassTask(task.name, task.resourceId + ".png", task.option);

            if (isInspector && !listedTask.option.contains("7")) {
                continue;
            }

            this.tasks.add(listedTask);
        }

        ArrayAdapter<ClassTask> adapter = new TaskAdapter(getApplicationContext(), R.layout.singlelistitem, this.tasks, "Taskslist");

        // Covers a call made before initViews has assigned gridView, so setAdapter never runs on
        // null.
        if (gridView == null)
            gridView = findViewById(R.id.taskGV);

        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares the trimmed MainApplication.taskName with fixed names, so spaces around a name in
     * the XML do not matter. "patient" hands off to SyncResultHandler.openPatientList and returns
     * without starting an intent here. Any unmatched name opens ActivitySubmit with the stored
     * option.
     */
    private void openTask() {
        Intent intent;
        if (MainApplication.taskName.trim().equals("case_response")) {
            // Builds the intent from MainApplication.activity, which onResume sets to this screen.
            intent = new Intent(MainApplication.activity, ActivityCaseResponse.class);
        } else if (MainApplication.taskName.trim().equals("patient")) {
            SyncResultHandler resHandler = new SyncResultHandler();
            resHandler.openPatientList();
            return;
        } else if (MainApplication.taskName.trim().equals("add_patient")) {
            intent = new Intent(this, ActivityAddPatient.class);
        } else if (MainApplication.taskName.trim().equals("quarantina")) {
            intent = new Intent(this, ActivitySearchQuarantine.class);
        } else if (MainApplication.taskName.trim().equals("wagon")) {
            intent = new Intent(this, ActivityAddPatientByWagon.class);
        } else if (MainApplication.taskName.trim().equals("burial")) {
            intent = new Intent(this, ActivityBurialPatientsList.class);
        } else if (MainApplication.taskName.trim().equals("awareness")) {
            intent = new Intent(this, ActivityAwareness.class);
        } else if (MainApplication.taskName.trim().equals("disinfection")) {
            intent = new Intent(this, ActivityDisinfectionSprayPatientsList.class);
        } else {
            intent = new Intent(this, ActivitySubmit.class);
            intent.putExtra("option", option);
        }
        startActivity(intent);
    }

    /**
     * Runs from onCreate and again from every onResume, so AppHelper, MainApplication, Sugar ORM
     * and ButterKnife are set up again each time the screen returns.
     */
    private void initLibraries() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);

        // Turns off all StrictMode thread checks for the main thread, so disk or network work done
        // on it is not flagged or penalized.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        initLibraries();
        setupScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 200 is handled. Any denied entry shows the retry dialog. An empty
        // grantResults array leaves allowed true, so the screen is rebuilt.
        switch (requestCode) {
            case 200: {
                boolean allowed = true;

                for (int res : grantResults) {
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }

                if (allowed) {
                    setupScreen();
                } else {
                    showRetryDialog("Alert!!",getString(R.string.please_allow_permission));
                }

                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here reads the inspector flag again, so the task filter follows whatever
        // UserPrefs holds each time the screen returns.
        initLibraries();
        loadTasks();

        // The case_response branch of openTask builds its intent from MainApplication.activity,
        // which is set here.
        MainApplication.activity = this;
        MainApplication.context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Shows the location dialog when either GPS or the network provider is off; both must be
        // on for the dialog to be skipped.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            LocationTracker.showLocationDisabledDialog();
        }
    }
}
