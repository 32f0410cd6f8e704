/*
 * Fills ActivityUnsentBurial's list and empty-text fields from the activity_unsent_cases layout.
 * ButterKnife.bind finds this class by the target class name plus _ViewBinding and calls the
 * constructor with the activity's root view.
 */
package corona.tracking.system.UnsentActivities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityUnsentBurial_ViewBinding implements Unbinder {
  /**
   * Both views must exist in activity_unsent_cases, or binding fails.
   */
  public ActivityUnsentBurial_ViewBinding(ActivityUnsentBurial target, View source) {
    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_unsentCases, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

    /**
     * Leaves the target's view fields set; unbinding clears nothing.
     */
    @Override
    public void unbind() {}
}
