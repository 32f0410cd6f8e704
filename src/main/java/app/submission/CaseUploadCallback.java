/*
 * Handles the reply to a case upload. An IOException shows a network message, and any other
 * failure shows a default error. A successful HTTP reply shows the server's message, under Success
 * or under the unsent-error title depending on its status flag. A reply with an error HTTP code
 * shows a contact-admin failure. Only the Success dialog's button removes the case, through
 * CaseUploadSuccessListener; every other branch keeps it for another attempt.
 */
package app.submission;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.ClassCasesList;
import com.valletia.corona.model.loginResponse.LoginResponse;

import corona.tracking.system.R;

import app.support.AppHelper;
import app.ui.DialogHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CaseUploadCallback implements Callback<LoginResponse> {
    final CaseAdapter adapter;
    /**
     * The exact object that was sent, so removal works even if positions shift while waiting for
     * the reply.
     */
    final ClassCasesList caseItem;

    CaseUploadCallback(CaseAdapter adapter, ClassCasesList caseItem) {
        this.adapter = adapter;
        this.caseItem = caseItem;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        // The progress dialog is closed before any message is shown.
        adapter.sendingDialog.dismiss();
        Log.e("failure", "Unable to submit post to API.");
        // An IOException means the server could not be reached or read; every other throwable gets
        // the generic error text.
        if (t instanceof IOException) {
            DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Network Error",
                    AppHelper.peekInstance().context.getString(R.string.check_internet), new DialogHelper.DialogClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismiss();
                }
            }, false);
        } else {

            DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getString(R.string.error_send_unsent),
                    AppHelper.peekInstance().context.getString(R.string.error_message_default), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }, false);
        }
    }

    @Override
    public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {

        // isSuccessful means an HTTP code from 200 to 299; after that, the body's status flag
        // decides whether the upload counts.
        if (response.isSuccessful()) {

            Log.i("TAG", "post submitted to API." + response.body().toString());
            final LoginResponse responseBody = response.body();

            // A false status keeps the case in the list and shows the server's message under the
            // unsent-error title.
            if (responseBody.getStatus()) {
                DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success",
                        responseBody.getMessage(), new CaseUploadSuccessListener(this), false);

            } else {
                DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getString(R.string.error_send_unsent),
                        responseBody.getMessage(), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }, false);
            }
        } else
            AppHelper.peekInstance().showFailure("Please contact admin");

        // Runs after every response branch, so the progress dialog closes whatever the outcome.
        adapter.sendingDialog.dismiss();
    }
}
