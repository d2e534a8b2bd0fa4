/*
 * Shows product categories in a horizontal list, reading them from a local database and refreshing
 * that database from the server. onActivityCreated starts the Category task, showing a blocking
 * spinner only on the first visit, and at once binds whatever getOfflineData loads from the
 * database and the image folder. In the background the task fetches the vocabulary id and the
 * category list, then gets each category's image URL sized by getScreenConfiguration, downloads
 * and saves the images, and inserts categories not yet stored. onPostExecute then reloads from the
 * database and rebinds the list. A tap stores the chosen category in shared preferences and opens
 * ProductListActivity.
 */
package in.garmevo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.ProductCategoryBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.imagedownload.ImageDownloader;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.JSONUtil;
import in.garmevo.app.webservices.WebserviceGarmevoUtil;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener{

	public HListView listOfProductsCategory;
	public static String jsonProductsCategoryListResponseString;
	ProgressDialog progressBar;
	public String clickedItemName;
	public int clickedItemId;
	/**
	 * Session values read from preferences in onCreateView; vid is filled by the task from the
	 * vocabulary response and passed to the category-list call. They are static, so every instance
	 * of this fragment shares them.
	 */
	public static String vid,cookie,token,jsonSettingsResponse;
	private static String url;
	private static String jsonProductsDetailsImagePathResponse;
	public static String[] tids;
	public String[] listProCategory;
	public static String[] productTypeName;
	/**
	 * Category tids as last loaded from the database, placed by each row's _tid minus one;
	 * onItemClick indexes it by the tapped position.
	 */
	private static String[] dbtids;
	public ArrayList<String> listItems;
	ArrayList<String> returnsTID = new ArrayList<String>(); 
	public JSONArray jsonProductsCategoryListResponseArray;
	private static String[] dblistProCategory;

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editSharedPreferences;
	Intent intent;

	public static Boolean isFirstTimeHomePage;
	
	/**
	 * Maps a category's index in tids to its image URL; a category whose detail call fails gets no
	 * entry.
	 */
	private static HashMap<Integer, String> productCategoryImagePath;
	private static HashMap<Integer, Bitmap> imgBitmaps;
	/**
	 * Maps a list position to the bitmap decoded from the saved image file; the value is null when
	 * no file could be decoded.
	 */
	private static HashMap<Integer, Bitmap> dbImgBitmaps;
	DisplayHomeProductCategoryListArrayAdapter adapter;
	private static String customValueForScreenSize;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	Typeface textFontProCat;
	StoreImagesInDevice storeImagesInDevice = new StoreImagesInDevice();
	
	/**
	 * Bound to the main looper, so posted work runs on the UI thread from its message queue rather
	 * than inside the click callback.
	 */
	Handler refresh = new Handler(Looper.getMainLooper());
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 
		View listViewLayoutHomePage = null;
		try {
			listViewLayoutHomePage = inflater.inflate(R.layout.home_product_category_list,container, false);
			listOfProductsCategory = (HListView)listViewLayoutHomePage.findViewById(R.id.productCategoryHomelistView);
			textFontProCat = Typeface.createFromAsset(getActivity().getAssets(),"fonts/gotham-book-webfont.ttf");
			
			sharedPreferences = getActivity().getSharedPreferences(
					"garmevo_login_check", Context.MODE_PRIVATE);
			// Missing values default to empty strings, which are then sent as they are with every
			// server call.
			cookie = sharedPreferences.getString("Cookie", "");
			token = sharedPreferences.getString("token", "");
			
			//Initilize the offline database access
			sandiskDatabaseHandler = new SandiskDatabaseHandler(getActivity());
			
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while inflating or setting up leaves the fragment without a view.
			listViewLayoutHomePage = null;
		}

		return listViewLayoutHomePage;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Computed before the task starts, because doInBackground reads this static value for each
		// image URL request.
		customValueForScreenSize = getScreenConfiguration();
		productCategoryImagePath = new HashMap<Integer, String>();

		// Defaults to true, so a fresh install shows the blocking spinner until the first sync
		// ends; onPostExecute clears the flag.
		isFirstTimeHomePage = sharedPreferences.getBoolean(
				"first_time_home_page", true);

		// When offline no task runs, and only the cached data bound below is shown.
		if (GarmevoUtil.isOnline(getActivity())) {
			try {

				if (isFirstTimeHomePage) {

					progressBar = new ProgressDialog(getActivity());
					progressBar.setCancelable(false);
					progressBar.setMessage("Please wait...");
					progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressBar.show();
					new Category().execute();
				} else {
					new Category().execute();
				}

			} catch (Exception e) {
				if(progressBar != null){
					progressBar.dismiss();
				}
				
				e.printStackTrace();
			}
		}
		
		//Fetch data from local database
		
		getOfflineData();
				
		// Binds the cached categories right away while the task may still be running;
		// onPostExecute later swaps in a new adapter built from the refreshed database.
		adapter = new DisplayHomeProductCategoryListArrayAdapter(getActivity(), dblistProCategory, dbImgBitmaps);
		listOfProductsCategory.setAdapter(adapter);
		listOfProductsCategory.setHeaderDividersEnabled(true);
		listOfProductsCategory.setFooterDividersEnabled(true);
		listOfProductsCategory.setOnItemClickListener(this);

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		
		clickedItemName = (String) listOfProductsCategory
				.getItemAtPosition(position);
		// ArrayAdapter item ids equal positions, so this is the tapped position, which then
		// indexes dbtids.
		clickedItemId = (int) listOfProductsCategory.getItemIdAtPosition(position);
	
		// The nested posts push the work two turns down the main message queue, so the click
		// callback returns before it runs.
		refresh.post(new Runnable(){

			@Override
			public void run() {
				refresh.post(new Runnable(){

					@Override
					public void run() {

				        // Opening a category is blocked only when no product NID is stored for it
				        // and the device is offline; with either stored data or a connection it
				        // proceeds.
				        if(sandiskDatabaseHandler.getProductNID(dbtids[clickedItemId]).isEmpty() && !(GarmevoUtil.isOnline(getActivity()))){
					       	 
					       	 ToastUserMessage.message(getActivity(), "Please connect to Wi-Fi or Mobile Data for first time data download");
					       	 
					    }else{
							intent = new Intent(getActivity(),
									ProductListActivity.class);

							editSharedPreferences = sharedPreferences.edit();
							// The intent carries no extras; the chosen tid and name are written to
							// preferences with a synchronous commit before the activity starts.
							editSharedPreferences.putString("clicked_by_home",
									dbtids[clickedItemId]);
							editSharedPreferences.putString(
									"clicked_by_home_category", clickedItemName);
							editSharedPreferences.commit();
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.slide_in_right,
									R.anim.slide_out_left);
						}
					}});
			}});
		
		
		
	}
	
	@SuppressLint("UseSparseArrays")
	public void getOfflineData(){
		try{
		   
			List<ProductCategoryBean>selectQueryData=sandiskDatabaseHandler.getProductCategoryData();
			 File folderDir = new File(getActivity().getExternalFilesDir("Sandisk"),"/images");
			 
			 dbtids = new String[selectQueryData.size()];
			 dblistProCategory = new String[selectQueryData.size()];
			 dbImgBitmaps = new HashMap<Integer, Bitmap>();
			 
		      for(ProductCategoryBean data:selectQueryData){
		    	  
		    	  dbtids[data.get_tid()-1]=data.getTid();
		    	  System.out.println(data.getTid());
		    	  dblistProCategory[data.get_tid()-1]=data.getProductCategoryName();
		    	  Bitmap bitmap = BitmapFactory.decodeFile(folderDir+"/"+data.getTid());
		    	  dbImgBitmaps.put((data.get_tid())-1, bitmap);
		      }	      
		} catch (Exception e) {
			// Failures are only logged; callers still build the adapter from whatever the static
			// arrays hold.
			e.printStackTrace();
		}
	}

	/**
	 * Syncs categories with the server off the main thread and returns "TRUE" when the category
	 * list call succeeded, otherwise "0"; onPostExecute acts only on "TRUE".
	 */
	private class Category extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// When the fragment is detached no requests are made, and the code below works on the
			// response code and strings left by earlier calls.
			if(isAdded()){
				url = getResources().getString(R.string.GARMEVO_SERVER_URL);
				jsonSettingsResponse = WebserviceGarmevoUtil
						.callWebServicesGetVocabularyList(cookie, token, url);
	
				// responseMessageCode is a shared static that reflects only the latest web service
				// call, so it is checked right after each call.
				if (WebserviceGarmevoUtil.responseMessageCode.equalsIgnoreCase("200")) {
					vid = JSONUtil.parseJSONResponse(jsonSettingsResponse, "vid");
				}
	
				jsonProductsCategoryListResponseString = WebserviceGarmevoUtil
						.callWebServicesGetProductsCategoryList(cookie, vid, token, url);
			}
			
			// Everything below depends on the category list call having returned 200.
			if (WebserviceGarmevoUtil.responseMessageCode.equalsIgnoreCase("200")) {
				tids = ProductCategoryIds
						.parseJSONResponseToGetValuesOfKey(jsonProductsCategoryListResponseString,
								"tid");
				productTypeName = ProductCategoryIds
						.parseJSONResponseToGetValuesOfKey(jsonProductsCategoryListResponseString,
								"name");
	
				try {
					// Makes one detail call per category and, on success, one image URL call;
					// index i ties the URL to tids[i].
					for (int i = 0; i < tids.length; i++) {
						jsonProductsDetailsImagePathResponse = WebserviceGarmevoUtil
								.callWebServicesGetProductsDetails(cookie, tids[i],
										token, url);
	
						if (WebserviceGarmevoUtil.responseMessageCode.equalsIgnoreCase("200")) {
							String uri = ProductCategoryIds
									.parseJSONResponseToGetFieldValue(
											jsonProductsDetailsImagePathResponse,
											"field_img", "und", "uri");
	
							// Asks the server for an image URL scaled by the screen value, for
							// example "4" on a normal-size phone.
							String imgurl = WebserviceGarmevoUtil
									.callWebServicesGetToGetTheProductCategoryImageUrl(
											cookie, uri, customValueForScreenSize, token,url);
							
							String completeUrl = JSONUtil.parseJSONResponse(imgurl, "img_uri");
							productCategoryImagePath.put(i, completeUrl);
							
						}
		
					}
				} catch(NullPointerException npl){ 
					System.out.println("NullPointerException in Category Fragment.");
					npl.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				try{
				
					// Images are downloaded only if at least one URL was found.
					if(productCategoryImagePath.size() > 0){
					     Boolean isTablet = sharedPreferences.getBoolean("is_tablet", false);
					     System.out.println("IS_TABLET: "+isTablet);
					     // The density string defaults to "1.5" and is passed on to the
					     // downloader.
					     String density = sharedPreferences.getString("Density", "1.5");
						 imgBitmaps = DownloadImages(productCategoryImagePath, density);
				     
						 // Saves each bitmap under its category's tid, the same file name
						 // getOfflineData decodes; a category with no URL gets null from the map.
						 for (int i = 0; i < tids.length; i++) {
							 
							 String filename = tids[i];
				             File folderDir = new File(getActivity().getExternalFilesDir("Sandisk"),"/images");
				             
				             // Each save has its own catch, so one failing image does not stop the
				             // rest.
				             try{
						          storeImagesInDevice.saveExternalPrivateStorage(folderDir, filename, imgBitmaps.get(i));

						      }catch (Exception ex) {
						    	  ex.printStackTrace();
						    	  System.out.println("Error While saving the Product Images");}
				         }
					}
				}catch(Exception e){
					
					e.printStackTrace();
				}
				try {
					// The list response is parsed again here to get the names used by the insert
					// below.
					jsonProductsCategoryListResponseArray = new JSONArray(
							jsonProductsCategoryListResponseString);
					listItems = new ArrayList<String>();
					
					for (int i = 0; i < jsonProductsCategoryListResponseArray
							.length(); i++) {
						// Names are read in array order, and the insert below pairs them with tids
						// by that index.
						try {
							listItems.add(jsonProductsCategoryListResponseArray
									.getJSONObject(i).getString("name"));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					listProCategory = listItems.toArray(new String[0]);
					
					
					//Code for insert the data
					returnsTID = sandiskDatabaseHandler.getProductCategoryTID();
					
					// Inserts only tids not yet stored, so repeated runs add new categories but
					// never rename or remove existing ones; each name is paired with its tid by
					// index.
					for(int i = 0; i < tids.length; i++){
						
					    if(!returnsTID.contains(tids[i])){
						    if(sandiskDatabaseHandler.insertProductCategoryData(tids[i],listProCategory[i])>0){
						    	  System.out.println("Category Inserted");
						      }else{
						    	  System.out.println("Category Failed");
						      }
						    
					    }
			    
					    }
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return "TRUE";
			} else {
				return "0";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			
			try {
				if(progressBar != null){
					progressBar.dismiss();
				}

				// A length over 2 tells "TRUE" from "0"; on "0" the cached list stays in place.
				if (result.length() > 2) {

					if (result.equalsIgnoreCase("TRUE")) {

						// Reloads from the database the task just updated, so the list shows
						// stored rows rather than the raw server response.
						getOfflineData();
						
						adapter = new DisplayHomeProductCategoryListArrayAdapter(
								getActivity(), dblistProCategory, dbImgBitmaps);
						listOfProductsCategory.setAdapter(adapter);

						editSharedPreferences = sharedPreferences.edit();

						// The first-visit flag is cleared only after a successful sync, so a
						// failed first run shows the spinner again next time.
						if (isFirstTimeHomePage) {
							editSharedPreferences.putBoolean(
									"first_time_home_page", false);
						    editSharedPreferences.commit();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
		/**
		 * Binds a category name and its bitmap to the row layout by list position, using the
		 * database snapshot passed in.
		 */
		public class DisplayHomeProductCategoryListArrayAdapter extends
			ArrayAdapter<String> {
		Context context;
		HashMap<Integer, Bitmap> productImgs;
		String[] proCategoryNames;
								
		DisplayHomeProductCategoryListArrayAdapter(Context c, String[] listCategory,
				HashMap<Integer, Bitmap> imgBitmaps) {
			super(c, R.layout.home_product_category_single_layout,
					R.id.productCategoryNamehome, listCategory);
			this.context = c;
			this.productImgs = imgBitmaps;
			this.proCategoryNames = listCategory;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates a new row on every call without reusing convertView; the context must be an
			// Activity for this cast to succeed.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			View row = inflater.inflate(
					R.layout.home_product_category_single_layout, parent, false);
			ImageView productCategoryImage = (ImageView) row
					.findViewById(R.id.productCategoryImagehomeId);
			// A position with no key in the map gives null, and the ImageView then shows no image.
			Bitmap bitmap = productImgs.get(position);
			
			TextView productCategoryName = (TextView) row
					.findViewById(R.id.productCategoryNamehome);
			productCategoryName.setTypeface(textFontProCat);
	
			productCategoryImage.setImageBitmap(bitmap);
			productCategoryName.setText(proCategoryNames[position]);
			
			return row;
		}
		

	}

		/**
		 * Downloads one bitmap per key, keeping the key as the position; a category whose detail
		 * call failed has no key.
		 */
		public HashMap<Integer, Bitmap> DownloadImages(HashMap<Integer, String> productCategoryImagePath, String density) {
		
			HashMap<Integer, Bitmap> imgBitmap = new HashMap<Integer, Bitmap>();
				
			for (int pos : productCategoryImagePath.keySet()) {
					
				// Downloads run one after another on the calling thread, here the task's
				// background thread, each sending the session cookie and token.
				imgBitmap.put(pos, ImageDownloader.getBitmapFromURLProduct(
						productCategoryImagePath.get(pos), cookie, token, density));
					
			}
			return imgBitmap;
	}
			
		/**
		 * Maps the screen size class to the value sent with image URL requests: small gives "2",
		 * normal "4", large and xlarge "3", and any other value "4".
		 */
		public String getScreenConfiguration() {
						
		// Masking keeps only the size bits of screenLayout, so the switch compares against the
		// SIZE constants alone.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
						
		String customValueForScreenSize = "4";
						
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			customValueForScreenSize = "3";
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			customValueForScreenSize = "4";
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			customValueForScreenSize = "2";
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			customValueForScreenSize = "3";
			break;
		default:
			customValueForScreenSize = "4";
		}
		return customValueForScreenSize;

	}	

}
