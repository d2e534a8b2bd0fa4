/*
 * Walks the pitch flow from a customer's details. The tests cover starting a pitch with a device
 * location, and the header it stores in the database and preferences. They also cover reopening
 * the running pitch from the home menu, and the tracker rows recorded for product and document
 * views, including when a document's end time is stamped. Further tests check that no pitch starts
 * without a location, and that the pending list opens the submission form. The helpers log in,
 * open the first customer, and start pitch 1001 of customer 901.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.PitchTrackerDetailsBean;
import in.garmevo.app.POJO.StartPitchBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

public class CustomerPitchFlowTest extends AppTest {

	/** Logs in, lets the product list store its products, then opens the first customer of the customer list. */
	private Activity customerDetails() throws Exception {
		// Opening the first product category lets the product list store its products and images,
		// which later product views rely on.
		login();
		driver.run("item productCategoryHomelistView 0");
		driver.run("back");
		driver.run("menu customerListInTraining");
		driver.run("item customerListView 0");
		return driver.current();
	}

	/** Opens the first pitch of the customer with a device location and starts it. */
	private StartPitchBean startPitch() throws Exception {
		customerDetails();
		// Activity 3 opens the customer's pitch list; "locate" hands the device a location before
		// the pitch is chosen.
		driver.run("item customerActivityList 3");
		driver.run("locate 12.97 77.59");
		driver.run("item customerPitchList 0");
		driver.run("click startPitchButton");
		// Returns the first stored pitch header, the one just started.
		return new SandiskDatabaseHandler(app).getStartedPitchData().get(0);
	}

	private static String extras(Intent intent, String... keys) {
		// Joins the string extras by spaces; an absent extra shows as "null".
		StringBuilder values = new StringBuilder();
		for (String key : keys) {
			values.append(intent.getStringExtra(key)).append(' ');
		}
		return values.toString().trim();
	}

	private void backToHome() throws Exception {
		// Presses back until the home page is on top, however deep the flow went.
		while (!(driver.current() instanceof HomePageActivity)) {
			driver.run("back");
		}
	}

	@Test
	public void visitFromCustomerDetailsStartsThePitchAndStoresItsHeader() throws Exception {
		// The first customer's details list four activities.
		assertEquals(4, ((ListView) customerDetails().findViewById(R.id.customerActivityList)).getCount());
		driver.run("item customerActivityList 3");
		assertTrue(driver.current() instanceof CustomerEdetailingPitchListActivity);
		assertEquals("Sharma Electronics 901 911", extras(driver.current().getIntent(), "customer_name", "cid", "cpid"));
		driver.run("locate 12.97 77.59");
		driver.run("item customerPitchList 0");
		assertEquals("1001", driver.current().getIntent().getStringExtra("pid"));
		assertEquals("Phone Comparison", ((ListView) driver.view("customerPitchItemsList")).getItemAtPosition(1));
		driver.run("click startPitchButton");
		StartPitchBean header = new SandiskDatabaseHandler(app).getStartedPitchData().get(0);
		// The header's guid is the one kept in the preferences, which links it to the tracker
		// rows.
		assertEquals(prefs().getString("guid", ""), header.getGuid());
		assertEquals("12.97 77.59", header.getLatitude() + " " + header.getLongitude());
		assertEquals("1001 901 911 7", header.getPitchId() + " " + header.getCustomerId() + " "
				+ header.getCustomerContactPersonid() + " " + header.getCreatedBy());
		assertFalse(header.getStartTime().isEmpty());
		// The running flag, pid and contact id are kept in the preferences so the home menu can
		// reopen this pitch.
		assertTrue(prefs().getBoolean("isPitchAlreadyRunning", false));
		assertEquals("1001 911", prefs().getString("pid", "") + " " + prefs().getString("cpid", ""));
	}

	@Test
	public void homeMenuReopensTheRunningPitch() throws Exception {
		startPitch();
		backToHome();
		// The home menu shows the running-pitch entry only while a pitch is running.
		assertTrue(driver.view("pitchStratInTraining").isShown());
		driver.run("menu pitchStratInTraining");
		assertTrue(driver.current() instanceof CustomerPitchItemsListActivity);
		assertEquals("1001", driver.current().getIntent().getStringExtra("pid"));
		assertTrue(driver.view("endPitchButton").isShown());
	}

	@Test
	public void productAndDocumentViewsAreRecordedUnderThePitchAndEndIsStamped() throws Exception {
		String guid = startPitch().getGuid();
		driver.run("item customerPitchItemsList 0");
		// A product opened from a running pitch is marked as not opened from the product list.
		assertFalse(driver.current().getIntent().getBooleanExtra("isFromList", true));
		driver.run("item gallery1 0");
		driver.run("item gallery1 1");
		driver.run("back");
		driver.run("item customerPitchItemsList 1");
		driver.run("item customerPitchItemsList 1");
		assertTrue(driver.outside.get(driver.outside.size() - 1).getData().getPath().endsWith("1111.pdf"));
		List<String> rows = new ArrayList<String>();
		for (PitchTrackerDetailsBean row : new SandiskDatabaseHandler(app).getPitchTrackerDetailsData(guid)) {
			rows.add(row.getNid() + "/" + row.getFid());
		}
		// One row for the product itself with fid 0, then one per gallery item clicked, in click
		// order, then one for the document despite two clicks on it.
		assertEquals("[101/0, 101/502, 101/501, 1101/1111]", rows.toString());
		// the document's end is stamped on the first return to the list, and only then
		SandiskDatabaseHandler db = new SandiskDatabaseHandler(app);
		driver.run("item customerPitchItemsList 0");
		driver.run("back");
		// Overwrites the document's end time after its first return, so a second return would show
		// if it stamps again.
		db.updatePitchTrackerDetailData(guid, "1111", "1");
		driver.run("item customerPitchItemsList 0");
		driver.run("back");
		// The value stays "1", so only the first return to the list stamps the end.
		assertEquals("1", db.getPitchTrackerDetailsData(guid).get(3).getEndTime());
		driver.run("click endPitchButton");
		// Ending the pitch stamps the header's end time.
		assertFalse(db.getStartedPitchData().get(0).getEndTime().isEmpty());
		driver.run("click startPitchButton");
		// Starting again stores a second header rather than reusing the ended one.
		assertEquals(2, db.getStartedPitchData().size());
	}

	@Test
	public void withoutALocationFixOrAProductImageNoPitchStartsAndTheProductOpens() throws Exception {
		// longitude is static, so a value left by an earlier test is cleared through reflection.
		Field longitude = CustomerPitchItemsListActivity.class.getDeclaredField("longitude");
		longitude.setAccessible(true);
		longitude.set(null, null); // no fix yet since the app started
		customerDetails();
		driver.run("item customerActivityList 3");
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Enabling both providers with nothing known and no update sent leaves the location lookup
		// waiting.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		driver.run("item customerPitchList 0");
		driver.run("click startPitchButton");
		// No location value means the start stores no header and leaves the start button shown.
		assertTrue(new SandiskDatabaseHandler(app).getStartedPitchData().isEmpty());
		assertTrue(driver.view("startPitchButton").isShown());
		// Decoding then returns no bitmap for a missing file.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no file, no bitmap
		// Deleting must succeed, which shows the product image was stored when the product list
		// was opened.
		assertTrue(new File(app.getExternalFilesDir("Sandisk"), "images/101").delete());
		driver.run("item customerPitchItemsList 0");
		// The product still opens without its image.
		assertTrue(driver.current() instanceof ProductDetailsActivity);
	}

	@Test
	public void pendingListOpensTheFormOfTheStartedPitch() throws Exception {
		StartPitchBean header = startPitch();
		// Viewing a product records a tracker row for the started pitch before leaving it pending.
		driver.run("item customerPitchItemsList 0");
		backToHome();
		driver.run("menu PendingListInTraining");
		// The pending list names the pitch's customer.
		assertEquals("Sharma Electronics", ((TextView) driver.view("customerName")).getText().toString());
		driver.run("item customerListView 0");
		assertTrue(driver.current() instanceof CustomerPendingSubmissionFormActivity);
		// The form receives the header's pid, customer, contact, start time and guid.
		assertEquals("1001 901 911 " + header.getStartTime() + " " + header.getGuid(),
				extras(driver.current().getIntent(), "pid", "cid", "cpid", "pitch_start_time", "guid"));
		// The form's screen text includes the product viewed during the pitch.
		assertTrue(driver.show().contains("X1 Phone"));
	}
}
