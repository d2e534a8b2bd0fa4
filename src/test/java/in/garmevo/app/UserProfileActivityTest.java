/*
 * Opens the profile screen from the menu. Online, the profile is downloaded, stored under the user
 * id, shown line by line with its picture, and the first-time flag is set to false. Offline, the
 * stored row is shown as it is. Back online, with the flag removed, the profile is downloaded
 * again and replaces the stored row.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import org.junit.Test;

public class UserProfileActivityTest extends AppTest {

	@Test
	public void profileIsDownloadedStoredAndShown() throws Exception {
		login();
		driver.run("menu userIconInTraining");
		assertTrue(driver.current() instanceof UserProfileActivity);
		assertEquals("Rahul Verma", new SandiskDatabaseHandler(app).getUserProfileData("7").get(0).getUserName());
		assertFalse(prefs().getBoolean("is_first_time_inserting", true));
		assertShown("Rahul Verma", "Points: 1250", "Mail: rsp@garmevo.in", "Mobile: 9876543210", "Level: Gold",
				"City: Bengaluru", "Zone: South", "Retailer: Sharma Electronics", "Retailer type: Retailer");
		ImageView picture = (ImageView) driver.view("userProfileImage");
		// Settles up to 20 times because the picture loads on another thread; the loop stops as
		// soon as a drawable appears.
		for (int i = 0; i < 20 && picture.getDrawable() == null; i++) {
			driver.settle(); // the picture comes on ImageLoader's own thread
		}
		assertNotNull(picture.getDrawable());
	}

	@Test
	public void storedProfileIsShownOfflineAndRefreshedOnline() throws Exception {
		login();
		driver.run("menu userIconInTraining");
		driver.run("back");
		new SandiskDatabaseHandler(app).updateUserProfile("7", "Old Name", "1", "Silver", "5", "old@garmevo.in",
				"North", "Delhi", "Old Shop", "Dealer", "");
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored later.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		driver.run("menu userIconInTraining");
		assertTrue(driver.current() instanceof UserProfileActivity);
		assertShown("Old Name", "Level: Silver");
		driver.run("back");

		// online again, the first-time flag gone as after a logout: the stored row is refreshed
		shadowOf(network).setActiveNetworkInfo(online);
		prefs().edit().remove("is_first_time_inserting").commit();
		driver.run("menu userIconInTraining");
		assertShown("Rahul Verma", "Level: Gold");
	}

	/**
	 * Each text is looked up as a view by its text and must be a TextView; the text itself is the
	 * failure message.
	 */
	private void assertShown(String... texts) {
		for (String text : texts) {
			assertTrue(text, driver.view(text) instanceof TextView);
		}
	}
}
