/*
 * Checks several single screens. The training screen plays the url extra joined to the body extra.
 * News details shows the title, the body with its HTML tags removed, and an image decoded from PNG
 * bytes. A home menu item opens the pitch home page. Logging out from three different screens
 * returns to login and removes each session key from preferences.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sandisk.garmevo.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class ScreensTest extends AppTest {

	@Test
	public void trainingPlaysTheVideoOfItsUrl() throws Exception {
		login();
		driver.run("item traininglistView 0");
		String url = app.getString(R.string.GARMEVO_SERVER_URL);
		assertPlaying(url + "files/selling-phones.mp4");

		// The extras split the address into a relative body and a base url; the player gets the
		// two joined.
		driver.start(new Intent(app, ProductTrainingActivity.class).putExtra("body", "files/tablet-basics.mp4").putExtra("url", url));
		assertPlaying(url + "files/tablet-basics.mp4");
	}

	@Test
	public void newsDetailsShowTheTitleBodyAndImageOfTheirExtras() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/files/phones.png"));
		// The PNG bytes travel whole in the extra, and the body's HTML is rendered to plain text,
		// as the getNewsDetails check shows.
		driver.start(new Intent(app, NewsDetailsActivity.class).putExtra("product_name", "Launch day")
				.putExtra("body", "<b>New</b> phones").putExtra("image_bitmap", png));
		assertEquals("Launch day", ((TextView) driver.view("getNewsName")).getText().toString());
		assertEquals("New phones", ((TextView) driver.view("getNewsDetails")).getText().toString());
		assertTrue(((ImageView) driver.view("nImageId")).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void homeMenuOpensThePitchHomePage() throws Exception {
		login();
		driver.run("menu pitchHomePageInTraining");
		assertTrue(driver.current() instanceof CustomerPitchHomePageActivity);
	}

	@Test
	public void logoutRemovesTheSessionAndOpensLogin() throws Exception {
		// from the home page, the product list and the announcement list
		String[][] ways = { {}, { "item productCategoryHomelistView 0", "menu LogoutInMain" },
				{ "menu announcementInTraining", "menu logout" } };
		for (String[] way : ways) {
			login();
			// Setting this key gives logout one more key to remove.
			prefs().edit().putBoolean("is_first_time_inserting", false).commit();
			for (String command : way.length > 0 ? way : new String[] { "menu logoutInTraining" }) {
				driver.run(command);
			}
			assertTrue(driver.current() instanceof LoginActivity);
			// Each key is passed as the failure message, so a key left behind is named.
			for (String key : new String[] { "token", "uid", "Cookie", "already_login", "rsp_name", "is_first_time_inserting" }) {
				assertFalse(key, prefs().contains(key));
			}
		}
	}

	/**
	 * The VideoView shadow records the URI it was given and whether start() was called.
	 */
	private void assertPlaying(String uri) {
		ShadowVideoView video = shadowOf((VideoView) driver.view("trainingVideoView"));
		assertEquals(uri, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
