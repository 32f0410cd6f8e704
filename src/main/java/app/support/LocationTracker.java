/*
 * Reads the device location on demand from the last known fixes of the GPS and network providers
 * and exposes them as "lat,lng" text. startTracking must run first, because it fetches the
 * LocationManager that requestUpdates, refreshLocation and removeUpdates use. refreshLocation
 * fills the three text fields and lastLocation, using chooseBetterLocation to pick the better of
 * two fixes, and hasLocation and isAccurate then report on that result. checkProviders and
 * showLocationDisabledDialog send the user to the system location settings when a provider is off.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.DialogHelper;

public class LocationTracker {
  private Context context = null;
  private LocationManager locationManager;
  /**
   * The text fields start as empty strings and reset to them, so callers can test their length
   * without a null check.
   */
  private String networkLocationText = null;
  private String gpsLocationText = null;
  private String bestLocationText = null;

  private Location bestLocation = null;
  private Location gpsLocation = null;
  private Location networkLocation = null;
  /**
   * The fix that refreshLocation saw last; the network fix wins over GPS when both exist.
   * isAccurate reads it.
   */
  private Location lastLocation = null;

  public LocationTracker(Context context) {
    super();
    this.context = context;

    this.gpsLocationText = "";
    this.networkLocationText = "";
    this.bestLocationText = "";
  }

  /**
   * Returns an empty string when either coordinate is exactly zero; for example, (12.5, 45.25)
   * gives "12.5,45.25", but (12.5, 0.0) gives an empty string.
   */
  private String formatLocation(double lat, double lng) {
    if (lat != 0 && lng != 0) {
      return lat + "," + lng;
    } else {
      return "";
    }
  }

  /**
   * Equality for provider names that tolerates null: two nulls are equal, and a null never equals
   * a non-null name.
   */
  private boolean equalsSafe(String a, String b) {
    if (a == null) return b == null;
    return a.equals(b);
  }

  /**
   * Static, so it can be shown without a tracker. The settings screen is started from AppHelper's
   * bound context, so AppHelper.getInstance must have run.
   */
  public static void showLocationDisabledDialog() {
    DialogHelper.getInstance().showMessage(MainApplication.context, "", "Please enable location services before you proceed.", new DialogHelper.DialogClickListener() {
      @Override
      public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        AppHelper.peekInstance().context.startActivity(settingsIntent);
      }
    }, false);
  }


  /**
   * Returns whichever of the two Location readings is the better fix
   *
   * @param location            The new Location that you want to evaluate
   * @param currentBestLocation The current Location fix, to which you want to compare the new one
   */
  protected Location chooseBetterLocation(Location location, Location currentBestLocation) {
    if (currentBestLocation == null) {
      // A new location is always better than no location
      return location;
    }

    // Check whether the new location fix is newer or older
    long timeDelta = location.getTime() - currentBestLocation.getTime();
    // 120000 ms is two minutes; when two fixes are further apart in time than that, the decision
    // rests on age alone.
    boolean isSignificantlyNewer = timeDelta > 120000L;
    boolean isSignificantlyOlder = timeDelta < -120000L;
    boolean isNewer = timeDelta > 0;

    if (isSignificantlyNewer) {
      return location;
    } else if (isSignificantlyOlder) {
      return currentBestLocation;
    }

    // Check whether the new location fix is more or less accurate
    int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
    boolean isLessAccurate = accuracyDelta > 0;
    boolean isMoreAccurate = accuracyDelta < 0;
    // A fix more than 200 m worse is rejected even when it is newer and from the same provider.
    boolean isSignificantlyLessAccurate = accuracyDelta > 200;

    // Check if the old and new location are from the same provider
    boolean isFromSameProvider = equalsSafe(location.getProvider(), currentBestLocation.getProvider());

    // Determine location quality using a combination of timeliness and accuracy
    if (isMoreAccurate) {
      // Example with a new fix 30 s newer than the current one at 60 m: a new fix at 40 m is
      // returned as more accurate. At 150 m (90 m worse) it is returned only if both share a
      // provider, and at 300 m (240 m worse) the current best is kept. A fix of equal accuracy is
      // taken only if it is newer.
      return location;
    } else if (isNewer && !isLessAccurate) {
      return location;
    } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
      return location;
    }

    return currentBestLocation;
  }

  // Define a listener that responds to location updates
  private final LocationListener locationListener = new LocationListener() {
    // Registered for both providers, but this callback writes no tracker field, so the stored
    // values come only from the last-known queries in refreshLocation.
    @Override
    public void onLocationChanged(Location location) {

      if (location.getAccuracy() < 100) {
        location.getSpeed();
      }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }
  };

  public void requestUpdates() {

    // Register the listener with the Location Manager to receive location updates
    locationManager.removeUpdates(locationListener);
    // A minimum time and distance of zero ask for every update the providers produce. Removing
    // first clears any earlier registration before both providers are registered again.
    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
  }

  public void refreshLocation() {
    reset();

    // Either fix may be null if that provider has never produced one.
    this.gpsLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    this.networkLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    if ((networkLocation != null) && (gpsLocation != null)) {
      // The network fix is the candidate and the GPS fix the incumbent, so a tie in both age and
      // accuracy keeps GPS.
      this.bestLocation = this.chooseBetterLocation(networkLocation, gpsLocation);
      this.bestLocationText = this.formatLocation(this.bestLocation.getLatitude(), this.bestLocation.getLongitude());

      lastLocation = this.bestLocation;
    }

    if (gpsLocation != null) {
      this.gpsLocationText = this.formatLocation(this.gpsLocation.getLatitude(), this.gpsLocation.getLongitude());

      // lastLocation is overwritten in the order best, GPS, network, so it ends as the network fix
      // whenever one exists.
      lastLocation = this.gpsLocation;
    } else {
      this.gpsLocationText = "";
    }

    if (networkLocation != null) {
      this.networkLocationText = this.formatLocation(this.networkLocation.getLatitude(), this.networkLocation.getLongitude());
      lastLocation = this.networkLocation;
    } else {
      this.networkLocationText = "";
    }

    // When only one provider has a fix, or the best fix formatted to an empty string, the best
    // text falls back to the GPS text and then to the network text.
    if (!this.hasLocation()) {
      if (this.gpsLocationText.length() > 0) {

        this.bestLocationText = this.gpsLocationText;
      } else if (this.networkLocationText.length() > 0) {
        this.bestLocationText = this.networkLocationText;
      }
    }
  }

  public String getBestLocationText() {
    return bestLocationText;
  }

  public String getGpsLocationText() {
    return gpsLocationText;
  }

  public String getNetworkLocationText() {
    return networkLocationText;
  }

  /**
   * Counts accuracy up to 3000 m as accurate. It needs an earlier refreshLocation that found at
   * least one fix, since lastLocation is otherwise null.
   */
  public boolean isAccurate() {
    return !(lastLocation.getAccuracy() > 3000.0);

  }

  /**
   * The best text counts only when it is non-empty and is not the "0.0,0.0" origin.
   */
  public boolean hasLocation() {
    return (bestLocationText != null && !bestLocationText.equals("") && !bestLocationText.equals("0.0,0.0"));
  }

  public void stopTracking() {
    this.removeUpdates();
  }

  /**
   * Must come before requestUpdates, refreshLocation, removeUpdates and stopTracking, which all
   * use the manager fetched here.
   */
  public void startTracking() {
    this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    this.requestUpdates();
  }

  /**
   * Looks up its own manager, so it works before startTracking. The dialog appears when either
   * provider is off, not only when both are.
   */
  public void checkProviders() {

    LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

    boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    if (!gpsEnabled || !networkEnabled) {
      LocationTracker.showLocationDisabledDialog();
    }
  }

  /**
   * Clears only the text; the stored Location objects and lastLocation stay until the next
   * refresh.
   */
  public void reset() {
    this.gpsLocationText = "";
    this.networkLocationText = "";
    this.bestLocationText = "";
  }

  public void removeUpdates() {
    this.locationManager.removeUpdates(this.locationListener);
  }
}
