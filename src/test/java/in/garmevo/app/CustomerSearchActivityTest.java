/*
 * Checks the customer search screen opened from the training menu. The first test lists every
 * downloaded customer as "name / place" rows, narrows them by typed text, and follows the one
 * remaining row into the customer details screen, checking each extra passed on. The second
 * removes the customers data on the server before the screen opens, so the download fails, and
 * checks that typing still leaves the screen open with an empty list.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.garmevo.app.POJO.SearchCustomerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CustomerSearchActivityTest extends AppTest {

	@Test
	public void firstLaunchListsCustomersAndAFilteredRowOpensItsCustomer() throws Exception {
		login();
		driver.run("menu customerListInTraining");
		assertEquals(Arrays.asList("Sharma Electronics / Ravi Sharma", "Sharma Electronics / Anita Sharma",
				"Gupta Mobiles / Vikram Gupta"), rows());

		// The text is typed in lower case but only the third row stays, so the match here ignores
		// letter case.
		driver.run("type EditText gupta");
		assertEquals(Arrays.asList("Gupta Mobiles / Vikram Gupta"), rows());
		// Position 0 counts in the filtered list, so this opens the customer that was third in the
		// full list.
		driver.run("item customerListView 0");
		assertTrue(driver.current() instanceof CustomerDetailsActivity);
		Intent intent = driver.current().getIntent();
		assertEquals("902", intent.getStringExtra("cid"));
		assertEquals("921", intent.getStringExtra("cpid"));
		assertEquals("Gupta Mobiles", intent.getStringExtra("customer_name"));
		assertEquals("Vikram Gupta", intent.getStringExtra("cpname"));
		assertEquals("Distributor", intent.getStringExtra("name"));
		assertEquals("Warehouse", intent.getStringExtra("address_name"));
		assertEquals("4 Station Road,\nIndustrial Area\nPune\nMaharashtra, 411001", intent.getStringExtra("address_data"));
	}

	@Test
	public void typingAfterAFailedFirstDownloadKeepsTheScreen() throws Exception {
		login();
		server.data().remove("customers");
		driver.run("menu customerListInTraining");
		driver.run("type EditText gupta");
		assertTrue(driver.current() instanceof CustomerSearchActivity);
		assertEquals(0, ((ListView) driver.view("customerListView")).getCount());
	}

	/**
	 * Reads the adapter rather than the child views, so rows off screen are counted too. Each item
	 * is cast to the bean the adapter holds, and the place getter supplies the part after the
	 * slash.
	 */
	private List<String> rows() {
		ListAdapter adapter = ((ListView) driver.view("customerListView")).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			SearchCustomerBean row = (SearchCustomerBean) adapter.getItem(i);
			rows.add(row.getCustomerName() + " / " + row.getCustomerPlace());
		}
		return rows;
	}
}
