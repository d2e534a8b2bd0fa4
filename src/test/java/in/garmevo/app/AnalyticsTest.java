/*
 * Checks that logging in and then opening the first product category sends a screen-view hit for
 * each of the login, home and product list screens.
 */
package in.garmevo.app;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AnalyticsTest extends AppTest {

	@Test
	public void screensSendTheirViewsToTheTracker() throws Exception {
		// sentHits is a static list on Tracker, so it is emptied first; otherwise hits left from
		// earlier tests could satisfy the check.
		Tracker.sentHits.clear();
		login();
		driver.run("item productCategoryHomelistView 0");
		List<String> screens = new ArrayList<String>();
		for (Map<String, String> hit : Tracker.sentHits) {
			screens.add(hit.get("hitType") + ":" + hit.get("screenName"));
		}
		// containsAll ignores extra hits and their order, so other screens may report too.
		assertTrue(screens.toString(), screens.containsAll(Arrays.asList("appview:Login Page", "appview:Home Page", "appview:Product List Page")));
	}
}
