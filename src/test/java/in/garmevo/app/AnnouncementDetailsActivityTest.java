/*
 * Drives one announcement from the list into its details screen and checks the shown title, body
 * and date. It then clicks the attachment three times: offline, online, and again with the file
 * already present. Offline with no local copy, the click only toasts and starts nothing. Online,
 * the file is downloaded once and opened. A later click reuses the copy on the device.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class AnnouncementDetailsActivityTest extends AppTest {

	@Test
	public void detailsShowTheAnnouncementAndTheAttachmentIsDownloadedOnlineThenOpenedFromTheDevice() throws Exception {
		login();
		driver.run("menu announcementInTraining");
		driver.run("item announcementListView 0");
		assertTrue(driver.current() instanceof AnnouncementDetailsActivity);
		assertEquals("Monsoon Offers", text("announcementDetailsTitle"));
		assertEquals("Monsoon offers on all smartphones from 1 June.", text("announcementDetailsBody"));
		assertEquals("01 Jun", text("announcementDetailsDate"));

		// offline, an attachment not on the device cannot be had
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network makes GarmevoUtil.isOnline report false, which is how the screen
		// sees it is offline.
		shadowOf(network).setActiveNetworkInfo(null);
		driver.run("click announcementAttachment");
		assertEquals("Please connect to Wi-Fi or Mobile Data for first time data download", ShadowToast.getTextOfLatestToast());
		// driver.outside collects intents sent out of the app; staying empty shows no viewer was
		// opened.
		assertTrue(driver.outside.isEmpty());

		// Restores the network info saved before going offline, so isOnline is true again.
		shadowOf(network).setActiveNetworkInfo(online);
		driver.run("click announcementAttachment");
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		// The local copy is named after the announcement's nid, 701, under Files in the
		// Announcement folder.
		File file = new File(app.getExternalFilesDir("Announcement/"), "Files/701.pdf");
		// Equal lengths show the whole server file landed at that path before it was opened.
		assertEquals(new File("stubs/server/files/monsoon-offers.pdf").length(), file.length());
		assertViewed(file, 0);

		// now on the device: it opens without a second download
		driver.run("click announcementAttachment");
		// The request count stays at 1, so the second open comes from the device without another
		// download.
		assertEquals(1, downloads.getRequestCount());
		assertViewed(file, 1);
	}

	private String text(String id) {
		return ((TextView) driver.view(id)).getText().toString();
	}

	/**
	 * Asserts that the intent at position index in driver.outside is a VIEW of exactly that file,
	 * typed as a PDF.
	 */
	private void assertViewed(File file, int index) {
		Intent view = driver.outside.get(index);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		assertEquals("application/pdf", view.getType());
	}
}
