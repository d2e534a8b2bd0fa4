/*
 * Opens product details from the product list and checks the name, the rating and three tabs: the
 * description as text, the key points loaded as HTML into a web view, and the features as text.
 * The second test opens another product's details on top of the first, goes back, and checks that
 * the first screen's pages, rebuilt by the pager, still show its own product.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;

public class ProductDetailsTest extends AppTest {

	@Test
	public void productTapShowsNameRatingAndThreeTabs() throws Exception {
		login();
		driver.run("item productCategoryHomelistView 0");
		// Row 1 is the second product, whose rating is 5.
		driver.run("item productListView 1");
		assertTrue(driver.current() instanceof ProductDetailsActivity);
		assertEquals("X2 Phone", ((TextView) driver.view("productDetailsName")).getText().toString());
		assertEquals(5f, ((RatingBar) driver.view("productDetailsRating")).getRating(), 0f);
		assertEquals("A camera phone for low light.", ((TextView) driver.view("getFirstFragment")).getText().toString().trim());
		driver.run("click Key Points");
		// Key points reach the web view through loadDataWithBaseURL, so the Robolectric shadow's
		// last loaded data is searched.
		assertTrue(shadowOf((WebView) driver.view("getSecondFragment")).getLastLoadDataWithBaseURL().data.contains("256 GB storage"));
		driver.run("click Features");
		assertTrue(((TextView) driver.view("getThirdFragment")).getText().toString().contains("Night camera"));
	}

	@Test
	public void anEarlierDetailsScreenStillDescribesItsOwnProductAfterAnotherOneOpened() throws Exception {
		login();
		driver.run("item productCategoryHomelistView 0");
		driver.run("item productListView 0");
		// The copied intent with nid 102 opens the second product over the first.
		driver.start(new Intent(driver.current().getIntent()).putExtra("nid", "102"));
		driver.run("back");
		// the pager creates these pages' views again after the other screen opened
		driver.run("click Features");
		assertTrue(((TextView) driver.view("getThirdFragment")).getText().toString().contains("Two-day battery"));
		// Switching tabs back and forth makes the pager rebuild the description page, which must
		// still show the first product.
		driver.run("click Description");
		driver.run("click Features");
		driver.run("click Description");
		assertEquals("A light phone with a long-lasting battery.", ((TextView) driver.view("getFirstFragment")).getText().toString().trim());
	}
}
