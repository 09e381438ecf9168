// Stands in for Baidu search SDK's GeoCoder: hands on to Android's Geocoder and answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private static Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    // Set by MapView's constructor, since newInstance() takes no Context.
    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // No answer reaches the listener after this.
    public void destroy() {
        listener = null;
    }

    public void geocode(GeoCodeOption option) {
        // The city is only put in front of the address text here, whereas Baidu's service takes it
        // as a separate field that limits the search.
        String name = option.city == null ? option.address : option.city + option.address;
        // The platform geocoder answers here, not Baidu's service, and its coordinates are not
        // converted to Baidu's own BD-09 system.
        new Geocoder(appContext).getFromLocationName(name, 1, new Reply() {
            @Override
            void deliver(Address address) {
                GeoCodeResult result = new GeoCodeResult();
                if (address != null && address.hasLatitude() && address.hasLongitude()) {
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.location = new LatLng(address.getLatitude(), address.getLongitude());
                }
                listener.onGetGeoCodeResult(result);
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        new Geocoder(appContext).getFromLocation(point.latitude, point.longitude, 1, new Reply() {
            @Override
            void deliver(Address address) {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.location = point;
                if (address != null) {
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.address = address.getAddressLine(0);
                    result.addressDetail.province = address.getAdminArea();
                    result.addressDetail.city = address.getLocality();
                    result.addressDetail.district = address.getSubLocality();
                    result.addressDetail.street = address.getThoroughfare();
                }
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    // Takes the first address (null when none) to the main thread.
    private abstract class Reply implements Geocoder.GeocodeListener {
        abstract void deliver(Address address);

        @Override
        public void onGeocode(List<Address> addresses) {
            post(addresses.isEmpty() ? null : addresses.get(0));
        }

        @Override
        public void onError(String message) {
            post(null);
        }

        private void post(final Address address) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        deliver(address);
                    }
                }
            });
        }
    }
}
