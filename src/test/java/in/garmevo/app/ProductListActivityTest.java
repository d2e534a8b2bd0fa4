package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import java.util.Arrays;

import org.junit.Test;

public class ProductListActivityTest extends AppTest {

	@Test
	public void firstRunDownloadsAndStoresTheCategories() throws Exception {
		login();
		// the home page stored the categories too: start from an empty store, as on a first run
		app.deleteDatabase("garmevoSandiskDatabase");
		driver.run("item productCategoryHomelistView 0");
		assertTrue(driver.current() instanceof ProductListActivity);
		assertEquals(Arrays.asList("11", "12"), new SandiskDatabaseHandler(app).getProductCategoryTID());
		assertFalse(prefs().getBoolean("first_time_pro_category", true));
	}
}
