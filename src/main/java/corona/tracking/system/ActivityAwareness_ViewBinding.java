/*
 * Binds the views of ActivityAwareness and routes its two buttons to the activity. The constructor
 * assigns the town spinner, the photo views and six checkboxes, then attaches listeners that call
 * buttonSubmit and buttonBack. Each lookup throws if its id is missing or names a view of the
 * wrong class.
 */
package corona.tracking.system;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityAwareness_ViewBinding implements Unbinder {
    public ActivityAwareness_ViewBinding(final ActivityAwareness target, View source) {

        target.changePic = Utils.findRequiredViewAsType(source, R.id.changePic, "field 'changePic'", TextView.class);
        target.spinnerTown = Utils.findRequiredViewAsType(source, R.id.sp_town, "field 'spinnerTown'", Spinner.class);
        target.cb_washHands20Seconds = Utils.findRequiredViewAsType(source, R.id.cb_washHands20Seconds, "field 'cb_washHands20Seconds'", CheckBox.class);
        target.cb_goingOutsideWithRelatives = Utils.findRequiredViewAsType(source, R.id.cb_goingOutsideWithRelatives, "field 'cb_goingOutsideWithRelatives'", CheckBox.class);
        target.cb_maintainSafeDistance = Utils.findRequiredViewAsType(source, R.id.cb_maintainSafeDistance, "field 'cb_maintainSafeDistance'", CheckBox.class);
        target.cb_puttingTissueInBasket = Utils.findRequiredViewAsType(source, R.id.cb_puttingTissueInBasket, "field 'cb_puttingTissueInBasket'", CheckBox.class);
        target.cb_coverFaceFlueAndCough = Utils.findRequiredViewAsType(source, R.id.cb_coverFaceFlueAndCough, "field 'cb_coverFaceFlueAndCough'", CheckBox.class);
        target.cb_washFaceWithDirtyHands = Utils.findRequiredViewAsType(source, R.id.cb_washFaceWithDirtyHands, "field 'cb_washFaceWithDirtyHands'", CheckBox.class);
        // The image field comes from iv_image in this layout, not from the id image used by the
        // patient forms.
        target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);

        // The submit and back buttons are not kept as fields. DebouncingOnClickListener ignores a
        // tap that arrives before the previous one's frame has finished, so a fast double tap
        // calls buttonSubmit once.
        Utils.findRequiredView(source, R.id.btn_submit, "method 'buttonSubmit'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonSubmit();
            }
        });
        Utils.findRequiredView(source, R.id.btn_back, "method 'buttonBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonBack();
            }
        });
    }
  
    /**
     * unbind is empty, so neither the fields nor the listeners are cleared.
     */
    @Override
    public void unbind() {
    }
}
