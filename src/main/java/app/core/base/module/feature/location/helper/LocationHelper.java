/*
 * Reads a fix in two stages: first the newest last-known location across enabled providers, and
 * only when there is none, live updates from every enabled provider until the first fix arrives.
 * Either way onLocation writes the prefs, tries a reverse geocode and signals the handler.
 * locationManager and listener are shared by startLocation and stop, so one instance tracks at
 * most one pending request.
 */
package app.core.base.module.feature.location.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import app.util.SharedPrefs;

/**
 * Finds where the device is for the web pages: stores the longitude, latitude and street in the
 * prefs "lon", "lat" and "street", then sends message 0 to the handler. Without the location
 * permission or a location provider nothing is sent.
 */
public class LocationHelper {

    private LocationManager locationManager;
    private LocationListener listener;

    @SuppressLint("MissingPermission")
    public void startLocation(final Context context, final Handler handler) {
        // Either the fine or the coarse permission is enough; it returns only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the most recent fix by its time: a network fix at time 2000 wins over a GPS
            // fix at 1000.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            onLocation(context, handler, best);
            return;
        }
        final List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            return;
        }
        // Removes a listener left from an earlier call so two never run at once.
        stop();
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The first fix from any provider ends updates on all of them, since stop removes
                // the one shared listener.
                stop();
                onLocation(context, handler, location);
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
        for (String provider : providers) {
            // A minimum time and distance of 0 ask for every update; callbacks run on the main
            // looper, so this works from threads without a looper.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
    }

    public void stop() {
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        listener = null;
    }

    private void onLocation(Context context, Handler handler, Location location) {
        SharedPrefs.put(context, "lon", String.valueOf(location.getLongitude()));
        SharedPrefs.put(context, "lat", String.valueOf(location.getLatitude()));
        String street = "";
        // Geocoder failures, such as no network, are swallowed so the coordinates are still stored
        // and the handler still signalled, with an empty street.
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // A max line index of -1 means there are no address lines, so the thoroughfare
                    // is used; it may be null, which becomes "" below.
                    street = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getThoroughfare();
                }
            }
        } catch (Exception ignored) {
        }
        SharedPrefs.put(context, "street", street == null ? "" : street);
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
