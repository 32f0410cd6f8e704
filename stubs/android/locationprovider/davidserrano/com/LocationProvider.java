package locationprovider.davidserrano.com;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Small replacement of the location library, over Android's LocationManager. Built with
 * {@link Builder}; {@link #requestLocation()} asks for a location: with GPS and network both off
 * the callback hears locationServicesNotEnabled(); else the last known fix and the first new fix go
 * to it, the first of them to onNewLocationAvailable and the other to updateLocationInBackground,
 * and asking stops with the new fix. {@link #stop()} stops asking; locationRequestStopped() follows.
 */
public class LocationProvider {
    private final Context context;
    private final LocationCallback callback;
    private LocationListener listener;
    private boolean fixGiven;

    private LocationProvider(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            callback.locationServicesNotEnabled();
            return;
        }
        String provider = gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        fixGiven = false;
        try {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                giveFix(last);
            }
            stop();
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    giveFix(location);
                    stop();
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            if (!gps) {
                callback.networkListenerInitialised();
            }
        } catch (SecurityException e) {
            // No location permission: there is nothing to listen to.
        }
    }

    private void giveFix(Location location) {
        if (fixGiven) {
            callback.updateLocationInBackground((float) location.getLatitude(), (float) location.getLongitude());
        } else {
            fixGiven = true;
            callback.onNewLocationAvailable((float) location.getLatitude(), (float) location.getLongitude());
        }
    }

    public void stop() {
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
            listener = null;
            callback.locationRequestStopped();
        }
    }

    public static class Builder {
        private Context context;
        private LocationCallback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(LocationCallback callback) {
            this.callback = callback;
            return this;
        }

        public LocationProvider create() {
            return new LocationProvider(context, callback);
        }
    }

    public interface LocationCallback {
        void onNewLocationAvailable(float latitude, float longitude);

        void locationServicesNotEnabled();

        void updateLocationInBackground(float latitude, float longitude);

        void networkListenerInitialised();

        void locationRequestStopped();
    }
}
