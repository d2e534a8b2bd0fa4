/*
 * Covers how a product's video, brochure and detailing documents are fetched and opened. Each test
 * reaches the first product of the first category. Opening a file makes one download request,
 * names the saved file by its file id, and hands it to a viewer with a view intent, which the
 * driver records in driver.outside. Tapping the same file again opens the saved copy without a new
 * request. The third test runs the product screen inside a pitch and checks the rows the pitch
 * tracker stores.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.sandisk.garmevo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import in.garmevo.app.POJO.DetailingDocumentListBean;
import in.garmevo.app.POJO.PitchTrackerDetailsBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

public class ProductBrochureTest extends AppTest {

	private void openFirstPhone() throws Exception {
		login();
		driver.run("item productCategoryHomelistView 0");
		driver.run("item productListView 0");
	}

	/**
	 * Counts the requests the download manager received, so a tap that reopens a saved file leaves
	 * the count unchanged.
	 */
	private int downloads() {
		return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
	}

	/** The file the app last handed to a viewer, checked to be of the type given. */
	private File opened(String type) {
		// Only the newest recorded intent is checked; callers compare the size of driver.outside
		// to tell whether a tap opened anything at all.
		Intent view = driver.outside.get(driver.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(type, view.getType());
		return new File(view.getData().getPath());
	}

	/** Stores a comparison document of the product in the local database. */
	private void storeDocument(int productNid, int ddnid, int fid) {
		// The document id (ddnid) and the file id (fid) are separate; the opened file takes its
		// name from fid, as 1111.pdf in the list test shows.
		DetailingDocumentListBean document = new DetailingDocumentListBean();
		document.setProdNid(productNid);
		document.setDdnid(ddnid);
		document.setFid(fid);
		document.setItemName("Phone Comparison");
		document.setFileName("phone-comparison.pdf");
		document.setFileUrl(app.getString(R.string.GARMEVO_SERVER_URL) + "files/phone-comparison.pdf");
		// Callers run this before openFirstPhone(), so the document is already stored when the
		// product screens load.
		new SandiskDatabaseHandler(app).insertDetailingDocumentItemListDataList(Collections.singletonList(document));
	}

	@Test
	public void videoAndBrochureIconsDownloadTheFileThenOpenItWithoutDownloading() throws Exception {
		openFirstPhone();
		driver.run("item gallery1 0");
		File video = opened("video/mp4");
		assertEquals("502.mp4", video.getName());
		// Comparing lengths with the server's file shows the whole video arrived.
		assertEquals(new File("stubs/server/files/phone-x1-video.mp4").length(), video.length());
		driver.run("item gallery1 1");
		assertEquals("501.pdf", opened("application/pdf").getName());
		// Two taps, two requests: one for the video and one for the brochure.
		assertEquals(2, downloads());
		driver.run("item gallery1 1");
		// The third viewer intent comes with no new download, because the saved brochure is
		// reopened.
		assertEquals(3, driver.outside.size());
		assertEquals(2, downloads());
		// The app stays on the product screen; the file is opened outside it.
		assertTrue(driver.current() instanceof ProductDetailsActivity);
	}

	@Test
	public void brochureListShowsVideoBrochureAndStoredDocumentsAndOpensADocument() throws Exception {
		storeDocument(101, 1101, 1111);
		openFirstPhone();
		assertTrue(driver.view("moreButton").isShown());
		driver.run("click moreButton");
		assertTrue(driver.current() instanceof ProductBrochureListActivity);
		// Views are found by their text: the file name without its extension and the item name,
		// both set in storeDocument.
		assertNotNull(driver.view("phone-comparison"));
		assertNotNull(driver.view("Phone Comparison"));
		// Row 2 is the stored document, after the video and brochure rows; it is saved as 1111.pdf
		// from its fid.
		driver.run("item brochureList 2");
		assertEquals("1111.pdf", opened("application/pdf").getName());
		driver.run("item brochureList 2");
		// A second tap gives a second viewer intent but leaves the download count at one.
		assertEquals(2, driver.outside.size());
		assertEquals(1, downloads());
		// the brochure row's download opens the brochure alone, not the document opened before
		driver.run("item brochureList 1");
		assertEquals("501.pdf", opened("application/pdf").getName());
	}

	@Test
	public void duringAPitchTheIconOfAProductWithoutVideoOrWithOnlyDocumentsOpensItsFile() throws Exception {
		// These are the first two products of category 11; the second one is opened later by nid
		// 102.
		JSONObject x1 = server.data().getJSONObject("products").getJSONArray("11").getJSONObject(0);
		JSONObject x2 = server.data().getJSONObject("products").getJSONArray("11").getJSONObject(1);
		x1.remove("field_product_video");
		x2.remove("field_product_video");
		// With video and brochure removed, the second product's only file is the document stored
		// for 102.
		x2.remove("field_brochure");
		storeDocument(102, 1102, 1112);
		openFirstPhone();
		// These preferences mark a pitch as running under guid g1, and the tracker rows are read
		// back by that guid below.
		prefs().edit().putBoolean("isPitchAlreadyRunning", true).putString("guid", "g1").commit();
		// Copying the current intent keeps the product extras; isFromList false together with the
		// running-pitch flag opens the screen as part of the pitch.
		Intent pitch = new Intent(driver.current().getIntent()).putExtra("isFromList", false);
		driver.start(pitch);
		// With no video, item 0 of gallery1 is the brochure, so 501.pdf opens.
		driver.run("item gallery1 0");
		assertEquals("501.pdf", opened("application/pdf").getName());
		driver.run("back");
		// The same intent with nid 102 opens the second product.
		driver.start(pitch.putExtra("nid", "102"));
		driver.run("item gallery1 0");
		assertEquals("1112.pdf", opened("application/pdf").getName());
		List<String> rows = new ArrayList<String>();
		for (PitchTrackerDetailsBean row : new SandiskDatabaseHandler(app).getPitchTrackerDetailsData("g1")) {
			rows.add(row.getNid() + "/" + row.getFid());
		}
		// Each tracker row is written as nid/fid; the test expects these three rows for guid g1,
		// in this order.
		assertEquals("[101/0, 101/501, 102/0]", rows.toString());
	}
}
