/*
 * Lists stored customers, lets the user narrow the list by name and opens a details screen for a
 * tapped row. onCreate reads the session cookie, token and a first-run flag from private
 * preferences. On first run it downloads the list behind a spinner. Otherwise it fills the list
 * from the local database at once and, when online, also refreshes it in the background.
 * customerDataInBackground parses the response into static parallel arrays, writes beans to the
 * database and calls getDataOffline, which reloads the db* arrays behind both the rows and the
 * click handling.
 */
package in.garmevo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.CustomerListBean;
import in.garmevo.app.POJO.SearchCustomerBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.imagedownload.ImageLoader;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.webservices.WebServicesPitchPerfectUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchActivity extends Activity implements
		AdapterView.OnItemClickListener {

	EditText customerSearch;
	int textlength = 0;
	public ListView customerList;
	/**
	 * Beans built from a download and handed to the database in one insert; created once in
	 * onCreate and never cleared, so a second download in the same screen appends to it.
	 */
	List<CustomerListBean> customerDataList;
	List<SearchCustomerBean> rowItems;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editsharedPreferences;
	Typeface titleTypeface;
	String[] customerNextVisitData, customerImagesUrlsData;
	/**
	 * Arrays parsed from the latest download, one per JSON key; the loops read index i of each as
	 * the same customer. Being static, they outlive this screen instance.
	 */
	private static String[] customerId, customerNamesData, customerTypesData,
			customerPlaceData, customerAddressData,
			customerSendAddressData, address, contactPersonId;
	/**
	 * Arrays refilled from the database by getDataOffline; the rows and onItemClick both index
	 * into them, so a row's position in the unfiltered list must equal its index here.
	 */
	private static String[] dbcustomerId, dbcustomerNamesData,
			dbcustomerTypesData,dbaddress,
			dbcustomerPlaceData, dbcustomerAddressData,
			dbcustomerSendAddressData, dbcontactPersonId;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	public ProgressDialog progressBar;
	/**
	 * Read from preferences in onCreate and sent with every customer-list request.
	 */
	private static String cookie, token;
	/**
	 * Mirrors the isFirstTimeCustomerList preference, which defaults to true; it picks the
	 * start-up path in onCreate and how onPostExecute builds the beans.
	 */
	private static Boolean isFirstTimeCustomerList;
	private static String jsonCustomerListResponse;
	/**
	 * Contact person ids already stored, compared by count with a fresh download.
	 */
	ArrayList<String> storedContactPersonIds = new ArrayList<String>();
	DisplayCustomerListArrayAdapter customerListAdapter;
	ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_list);
		sharedPreferences = getSharedPreferences("garmevo_login_check",
				Context.MODE_PRIVATE);
		customerSearch = (EditText) findViewById(R.id.EditText);
		customerList = (ListView) findViewById(R.id.customerListView);
		sharedPreferences = getSharedPreferences("garmevo_login_check",
				Context.MODE_PRIVATE);
		editsharedPreferences = sharedPreferences.edit();
		customerDataList = new ArrayList<CustomerListBean>();
		sandiskDatabaseHandler = new SandiskDatabaseHandler(this);
		titleTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-bold-webfont.ttf");
		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");
		// Doubles the platform's default scroll friction, so a fling slows down twice as fast.
		customerList.setFriction(ViewConfiguration.getScrollFriction() * 2);
		imageLoader = new ImageLoader(this);
		isFirstTimeCustomerList = sharedPreferences.getBoolean(
				"isFirstTimeCustomerList", true);

		// Not the first run, so the database already has rows and the list can be shown without a
		// network.
		if (!isFirstTimeCustomerList) {
			// The refresh starts first but cannot finish early: onPostExecute runs on the main
			// thread, so it waits until onCreate returns, then replaces the adapter built below.
			if (!isFirstTimeCustomerList && GarmevoUtil.isOnline(this)) {
				customerDataInBackground();

				getDataOffline();
				rowItems = new ArrayList<SearchCustomerBean>();
				// Only name, type, place and combined address feed the rows; ids and send
				// addresses stay in the db* arrays for onItemClick.
				for (int i = 0; i < dbcustomerNamesData.length; i++) {
					SearchCustomerBean item = new SearchCustomerBean(
							dbcustomerNamesData[i], dbcustomerTypesData[i],
							dbcustomerPlaceData[i], dbcustomerAddressData[i]);
					rowItems.add(item);
				}
				customerListAdapter = new DisplayCustomerListArrayAdapter(
						this, R.layout.search_customer, rowItems);
			} else {
				// Offline: the stored rows are shown with no refresh.
				getDataOffline();
				rowItems = new ArrayList<SearchCustomerBean>();
				for (int i = 0; i < dbcustomerNamesData.length; i++) {
					SearchCustomerBean item = new SearchCustomerBean(
							dbcustomerNamesData[i], dbcustomerTypesData[i],
							dbcustomerPlaceData[i], dbcustomerAddressData[i]);
					rowItems.add(item);
				}
				customerListAdapter = new DisplayCustomerListArrayAdapter(
						this, R.layout.search_customer, rowItems);
			}
		} else {
			// On first launch nothing is stored yet. The non-cancelable spinner stays until
			// onPostExecute, or onDestroy, dismisses it.
			if (GarmevoUtil.isOnline(this)) {
				try {
					progressBar = new ProgressDialog(this);
					progressBar.setCancelable(false);
					progressBar.setMessage("Please wait...");
					progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressBar.show();
					customerDataInBackground();
				} catch (Exception ex) {
					if (progressBar != null) {
						progressBar.dismiss();
					}
					ex.printStackTrace();
				}
			} else {
				// With no connection and nothing stored there is nothing to list, so OK leaves the
				// screen.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
						AlertDialog.THEME_TRADITIONAL);
				alertDialog.setTitle("Oops!");
				alertDialog
						.setMessage("Please connect to Wi-Fi or Mobile Data for first time data download");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialoginterface, int i) {
								dialoginterface.cancel();
								CustomerSearchActivity.this.onBackPressed();
							}
						});
				alertDialog.show();
			}
		}
		// On first launch customerListAdapter is still null here. onPostExecute installs the
		// adapter once the download is stored; until then typing filters nothing.
		customerList.setAdapter(customerListAdapter);
		customerList.setOnItemClickListener(this);

		// Each change of text reruns the adapter's name filter with the whole current text.
		customerSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				if (customerListAdapter != null) {
					customerListAdapter.getFilter().filter(cs);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * A download still running keeps the spinner of this screen; it is closed with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressBar != null) {
			progressBar.dismiss();
		}
	}

	/**
	 * Adds this screen's exit animation to the normal back behavior.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.right_in_details,
				R.anim.right_out_left_in_details);
	}

	/**
	 * The action-bar home button behaves like back, with the same exit animation; true is returned
	 * for every item, so all are reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			overridePendingTransition(R.anim.right_in_details,
					R.anim.right_out_left_in_details);
			break;
		}
		return true;
	}

	public void AppendList(ArrayList<String> str) {

	}

	/**
	 * Downloads the customer list off the main thread, then on the main thread parses it, stores
	 * it and reloads the list. The request sends the cookie, token and the flag "true" to the
	 * server URL held in resources.
	 */
	private void customerDataInBackground() {
		new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... param) {
				// "FALSE" marks failure; it stays unless the helper reports code 200, and also
				// when the call throws.
				String result = "FALSE";
				try {
					String url = getResources().getString(
							R.string.GARMEVO_SERVER_URL);
					jsonCustomerListResponse = WebServicesPitchPerfectUtil
							.callWebserviceCustomerList(cookie, token, "true",
									url);
					// The status code is read from a static field the helper sets during the call.
					if (WebServicesPitchPerfectUtil.responseMessageCode
							.equalsIgnoreCase("200"))
						result = jsonCustomerListResponse;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {
				// Dismissed before anything else, so the spinner closes whether or not the
				// download worked.
				if (progressBar != null) {
					progressBar.dismiss();
				}
				// Each key is parsed into its own array; the loops below take their count from the
				// pincode array and treat equal indexes as one customer.
				if (!(result.equalsIgnoreCase("FALSE"))) {
					customerId = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result, "cid");
					contactPersonId = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"cpid");
					customerNamesData = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"customer_name");
					customerTypesData = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"name");
					customerPlaceData = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"cpname");
					address = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"address_name");

					String[] line1 = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"addline_one");
					String[] line2 = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"addline_two");
					String[] city = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"city_name_name");
					String[] state = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"state");
					String[] pincode = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(result,
									"pincode");

					// Sized by the pincode count; three pincodes give three display and three send
					// addresses.
					customerAddressData = new String[pincode.length];
					customerSendAddressData = new String[pincode.length];

					int count;
					// First run: every downloaded customer becomes a bean.
					if (isFirstTimeCustomerList) {
						for (int i = 0; i < pincode.length; i++) {
							CustomerListBean customerListBean = new CustomerListBean();
							// Address name, line one, line two, city, then "state, pincode"; e.g.
							// "Head Office", "12 Main Rd", "Block B", "Pune", "MH", "411001" give
							// "Head Office\n12 Main Rd,\nBlock B\nPune\nMH, 411001".
							customerAddressData[i] = address[i] + "\n"
									+ line1[i] + ",\n" + line2[i] + "\n"
									+ city[i] + "\n" + state[i] + ", "
									+ pincode[i];
							// The same text without the address name; this is what the bean stores
							// and what the details screen later receives.
							customerSendAddressData[i] = line1[i] + ",\n"
									+ line2[i] + "\n" + city[i] + "\n"
									+ state[i] + ", " + pincode[i];
							// Ids arrive as text and are stored as ints.
							customerListBean.setCustomerId(Integer
									.parseInt(customerId[i]));
							customerListBean
									.setCustomerContactPersonid(Integer
											.parseInt(contactPersonId[i]));
							customerListBean.setCustomerName(customerNamesData[i]);
							customerListBean.setCustomerType(customerTypesData[i]);
							customerListBean
									.setCustomerPlace(customerPlaceData[i]);
							customerListBean.setCustomerAddress(address[i]);
							customerListBean
									.setCustomerAddressData(customerSendAddressData[i]);
							customerDataList.add(customerListBean);
						}
					} else if (!isFirstTimeCustomerList) {
						storedContactPersonIds = sandiskDatabaseHandler
								.getContactPersonId();
						// Rebuild the stored list only when the number of contacts differs
						if ((storedContactPersonIds.size()) != (contactPersonId.length)) {
							// With a different count the table is truncated and every downloaded
							// customer is rebuilt exactly as in the first-run loop; with an equal
							// count no beans are added here.
							sandiskDatabaseHandler
									.truncateCustomerListTable();
							for (count = 0; count < pincode.length; count++) {
								CustomerListBean customerListBean = new CustomerListBean();
								customerAddressData[count] = address[count]
										+ "\n" + line1[count] + ",\n"
										+ line2[count] + "\n" + city[count]
										+ "\n" + state[count] + ", "
										+ pincode[count];
								customerSendAddressData[count] = line1[count]
										+ ",\n" + line2[count] + "\n"
										+ city[count] + "\n" + state[count]
										+ ", " + pincode[count];
								customerListBean.setCustomerId(Integer
										.parseInt(customerId[count]));
								customerListBean
										.setCustomerContactPersonid(Integer
												.parseInt(contactPersonId[count]));
								customerListBean
										.setCustomerName(customerNamesData[count]);
								customerListBean
										.setCustomerType(customerTypesData[count]);
								customerListBean
										.setCustomerPlace(customerPlaceData[count]);
								customerListBean.setCustomerAddress(address[count]);
								customerListBean
										.setCustomerAddressData(customerSendAddressData[count]);
								customerDataList.add(customerListBean);
							}
						}
					}
					// Runs on every successful download, with whatever customerDataList holds at
					// this point.
					sandiskDatabaseHandler
							.insertCustomerDataList(customerDataList);

					// Rows are read back from the database rather than from the parsed arrays, so
					// the list and onItemClick share the db* arrays.
					getDataOffline();
					rowItems = new ArrayList<SearchCustomerBean>();
					// Runs once per downloaded name and reads the same index from the db* arrays.
					for (int i = 0; i < customerNamesData.length; i++) {

						SearchCustomerBean item = new SearchCustomerBean(
								dbcustomerNamesData[i], dbcustomerTypesData[i],
								dbcustomerPlaceData[i], dbcustomerAddressData[i]);
						rowItems.add(item);
					}
					customerListAdapter = new DisplayCustomerListArrayAdapter(
							CustomerSearchActivity.this,
							R.layout.search_customer, rowItems);
					customerList.setAdapter(customerListAdapter);
					// Cleared only after a successful download, so a failed first run takes the
					// spinner path again on the next launch.
					editsharedPreferences.putBoolean(
							"isFirstTimeCustomerList", false).commit();
				} else if (isFirstTimeCustomerList) {
					ToastUserMessage.message(CustomerSearchActivity.this,
							"Unable to download the data. Please check your connectivity or try again later.");
				}
			}
		}.execute(null, null, null);
	}

	/**
	 * Sends the tapped customer's stored fields to the details screen, mostly under the same keys
	 * as the JSON fields they came from.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Read from the filtered list at the tapped position and used only for logging.
		String clickedItemName = customerListAdapter.getSelectedItem(position).getCustomerName();
		// The adapter's item id is the row's index in the unfiltered list, so it indexes the db*
		// arrays even when the list is filtered.
		int clickedItemId = (int) customerList.getItemIdAtPosition(position);
		System.out.println("clickedItemId: " + clickedItemId);
		System.out.println("clickedItemName: " + clickedItemName);
		Intent intent = new Intent(CustomerSearchActivity.this,
				CustomerDetailsActivity.class);
		intent.putExtra("customer_name", dbcustomerNamesData[clickedItemId]);
		intent.putExtra("cpname", dbcustomerPlaceData[clickedItemId]);
		intent.putExtra("name", dbcustomerTypesData[clickedItemId]);
		intent.putExtra("address_data",
				dbcustomerSendAddressData[clickedItemId]);
		intent.putExtra("address_name",
				dbaddress[clickedItemId]);
		intent.putExtra("cid", dbcustomerId[clickedItemId]);
		intent.putExtra("cpid", dbcontactPersonId[clickedItemId]);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Reads the stored customers with the argument "0" and refills every db* array, one index per
	 * row in query order. The display address joins the address name straight to the send address
	 * with no separator: "Head Office" and "12 Main Rd,..." give "Head Office12 Main Rd,...".
	 */
	private void getDataOffline() {
		List<CustomerListBean> selectQueryData = sandiskDatabaseHandler
				.getCustomerDataList("0");
		dbcustomerId = new String[selectQueryData.size()];
		dbcontactPersonId = new String[selectQueryData.size()];
		dbaddress = new String[selectQueryData.size()];
		dbcustomerNamesData = new String[selectQueryData.size()];
		dbcustomerTypesData = new String[selectQueryData.size()];
		dbcustomerAddressData = new String[selectQueryData.size()];
		dbcustomerSendAddressData = new String[selectQueryData.size()];
		dbcustomerPlaceData = new String[selectQueryData.size()];
		// rowNumber - 1 is the array index, so the first row goes to index 0.
		int rowNumber = 1;
		for (CustomerListBean data : selectQueryData) {
			dbcustomerId[rowNumber - 1] = String.valueOf(data.getCustomerId());
			dbcontactPersonId[rowNumber - 1] = String.valueOf(data
					.getCustomerContactPersonid());
			dbaddress[rowNumber - 1] = data.getCustomerAddress();
			dbcustomerNamesData[rowNumber - 1] = data.getCustomerName();
			dbcustomerTypesData[rowNumber - 1] = data.getCustomerType();
			dbcustomerAddressData[rowNumber - 1] = data.getCustomerAddress()
					+ data.getCustomerAddressData();
			dbcustomerPlaceData[rowNumber - 1] = data.getCustomerPlace();
			dbcustomerSendAddressData[rowNumber - 1] = data
					.getCustomerAddressData();
			rowNumber++;
		}
	}
}
