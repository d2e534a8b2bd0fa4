package in.garmevo.app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets one location from the enabled providers (GPS, network): the last known one when there is
 * one, else the first update of any of them.
 */
public class MyLocation {

	LocationManager locationManager;
	LocationResult locationResult;

	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			locationManager.removeUpdates(this);
			locationResult.gotLocation(location);
		}
	};

	/**
	 * Returns false when no provider is enabled, else true; the location reaches result.
	 */
	public boolean getLocation(Context context, LocationResult result) {
		locationResult = result;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> enabledProviders = new ArrayList<String>();
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.isProviderEnabled(provider)) {
				enabledProviders.add(provider);
			}
		}
		if (enabledProviders.isEmpty()) {
			return false;
		}
		for (String provider : enabledProviders) {
			Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
			if (lastKnownLocation != null) {
				locationResult.gotLocation(lastKnownLocation);
				return true;
			}
		}
		for (String provider : enabledProviders) {
			locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
		}
		return true;
	}

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
