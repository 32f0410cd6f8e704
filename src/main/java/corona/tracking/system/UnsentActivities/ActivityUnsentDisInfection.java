/*
 * Lists the disinfection-spray records kept in the Sugar store, one row each through
 * DisinfectionAdapter, using the activity_unsent_cases layout. onCreate publishes the instance,
 * initialises the helpers, binds the views and then builds the list. onResume repeats those steps,
 * so the rows are reread from the store each time the screen comes back.
 */
package corona.tracking.system.UnsentActivities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valletia.corona.model.ClassDisinfectionSpray;

import corona.tracking.system.R;

import app.submission.DisinfectionAdapter;
import app.support.AppHelper;
import app.support.MainApplication;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Shows stored ClassDisinfectionSpray records, the twin of ActivityUnsentBurial. The disinfection
 * listeners close it through the static instance once its list is empty.
 */
public class ActivityUnsentDisInfection extends AppCompatActivity {
    RecyclerView recyclerView;
    private List<ClassDisinfectionSpray> disinfectionItems;
    private DisinfectionAdapter adapter;
    TextView emptyView;
    /**
     * Set in onCreate to the newest screen; nothing in this class clears it.
     */
    public static ActivityUnsentDisInfection instance;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout shows the list's last element first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // A fresh query and a new adapter on every call, so records added or removed elsewhere
        // show up after a resume.
        disinfectionItems = SugarRecord.listAll(ClassDisinfectionSpray.class);
        // Both callers run setupDependencies before this.
        adapter = new DisinfectionAdapter(disinfectionItems, AppHelper.context);
        recyclerView.setAdapter(adapter);
    }

    private void setupDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
        // Binding goes through ActivityUnsentDisInfection_ViewBinding and fills recyclerView
        // before setupRecyclerView uses it. It must come after setContentView, because the views
        // are looked up in the content.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsent_cases);
        instance = this;
        setupDependencies();
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. On the first start it repeats what onCreate just did, so the
        // store is queried twice.
        setupDependencies();
        setupRecyclerView();
        super.onResume();
    }
}
