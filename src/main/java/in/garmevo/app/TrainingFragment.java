/*
 * Shows the product trainings in a horizontal list and keeps a local database copy in step with
 * the server. When the activity is created, the list is drawn at once from the database. When
 * online, a background task also fetches training JSON and downloads the images. Back on the main
 * thread, the task marks deleted entries, inserts new ones, saves their images to app external
 * storage and redraws the list from the database. getDataFromResponse parses one attribute per
 * call and also resets the shared static trainingId array, which other steps index by. Tapping a
 * row opens the training screen with that row's stored body.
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
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.TrainingDetailsBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.imagedownload.ImageDownloader;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.webservices.WebserviceGarmevoUtil;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TrainingFragment extends Fragment implements
AdapterView.OnItemClickListener {

	public HListView listOfTrainings;
	DisplayTrainingListArrayAdapter adapter;
	/**
	 * Declared static, so cookie, token, device id, uid and the arrays below are shared by every
	 * instance of this fragment and by the background task; each new read or response overwrites
	 * them for all.
	 */
	private static String cookie;
	ProgressDialog progressBar;
	private static String customValueForScreenSize;
	/**
	 * The training* arrays hold values parsed from the latest server response and match trainingId
	 * by index; the dbtraining* arrays hold rows read back from the database, and the list and
	 * click handler use only those.
	 */
	private static String[] trainingName, trainingImageUrl, trainingVideoUrl,
			trainingId, trainingDate, trainingTaken, dbtrainingId,
			dbtrainingName, dbtrainingVideoUrl, deleteTrainingsNids;
	private static String jsonTrainingResponse,type;
	Typeface trainingNameFont;
	public String clickedItemName;
	/**
	 * imgBitmaps is keyed by index in the response's image array, dbImgBitmaps by row position in
	 * the database query, so the same key in each need not name the same training.
	 */
	private static HashMap<Integer, Bitmap> imgBitmaps, dbImgBitmaps;
	private static HashMap<Integer, String> trainingImageUrlMap;
	ArrayList<String> returnsTrainingNID =new ArrayList<String>();
	private static String token, uniqueDeviceId;
	public int clickedItemId;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	StoreImagesInDevice storeImagesInDevice = new StoreImagesInDevice();
	Intent intent;
	/**
	 * Stays true until a sync has downloaded at least one image; it decides the type sent to the
	 * server and whether deletions are applied.
	 */
	public static Boolean isTrainingFirstTime;
	Handler refresh = new Handler(Looper.getMainLooper());
	private static String uid,value;
	
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editSharedPreferences;
	private static Object json;

	public TrainingFragment() {

	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.training_list, container,
				false);
		listOfTrainings = (HListView) rootView
				.findViewById(R.id.traininglistView);
		
		
		// Scroll friction is five times the platform default, so a fling stops sooner.
		listOfTrainings.setFriction(ViewConfiguration.getScrollFriction()*5f);
		
		trainingNameFont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/gotham-book-webfont.ttf");
		sharedPreferences = getActivity().getSharedPreferences("garmevo_login_check",
				Context.MODE_PRIVATE);
		
		// Each value falls back to an empty string when never stored; all of them are sent with
		// the training request and the image downloads.
		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");
		uniqueDeviceId = sharedPreferences.getString("unique_device_id", "");
		uid = sharedPreferences.getString("uid", "");
		

		sandiskDatabaseHandler = new SandiskDatabaseHandler(getActivity());
		return rootView;

	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		
		// The screen-size code must be set before the task starts, since doInBackground sends it
		// to the server.
		customValueForScreenSize	=	getScreenConfiguration();

		// A fresh map per creation; DownloadImages reads it by the keys 0 to size-1.
		trainingImageUrlMap = new HashMap<Integer, String>();
		isTrainingFirstTime = sharedPreferences.getBoolean(
				"is_training_first_time", true);

		// Offline, no request is made and the list shows only what the database already holds.
		if (GarmevoUtil.isOnline(getActivity())) {
			try {
				// Only the first sync shows a blocking spinner; later syncs run silently and swap
				// the adapter when done.
				if (isTrainingFirstTime) {
					try {
						progressBar = new ProgressDialog(getActivity());
						progressBar.setCancelable(false);
						progressBar.setMessage("Please wait...");
						progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressBar.show();
						new Training().execute();
					} catch (Exception e) {
						if (progressBar != null) {
							progressBar.dismiss();
						}
						ToastUserMessage
								.message(getActivity(), "No internet connectivity. Please try again");
					}
				} else {
					new Training().execute();
				}

			} catch (Exception e) {
				if (progressBar != null) {
					progressBar.dismiss();
				}
				e.printStackTrace();

			}
		}
		// Runs straight after the task starts and does not wait for it, so the list first shows
		// stored data and onPostExecute later sets a new adapter.
		getOfflineData();

		adapter = new DisplayTrainingListArrayAdapter(getActivity(), dbtrainingName,
				dbImgBitmaps);
		listOfTrainings.setAdapter(adapter);
		listOfTrainings.setHeaderDividersEnabled(true);
		listOfTrainings.setFooterDividersEnabled(true);
		
		listOfTrainings.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		clickedItemName = (String) listOfTrainings.getItemAtPosition(position);
		// ArrayAdapter's item id equals the position, so clickedItemId is the row's index into the
		// dbtraining arrays, which back the names shown.
		clickedItemId = (int) listOfTrainings.getItemIdAtPosition(position);

		if (GarmevoUtil.isOnline(getActivity())) {
			progressBar = new ProgressDialog(getActivity());
			progressBar.setCancelable(false);
			progressBar.setMessage("Please wait...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.show();

			// The start runs in a runnable posted from another posted runnable, so it happens two
			// main-thread message turns after this click returns, once the spinner is shown.
			refresh.post(new Runnable() {
				public void run() {
					refresh.post(new Runnable() {
						public void run() {

							intent = new Intent(getActivity(),
									ProductTrainingActivity.class);
							intent.putExtra("body", dbtrainingVideoUrl[clickedItemId]);
							// getResources throws when the fragment is detached, so in that case
							// the url extra is left out while the body extra is still sent.
							if(isAdded())
							intent.putExtra("url", getResources().getString(R.string.GARMEVO_SERVER_URL));
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							progressBar.dismiss();

						}
					});
				}
			});
			

		} else {
			ToastUserMessage.message(getActivity(), "No internet connection.");
		}
	}

	
	private class Training extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
			String status;

			// When detached, no request is sent and the static jsonTrainingResponse keeps the
			// previous run's value.
			if (isAdded()) {
				String url = getResources().getString(R.string.GARMEVO_SERVER_URL);
				type =	isTrainingFirstTime?"true":"false";
				jsonTrainingResponse = WebserviceGarmevoUtil
						.callWebServicesGetTrainingsDetails(cookie, uid,customValueForScreenSize,token, url, type, uniqueDeviceId);

			}
			// Only a response code of "200" lets the body be parsed; any other code returns
			// "FALSE".
			if (WebserviceGarmevoUtil.responseMessageCode.equalsIgnoreCase("200")) {
				try {
					// A body of 20 characters or fewer counts as no trainings and becomes "FALSE",
					// which skips all of onPostExecute's syncing.
					if (jsonTrainingResponse.length() > 20) {

						// image
						try {
							trainingImageUrl = getDataFromResponse(
									jsonTrainingResponse, "product", "image");

							if (trainingImageUrl.length > 0) {
								for (int i = 0; i < trainingImageUrl.length; i++) {

									// Keys are the array indexes, so image i belongs to the child
									// whose key is trainingId[i].
									trainingImageUrlMap.put(i,
											trainingImageUrl[i]);
								}

								// Density defaults to "0" when never stored and is passed straight
								// to the downloader.
								String density = sharedPreferences.getString(
										"Density", "0");
								imgBitmaps = DownloadImages(
										trainingImageUrlMap, density);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						jsonTrainingResponse = "FALSE";
					}

				} catch (Exception e) {
					jsonTrainingResponse = "FALSE";
					e.printStackTrace();
				}

				// The raw JSON text is returned, not the parsed arrays; onPostExecute parses it
				// again.
				status = jsonTrainingResponse;
			} else {

				status = "FALSE";
			}

			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (!result.equalsIgnoreCase("FALSE")) {
					
					// Deletions are applied only on later syncs: each child that carries a
					// "delete" key is set to flag "0" in the database.
					if(!isTrainingFirstTime){

						try {
							deleteTrainingsNids = getDataFromResponse(
									result, "product", "delete");
						} catch (Exception e) {

							e.printStackTrace();
						}

						// getDataFromResponse returns null when the product object is missing or
						// the text is not a JSON object, hence the null check.
						if(deleteTrainingsNids !=null)
						if (deleteTrainingsNids.length > 0) {
							for (int i = 0; i < deleteTrainingsNids.length; i++) {
								try {
									sandiskDatabaseHandler.updateTrainingData(
											deleteTrainingsNids[i], "0");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
						try {
							trainingName = getDataFromResponse(result,
									"product", "training");

							// The other four arrays are parsed only when at least one training
							// name was found.
							if(trainingName != null && trainingName.length > 0)
							{
							trainingImageUrl = getDataFromResponse(result,
									"product", "image");
							
							trainingVideoUrl = getDataFromResponse(result,
									"product", "body");
							
							trainingDate = getDataFromResponse(result,
									"product", "date");	
							
							trainingTaken = getDataFromResponse(result,
									"product", "taken");

							}
							} catch (Exception e) {
							e.printStackTrace();
						}
					

					// Rows are inserted and images saved only when the download returned a
					// non-empty map; a null map from a failed DownloadImages adds nothing.
					if (imgBitmaps != null && !imgBitmaps.isEmpty()) {

						returnsTrainingNID = sandiskDatabaseHandler
								.getTrainingId();

						// trainingId here holds the keys from the last getDataFromResponse call
						// ("taken" when names exist, "training" otherwise). The name, date, taken
						// and body arrays and imgBitmaps are matched to it by index; every call
						// keeps the same children, so the indexes line up.
						for (int i = 0; i < trainingId.length; i++) {

							// Ids already stored are not inserted again, but their images are
							// still rewritten below.
							if (!returnsTrainingNID.contains(trainingId[i]))
									sandiskDatabaseHandler.insertTrainingData(
											trainingId[i], trainingName[i], trainingDate[i], trainingTaken[i], trainingVideoUrl[i], "1");

							String filename = trainingId[i];
							File folderDir;
							try {
								// Images go to the external files dir under Sandisk/Training, one
								// file per training id, the same path getOfflineData decodes from.
								folderDir = new File(getActivity()
										.getExternalFilesDir("Sandisk"),
										"/Training");
								storeImagesInDevice.saveExternalPrivateStorage(
										folderDir, filename, imgBitmaps.get(i));
							} catch (Exception ex) {

								ex.printStackTrace();
							}
						}
					}

					// Each stored id still listed in the response is set to "1", the value used on
					// insert, which turns back a "0" set by an earlier delete run.
					ArrayList<String> returnsTrainingNIDForDelete = sandiskDatabaseHandler.getTrainingId();
					
					// trainingId here is the key list from the last parse in this method.
					ArrayList<String> trainingIdAll = new ArrayList<String>(Arrays.asList(trainingId)); 
				
					for(String storedId : returnsTrainingNIDForDelete){
						
						if(trainingIdAll.contains(storedId))
						{
							int count =	sandiskDatabaseHandler.updateTrainingData(storedId, "1");
							System.out.println("Return Training: "+count);
						}
					}
					// The first-time flag is cleared only after images were downloaded, so a first
					// sync that gets none shows the spinner again and sends type "true" next time.
					if (imgBitmaps != null && imgBitmaps.size() > 0) {

						editSharedPreferences = sharedPreferences.edit();

						if (isTrainingFirstTime) {
							editSharedPreferences.putBoolean(
									"is_training_first_time", false);
							editSharedPreferences.commit();
						}
					}

					try {
						// The list is rebuilt from the database rather than the response arrays,
						// so positions match dbImgBitmaps and the click handler.
						getOfflineData();
						adapter = new DisplayTrainingListArrayAdapter(getActivity(),
								dbtrainingName, dbImgBitmaps);
						listOfTrainings.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// on later runs, clear the stored training notifications
				if(type.equalsIgnoreCase("false"))
				{
					sandiskDatabaseHandler.truncateNotificationTable("trainings");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Dismissed on every path, including "FALSE" results and caught exceptions.
			if (progressBar != null) {
				progressBar.dismiss();
			}

		}
	}
	
	
	/**
	 * Rows come from the database arrays: names as the ArrayAdapter items, with images looked up
	 * by the same position.
	 */
	public class DisplayTrainingListArrayAdapter extends ArrayAdapter<String> {

		Context context;

		HashMap<Integer, Bitmap> trainingImgs;

		String[] trainingNames;

		DisplayTrainingListArrayAdapter(Context c, String[] names,
				HashMap<Integer, Bitmap> images) {

			super(c, R.layout.home_training_single_layout, R.id.trainingName,
					names);
			this.context = c;
			trainingImgs = images;
			trainingNames = names;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// context must be an Activity; a new row is inflated on every call and convertView is
			// never reused.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			View row = inflater.inflate(R.layout.home_training_single_layout,
					parent, false);

			ImageView imageView = (ImageView) row
					.findViewById(R.id.trainingImageId);

			// A training without a decodable saved image maps to null here, leaving the ImageView
			// empty.
			Bitmap bitmap = trainingImgs.get(position);

			TextView nameView = (TextView) row
					.findViewById(R.id.trainingName);
			nameView.setTypeface(trainingNameFont);
			
			imageView.setImageBitmap(bitmap);
			nameView.setText(trainingNames[position]);

			return row;

		}
	}
	
	/**
	 * Returns the values of attributeName for the children of the groupKey object: "delete"
	 * children for the "delete" attribute, every other child for the other attributes, a missing
	 * value giving "", so every call on one response keeps the same children. As a side effect
	 * it replaces trainingId with the keys of the kept children, so trainingId lines up with the
	 * array from each call.
	 */
	public String[] getDataFromResponse(String jsonResponse,
			String groupKey, String attributeName) {
		String attributeValue[] = null;

		try {
			// Any text that is not a JSON object returns null and leaves trainingId as it was.
			json = new JSONTokener(jsonResponse).nextValue();

			if (json instanceof JSONObject) {

				JSONObject jsonObject = (JSONObject) json;
				// A missing group key throws JSONException, caught below, so the method returns
				// null.
				JSONObject jObj = jsonObject.getJSONObject(groupKey);

				Iterator<?> keys = jObj.keys();
				List<String> listitems = new ArrayList<String>();
				List<String> nids = new ArrayList<String>();
				
				while (keys.hasNext()) {

					try {
						String currentKey = String.valueOf(keys.next());
						JSONObject jsonObj = jObj.getJSONObject(currentKey);

						// Keeps a child when having a "delete" key matches asking for "delete".
						// For example, child {"delete":"1"} is kept for attribute "delete" (true
						// equals true) but skipped for "image" (true against false); a child
						// without the key is the reverse.
						if (jsonObj.has("delete") == attributeName.equals("delete")) {
							value = jsonObj.optString(attributeName);
							nids.add(currentKey);
							listitems.add(value);
						}
					} catch (Exception ex) {
						ex.printStackTrace();

					}

				}
				attributeValue = listitems.toArray(new String[] {});
				// Overwritten on every successful call, so callers must read trainingId right
				// after the call whose keys they need.
				trainingId  = nids.toArray(new String[] {});
			}

		} catch (JSONException ex) {
			ex.printStackTrace();

		}
		return attributeValue;
	}
	
	@SuppressLint("UseSparseArrays")
	public void getOfflineData() {
		// Rebuilds the list arrays from the database. rowNumber starts at 1, so each entry lands at
		// index rowNumber-1, which is its position in the query result. The adapter looks up images by
		// that position.
		try{
		int rowNumber = 1;
		List<TrainingDetailsBean> selectQueryData = sandiskDatabaseHandler
				.getTrainingData();

		Bitmap bitmap;

		File folderDir = new File(getActivity().getExternalFilesDir("Sandisk"),
				"/Training");

		// Arrays are sized to the row count, so an empty table gives empty arrays and an empty
		// list.
		dbtrainingId = new String[selectQueryData.size()];
		dbtrainingName = new String[selectQueryData.size()];
		dbtrainingVideoUrl = new String[selectQueryData.size()];
		
		dbImgBitmaps = new HashMap<Integer, Bitmap>();

		for (TrainingDetailsBean data : selectQueryData) {

			dbtrainingId[rowNumber - 1] = data.getTrainId();
			dbtrainingName[rowNumber - 1] = data.getTrainingName();
			dbtrainingVideoUrl[rowNumber - 1] = data.getTrainingVideoUrl();

			// The file name is the training id; a missing or unreadable file gives a null bitmap.
			bitmap = BitmapFactory.decodeFile(folderDir
					+ "/" + data.getTrainId());

			dbImgBitmaps.put(rowNumber - 1, bitmap);

			rowNumber++;
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, Bitmap> DownloadImages(
			HashMap<Integer, String> imageUrls, String density) {

		Bitmap bitmap;
		try {


			HashMap<Integer, Bitmap> map = new HashMap<Integer, Bitmap>();

			// Looks up the keys 0 to size-1, so the map needs consecutive integer keys from 0, as
			// the task builds it.
			for (int pos = 0; pos < imageUrls.size(); pos++) {
				bitmap = ImageDownloader.getBitmapFromURLProduct(
						imageUrls.get(pos), cookie,token,density);
				map.put(pos, bitmap);

			}
			return map;
		} catch (Exception e) {
			// Any exception throws away the bitmaps already fetched; the null return makes
			// onPostExecute skip inserting and saving.
			e.printStackTrace();
			return null;
		}

	}
	
	public String getScreenConfiguration(){
		
	// Masks the screen layout down to its size class. For example, a large screen gives "3" and a
	// small one "2"; xlarge also gives "3", while normal and unknown sizes give "4".
	final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

	String customValueForScreenSize="";

	switch (screenSize) {
    case Configuration.SCREENLAYOUT_SIZE_SMALL:
    	customValueForScreenSize	=	"2";
        break;
    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
    	customValueForScreenSize	=	"4";
        break;
    case Configuration.SCREENLAYOUT_SIZE_LARGE:
    	customValueForScreenSize	=	"3";
        break;
    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
    	customValueForScreenSize	=	"3";
        break;
	    default:
	    	customValueForScreenSize	=	"4";

}
	
	return customValueForScreenSize;
	}

}
