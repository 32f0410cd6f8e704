/*
 * Connects ActivityAddQuarantine's package-private view fields to the views of its layout and
 * attaches click handlers to the four date fields; the activity's ButterKnife.bind(this) call
 * builds it. Each lookup passes a field description that ButterKnife uses in its error when a
 * required id is missing or has the wrong type. Each date field is looked up once and reused both
 * for the field assignment and for the click handler that calls the matching picker method.
 */
package corona.tracking.system.QuarantineActivities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import corona.tracking.system.R;

public class ActivityAddQuarantine_ViewBinding implements Unbinder {

    /**
     * Runs once per bind. It must run after the layout is set, because every view here is required
     * and a missing one stops construction with an exception.
     */
    public ActivityAddQuarantine_ViewBinding(final ActivityAddQuarantine target, View source) {
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
        target.btn_back_new = Utils.findRequiredViewAsType(source, R.id.btn_back_new, "field 'btn_back_new'", Button.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The header field is bound to the patient_name id.
        target.tv_header = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'tv_header'", TextView.class);
        target.changePicture = Utils.findRequiredViewAsType(source, R.id.tv_changePicture, "field 'changePicture'", TextView.class);

        target.spn_quarantineCenters = Utils.findRequiredViewAsType(source, R.id.spn_quarantineCenters, "field 'spn_quarantineCenters'", Spinner.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_fatherName = Utils.findRequiredViewAsType(source, R.id.et_fatherName, "field 'et_fatherName'", EditText.class);
        target.et_cnicNumber = Utils.findRequiredViewAsType(source, R.id.et_cnicNumber, "field 'et_cnicNumber'", EditText.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.et_nationality = Utils.findRequiredViewAsType(source, R.id.et_nationality, "field 'et_nationality'", EditText.class);
        target.et_passport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'et_passport'", EditText.class);
        View view;
        // Each date field is found as a plain View, cast to EditText for the field, and given a
        // debouncing listener that collapses rapid repeated taps into one call of the activity's
        // setter.
        view = Utils.findRequiredView(source, R.id.et_arrivalInQuarantine, "field 'et_arrivalInQuarantineDate' and method 'setEt_arrivalInQuarantineDate'");
        target.et_arrivalInQuarantineDate = Utils.castView(view, R.id.et_arrivalInQuarantine, "field 'et_arrivalInQuarantineDate'", EditText.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEt_arrivalInQuarantineDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_testedCoronaDate, "field 'et_testedCoronaDate' and method 'setEt_testedCoronaDate'");
        target.et_testedCoronaDate = Utils.castView(view, R.id.et_testedCoronaDate, "field 'et_testedCoronaDate'", EditText.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEt_testedCoronaDate();
            }
        });
        // The two result spinners get no listener here; validateForm reads their selected ids when
        // the form is submitted.
        target.spn_testResult = Utils.findRequiredViewAsType(source, R.id.spn_testResult, "field 'spn_testResult'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.et_secondTestCoronaDate, "field 'et_secondTestCoronaDate' and method 'setEt_secondTestCoronaDate'");
        target.et_secondTestCoronaDate = Utils.castView(view, R.id.et_secondTestCoronaDate, "field 'et_secondTestCoronaDate'", EditText.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEt_secondTestCoronaDate();
            }
        });
        target.spn_secondTestResult = Utils.findRequiredViewAsType(source, R.id.spn_secondTestResult, "field 'spn_secondTestResult'", Spinner.class);

        target.et_coMorbidities = Utils.findRequiredViewAsType(source, R.id.et_coMorbidities, "field 'et_coMorbidities'", EditText.class);
        target.et_summary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'et_summary'", EditText.class);
        target.et_recommendations = Utils.findRequiredViewAsType(source, R.id.et_recommendations, "field 'et_recommendations'", EditText.class);
        // Tapping the relieving date calls setEt_relievingDate, which refuses to open a picker
        // until an arrival date exists.
        view = Utils.findRequiredView(source, R.id.et_relievingDate, "field 'et_relievingDate' and method 'setEt_relievingDate'");
        target.et_relievingDate = Utils.castView(view, R.id.et_relievingDate, "field 'et_relievingDate'", EditText.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEt_relievingDate();
            }
        });

        // Submit and back clicks are not wired here; the activity attaches them in setupViews.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {

    }
}
