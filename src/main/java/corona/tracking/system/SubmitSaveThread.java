package corona.tracking.system;

import app.support.MainApplication;

class SubmitSaveThread extends Thread {
  SubmitSaveThread(ActivitySubmit submit) {
    submitActivity = submit;
  }

  @Override
  public void run() {
    try {
      // Status statics are reset before each submit. If submit throws anything, a note is appended
      // to resultMessage and the record is saved through dataHelper instead.
      MainApplication.submitStatus = -1;
      MainApplication.resultMessage = "";
      submitActivity.submitter.upload(submitActivity.activityRecord);
    } catch (Exception e) {
      MainApplication.resultMessage += ", Activity Saved In your phone.";
      MainApplication.dataHelper.insertActivity(submitActivity.activityRecord);
    }
  }

  final ActivitySubmit submitActivity;
}
