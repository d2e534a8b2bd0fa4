/*
 * Opens a category from the home page and checks the product list. Its products are shown and
 * stored with the category name, each with its node response and an image named by product nid.
 * The second test switches to another category and back after changing one stored product, and
 * checks that the list shows the products again without adding rows.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

import in.garmevo.app.POJO.ProductDetailsBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

public class ProductListTest extends AppTest {

	@Test
	public void homeCategoryTapListsItsProductsStoredWithImages() throws Exception {
		login();
		driver.run("item productCategoryHomelistView 0");
		assertTrue(driver.current() instanceof ProductListActivity);
		assertNotNull(driver.view("X1 Phone"));
		assertNotNull(driver.view("X2 Phone"));
		List<ProductDetailsBean> stored = new SandiskDatabaseHandler(app).getProductDetailsData("11");
		assertEquals(2, stored.size());
		assertEquals("Smartphones", stored.get(0).getProductBelongsCategory());
		// The node response holds the product's full text, so a feature of product 101 is found in
		// it.
		assertTrue(new SandiskDatabaseHandler(app).getProductNodeResponse("101").contains("Two-day battery"));
		File images = new File(app.getExternalFilesDir("Sandisk"), "images");
		// Product images share the images folder with category images and are named by product
		// nid.
		assertTrue(new File(images, "101").length() > 0);
		assertTrue(new File(images, "102").length() > 0);
	}

	@Test
	public void anotherCategoryShowsItsProductsAndComingBackRefreshesStoredOnes() throws Exception {
		login();
		driver.run("item productCategoryHomelistView 0");
		driver.run("item productCategoryListView 1");
		assertNotNull(driver.view("T1 Tablet"));
		assertNull(driver.view("X1 Phone"));
		SandiskDatabaseHandler db = new SandiskDatabaseHandler(app);
		// Changes product 101's stored name. Coming back shows the server's name again with still
		// two rows, so the stored row was updated, not duplicated.
		db.updateProductDetailsData("101", "11", "Old Phone", "Smartphones", 1, "{}", "1");
		driver.run("item productCategoryListView 0");
		assertNotNull(driver.view("X1 Phone"));
		assertEquals(2, db.getProductDetailsData("11").size());
	}
}
