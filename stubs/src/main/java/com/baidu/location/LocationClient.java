// Stands in for Baidu location SDK's LocationClient: hands on to Android's LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    // One fix per call; a scan span of 1000 ms or more repeats it until stop().
    private void locate() {
        if (option.scanSpan >= 1000) {
            handler.postDelayed(locate, option.scanSpan);
        }
        final BDLocation result = new BDLocation();
        // Only the newest cached fix from the allowed providers is read, and no fresh location
        // request is made, whereas the SDK actively locates.
        Location fix = lastKnownLocation();
        if (fix == null) {
            deliver(result);
            return;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // Coordinates come straight from Android and option.coorType is never read, so they stay
        // WGS84, whereas the Baidu SDK converts them to the requested type, such as bd09ll.
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        if (!option.isNeedAddress || !Geocoder.isPresent()) {
            deliver(result);
            return;
        }
        new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                if (!addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.addrStr = address.getAddressLine(0);
                }
                handler.post(() -> deliver(result));
            }

            @Override
            public void onError(String message) {
                handler.post(() -> deliver(result));
            }
        });
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : PROVIDERS) {
            if (provider.equals(LocationManager.GPS_PROVIDER) && !option.openGps) {
                continue;
            }
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException e) {
                // no location permission: no fix from this provider
            }
        }
        return best;
    }

    private void deliver(BDLocation location) {
        if (started) {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
