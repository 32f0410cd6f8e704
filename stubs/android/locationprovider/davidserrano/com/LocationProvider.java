package locationprovider.davidserrano.com;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Small replacement of the location library, under the names its callers use, over Android's
 * LocationManager. Built with {@link e_2}; {@link #a()} asks for a location: with GPS and network
 * both off the callback's a() runs, else the last known fix goes to b(lat, lon) and each new fix to
 * a(lat, lon) until the first one arrives. {@link #stop()} stops asking.
 */
public class LocationProvider {
    private final Context context;
    private final f_2 callback;
    private LocationListener listener;

    private LocationProvider(Context context, f_2 callback) {
        this.context = context;
        this.callback = callback;
    }

    public void a() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            callback.a();
            return;
        }
        String provider = gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                callback.b((float) last.getLatitude(), (float) last.getLongitude());
            }
            if (listener != null) {
                manager.removeUpdates(listener);
            }
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                    callback.a((float) location.getLatitude(), (float) location.getLongitude());
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                    callback.c();
                }
            };
            manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission.
            callback.b();
        }
    }

    public void stop() {
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
            listener = null;
        }
    }

    /** Builder: a(context), a(callback), then a() creates the provider. */
    public static class e_2 {
        private Context context;
        private f_2 callback;

        public e_2 a(Context context) {
            this.context = context;
            return this;
        }

        public e_2 a(f_2 callback) {
            this.callback = callback;
            return this;
        }

        public LocationProvider a() {
            return new LocationProvider(context, callback);
        }
    }

    /**
     * Callback: a() location services are off, a(lat, lon) a new fix, b(lat, lon) the last known
     * fix, b() no permission, c() the provider was turned off.
     */
    public abstract static class f_2 {
        public abstract void a();

        public abstract void a(float latitude, float longitude);

        public abstract void b(float latitude, float longitude);

        public abstract void b();

        public abstract void c();
    }
}
