// Stands in for Baidu search SDK's ReverseGeoCodeResult (the address found for a point).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    /**
     * Only four fields here; Baidu's AddressComponent also has street number and country.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    LatLng location;
    String address;
    final AddressComponent addressDetail = new AddressComponent();

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
