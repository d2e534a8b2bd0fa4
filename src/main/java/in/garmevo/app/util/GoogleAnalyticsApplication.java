/*
 * Keeps one analytics tracker per tracker name for the whole app. Each tracker is created on first
 * request from the tracker_id string resource, and the same instance is returned on later calls.
 */
package in.garmevo.app.util;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import java.util.HashMap;

/**
 * The application; it holds one analytics tracker per tracker name.
 */
public class GoogleAnalyticsApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that two threads asking for the same name at once cannot both create and
	 * store a tracker.
	 */
	public synchronized Tracker getTracker(TrackerName trackerName) {
		if (!trackers.containsKey(trackerName)) {
			trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(
					getString(R.string.tracker_id)));
		}
		return trackers.get(trackerName);
	}
}
