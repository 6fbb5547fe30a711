/*
 * Finds the device's last known city and province and reports them to the listener synchronously,
 * from the constructor. The listener also serves as the Context when it is one. Otherwise both
 * values are null, as they are when permission, a cached fix, a Geocoder or an address is missing.
 * The freshest fix across the enabled providers is reverse-geocoded with the Chinese locale, and
 * the first address is used.
 */
package com.obravan.shenhangengineer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.obravan.shenhangengineer.interfacelistener.LocationCityInterface;

import java.util.List;
import java.util.Locale;

/**
 * Finds the city and province of the last known position and hands them to the listener at once.
 * Without a position (no permission, no provider, no address) both are null.
 */
public class LocalCityUtil {

    public LocalCityUtil(LocationCityInterface listener) {
        String city = null;
        String pro = null;
        // A listener that is not a Context is still called, with two nulls.
        if (listener instanceof Context) {
            Address address = lastAddress((Context) listener);
            if (address != null) {
                city = address.getLocality();
                pro = address.getAdminArea();
            }
        }
        listener.setCityAndProvince(city, pro);
    }

    private static Address lastAddress(Context context) {
        // Either the coarse or the fine permission is enough; the method stops only when both are
        // denied.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp; providers with no cached fix return
                // null and are skipped.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location == null || !Geocoder.isPresent()) {
                return null;
            }
            // Geocoder lookups can block, and they run on whichever thread constructs this object;
            // an IOException from them ends in the catch as null.
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
