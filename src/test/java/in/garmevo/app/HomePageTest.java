/*
 * Checks what logging in leaves behind for the home page: category and training ids in the local
 * database, one image file per category and per training under the app's external files directory,
 * and the titles shown in the two horizontal lists. Starting the home page again shows one
 * training fewer, and tapping a training opens the training screen with the server URL joined to
 * its video path. The second test blanks one training's image and date on the server and checks
 * that the training keeps its id, title and position.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Adapter;

import com.sandisk.garmevo.R;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HomePageTest extends AppTest {

	@Test
	public void homePageStoresAndListsCategoriesAndTrainings() throws Exception {
		assertTrue(login() instanceof HomePageActivity);
		SandiskDatabaseHandler db = new SandiskDatabaseHandler(app);
		File files = app.getExternalFilesDir("Sandisk");
		assertEquals(Arrays.asList("11", "12"), db.getProductCategoryTID());
		// length() is 0 for a missing file, so this checks that each image exists and has content.
		assertTrue(new File(files, "images/11").length() > 0 && new File(files, "images/12").length() > 0);
		assertEquals(Arrays.asList("Smartphones", "Tablets"), listed("productCategoryHomelistView"));
		assertEquals(Arrays.asList("601", "602"), db.getTrainingId());
		assertTrue(new File(files, "Training/601").length() > 0 && new File(files, "Training/602").length() > 0);
		assertEquals(Arrays.asList("Selling Smartphones", "Tablet Basics"), listed("traininglistView"));

		// On this second start the list holds one title although the database still has both
		// training ids; the test fixes that count.
		driver.start(new Intent(app, HomePageActivity.class));
		assertEquals(Arrays.asList("Selling Smartphones"), listed("traininglistView"));

		driver.run("item traininglistView 0");
		assertTrue(driver.current() instanceof ProductTrainingActivity);
		// The body extra carries the full address: the server URL resource followed by the file
		// path.
		assertEquals(app.getString(R.string.GARMEVO_SERVER_URL) + "files/selling-phones.mp4",
				driver.current().getIntent().getStringExtra("body"));
	}

	@Test
	public void aTrainingWithoutImageOrDateKeepsItsPlace() throws Exception {
		// The server data is changed before login(), so the blank fields arrive in the first
		// download.
		server.data().getJSONArray("trainings").getJSONObject(0).put("image", "").put("date", "");
		login();
		assertEquals(Arrays.asList("601", "602"), new SandiskDatabaseHandler(app).getTrainingId());
		assertEquals(Arrays.asList("Selling Smartphones", "Tablet Basics"), listed("traininglistView"));
		driver.run("item traininglistView 1");
		assertEquals(app.getString(R.string.GARMEVO_SERVER_URL) + "files/tablet-basics.mp4",
				driver.current().getIntent().getStringExtra("body"));
	}

	/**
	 * Serves both horizontal lists by id. Items are returned as the adapter gives them, and here
	 * they compare equal to plain title strings.
	 */
	private List<Object> listed(String listId) {
		Adapter adapter = ((HListView) driver.view(listId)).getAdapter();
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}
}
