package corona.tracking.system.UnsentActivities;

/**
 * Uploads the activity selected in ActivityUnsent off the main thread; the uploader's callback
 * reports the result.
 */
class UploadThread extends Thread {
  UploadThread(ActivityUnsent unsent) {
    this.unsent = unsent;
  }

  @Override
  public void run() {
    unsent.uploader.upload(unsent.selectedActivity);
  }

  final ActivityUnsent unsent;
}
