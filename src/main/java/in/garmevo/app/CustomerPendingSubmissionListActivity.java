/*
 * Shows the started pitches returned by the local database handler as a customer list, and opens
 * the submission form for the row tapped. onCreate reads the pitches into parallel static arrays.
 * It then sizes the customer arrays to the same count and fills each customer slot from that
 * pitch's contact person. As a result, index i in every array and row i of the list refer to the
 * same pitch. A tap reads every array at one index and passes the values to the form as intent
 * extras.
 */
package in.garmevo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.CustomerListBean;
import in.garmevo.app.POJO.SearchCustomerBean;
import in.garmevo.app.POJO.StartPitchBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class CustomerPendingSubmissionListActivity extends Activity implements AdapterView.OnItemClickListener{

	public ListView customerList;

	/**
	 * Static, so all instances share these arrays; each onCreate reallocates and refills them.
	 */
	private static String[] dbcustomerNamesData;
	private static String[] dbcustomerAddressData;
	private static String[] dbcustomerPlaceData;

	private static String[] dbcustomerId;
	private static String[] dbcontactPersonId;
	private static String[] dbaddress;

	private static String[] dbcustomerTypesData;
	private static String[] dbcustomerSendAddressData;
	
	/**
	 * One entry per started pitch, in the order the database handler returns them.
	 */
	private static String[] pidA;
	private static String[] customerIdA;
	private static String[] contactPersonIdA;
	private static String[] latitudeA;
	private static String[] longitudeA;
	
	private static String[] startTimeA;
	private static String[] endTimeA;
	
	private static String[] createdByA;
	private static String[] guidA;
	
	List<SearchCustomerBean> rowItems; 
	DisplayCustomerListArrayAdapter customerListAdapter;

	SandiskDatabaseHandler sandiskDatabaseHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_pending_submissions_list);

		customerList=(ListView)findViewById(R.id.customerListView);
		sandiskDatabaseHandler = new SandiskDatabaseHandler(CustomerPendingSubmissionListActivity.this);

		// Order matters: setNumberOfTheCustomers sizes its arrays from contactPersonIdA, which
		// getDataOffline allocates, and the lookup loop below writes into those sized arrays.
		getDataOffline();
		setNumberOfTheCustomers();
		
		// Look up the customer data for the contact person of each started pitch
		for (int i = 0; i < contactPersonIdA.length; i++) {
			getTheCustomerDataList(contactPersonIdA[i],i);
		}

		
		rowItems = new ArrayList<SearchCustomerBean>();

		// dbcustomerNamesData has one slot per pitch, so row i is pitch i; a pitch with no
		// matching customer gives a row built from nulls.
		for (int i = 0; i < dbcustomerNamesData.length; i++) {
			SearchCustomerBean item = new SearchCustomerBean(dbcustomerNamesData[i],dbcustomerTypesData[i],dbcustomerPlaceData[i],dbcustomerAddressData[i]);
			rowItems.add(item);
		}

		customerListAdapter = new DisplayCustomerListArrayAdapter(CustomerPendingSubmissionListActivity.this, R.layout.search_customer, rowItems);
		customerList.setAdapter(customerListAdapter);
		// With no started pitches every array is zero-length, the list is empty and this view is
		// shown instead.
		customerList.setEmptyView(findViewById(android.R.id.empty));
		customerList.setOnItemClickListener(this);
	}

	private void getDataOffline() {
		int index = 0;
		
		List<StartPitchBean> selectQueryData = sandiskDatabaseHandler.getStartedPitchData();
		
		// Every array takes the list's size, so an empty result leaves them all zero-length and
		// the loop below does nothing.
		pidA = new String[selectQueryData.size()];
		customerIdA = new String[selectQueryData.size()];
		contactPersonIdA = new String[selectQueryData.size()];
		latitudeA = new String[selectQueryData.size()];
		longitudeA = new String[selectQueryData.size()];
		startTimeA = new String[selectQueryData.size()];
		endTimeA = new String[selectQueryData.size()];
		createdByA = new String[selectQueryData.size()];
		guidA = new String[selectQueryData.size()];
		
		for (StartPitchBean data : selectQueryData) {

			// Numeric ids are stored as text so that all pitch fields can be passed as string
			// extras.
			pidA[index] = String.valueOf(data.getPitchId());
			customerIdA[index] = String.valueOf(data.getCustomerId());
			contactPersonIdA[index] = String.valueOf(data.getCustomerContactPersonid());
			latitudeA[index] = data.getLatitude();
			longitudeA[index] = data.getLongitude();
			startTimeA[index] = data.getStartTime();
			endTimeA[index] = data.getEndTime();
			createdByA[index] = String.valueOf(data.getCreatedBy());
			guidA[index] = data.getGuid();
			
			index++;
		}
	}

	
	/**
	 * Allocates one null slot per pitch in each customer array; it must run after getDataOffline
	 * has set contactPersonIdA.
	 */
	private void setNumberOfTheCustomers()
	{
		
		dbcustomerId = new String[contactPersonIdA.length];
		dbcontactPersonId = new String[contactPersonIdA.length];
		dbaddress = new String[contactPersonIdA.length];
		
		dbcustomerNamesData = new String[contactPersonIdA.length];
		dbcustomerTypesData = new String[contactPersonIdA.length];
		dbcustomerAddressData = new String[contactPersonIdA.length];
		dbcustomerSendAddressData = new String[contactPersonIdA.length];
		dbcustomerPlaceData =  new String[contactPersonIdA.length];
	}

	
	/**
	 * Fills slot index from the customers found for this contact person. If several rows come back,
	 * the last one overwrites the others. If none come back, the slot stays null.
	 */
	private void getTheCustomerDataList(String contactPersonId, int index) {
		
		List<CustomerListBean> selectQueryDataCustomer = sandiskDatabaseHandler.getCustomerDataList(contactPersonId);

		for (CustomerListBean data : selectQueryDataCustomer) {
			
			dbcustomerId[index] = String.valueOf(data.getCustomerId());
			dbcontactPersonId[index] = String.valueOf(data.getCustomerContactPersonid());
			dbaddress[index] = data.getCustomerAddress();
			
			dbcustomerNamesData[index] = data.getCustomerName();
			dbcustomerTypesData[index] = data.getCustomerType();
			// Address and address data are joined with nothing between them, so "A" and "B" give
			// "AB"; the parts stay available separately in dbaddress and
			// dbcustomerSendAddressData.
			dbcustomerAddressData[index] = data.getCustomerAddress()+data.getCustomerAddressData();
			dbcustomerPlaceData[index] = data.getCustomerPlace();
			dbcustomerSendAddressData[index] = data.getCustomerAddressData();
		}

	}

	/**
	 * Action control on top menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button acts, but true is returned for every item, so the selection is
		// always treated as handled.
		if (item.getItemId() == android.R.id.home) {
			// Calls Activity's own back handling, not the override below, so the transition is set
			// here as well.
			super.onBackPressed();
			overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
		} 
		return true;
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String clickedItemName = customerListAdapter.getSelectedItem(position).getCustomerName();
		System.out.println("clickedItemName: " + clickedItemName);

		// The adapter's item id is used as the array index, so it must equal the row position,
		// which equals the pitch index.
		int clickedItemId = (int) customerList.getItemIdAtPosition(position);
		
		Intent intend = new Intent(CustomerPendingSubmissionListActivity.this, CustomerPendingSubmissionFormActivity.class);

		intend.putExtra("customer_name", dbcustomerNamesData[clickedItemId]);
		intend.putExtra("cpname", dbcustomerPlaceData[clickedItemId]);
		intend.putExtra("name",dbcustomerTypesData[clickedItemId]);
		intend.putExtra("address_data",dbcustomerSendAddressData[clickedItemId]);
		intend.putExtra("address_name",dbaddress[clickedItemId]);

		intend.putExtra("cid",dbcustomerId[clickedItemId]);
		intend.putExtra("cpid",dbcontactPersonId[clickedItemId]);
		
		intend.putExtra("pid",pidA[clickedItemId]);
		// These reuse the "cid" and "cpid" keys set just above; putExtra replaces the earlier
		// values, so the form receives the pitch's ids.
		intend.putExtra("cid",customerIdA[clickedItemId]);
		intend.putExtra("cpid", contactPersonIdA[clickedItemId]);
		intend.putExtra("latitude", latitudeA[clickedItemId]);
		intend.putExtra("longitude",longitudeA[clickedItemId]);
		
		intend.putExtra("pitch_start_time", startTimeA[clickedItemId]);
		intend.putExtra("pitch_end_time", endTimeA[clickedItemId]);
		
		intend.putExtra("pitch_created_by", createdByA[clickedItemId]);
		intend.putExtra("guid", guidA[clickedItemId]);
		
		
		startActivity(intend);
		// Slides the form in from the right, while the back paths use the reverse detail
		// animations.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
