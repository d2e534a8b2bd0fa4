/*
 * Covers the category list screen on a first run. With the database deleted, opening a category
 * from the home page downloads and stores the category ids and sets first_time_pro_category to
 * false. A slow network is made by blocking the only background thread until a latch is released,
 * so the screen is seen open with its progress dialog before anything is stored. Offline, the
 * screen shows the categories that login already stored and closes its wait dialog.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ProductListActivityTest extends AppTest {

	@Test
	public void firstRunDownloadsAndStoresTheCategories() throws Exception {
		login();
		// the home page stored the categories too: start from an empty store, as on a first run
		app.deleteDatabase("garmevoSandiskDatabase");
		driver.run("item productCategoryHomelistView 0");
		assertTrue(driver.current() instanceof ProductListActivity);
		assertEquals(Arrays.asList("11", "12"), new SandiskDatabaseHandler(app).getProductCategoryTID());
		// The default of true makes this check fail if the flag was never written.
		assertFalse(prefs().getBoolean("first_time_pro_category", true));
	}

	@Test
	public void firstRunOnASlowNetworkOpensAtOnceAndShowsTheCategoriesWhenDownloaded() throws Exception {
		login();
		app.deleteDatabase("garmevoSandiskDatabase");
		// background work waits until the network "answers"
		CountDownLatch answer = new CountDownLatch(1);
		// The job submitted first holds the executor's only thread, so AsyncTasks queued after it
		// wait; the 3-second limit ends the wait even if the latch is never released.
		ExecutorService network = Executors.newSingleThreadExecutor();
		network.execute(() -> {
			try {
				answer.await(3, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		// Sends Robolectric's paused AsyncTasks to this single-thread executor.
		ShadowPausedAsyncTask.overrideExecutor(network);
		driver.run("item productCategoryHomelistView 0");
		ProductListActivity screen = (ProductListActivity) driver.current();
		// Nothing is stored yet, but the screen is already open.
		assertTrue(new SandiskDatabaseHandler(app).getProductCategoryTID().isEmpty());
		assertTrue(screen.progressBar.isShowing());
		answer.countDown();
		network.shutdown();
		// shutdown() lets the queued tasks finish, and awaiting termination makes sure the
		// download has run before settle() delivers its results to the main thread.
		assertTrue(network.awaitTermination(10, TimeUnit.SECONDS));
		driver.settle();
		assertNotNull(driver.view("Tablets"));
		assertFalse(screen.progressBar.isShowing());
	}

	@Test
	public void firstRunOfflineShowsTheStoredCategoriesWithoutKeepingTheWaitDialog() throws Exception {
		login();
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The database is not deleted here, so the categories stored during login are still there.
		ProductListActivity screen = (ProductListActivity) driver.start(new Intent(app, ProductListActivity.class));
		assertNotNull(driver.view("Tablets"));
		assertFalse(screen.progressBar.isShowing());
	}
}
