/*
 * Offers three categories of saved records (awareness, disinfection spray and burial) and opens
 * the matching list screen only when the local Sugar ORM database holds at least one record of
 * that model. onCreate binds the views, styles the two header buttons, then attaches one click
 * listener per category. Each click counts rows with SugarRecord.count at the moment of the tap,
 * so records saved or removed while this screen is open are taken into account. The header's
 * new-activity button is wired by ActivitySavedCases_ViewBinding and returns to the previous
 * screen.
 */
package corona.tracking.system.UnsentActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valletia.corona.model.ClassAwareness;
import com.valletia.corona.model.ClassBurial;
import com.valletia.corona.model.ClassDisinfectionSpray;

import corona.tracking.system.R;

import app.support.AppHelper;
import app.support.MainApplication;
import com.orm.SugarContext;
import com.orm.SugarRecord;

public class ActivitySavedCases extends AppCompatActivity {

    Button btn_awarenessSavedActivities;
    Button btn_disInfectionSavedActivities;
    Button btn_burialSavedActivities;
    Button buttonNewActivity;
    Button buttonSaved;

    private void setupDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        ButterKnife.bind(this);
        // SugarContext.init must run before any SugarRecord.count call made by the category
        // buttons.
        SugarContext.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_cases);
        setupDependencies();
        ButterKnife.bind(this);

        // Runs after binding because styling needs the bound button views.
        MainApplication.theme.styleButtonByType(false, buttonNewActivity, 3);
        MainApplication.theme.styleButtonByType(true, buttonSaved, 4);

        btn_awarenessSavedActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of zero keeps the user here with a toast rather than opening an empty
                // list.
                if (SugarRecord.count(ClassAwareness.class) > 0) {
                    Intent intent = new Intent(ActivitySavedCases.this, ActivityUnsentAwareness.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivitySavedCases.this, "No saved activities.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_disInfectionSavedActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SugarRecord.count(ClassDisinfectionSpray.class) > 0) {
                    Intent intent = new Intent(ActivitySavedCases.this, ActivityUnsentDisInfection.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivitySavedCases.this, "No saved activities.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_burialSavedActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SugarRecord.count(ClassBurial.class) > 0) {
                    Intent intent = new Intent(ActivitySavedCases.this, ActivityUnsentBurial.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivitySavedCases.this, "No saved activities.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Called from the debounced click listener set up in ActivitySavedCases_ViewBinding; it
     * returns to the previous screen the same way the back key would.
     */
    public void buttonNewActivityClicked() {
        onBackPressed();
    }

}
