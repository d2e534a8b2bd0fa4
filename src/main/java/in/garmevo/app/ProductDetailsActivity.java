/*
 * Shows one product's details. onCreate reads the product fields and session cookie from the
 * launching intent and passes them in bundles to the newInstance factories of the top, left,
 * right, third and bottom fragments. It then links a three-page ViewPager to three action-bar
 * tabs, so that swiping and tapping each move the other. Analytics hits are sent only when the
 * tracker id is not "0". The options menu opens the profile or announcement screens, or logs out,
 * and the back key may write an end time for a pitch tracker entry.
 */
package in.garmevo.app;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.GoogleAnalyticsApplication;

public class ProductDetailsActivity extends FragmentActivity implements ActionBar.TabListener{
	SharedPreferences sharedPreferences;

	/**
	 * Read from this screen's own intent in onCreate.
	 */
	private String cookie, nid, productCategoryTypeName, productName;
	/**
	 * Static, so each onCreate overwrites the value for every instance of this screen.
	 */
	private static byte[] imgByteArray;
	ViewPager viewPager = null;
	private static int productRating;
	ActionBar actionBar;
	Typeface tf;
	Tracker t;
	/**
	 * Set in onCreate and read in onStart and onStop; the value "0" switches off all analytics
	 * calls in this class.
	 */
	private static String trackerId;
	/**
	 * Decides in onBackPressed whether the pitch tracker entry gets an end time; false means the
	 * screen was not opened from a list.
	 */
	private Boolean isFromList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication()).getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);

		/*------------------------------------for Google analytics -------------------------------*/

		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication()).getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		
		/*----------------------------------------------------------------------------------------*/

		tf = Typeface.createFromAsset(getAssets(), "fonts/gotham-book-webfont.ttf");
		/*------------------------------getting value from Intent ---------------------------------*/
		final Intent intent = getIntent();
		cookie = intent.getStringExtra("Cookie");
		nid = intent.getStringExtra("nid");
		productName = intent.getStringExtra("product_name");
		// Falls back to a rating of 1 when the launching intent carries no "value" extra.
		productRating = intent.getIntExtra("value", 1);
		imgByteArray = intent.getByteArrayExtra("image_bitmap");
		productCategoryTypeName = intent.getStringExtra("product_category_type");
		// A missing extra counts as true, so the pitch tracker step in onBackPressed is skipped by
		// default.
		isFromList = intent.getBooleanExtra("isFromList", true);
		// The same preferences file holds the session keys that logout removes and the first-time
		// flags checked by the menu items.
		sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
		/*---------------------------------Passing data to Fragments  -----------------------------*/
		Bundle bundleForProductDetailsInTopFrag = new Bundle();
		bundleForProductDetailsInTopFrag.putString("product_name", productName);
		bundleForProductDetailsInTopFrag.putByteArray("image_bitmap", imgByteArray);
		bundleForProductDetailsInTopFrag.putInt("value", productRating);
		bundleForProductDetailsInTopFrag.putString("product_category_type", productCategoryTypeName);
		ProductDetailsTopFragment.newInstance(bundleForProductDetailsInTopFrag);

		Bundle bundleForProductDetailsInLeftFrag = new Bundle();
		bundleForProductDetailsInLeftFrag.putString("Cookie", cookie);
		bundleForProductDetailsInLeftFrag.putString("nid", nid);
		ProductDetailsLeftFragment.newInstance(bundleForProductDetailsInLeftFrag);


		Bundle bundleForProductDetailsInRightFrag = new Bundle();

		bundleForProductDetailsInRightFrag.putString("nid", nid);
		bundleForProductDetailsInRightFrag.putString("Cookie", cookie);
		ProductDetailsRightFragment.newInstance(bundleForProductDetailsInRightFrag);

		Bundle bundleForProductDetailsInThirdFrag = new Bundle();

		bundleForProductDetailsInThirdFrag.putString("nid", nid);
		ProductDetailsPagerThirdFragment.newInstance(bundleForProductDetailsInThirdFrag);

		Bundle bundleForProductDetailsInBottomFrag = new Bundle();

		bundleForProductDetailsInBottomFrag.putString("Cookie", cookie);
		bundleForProductDetailsInBottomFrag.putString("nid", nid);
		bundleForProductDetailsInBottomFrag.putBoolean("isFromList", isFromList);
		bundleForProductDetailsInBottomFrag.putString("product_name", productName);
		ProductDetailsBottomFragment.newInstance(bundleForProductDetailsInBottomFrag);
		// The layout must be set before findViewById, or the pager lookup below would return null.
		setContentView(R.layout.product_details);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

		// Mirrors a swipe onto the tab bar; onTabSelected does the reverse, so tab and page stay
		// in step whichever one the user moves.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		actionBar = getActionBar();
		// Tabs are added in page order, so each tab's position is also its pager index:
		// Description is 0, Key Points is 1 and Features is 2.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.Tab descriptionTab = actionBar.newTab();
		descriptionTab.setText("Description");
		descriptionTab.setTabListener(this);

		ActionBar.Tab keyPointsTab = actionBar.newTab();
		keyPointsTab.setText("Key Points");
		keyPointsTab.setTabListener(this);

		ActionBar.Tab featuresTab = actionBar.newTab();
		featuresTab.setText("Features");
		featuresTab.setTabListener(this);

		// Adding the first tab in tabs mode selects it and calls onTabSelected, which uses
		// viewPager, so the pager must be assigned before this point.
		actionBar.addTab(descriptionTab);
		actionBar.addTab(keyPointsTab);
		actionBar.addTab(featuresTab);
	}

	public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pageNo) {
			Fragment fragment = null;

			if (pageNo == 0){
				fragment = new ProductDetailsLeftFragment();
			}
			if (pageNo == 1){
				fragment = new ProductDetailsRightFragment();
			}

			if (pageNo == 2){
				fragment = new ProductDetailsPagerThirdFragment();
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		if(!trackerId.equals("0"))
		{
			/*------------------------------for Google analytics------------------------------------*/
			t.setScreenName("Product Details Page:" + productName + "(" + nid+ ")");
			t.send(new HitBuilders.AppViewBuilder().build());
			/*----------------------------------------------------------------------------------------*/
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(!trackerId.equals("0"))
		{
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	}
	/*------------------------------ Code of Actionbar menu items  ---------------------------------*/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_product_cat_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.userIconInMain) 
		{
			// A missing key counts as a first visit. Logout removes this key, so after logging out
			// the profile screen again asks for a network connection before it opens.
			Boolean isFirstTimeUserProfile = sharedPreferences.getBoolean("is_first_time_inserting", true);
			if(isFirstTimeUserProfile && !GarmevoUtil.isOnline(this))
			{
				ToastUserMessage.message(ProductDetailsActivity.this, "Please connect to Wi-Fi or Mobile Data for first time data download");
			}
			else
			{
				Intent intent = new Intent(this, UserProfileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.ed_flip_from_middle, R.anim.ed_flip_to_middle);
			}
		}
		else if (item.getItemId() == R.id.LogoutInMain) 
		{
			// Each key is removed and committed on its own; together they clear the stored session
			// before the login screen starts.
			sharedPreferences.edit().remove("token").commit();
			sharedPreferences.edit().remove("uid").commit();
			sharedPreferences.edit().remove("Cookie").commit();
			sharedPreferences.edit().remove("already_login").commit();
			sharedPreferences.edit().remove("rsp_name").commit();
			sharedPreferences.edit().remove("is_first_time_inserting").commit();
			Intent logoutIntent = new Intent(this,LoginActivity.class);
			// CLEAR_TASK with NEW_TASK empties the back stack, so pressing back on the login
			// screen cannot return to this product.
			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logoutIntent);
			finish();
			overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
		}
		else if (item.getItemId() == R.id.announcementIconInMain)
		{
			// Works like the profile check but uses its own first-time flag, which logout leaves
			// in place.
			Boolean isFirstTimeAnnouncementList = sharedPreferences.getBoolean("is_first_time_announcement", true);
			if(isFirstTimeAnnouncementList && !GarmevoUtil.isOnline(this))
			{
				ToastUserMessage.message(ProductDetailsActivity.this, "Please connect to Wi-Fi or Mobile Data for first time data download");
			}else
			{
				Intent intent = new Intent(this, AnnouncementListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}else if(item.getItemId() == android.R.id.home)
		{
			// Calls the superclass directly, so the up arrow skips this class's onBackPressed and
			// its pitch tracker update.
			super.onBackPressed();
			overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
		}

		return true;

	}

	@Override
	public void onBackPressed() {

		/* ---------------------------- digital pitch tracker ---------------------------------------*/
		if(!isFromList){
			ProductDetailsBottomFragment productDetailsBottomFragment = new ProductDetailsBottomFragment();
			// allowBackPressed yields either "FALSE", compared without regard to case, or a value
			// that is then used as the tracker uid.
			if(!productDetailsBottomFragment.allowBackPressed().equalsIgnoreCase("FALSE"))
			{
				// Integer division turns milliseconds into whole Unix seconds; 1500000123456 ms
				// gives the string "1500000123".
				Long unixtime = System.currentTimeMillis() / 1000;
				String endTime = unixtime.toString();
				String uid = productDetailsBottomFragment.allowBackPressed();
				new SandiskDatabaseHandler(this).updatePitchTrackerDetailData(uid, "0", endTime);
			}
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab positions match pager indexes because the tabs were added in page order.
		viewPager.setCurrentItem(tab.getPosition());	
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}
}
