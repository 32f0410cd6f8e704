/*
 * Lazily created single helper that builds SweetAlertDialog popups: a fixed permission-denied
 * notice, Yes/No, a one-button message, and a two-option choice. Each method sets up and shows a
 * new dialog and hands the click handling to the caller's listeners. A BadTokenException from
 * show(), which Android raises when the window token is not valid any more, is caught and printed,
 * so the dialog simply does not appear.
 */
package app.ui;

import android.content.Context;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.support.AppHelper;

public class DialogHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DialogHelper instance = null;

    private DialogHelper() {

    }

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * The title and body are fixed bilingual text, English and Urdu. The caller's listener is
     * attached only to the confirm button.
     */
    public void showPermissionDenied(Context context, DialogClickListener listener) {
        try {
            SweetAlertDialog permissionDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            permissionDialog.setTitleText("Permission Denied\nاجازت نہیں دی گئی");
            permissionDialog.setContentText("Allow all permissions to proceed\n آگے بڑھنے کی تمام اجازت دیں");
            permissionDialog.setConfirmClickListener(listener);
            permissionDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void showYesNo(Context context, String title, String content, DialogClickListener positiveClickListener, DialogClickListener negativeClickListener, boolean isCancelable) {
        try {
            SweetAlertDialog yesno = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            // A null title leaves the dialog's default title. An empty string sets an empty title.
            if (title != null) {
                yesno.setTitleText(title);
            }
            yesno.setContentText(content);
            yesno.setConfirmText("Yes");
            yesno.setConfirmClickListener(positiveClickListener);
            yesno.setCancelText("No");
            yesno.setCancelClickListener(negativeClickListener);
            yesno.setCancelable(isCancelable);
            yesno.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context parameter is accepted but not used. AppHelper.peekInstance() must be available
     * whenever this method is called.
     */
    public void showMessage(Context context, String title, String msg, DialogClickListener listener, boolean isCancelable) {
        try {
            // The helper's current context is used instead of the passed one
            Context ctx = AppHelper.peekInstance().context;
            SweetAlertDialog message = new SweetAlertDialog(ctx, SweetAlertDialog.NORMAL_TYPE);
            if (title != null) {
                message.setTitleText(title);
            }
            // A null message leaves the content text unset, so callers can show a title-only
            // dialog.
            if (msg != null) {
                message.setContentText(msg);
            }
            message.setConfirmClickListener(listener);
            message.setCancelable(isCancelable);
            message.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * option1 labels the confirm button and goes with positiveClickListener; option2 labels the
     * cancel button and goes with negativeClickListener.
     */
    public void showCustomChoice(Context context, String title, String msg, String option1, String option2, DialogClickListener positiveClickListener, DialogClickListener negativeClickListener, boolean isCancelable) {
        try {
            SweetAlertDialog custom = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            if (title != null) {
                custom.setTitleText(title);
            }
            custom.setContentText(msg);
            custom.setConfirmText(option1);
            custom.setConfirmClickListener(positiveClickListener);
            custom.setCancelText(option2);
            custom.setCancelClickListener(negativeClickListener);
            custom.setCancelable(isCancelable);
            custom.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extending the library's click interface means these listeners, including lambdas, can be
     * passed straight to the dialog's setConfirmClickListener and setCancelClickListener.
     */
    public interface DialogClickListener extends SweetAlertDialog.OnSweetClickListener {

    }
}
