package in.garmevo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.CustomerPitchItemListBean;
import in.garmevo.app.POJO.StartPitchBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.imagedownload.ImageLoader;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.MyLocation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products and detailing documents of one pitch, opens or downloads them on tap, and
 * starts or ends the pitch. Pitch state lives in the "garmevo_login_check" preferences so that it
 * survives leaving this screen.
 */
public class CustomerPitchItemsListActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	
	DisplayItemListArrayAdapter displayItemListArrayAdapter;
	SharedPreferences sharedPreferences;
	File folderDir;
	SharedPreferences.Editor editsharedPreferences;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	private static String cookie, fileName, token;
	/**
	 * Parallel arrays filled by getDataOffline. Index i refers to the same item in all five, in
	 * query order.
	 */
	private static String[] dbentityType, dbfids, dbnids, dbitemNames, dbfilesUrl;
	ListView customerPitchItemsList;
	String[] itemImageUrls;
	List<CustomerPitchItemListBean> customerItemListBean;
	TextView CustomerAddress1, CustomerAddress2, CustomerName, customerType, customerCategoryType;
	Typeface tfNormal, tfBlack, tfBold, tfBoldItalic;
	Button startPitchButton, endPitchButton;
	Intent intent;
	/**
	 * -1 means nothing has been enqueued yet. Otherwise it holds the id returned by
	 * DownloadManager.enqueue.
	 */
	private long lastDownload = -1L;
	List<StartPitchBean> startPitchData;
	private static String contactPersonId;
	private static String pid;
	private static String customerId;
	private static Boolean isPitchAlreadyRunning;
	public ProgressDialog progressBar;
	
	private static Double latitude, longitude;

	MyLocation myLocation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_pitch_items_and_products);
		
		/* Location fetch mechanism */
		myLocation = new MyLocation();
		
		/**
		 * Here we have gives custom id to listView and getting it with
		 * assigned id as we are using custom layout for listView.
		 */
		customerPitchItemsList = (ListView) findViewById(R.id.customerPitchItemsList);
		
		// The preferences file holds the session cookie, token, uid, the current
		// pitch guid and the pitch flags.
		sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
		editsharedPreferences = sharedPreferences.edit();
		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");
		
		/* Title setup and assigning data to it. */
		titleSetUp();
		
		/* Location services check. */
		checkLocationServices();
		
		MyLocation myLocation = new MyLocation();
		myLocation.getLocation(getApplicationContext(), locationResult);
		boolean isSetLocation = myLocation.getLocation(
				getApplicationContext(), locationResult);
		System.out.println("Location is set: " + isSetLocation);
		
		/* Background timer thread that sleeps in short steps. */
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Thread timerThread = new Thread() {
					public void run() {
						int progress = 0;
						while (progress < 10000)
						{
							try {
								sleep(10);
								progress = progress + 100;
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}
					}
				};
				timerThread.start();
			}
		});
		
		/**
		 * Intializing list and db handler.
		 */
		/* Storing data in startPitchData bean list. */
		startPitchData = new ArrayList<StartPitchBean>();
		
		/* To Handle the click change of start and end button of pitch after back press. */
		isPitchAlreadyRunning = sharedPreferences.getBoolean("isPitchAlreadyRunning", false);
		// The buttons are found in titleSetUp, so titleSetUp must run before this line and before
		// the listeners are set below.
		if (isPitchAlreadyRunning) {
			startPitchButton.setVisibility(View.INVISIBLE);
			endPitchButton.setVisibility(View.VISIBLE);
		}
		
		sandiskDatabaseHandler = new SandiskDatabaseHandler(CustomerPitchItemsListActivity.this);
		customerItemListBean = new ArrayList<CustomerPitchItemListBean>();
		
		/* Folder where product images are stored. */
		folderDir = new File(getExternalFilesDir("Sandisk"), "/images");
		
		/* Download manager and its broadcast receivers. */
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// Both receivers are unregistered in onDestroy. Keep the registration and unregistration
		// paired, because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		registerReceiver(onNotificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		
		/* Extracting and setting data to the entity list and display. */
		getDataOffline(pid);
		
		// Must follow getDataOffline, which fills dbitemNames and dbfilesUrl. getDataOffline in
		// turn needs the pid read in titleSetUp.
		displayItemListArrayAdapter = 
				new DisplayItemListArrayAdapter(CustomerPitchItemsListActivity.this, dbitemNames, dbfilesUrl);
		customerPitchItemsList.setAdapter(displayItemListArrayAdapter);
		customerPitchItemsList.setOnItemClickListener(this);
		
		startPitchButton.setOnClickListener(this);
		endPitchButton.setOnClickListener(this);
		
	}
	
	/* Location service fetches long and lat asynchronously. */
	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
		/* Set the obtained loc */
		@Override
		public void gotLocation(Location location) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			try {
				// Stored as text, e.g. "77.5946". commit() writes synchronously.
				editsharedPreferences.putString("longitude", "" + String.valueOf(longitude));
				editsharedPreferences.putString("latitude", "" + String.valueOf(latitude));
				editsharedPreferences.commit();
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	};
	
	/**
	 * Alert Dialog popup to ask for location settings.
	 */
	private void checkLocationServices() {
		LocationManager  lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		/* If no location is known yet and a provider is off, ask to enable location services. */
		if (longitude == null && longitude == null) {
			// This dialog appears if either provider is off. The start button calls it only when
			// both are off.
			if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
					!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				final AlertDialog.Builder build = new AlertDialog.Builder(CustomerPitchItemsListActivity.this,
						AlertDialog.THEME_TRADITIONAL);
				build.setTitle("Location services disabled");
				build.setIcon(R.drawable.ic_action_location_icon);
				DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						
						/* Start the intent to enable service on devices. */
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				};
				DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						/* Cancel clicked then it starts onBackPressed function. */
						onBackPressed();
					}
				};
				build.setMessage("Please enable location service to start the pitch.");
				build.setPositiveButton("Settings", ok);
				build.setNegativeButton("Cancel", cancel);
				Dialog alertShow = build.create();
				// The dialog cannot be dismissed by touching outside it or by pressing back.
				// Settings opens the system location screen, and Cancel leaves this activity.
				alertShow.setCanceledOnTouchOutside(false);
				alertShow.setCancelable(false);
				alertShow.show();
				
			}
		}
	}
	
	/**
	 * Setting up title data to appropriate view and its fonts.
	 */
	private void titleSetUp() {
		customerCategoryType = (TextView) findViewById(R.id.customerCategoryType);
		CustomerName = (TextView) findViewById(R.id.CustomerName);
		customerType = (TextView) findViewById(R.id.customerType);
		CustomerAddress1 = (TextView) findViewById(R.id.CustomerAddress1);
		CustomerAddress2 = (TextView) findViewById(R.id.CustomerAddress2);
		startPitchButton = (Button) findViewById(R.id.startPitchButton);
		endPitchButton = (Button) findViewById(R.id.endPitchButton);
		
		tfNormal = Typeface.createFromAsset(getAssets(), "fonts/gotham-book-webfont.ttf");
		tfBlack = Typeface.createFromAsset(getAssets(), "fonts/gotham-black-webfont.ttf");
		tfBold = Typeface.createFromAsset(getAssets(), "fonts/gotham-bold-webfont.ttf");
		tfBoldItalic = Typeface.createFromAsset(getAssets(), "fonts/gotham-bookitalic-webfont.ttf");
		
		CustomerName.setTypeface(tfBold);
		customerCategoryType.setTypeface(tfBold);
		CustomerAddress1.setTypeface(tfNormal);
		CustomerAddress2.setTypeface(tfNormal);
		customerType.setTypeface(tfBoldItalic);
		startPitchButton.setTypeface(tfBold);
		endPitchButton.setTypeface(tfBold);
		
		intent = getIntent();
		customerCategoryType.setText(intent.getStringExtra("cpname"));
		CustomerName.setText(intent.getStringExtra("customer_name"));
		customerType.setText(intent.getStringExtra("name"));
		CustomerAddress1.setText(intent.getStringExtra("address_name"));
		CustomerAddress2.setText(intent.getStringExtra("address_data"));
		
		customerId = intent.getStringExtra("cid");
		contactPersonId = intent.getStringExtra("cpid");
		pid = intent.getStringExtra("pid");
	}
	
	
	/**
	 * Back button of the home page to ovveride to left to right animation.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			this.overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
			break;
		}
		// Returns true for every menu item, so no item is passed on to further handling.
		return true;
	}
	
	/**
	 * Adding custom animation to back press.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ArrayAdapter uses the position as the item id, so this value indexes the db arrays
		// directly.
		int itemPosition = (int) customerPitchItemsList.getItemIdAtPosition(position);
		String itemName = (String) customerPitchItemsList.getItemAtPosition(position);
		System.out.println("clickedItemId" + itemPosition);
		System.out.println("clickedItemName" + itemName);
		
		// Only entity type "product" (any case) opens product details. Every other type is treated
		// as a downloadable document.
		if (dbentityType[itemPosition].equalsIgnoreCase("product")) {
			
			String productCategoryTid = sandiskDatabaseHandler
					.getProductNodeCategoryTIDS(dbnids[itemPosition]).trim();
			
			/**
			 * Checking if value of product category type, then fetch its category name.
			 */
			if (productCategoryTid != null && !productCategoryTid.isEmpty()) {
				String productCategoryType = sandiskDatabaseHandler
						.getProductNodeCategoryNameByTID(productCategoryTid);
				// Product images are stored under folderDir, named by node id, e.g. .../images/42
				// for nid 42.
				Bitmap bitmap = BitmapFactory.decodeFile(folderDir + "/" + dbnids[itemPosition]);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 is ignored. A product whose image was
				// not saved passes no image bytes.
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
				}
				byte[] byteImageArray = stream.toByteArray();
				
				Intent it = new Intent(CustomerPitchItemsListActivity.this,
						ProductDetailsActivity.class);
				it.putExtra("Cookie", cookie);
				it.putExtra("nid", dbnids[itemPosition]);
				it.putExtra("product_name", dbitemNames[itemPosition]);
				it.putExtra("value", 2);
				it.putExtra("product_category_type", productCategoryType);
				it.putExtra("image_bitmap", byteImageArray);
				it.putExtra("isFromList", false);
				startActivity(it);
				
				this.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						CustomerPitchItemsListActivity.this, AlertDialog.THEME_TRADITIONAL);
				alertDialog.setTitle("Oops");
				alertDialog
						.setMessage("Please connect to Wi-Fi or Mobile Data for first time data download");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alertDialog.show();
			}
		} else {
		
			/**
			 * For detailing documents, we are downloading the file received from server
			 * using download manager as it requires cookie and csrf token.
			 */
			try {
				downloadFileFromServer(dbfids[itemPosition], dbitemNames[itemPosition], dbfilesUrl[itemPosition],
						dbnids[itemPosition]);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUserMessage.message(this, "Unable to open the document.");
			}
		}
		
	}
	
	/**
	 * Opens the file if it is already stored, else downloads it from the server url
	 * with cookie and csrf token values as header.
	 * @param fid - is file id of the files stored in tables as base.
	 * @param title - is filename to be assigned or displayed to users.
	 * @param uri - is the base url to be main path from where file can be downloaded.
	 * @param nid - is the node id of the item.
	 */
	private void downloadFileFromServer(String fid,
			String title, String uri, String nid) {
		
		/* Exract the file formats from the url and sets extension to download files. */
		boolean isPdf = uri.matches(".*\\b"+".pdf"+"\\b.*");
		// Tests for ".pdf" between word boundaries anywhere in the URL, e.g.
		// ".../brochure.pdf?v=1" matches. With fid 17, fileName becomes "17.pdf". Any other URL is
		// saved as "17.mp4".
		if (isPdf) {
			fileName = fid + ".pdf";
		} else {
			fileName = fid + ".mp4";
		}
		
		/* Checks the if document is present or not. */
		File file = new File(getExternalFilesDir("PitchDocs/") + "/Files/" + fileName);
		
		// This path is the same location that setDestinationInExternalFilesDir writes to below.
		// Once a file is downloaded, it opens without a network connection.
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (isPdf) {
				intent.setDataAndType(Uri.fromFile(file), "application/pdf");
			} else {
				intent.setDataAndType(Uri.fromFile(file), "video/mp4");
			}
			
			Boolean isPitchStarted = sharedPreferences
					.getBoolean("isPitchAlreadyRunning", false);
			// Opening is logged only while a pitch runs. The flag and fid stored here let onResume
			// record the end time when the viewer returns. Both fid and nid must be numeric
			// strings, or parseInt throws NumberFormatException.
			if (isPitchStarted) {
				editsharedPreferences.putBoolean("isDetailingDocumentClicked", true).commit();
				editsharedPreferences.putInt("pitchDetailingDocumentFid", Integer.parseInt(fid)).commit();
				
				sandiskDatabaseHandler
						.insertPitchTrackerDetailData(Integer.parseInt(nid),
								Integer.parseInt(fid),
								ToastUserMessage.getUnixTime(), "",
								sharedPreferences.getString("guid", ""),
								"Detailing Document");
			}
			
			startActivity(intent);
		
		} else if (GarmevoUtil.isOnline(this)) {
			downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(uri));
			
			/* Attaccing cookie and token value as header to url request. */
			request.addRequestHeader("Cookie", cookie);
			// The server expects the logged-in session's cookie and CSRF token on the file
			// request.
			request.addRequestHeader("X-CSRF-Token", token);
			
			/* Settings while downloading for displaying it in the notification bar. */
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE);
			request.setTitle(title);
			request.setDestinationInExternalFilesDir(this, "PitchDocs/Files", fileName);
			
			if (!file.exists()) {
				// The returned id is kept in lastDownload. The onComplete receiver shows a toast
				// when a download finishes.
				lastDownload = downloadManager.enqueue(request);
				ToastUserMessage.message(this, "Please wait. File is downloading.");
			}
			
		} else if (!GarmevoUtil.isOnline(this)) {
			ToastUserMessage
					.message(
							this,
							"Please connect to Wi-Fi or Mobile Data for first time data download");
		}
	}
	
	
	/**
	 * Unregister the broadcast receivers.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(onComplete);
		unregisterReceiver(onNotificationClick);
	}
	
	/**
	 * Fetches data from database and store it in its respective DB arrays.
	 * param pid - is the pitch id passed down from previous activity.
	 */
	private void getDataOffline(String pid) {
		// An empty result leaves all five arrays at length zero, which gives an empty list.
		List<CustomerPitchItemListBean> selectQueryData = sandiskDatabaseHandler
				.getCustomerPitchItemDataList(pid, "");
		
		dbitemNames = new String[selectQueryData.size()];
		dbentityType = new String[selectQueryData.size()];
		dbnids = new String[selectQueryData.size()];
		dbfilesUrl = new String[selectQueryData.size()];
		dbfids = new String[selectQueryData.size()];
		
		// rowNumber starts at 1, so rowNumber - 1 is the zero-based slot, e.g. the first row goes to index
		// 0.
		int rowNumber = 1;
		for (CustomerPitchItemListBean data : selectQueryData) {
			dbnids[rowNumber - 1] = String.valueOf(data.getNid());
			dbfids[rowNumber - 1] = String.valueOf(data.getFid());
			dbentityType[rowNumber - 1] = data.getEntityType();
			dbitemNames[rowNumber - 1] = data.getItemName();
			dbfilesUrl[rowNumber - 1] = data.getFileUrl();
			rowNumber++;
		}
	}
	
	/**
	 * Array adapter to display the list of the names of products and documents.
	 */
	public class DisplayItemListArrayAdapter extends ArrayAdapter<String> {
		Context context;
		String[] itemNamesAd;
		String[] itemFileUrls;
		ImageLoader imageLoader = new ImageLoader(getContext());
		
		public DisplayItemListArrayAdapter(Context context, String[] itemNames,
				String[] itemFileUrls) {
			super(context, R.layout.customer_pitch_item_single, R.id.itemName,
					itemNames);
			this.context = context;
			this.itemFileUrls = itemFileUrls;
			this.itemNamesAd = itemNames;
		}
		
		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled through the ViewHolder kept in the view tag. Because a recycled
			// row still shows its old item, both the icon and the text are set on every call.
			View row = convertView;
			
			ViewHolder holder = null;
			
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(
						R.layout.customer_pitch_item_single, parent,
						false);
				holder = new ViewHolder(row);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			
			/* Decoding the url to find its type and displays it as mp4 as icon. */
			boolean isMp4 = itemFileUrls[position].matches(".*\\b"+".mp4"+"\\b.*");
			if (isMp4 && !itemFileUrls[position].isEmpty()) {
				holder.itemImagesView.setImageResource(R.drawable.product_video);
			} else {
				holder.itemImagesView.setImageResource(R.drawable.product_brochure_pdf);
			}
			
			holder.itemNamesView.setText(itemNamesAd[position]);
			return row;
		}
		
		private class ViewHolder {
			ImageView itemImagesView;
			TextView itemNamesView;
			
			ViewHolder(View v) {
				itemImagesView = (ImageView) v.findViewById(R.id.itemImageId);
				itemNamesView = (TextView) v.findViewById(R.id.itemName);
				
				// Set once per inflated row, since the holder stays with the row when it is
				// reused.
				itemNamesView.setTypeface(tfBold);
			}
		}
	}
	
	/**
	 * Handles the click action of buttons on this pitch activity.
	 */
	@Override
	public void onClick(View view) {
		if (view instanceof Button) {
			if (view.getId() == R.id.startPitchButton) {
				
				LocationManager  lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// With both providers off, only the settings dialog is shown and the buttons stay
				// as they are.
				if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
						!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					checkLocationServices();
				} else {
					
					/* If the long and lat is null then as to turn on location. */
					if (longitude ==  null && longitude == null) {
						myLocation.getLocation(getApplicationContext(), locationResult);
						Boolean isSetLocation = myLocation.getLocation(
								getApplicationContext(), locationResult);
						System.out.println("Location is set: " + isSetLocation);
						GarmevoUtil.showAlertDialog(this, "not on", "not on");
						// No pitch is stored without a location, so the buttons stay as they are.
						return;
					} else {
						GarmevoUtil.showAlertDialog(this, String.valueOf(longitude), String.valueOf(latitude));
						storeDataLocally();
					}
					
					endPitchButton.setVisibility(View.VISIBLE);
					startPitchButton.setVisibility(View.INVISIBLE);
				}
			} else if (view.getId() == R.id.endPitchButton) {
				
				// Ends the pitch by clearing the running flag and stamping the end time on the row
				// for the current guid.
				editsharedPreferences.putBoolean("isPitchAlreadyRunning", false).commit();
				String guid = sharedPreferences.getString("guid", "");
				sandiskDatabaseHandler.updatePitchStartData(guid, ToastUserMessage.getUnixTime());
				endPitchButton.setVisibility(View.INVISIBLE);
				startPitchButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Method to handle database entry for storing start pitch data and store
	 * partial data into share preferences too.
	 */
	private void storeDataLocally() {
		/*
		 * createdBy, timeStamp, guid, latitude, longitude, pitchId,
		 * contactPersonId, customerId
		 */
		String uid = sharedPreferences.getString("uid", "");
		
		editsharedPreferences.putString("guid", ToastUserMessage.getGUID()).commit();
		editsharedPreferences.putBoolean("isPitchAlreadyRunning", true).commit();
		
		StartPitchBean startPitchBean = new StartPitchBean();
		// pid, cid, cpid and uid must be numeric strings. parseInt throws NumberFormatException on
		// null or non-numeric text.
		startPitchBean.setPitchId(Integer.parseInt(pid));
		startPitchBean.setCustomerId(Integer.parseInt(customerId));
		startPitchBean.setCustomerContactPersonid(Integer.parseInt(contactPersonId));
		startPitchBean.setLatitude(String.valueOf(latitude));
		startPitchBean.setLongitude(String.valueOf(longitude));
		startPitchBean.setStartTime(ToastUserMessage.getUnixTime());
		/* Both the guid are same. */
		startPitchBean.setGuid(sharedPreferences.getString("guid", ""));
		startPitchBean.setCreatedBy(Integer.parseInt(uid));
		// Only this pitch is inserted; earlier pitches of this screen are stored already.
		startPitchData.clear();
		startPitchData.add(startPitchBean);
		sandiskDatabaseHandler.insertPitchStartData(startPitchData);
		// Keeps this pitch's customer and ids in preferences, so a running pitch can be shown
		// again without the original intent.
		storeDataInPreferencesIfPitchHasAlreadyBeenStarted();
	}
	
	/**
	 * If start pitched has been clicked even once then we are
	 * storing the id's bundles to shared preferences too.
	 */
	private void storeDataInPreferencesIfPitchHasAlreadyBeenStarted() {
		// The preference keys match the intent extra names read in titleSetUp.
		editsharedPreferences.putString("cpname", intent.getStringExtra("cpname"));
		editsharedPreferences.putString("customer_name", intent.getStringExtra("customer_name"));
		editsharedPreferences.putString("name", intent.getStringExtra("name"));
		editsharedPreferences.putString("address_name", intent.getStringExtra("address_name"));
		editsharedPreferences.putString("address_data", intent.getStringExtra("address_data"));
		editsharedPreferences.putString("cid", intent.getStringExtra("cid"));
		editsharedPreferences.putString("cpid", intent.getStringExtra("cpid"));
		editsharedPreferences.putString("pid", intent.getStringExtra("pid"));
		editsharedPreferences.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Boolean isClickedOnDetailingDocument =
				sharedPreferences.getBoolean("isDetailingDocumentClicked", false);
		Boolean isPitchAlreadyRunning =
				sharedPreferences.getBoolean("isPitchAlreadyRunning", false);
		
		/* Inserts end time in the pitch tracker detail info. */
		if (isClickedOnDetailingDocument && isPitchAlreadyRunning) {
			sandiskDatabaseHandler.updatePitchTrackerDetailData(sharedPreferences.getString("guid", ""),
					String.valueOf(sharedPreferences.getInt("pitchDetailingDocumentFid", 0)),
					ToastUserMessage.getUnixTime());
			editsharedPreferences.putBoolean("isDetailingDocumentClicked", false).commit();
		}
	}
	
	/**
	 * ---------------------------------------------------------------------------------
	 * Download manager setup and its functions are define here.
	 * ---------------------------------------------------------------------------------
	 */
	private DownloadManager downloadManager = null;
	
	/**
	 * Displays a toast message stating that data file has been downloaded successfully.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			// Runs for each download-complete broadcast received while this activity is
			// registered.
			Toast.makeText(ctxt, "File downloaded successfully.", Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * Receiver for clicks on the download notification; does nothing.
	 */
	BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context ctxt, Intent intent) {
		}
	};
	
}
