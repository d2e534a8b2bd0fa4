/*
 * Shows a customer's details, taken from the launching Intent's extras, and a fixed list of four
 * customer actions. onCreate fills the text views and binds CustomerActivityListArrayAdapter,
 * which pairs each action name with an icon by position. Only the fourth entry responds to taps:
 * it opens CustomerEdetailingPitchListActivity and forwards the same seven extras. The up button
 * and the back key both close the screen with the same exit animation.
 */
package in.garmevo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

public class CustomerDetailsActivity extends Activity implements AdapterView.OnItemClickListener{

	
	TextView customerCategoryType,CustomerName,customerType,CustomerAddress1,CustomerAddress2; 
	ListView listView;
	Intent intent;
	String[] activityNames;
	Integer[] leftIcons;
	CustomerActivityListArrayAdapter customerActivityListArrayAdapter;
	Typeface tfNormal, tfBlack,tfBold,tfBoldItalic;
	
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.customer_details);
	     
	     	
	 	 customerCategoryType=(TextView)findViewById(R.id.customerCategoryType);
	 	 CustomerName=(TextView)findViewById(R.id.CustomerName);
	 	 customerType=(TextView)findViewById(R.id.customerType);
	 	 CustomerAddress1=(TextView)findViewById(R.id.CustomerAddress1);
	 	 CustomerAddress2=(TextView)findViewById(R.id.CustomerAddress2);
	 	 
	 	// Four faces are loaded once here: bold for the name and category, book for the address
	 	// lines and book italic for the customer type.
	 	tfNormal = Typeface.createFromAsset(getAssets(), "fonts/gotham-book-webfont.ttf");
		tfBlack = Typeface.createFromAsset(getAssets(), "fonts/gotham-black-webfont.ttf");
		tfBold = Typeface.createFromAsset(getAssets(), "fonts/gotham-bold-webfont.ttf");
		tfBoldItalic = Typeface.createFromAsset(getAssets(), "fonts/gotham-bookitalic-webfont.ttf");
	 	 
	 	 
	 	 CustomerName.setTypeface(tfBold);
	 	 customerCategoryType.setTypeface(tfBold);
	 	 
	 	 CustomerAddress1.setTypeface(tfNormal);
	 	 CustomerAddress2.setTypeface(tfNormal);
	 	 customerType.setTypeface(tfBoldItalic);
	 	 
	 	intent = getIntent();
		
		// Each view shows its extra as sent; an absent extra yields null, which setText shows as
		// empty text.
		customerCategoryType.setText(intent.getStringExtra("cpname"));
		CustomerName.setText(intent.getStringExtra("customer_name"));
		customerType.setText(intent.getStringExtra("name"));
		CustomerAddress1.setText(intent.getStringExtra("address_name"));
		CustomerAddress2.setText(intent.getStringExtra("address_data"));
		String cid = intent.getStringExtra("cid");
		String cpid = intent.getStringExtra("cpid");
				
		listView = (ListView) findViewById(R.id.customerActivityList);

		// Names and icons are matched by index, so both arrays must keep the same length and
		// order; index 3 is the e-detailing entry that onItemClick checks.
		activityNames = new String[] {"Know your customer", "Customer Objectivies", "View last Reports", "Check for e-detailing" };
		leftIcons = new Integer[] { R.drawable.usericon_m, R.drawable.password_m, R.drawable.password_m, R.drawable.usericon_m };

		customerActivityListArrayAdapter = new CustomerActivityListArrayAdapter(CustomerDetailsActivity.this, leftIcons, activityNames);

		listView.setAdapter(customerActivityListArrayAdapter);
		// Clicking list is implemented here.//
		listView.setOnItemClickListener(this);
	 }
		
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			
			case android.R.id.home:
				
				// Up navigation behaves like back and plays the same exit animation; true is
				// returned for every item, so no menu selection falls through.
				super.onBackPressed();
				overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
				
				break;
			default:
				break;
			}
			return true;
		}
		
		
		@Override
		public void onBackPressed() {
			// The transition is set right after finishing, so this closing animation replaces the
			// default one.
			super.onBackPressed();
			overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
		}
		
		
		/**
		 * Supplies rows for the fixed action list; each position indexes both the icon array and
		 * the name array.
		 */
		public class CustomerActivityListArrayAdapter extends
		ArrayAdapter<String> {

	Context context;
	Integer[] activityLeftIcons;
	String[] activityName;

	CustomerActivityListArrayAdapter(Context c, Integer[] activityLeftIcons,
			String[] activityName) {
		super(c, R.layout.customer_details_list_activity, R.id.activityName,
				activityName);

		this.context = c;
		this.activityLeftIcons = activityLeftIcons;
		this.activityName = activityName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates a fresh row on each call without reusing convertView; the context must be an
		// Activity for this cast to succeed.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(R.layout.customer_details_list_activity,
				parent, false);

		ImageView leftIcon = (ImageView) row.findViewById(R.id.activityIconLeft);
		TextView activityNameView = (TextView) row.findViewById(R.id.activityName);

		
		leftIcon.setImageResource(activityLeftIcons[position]);
		activityNameView.setText(activityName[position]);

		return row;
	}
}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// For an ArrayAdapter the item id equals the position, so 3 means the fourth row.
			int clickedItemId = (int) listView.getItemIdAtPosition(position);
			System.out.println("clickedItemId"+clickedItemId);
			
			if(clickedItemId == 3){ //Navigate to E-Detailing
				
				
				// The new screen gets every customer extra again from this activity's own
				// launching Intent, including cid and cpid.
				Intent it = new Intent(this, CustomerEdetailingPitchListActivity.class);
				//passing the value from customer detailing
				it.putExtra("cpname", intent.getStringExtra("cpname"));
				it.putExtra("customer_name", intent.getStringExtra("customer_name"));
				it.putExtra("name", intent.getStringExtra("name"));
				it.putExtra("address_name", intent.getStringExtra("address_name"));
				it.putExtra("address_data", intent.getStringExtra("address_data"));
				it.putExtra("cid", intent.getStringExtra("cid"));
				it.putExtra("cpid", intent.getStringExtra("cpid"));
				
				startActivity(it);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
		}
	

}
