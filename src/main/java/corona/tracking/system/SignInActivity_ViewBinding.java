/*
 * Finds the four sign-in views by id and assigns them to SignInActivity's fields when
 * ButterKnife.bind runs. findRequiredViewAsType fails if a view is missing or has another type.
 * unbind does nothing, so the fields keep their views.
 */
package corona.tracking.system;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignInActivity_ViewBinding implements Unbinder {

    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        target.cnic = Utils.findRequiredViewAsType(source, R.id.txtLogin_cnic, "field 'cnic'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.txtLogin_password, "field 'password'", EditText.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captchaCheck, "field 'captcha'", CheckBox.class);
    }

    @Override
    public void unbind() {}
}
