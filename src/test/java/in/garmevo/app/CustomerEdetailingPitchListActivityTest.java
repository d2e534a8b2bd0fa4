/*
 * Follows a customer visit into its pitch list. The first visit downloads the pitches, shows their
 * names and stores their items. Each product item is stored with fid 0, and each document with its
 * file id. After going offline, reopening the screen shows the same names, now read from the
 * database. A second test holds the download task back and closes the screen while its spinner is
 * up.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.garmevo.app.POJO.CustomerPitchItemListBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class CustomerEdetailingPitchListActivityTest extends AppTest {

	@Test
	public void downloadsStoresAndListsPitchesThenListsThemOffline() throws Exception {
		login();
		driver.run("menu customerListInTraining");
		driver.run("item customerListView 0");
		// Position 3 of the customer's activity list is the entry that opens this pitch list.
		driver.run("item customerActivityList 3");
		assertTrue(driver.current() instanceof CustomerEdetailingPitchListActivity);
		assertEquals(Arrays.asList("Smartphone Launch", "Tablet Demo"), listed());
		List<String> items = new ArrayList<String>();
		// The items stored for pitch 1001, read with "" as the second argument.
		for (CustomerPitchItemListBean item : new SandiskDatabaseHandler(app).getCustomerPitchItemDataList("1001", "")) {
			items.add(item.getNid() + " " + item.getFid() + " " + item.getEntityType());
		}
		assertEquals(Arrays.asList("101 0 product", "1101 1111 detailed_document"), items);

		driver.run("back");
		// With no active network the screen cannot download, so the names that follow must come
		// from storage.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		driver.run("item customerActivityList 3");
		assertTrue(driver.current() instanceof CustomerEdetailingPitchListActivity);
		assertEquals(Arrays.asList("Smartphone Launch", "Tablet Demo"), listed());
	}

	@Test
	public void leavingDuringTheFirstDownloadClosesItsSpinner() throws Exception {
		List<Runnable> running = new ArrayList<Runnable>();
		// AsyncTask runnables are collected instead of run, so the download stays pending and its
		// spinner stays shown.
		ShadowPausedAsyncTask.overrideExecutor(running::add);
		ActivityController<CustomerEdetailingPitchListActivity> screen = Robolectric
				.buildActivity(CustomerEdetailingPitchListActivity.class).setup();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		// Pausing, stopping and destroying the screen must dismiss the spinner it opened.
		screen.pause().stop().destroy();
		assertFalse(spinner.isShowing());
		// The held download then runs, and its result is delivered on the main looper to the
		// destroyed screen; the test passes only if neither step throws.
		running.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Object> listed() {
		// Returns the adapter's items themselves, here the pitch names.
		ListAdapter adapter = ((ListView) driver.view("customerPitchList")).getAdapter();
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i));
		}
		return names;
	}
}
