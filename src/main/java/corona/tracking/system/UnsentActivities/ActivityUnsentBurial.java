/*
 * Lists every stored ClassBurial record using the shared activity_unsent_cases layout, vertically
 * and reversed so the loaded list's last record sits at the top. setupDependencies always comes
 * before setupRecyclerView, since SugarRecord.listAll needs the Sugar context and the RecyclerView
 * field is only set once ButterKnife has bound the views. Both onCreate and onResume do this, so
 * each return to the screen replaces the adapter with a new one built from a fresh query.
 */
package corona.tracking.system.UnsentActivities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valletia.corona.model.ClassBurial;

import corona.tracking.system.R;

import app.submission.BurialAdapter;
import app.support.AppHelper;
import app.support.MainApplication;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Shows stored ClassBurial records. The list is reloaded from SugarRecord on every resume, so
 * records changed elsewhere appear when the user returns.
 */
public class ActivityUnsentBurial extends AppCompatActivity {
    RecyclerView recyclerView;
    private List<ClassBurial> burialItems;
    private BurialAdapter adapter;
    TextView emptyView;
    /**
     * Public static handle on the most recently created instance.
     */
    public static ActivityUnsentBurial instance;

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);

        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        burialItems = SugarRecord.listAll(ClassBurial.class);

        adapter = new BurialAdapter(burialItems, AppHelper.context);
        recyclerView.setAdapter(adapter);
    }

    private void setupDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(this);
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
        setupDependencies();
        // Runs before super.onResume so the reloaded list is in place as the screen resumes.
        setupRecyclerView();
        super.onResume();
    }
}
