/*
 * Covers the announcement list screen's sync against the server and the local database. The first
 * visit stores and lists both announcements. A second visit syncs again and replaces or removes
 * what the server no longer reports. Other tests check that per-announcement fields stay with
 * their own row, and that a failed sync still takes down the progress dialog. rows() reads back
 * what each list row shows.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AnnouncementListActivityTest extends AppTest {

	@Test
	public void syncStoresListsUpdatesAndDeletesAnnouncements() throws Exception {
		login();
		driver.run("menu announcementInTraining");
		assertEquals(Arrays.asList("01 Jun Monsoon Offers", "02 Jul Old Price List"), rows());
		SandiskDatabaseHandler db = new SandiskDatabaseHandler(app);
		// The database keeps one nid per announcement, in the order they were listed.
		assertEquals(Arrays.asList("701", "702"), db.getAnnouncementNID());

		// Overwrites the stored row for 701 so the next sync must restore the server's title and
		// body.
		db.updateAnnouncementDetailsData("701", "Stale title", "Stale body", "1717243200");
		driver.run("back");
		driver.run("menu announcementInTraining");
		// After the second sync the stale title is gone and 702 has left both the list and the
		// database, so the screen lists what the sync left stored.
		assertEquals(Arrays.asList("01 Jun Monsoon Offers"), rows());
		assertEquals(Arrays.asList("701"), db.getAnnouncementNID());

		driver.run("item announcementListView 0");
		assertTrue(driver.current() instanceof AnnouncementDetailsActivity);
		Intent intent = driver.current().getIntent();
		// The details screen gets the nid, title, body and the raw created_date text, not the
		// formatted date.
		assertEquals("701", intent.getStringExtra("nid"));
		assertEquals("Monsoon Offers", intent.getStringExtra("announcement_title"));
		assertEquals("Monsoon offers on all smartphones from 1 June.", intent.getStringExtra("announcement_details"));
		assertEquals("1717243200", intent.getStringExtra("created_date"));
	}

	@Test
	public void eachAnnouncementKeepsItsOwnTextsAndAttachment() throws Exception {
		// server.data() is edited before login, so the very first sync sees 701 with an empty body
		// and no attachment id.
		JSONObject first = server.data().getJSONArray("announcements").getJSONObject(0);
		first.put("body", "");
		first.remove("fid");
		login();
		driver.run("menu announcementInTraining");
		assertEquals(Arrays.asList("01 Jun Monsoon Offers", "02 Jul Old Price List"), rows());
		// The spinner is down even though one announcement lacks fields.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		SandiskDatabaseHandler db = new SandiskDatabaseHandler(app);
		// The empty body is stored as "" and 701 gets no attachment, while 702 keeps its own fid
		// 802 and URL; nothing carries over between rows.
		assertEquals("", db.getAnnouncementDetailsData("701").get(0).getAnnouncementDetails());
		assertTrue(db.getAnnouncementURLsFID("701").isEmpty());
		assertEquals(Arrays.asList("802"), db.getAnnouncementURLsFID("702"));
		assertTrue(db.getAnnouncementURL("802").get(0).endsWith("files/price-list.pdf"));
	}

	@Test
	public void aFailedFirstSyncTakesDownTheSpinner() throws Exception {
		// With no announcements in the server data the first sync fails, yet the spinner must
		// still close.
		server.data().remove("announcements");
		login();
		driver.run("menu announcementInTraining");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private List<String> rows() {
		ListAdapter adapter = ((ListView) driver.view("announcementListView")).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with a null convertView builds a fresh row, so each row is read on its own.
			View row = adapter.getView(i, null, null);
			rows.add(((TextView) row.findViewById(R.id.getAnnounceDate)).getText() + " "
					+ ((TextView) row.findViewById(R.id.getAnnounceMonth)).getText() + " "
					+ ((TextView) row.findViewById(R.id.announcementName)).getText());
		}
		return rows;
	}
}
