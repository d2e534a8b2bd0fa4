// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): records every hit it is
// sent, with its tracking id and screen name, in sentHits and sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	/**
	 * Every hit sent by any tracker, in order: the hit's fields plus "trackingId" and "screenName".
	 */
	public static final List<Map<String, String>> sentHits = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sentHit = new HashMap<String, String>(hit);
		sentHit.put("trackingId", trackingId);
		sentHit.put("screenName", screenName);
		sentHits.add(sentHit);
	}
}
