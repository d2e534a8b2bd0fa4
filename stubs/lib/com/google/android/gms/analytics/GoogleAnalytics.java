// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics): hands out trackers
// that record their hits in Tracker.sentHits and send nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/**
	 * The stand-in keeps no activity sessions, so a stopped activity leaves nothing to send.
	 */
	public void reportActivityStop(Activity activity) {
	}
}
