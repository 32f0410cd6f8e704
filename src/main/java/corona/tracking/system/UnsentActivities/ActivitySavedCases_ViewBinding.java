/*
 * Assigns the saved-records screen's five buttons from the layout by id, failing during binding if
 * one is missing. For button_new_activity it also installs the click handler that calls
 * buttonNewActivityClicked.
 */
package corona.tracking.system.UnsentActivities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivitySavedCases_ViewBinding implements Unbinder {
  public ActivitySavedCases_ViewBinding(final ActivitySavedCases target, View source) {
    target.btn_awarenessSavedActivities = Utils.findRequiredViewAsType(source, R.id.btn_awarenessSavedActivities, "field 'btn_awarenessSavedActivities'", Button.class);
    target.btn_disInfectionSavedActivities = Utils.findRequiredViewAsType(source, R.id.btn_disInfectionSavedActivities, "field 'btn_disInfectionSavedActivities'", Button.class);
    target.btn_burialSavedActivities = Utils.findRequiredViewAsType(source, R.id.btn_burialSavedActivities, "field 'btn_burialSavedActivities'", Button.class);
    View view;
    // The view is fetched once as a plain View so the same object can be cast into the field and
    // also given the click listener; the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.button_new_activity, "field 'buttonNewActivity' and method 'buttonNewActivityClicked'");
    target.buttonNewActivity = Utils.castView(view, R.id.button_new_activity, "field 'buttonNewActivity'", Button.class);
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonNewActivityClicked();
      }
    });
    target.buttonSaved = Utils.findRequiredViewAsType(source, R.id.button_saved, "field 'buttonSaved'", Button.class);
  }

    @Override
    public void unbind() {}
}
