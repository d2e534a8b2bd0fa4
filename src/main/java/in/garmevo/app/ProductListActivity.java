/*
 * Shows the main screen: a product category list beside a product list, both built from categories
 * stored in the local database. On creation it reads the login cookie and token from shared
 * preferences, loads the stored categories into parallel id and name arrays, and hands them to the
 * two fragments. On the first run with a connection, CategoryDownload fetches the categories from
 * the server in the background, inserts the new ones, reloads the arrays and refreshes the
 * category list. The action bar menu leads to the profile, announcement and login screens, and a
 * tapped category is forwarded to the product list fragment.
 */
package in.garmevo.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.ProductCategoryBean;
import in.garmevo.app.communication.ProductInterface;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.imagedownload.ImageDownloader;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.GoogleAnalyticsApplication;
import in.garmevo.app.util.JSONUtil;
import in.garmevo.app.webservices.WebserviceGarmevoUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Main Garmevo Application Main Page For Product Category List and Product List
 */

public class ProductListActivity extends Activity implements ProductInterface {

	/**
	 * Defaults to true and becomes false only after a successful category download, so the
	 * download repeats on every launch until one succeeds.
	 */
	public static Boolean isFirstTimeProCategory;
	public static String jsonProductsCategoryListResponseString;
	public static JSONArray productsList;
	public static String[] tids;
	public static String[] productTypeName;
	/**
	 * Session cookie and token read in onCreate, then sent with every web service and image
	 * request made from this class.
	 */
	public static String cookie;
	private static String token;
	private static String trackerId;
	public JSONArray jsonProductsCategoryListResponseArray;
	public ArrayList<String> listItems;
	public String[] listProCategory;
	public static String jsonSettingsResponse;
	public static String vid;
	/**
	 * Parallel arrays filled by getOfflineData: dbtids[i] is the server id whose name is
	 * dblistProCategory[i].
	 */
	private static String[] dbtids;
	private static String[] dblistProCategory;
	ProgressDialog progressBar;
	/**
	 * Server ids already stored locally, used to skip categories the database already holds.
	 */
	ArrayList<String> returnsTID = new ArrayList<String>();
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editSharedPreferences;
	ActionBar actionBar;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	Tracker t;

	/**
	 * create and initialize the objects and respective values
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(true);
		trackerId=getResources().getString(R.string.tracker_id);
		
		  /** Get tracker.*/
	       t = ((GoogleAnalyticsApplication) ProductListActivity.this.getApplication()).getTracker(
	           GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		 // Any failure here, such as the field not existing, is caught, so the menu just keeps the
		 // device's default behaviour.
		 try {
		        // Force the overflow menu to show even on devices with a hardware menu key
		        ViewConfiguration config = ViewConfiguration.get(this);
		        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		        if(menuKeyField != null) {
		            menuKeyField.setAccessible(true);
		            menuKeyField.setBoolean(config, false);
		        }
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }
		sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
		editSharedPreferences = sharedPreferences.edit();
		Boolean isFromSplashScreen = sharedPreferences.getBoolean("from_splash_screen",false);

		// The flag is cleared right after use, so the slide animation plays only when arriving
		// from the splash screen, not on later recreations.
		if(isFromSplashScreen == true){			
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			editSharedPreferences.putBoolean("from_splash_screen",false);
			editSharedPreferences.commit();
		}

		setContentView(R.layout.product_category_and_list);
		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");
		productsList = new JSONArray();
		sandiskDatabaseHandler = new SandiskDatabaseHandler(this);
		// Read before the dialog logic below, which depends on it both when starting the download
		// and when deciding who dismisses the dialog.
		isFirstTimeProCategory =  sharedPreferences.getBoolean("first_time_pro_category", true);

		progressBar = new ProgressDialog(ProductListActivity.this);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please wait...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.show();

		if(isFirstTimeProCategory && GarmevoUtil.isOnline(this)){
			// The download runs in the background, so the stored categories are shown below at
			// once; onPostExecute shows the downloaded ones.
			new CategoryDownload().execute();
		}
		getOfflineData();
		Bundle bundle = new Bundle();
		bundle.putStringArray("tid", dbtids);
		bundle.putStringArray("listProCategory",dblistProCategory);
		ProductCategoryFragment.newInstance(bundle);

		Bundle bundleForProductList = new Bundle();
		bundleForProductList.putStringArray("tid", dbtids);
		bundleForProductList.putString("Cookie", cookie);
		bundleForProductList.putStringArray("listProCategory", dblistProCategory);
		ProductListFragment.newInstance(bundleForProductList);
		// On a first run online the dialog stays up until CategoryDownload.onPostExecute dismisses it.
		if(!isFirstTimeProCategory || !GarmevoUtil.isOnline(this)){
			progressBar.dismiss();
		}

	}	


	@Override
	public void onStart() {
		super.onStart();
		// A tracker_id resource of "0" turns off analytics, so no screen view is sent and no stop
		// is reported.
		if(!trackerId.equals("0")){
			// Set screen name.
			t.setScreenName("Product List Page");

			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(!trackerId.equals("0")){
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	}

	/**
	 * inflates the options menu of the action bar
	 * @param menu the object for the menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_product_cat_list, menu);
		return true;
	}

	/**
	 * select the options for menu like users or logout
	 * @param item selects the option on the menu icon
	 */


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Reloads the cookie from preferences so later requests use the latest stored session.
		if(item.getItemId()==R.id.productInMain){
			sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
			cookie = sharedPreferences.getString("Cookie","");
		}else if(item.getItemId()==R.id.userIconInMain){
			Boolean isFirstTimeUserProfile =  sharedPreferences.getBoolean("is_first_time_inserting",true);
			// Offline use is allowed only after the profile data was downloaded once; the flag
			// defaults to true when missing.
			if(isFirstTimeUserProfile && !(GarmevoUtil.isOnline(this))) {
				ToastUserMessage.message(ProductListActivity.this,"Please connect to Wi-Fi or Mobile Data for first time data download");
			}else{
				Intent intent = new Intent(this,in.garmevo.app.UserProfileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.ed_flip_from_middle,R.anim.ed_flip_to_middle);
			}
		}else if(item.getItemId()==R.id.LogoutInMain){
			// Each key is removed and committed on its own; removing is_first_time_inserting makes
			// the next login download the profile again.
			sharedPreferences.edit().remove("token").commit();
			sharedPreferences.edit().remove("uid").commit();
			sharedPreferences.edit().remove("Cookie").commit();
			sharedPreferences.edit().remove("already_login").commit();	
			sharedPreferences.edit().remove("rsp_name").commit();
			sharedPreferences.edit().remove("is_first_time_inserting").commit();
			
			
			Intent logoutIntent = new Intent(this,LoginActivity.class);
			// These flags clear the whole task, so after logout the login screen is the only
			// activity and back cannot return here.
			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logoutIntent);
			finish();
			overridePendingTransition(R.anim.right_in_details,R.anim.right_out_left_in_details);
		}else if(item.getItemId()==R.id.announcementIconInMain){
			Boolean isFirstTimeAnnouncementList =  sharedPreferences.getBoolean("is_first_time_announcement",true);
			if(isFirstTimeAnnouncementList && !(GarmevoUtil.isOnline(this))) {
				ToastUserMessage.message(ProductListActivity.this,"Please connect to Wi-Fi or Mobile Data for first time data download");
			}else{
				Intent intent=new Intent(this, in.garmevo.app.AnnouncementListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
		} else if(item.getItemId()==android.R.id.home){
			NavUtils.navigateUpFromSameTask(this);
			overridePendingTransition(R.anim.right_in_details,R.anim.right_out_left_in_details);
		}
		return true;
	}

	/**
	 * downloads the images for the given product category image paths
	 */
	@Override
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, Bitmap> DownloadImages(HashMap<Integer,String> productCategoryImagePath, String density) {

		HashMap<Integer, Bitmap> imgBitmap = new HashMap<Integer, Bitmap>();

		// Looks up keys 0 to size-1 in order, so the map must use consecutive positions starting
		// at 0; a map keyed 0, 1, 2 gives three bitmaps under the same keys.
		for (int pos = 0; pos < productCategoryImagePath.size(); pos++) {

			// Each image request carries the stored cookie, token and the caller's density string.
			imgBitmap.put(pos, ImageDownloader.getBitmapFromURLProduct(
					productCategoryImagePath.get(pos), cookie, token,density));
		}
		return imgBitmap;
	}

	/**
	 * on back pressed used for custom animations of the activity screen
	 */

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.right_in_details,R.anim.right_out_left_in_details);

	}

	@Override
	public void clickedProductCategory(String tid, String pName) {
		/*
		 * Calling Product List Fragment class method to show the selected
		 * product category from the product list
		 */

		FragmentManager productListFragmentManager = getFragmentManager();
		// Expects the layout to hold the product list fragment under proListfragment; the tapped
		// category's id and name go to it unchanged.
		ProductListFragment productListFragment = (ProductListFragment) productListFragmentManager
				.findFragmentById(R.id.proListfragment);
		productListFragment.clickedProductCategoryIdByProductCategoryFragment(tid, pName);		
	}

	/**
	 * Rebuilds dbtids and dblistProCategory from the database, replacing any earlier contents.
	 */
	public void getOfflineData(){
		List<ProductCategoryBean> selectQueryData = sandiskDatabaseHandler.getProductCategoryData();

		dbtids = new String[selectQueryData.size()];
		dblistProCategory = new String[selectQueryData.size()];

		for(ProductCategoryBean data : selectQueryData){
			// The row's local _tid, starting at 1, picks the slot, so the arrays follow insertion
			// order; for example _tid 3 fills index 2. The _tid values must run from 1 to the row
			// count, or a slot falls outside the array.
			dbtids[data.get_tid()-1] =data.getTid();
			dblistProCategory[data.get_tid()-1] =data.getProductCategoryName();
		}	
	}

	/**
	 * Fetches the vocabulary settings, then the category list, and stores new categories; it
	 * returns "TRUE" on success or "0" when the category request does not answer 200.
	 */
	private class CategoryDownload extends AsyncTask<String, Void , String> {

		@Override
		protected String doInBackground(String... params) {
			String url = getResources().getString(R.string.GARMEVO_SERVER_URL);
			jsonSettingsResponse = WebserviceGarmevoUtil
					.callWebServicesGetVocabularyList(cookie, token, url);
			// responseMessageCode is a static on WebserviceGarmevoUtil holding the code of the
			// most recent call, so it is checked right after each request.
			if (WebserviceGarmevoUtil.responseMessageCode
					.equalsIgnoreCase("200")) {

				// If the settings call fails, vid keeps whatever value it already had and the
				// category request still uses it.
				vid = JSONUtil.parseJSONResponse(jsonSettingsResponse,
						"vid");
			}
			jsonProductsCategoryListResponseString = WebserviceGarmevoUtil
					.callWebServicesGetProductsCategoryList(cookie,vid,
							token, url);
			if (WebserviceGarmevoUtil.responseMessageCode
					.equalsIgnoreCase("200")) {
				// tids and productTypeName are read from the same response, so index i of each
				// describes the same category.
				tids = ProductCategoryIds
						.parseJSONResponseToGetValuesOfKey(
								jsonProductsCategoryListResponseString,
								"tid");

				productTypeName = ProductCategoryIds
						.parseJSONResponseToGetValuesOfKey(
								jsonProductsCategoryListResponseString,
								"name");				
				try {
					jsonProductsCategoryListResponseArray = new JSONArray(
						jsonProductsCategoryListResponseString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listItems = new ArrayList<String>();
				// Names are collected in response order so listProCategory[i] pairs with tids[i]
				// in the insert loop below.
				for (int i = 0; i < jsonProductsCategoryListResponseArray
						.length(); i++) {

					try {
						listItems.add(jsonProductsCategoryListResponseArray.getJSONObject(i).getString("name"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				listProCategory = listItems
						.toArray(new String[listItems.size()]);
				returnsTID = sandiskDatabaseHandler.getProductCategoryTID();
				for (int i=0;i<tids.length;i++){
					// Only ids missing from the database are inserted, so repeated downloads add
					// no duplicate rows; the insert result is only logged.
					if(!returnsTID.contains(tids[i])){						
						if(sandiskDatabaseHandler.insertProductCategoryData(tids[i], listProCategory[i])>0){							
							System.out.println("Category Inserted");
						}else{							
							System.out.println("Category Failed");
						}
					}					
				}
				return "TRUE";
			}else{
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {

			// "TRUE" has four characters and "0" has one, so only the success result passes this
			// test.
			if ((result.length() > 2) || (result.equalsIgnoreCase("TRUE"))) {
				// The list is rebuilt from the database instead of the downloaded arrays, so its
				// order and contents match what getOfflineData shows offline.
				getOfflineData();
				Bundle bundle = new Bundle();
				bundle.putStringArray("tid", dbtids);
				bundle.putStringArray("listProCategory", dblistProCategory);
				ProductCategoryFragment.newInstance(bundle);
				((ListView) findViewById(R.id.productCategoryListView)).setAdapter(new ArrayAdapter<String>(
						ProductListActivity.this, android.R.layout.simple_list_item_1, dblistProCategory));
				// The flag is written only after success, so a failed download is retried on the
				// next launch.
				editSharedPreferences = sharedPreferences.edit();
				if(isFirstTimeProCategory){
					editSharedPreferences.putBoolean("first_time_pro_category", false);
					editSharedPreferences.commit();
				}
			}
			// Runs on both results, closing the dialog that onCreate left open for the first
			// online run.
			progressBar.dismiss();
		}
	}
}
