/*
 * Lists announcements for the signed-in user by syncing them from the server into the local
 * database and then displaying what the database holds. onCreate reads the cookie, token and
 * device id from shared preferences. If a sync has run before, it shows the stored rows at once,
 * and when online it also starts AnnouncementList behind a blocking progress dialog. That task
 * fetches either the full list or only the changes, then applies deletions and inserts or updates
 * rows. It then clears the stored PDF of each updated entry, marks the first sync as done and
 * rebuilds the adapter through getOfflineData. getDataFromResponse fills static arrays that the
 * sync loop indexes in parallel, and the db* arrays back both the adapter and item clicks.
 */
package in.garmevo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.AnnouncementDetailsBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.lenovo.GcmIntentService;
import in.garmevo.app.util.GoogleAnalyticsApplication;
import in.garmevo.app.webservices.WebserviceGarmevoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shows the list of announcements, downloaded from the server and kept in the
 * local database.
 */
public class AnnouncementListActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * Static, so these values are shared by every instance of the activity and are overwritten by
	 * each onCreate and each sync.
	 */
	private static String cookie, token, type,
			jsonAnnouncementResponse, uniqueDeviceId;
	/**
	 * getDataFromResponse refills announcementsNids, attachements and filesId on every call, one
	 * slot for each entry it reads, so they line up with the values of every call on the same
	 * response.
	 */
	private static String[] titles, body, createdDate,
			announcementsNids, attachements, filesId, dbbody,
			dbnids, dbtitles, dbcreatedDate, dbDate, dbMonth,
			deleteAnnouncement;
	/**
	 * value is scratch space for getDataFromResponse; a trackerId of "0" turns analytics off in
	 * onStart and onStop.
	 */
	private static String value, trackerId;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editsharedPreferences;
	/**
	 * NIDs already stored, read once in onCreate; the sync loop checks this list to choose between
	 * insert and update.
	 */
	ArrayList<String> returnsAnnouncementNID = new ArrayList<String>();
	Activity activity;
	public ListView listOfAnnouncements;
	private static Object json;
	Typeface titleTypeface;
	ProgressDialog progressBar;
	/**
	 * True until a sync succeeds. It chooses between the full and incremental request and decides
	 * whether stored rows can be shown before the sync finishes.
	 */
	private static Boolean isFirstTimeAnnouncementList;
	Tracker t;
	DisplayAnnouncementListArrayAdapter announcementAdapter;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcement_list);

		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication())
				.getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);

		activity = this;
		listOfAnnouncements = (ListView) findViewById(R.id.announcementListView);
		// The editor is kept so onPostExecute can record that the first sync has finished.
		sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
		editsharedPreferences = sharedPreferences.edit();

		titleTypeface = Typeface.createFromAsset(getAssets(),"fonts/gotham-bold-webfont.ttf");

		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");
		isFirstTimeAnnouncementList = sharedPreferences.getBoolean(
				"is_first_time_announcement", true);
		uniqueDeviceId = sharedPreferences.getString("unique_device_id", "");
		
		sandiskDatabaseHandler = new SandiskDatabaseHandler(this);
		returnsAnnouncementNID = sandiskDatabaseHandler.getAnnouncementNID();

		// if user is online
		if (GarmevoUtil.isOnline(this)) {
			try {
				progressBar = new ProgressDialog(this);
				progressBar.setCancelable(false);
				progressBar.setMessage("Please wait...");
				progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressBar.show();

				// The dialog is dismissed in onPostExecute, whatever the result.
				new AnnouncementList().execute();
			} catch (Exception ex) {
				ex.printStackTrace();
				if (progressBar != null) {
					progressBar.dismiss();
				}
			}

		}

		// if the announcements were downloaded before, show them from the
		// database
		if (!isFirstTimeAnnouncementList) {
			// When online this dismisses the dialog just shown, so stored rows appear while the
			// sync runs in the background; the task later replaces the adapter.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			getOfflineData();

			// created_date holds epoch seconds, hence the factor of 1000. For example, 86400
			// becomes 86,400,000 ms, which in UTC formats as day "02" and month "Jan"; the
			// device's default zone and locale are what apply here.
			dbDate = new String[dbcreatedDate.length];
			dbMonth = new String[dbcreatedDate.length];
			for (int i = 0; i < dbcreatedDate.length; i++) {
				long cDate = Long.valueOf(dbcreatedDate[i]);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(cDate * 1000L);
				Date d = c.getTime();
				SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
				SimpleDateFormat simpleMonthformat = new SimpleDateFormat("MMM");
				dbDate[i] = simpleDateformat.format(d);
				dbMonth[i] = simpleMonthformat.format(d);
			}
			announcementAdapter = new DisplayAnnouncementListArrayAdapter(
					this, dbDate, dbMonth, dbtitles);
			listOfAnnouncements.setAdapter(announcementAdapter);
		}

		listOfAnnouncements.setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		 super.onBackPressed();
		    overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// With a tracker id of "0" no screen view is sent.
		if (!trackerId.equals("0")) {
			t.setScreenName("Announcement List Page");
	    	t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	@Override
    public void onStop() {
        super.onStop();
        if (!trackerId.equals("0")) {
        	GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Failures are only logged, so resuming the screen is never interrupted.
			GcmIntentService.clearNotificationManager(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// opens the details of the clicked announcement
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ArrayAdapter reports each item's position as its id, so this is the row index into the
		// db* arrays, which getOfflineData filled in the same order the adapter shows.
		int clickedItemId = (int) listOfAnnouncements.getItemIdAtPosition(position);

		Intent intent = new Intent(AnnouncementListActivity.this,
				AnnouncementDetailsActivity.class);
		intent.putExtra("nid", dbnids[clickedItemId]);
		intent.putExtra("announcement_title", dbtitles[clickedItemId]);
		intent.putExtra("announcement_details", dbbody[clickedItemId]);
		intent.putExtra("created_date", dbcreatedDate[clickedItemId]);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.announcement_menu, menu);
		return true;

	}

	// created menu items on the click of menu bar on the toolbar.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		if (item.getItemId() == R.id.product) {

			// Reloaded so the product screen gets the cookie stored now rather than the one read
			// in onCreate.
			sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
			cookie = sharedPreferences.getString("Cookie", "");

			Intent prodIntent = new Intent(AnnouncementListActivity.this,
					ProductListActivity.class);
			prodIntent.putExtra("Cookie", cookie);
			prodIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(prodIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else if (item.getItemId() == R.id.userIconInTraining) {

			Boolean isFirstTimeUserProfile = sharedPreferences.getBoolean(
					"is_first_time_inserting", true);
			// Only the first profile visit needs a download, so only that visit is blocked while
			// offline.
			if (isFirstTimeUserProfile && !GarmevoUtil.isOnline(this)) {
				ToastUserMessage
						.message(
								this,
								"Please connect to Wi-Fi or Mobile Data for first time data download");
			} else {
				Intent intent = new Intent(AnnouncementListActivity.this,
						UserProfileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.ed_flip_from_middle,
						R.anim.ed_flip_to_middle);

			}
		} else if (item.getItemId() == R.id.logout) {
			// removing the user login info from the sharepreferences.
			sharedPreferences.edit().remove("token").commit();
			// Each key is removed and committed separately. Removing is_first_time_inserting makes
			// the check above treat the next profile visit as a first download again.
			sharedPreferences.edit().remove("uid").commit();
			sharedPreferences.edit().remove("Cookie").commit();
			sharedPreferences.edit().remove("already_login").commit();
			sharedPreferences.edit().remove("rsp_name").commit();
			sharedPreferences.edit().remove("is_first_time_inserting")
					.commit();

			Intent logoutIntent = new Intent(AnnouncementListActivity.this,
					LoginActivity.class);
			// Clearing the task leaves login as the only screen, so Back cannot return here.
			logoutIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(logoutIntent);
			finish();
			overridePendingTransition(R.anim.right_in_details,
					R.anim.right_out_left_in_details);

		} else if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			overridePendingTransition(R.anim.right_in_details,
					R.anim.right_out_left_in_details);
		}
		return true;
	}

	// Loading announcement list values using JSON URL
	private class AnnouncementList extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... args) {
			String url = getResources().getString(R.string.GARMEVO_SERVER_URL);
			// The first sync asks for every announcement; later syncs ask only for changes with
			// "announcementNew".
			type = (isFirstTimeAnnouncementList) ? "announcement"
					: "announcementNew";
			jsonAnnouncementResponse = WebserviceGarmevoUtil
					.callWebServicesGetNewsList(cookie, token, "4", url, type,uniqueDeviceId);
			// A response counts only with code 200 and more than five characters. Anything else
			// becomes the "FALSE" marker, so onPostExecute changes nothing and only closes the
			// dialog.
			if (WebserviceGarmevoUtil.responseMessageCode.equalsIgnoreCase("200")) {
				if(jsonAnnouncementResponse.length() > 5) {
					return jsonAnnouncementResponse;
				} else {
					return "FALSE";
				}
			} else {
				return "FALSE";
			}
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(String result) {
			try {
				if (!result.equalsIgnoreCase("FALSE")) {

					// Delete entries are processed only on incremental syncs.
					if (isFirstTimeAnnouncementList == false) {
						try {
							// Returns the "delete" value of each entry that has one; below, that
							// value names both the PDF file and the database row to remove.
							deleteAnnouncement = getDataFromResponse(result,
									"delete");
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (deleteAnnouncement != null) {
							if (deleteAnnouncement.length > 0) {
								for (int i = 0; i < deleteAnnouncement.length; i++) {
									try {

										// Code to delete all the announcement
										// Files from External Directory
										File file = new File(
												getExternalFilesDir("Announcement/")
														+ "/Files/"
														+ deleteAnnouncement[i]
														+ ".pdf");
										if (file.exists()) {
											file.delete();
										}
										sandiskDatabaseHandler
												.deleteAnnouncementDetailsData(deleteAnnouncement[i]);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
					// titles is parsed before created_date. announcementsNids comes from the last
					// call; every call reads the same entries, so the parallel indexes line up.
					try {
						titles = getDataFromResponse(result, "title");
						body = getDataFromResponse(result, "body");
						createdDate = getDataFromResponse(result, "created_date");
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// New announcements are inserted into the database; for
					// existing ones the data is updated and the stored file
					// is removed.

					for (int i = 0; i < announcementsNids.length; i++) {
						File file = new File(
								getExternalFilesDir("Announcement/")
										+ "/Files/" + announcementsNids[i]
										+ ".pdf");
						// Membership in the NIDs read during onCreate decides insert versus
						// update. For example, a nid "12" that is already stored takes the update
						// branch.
						if (!returnsAnnouncementNID
								.contains(announcementsNids[i])) {
							long id = sandiskDatabaseHandler
									.insertAnnouncementDetailsData(
											announcementsNids[i], titles[i],
											body[i], createdDate[i]);

							// An empty file id means the entry had no nested file object, so no
							// URL row is written.
							if (!filesId[i].isEmpty()) {
								sandiskDatabaseHandler.insertAnnouncementUrlData(
										announcementsNids[i], attachements[i],
										filesId[i]);
							}

							if (id > 0) {
								System.out
										.println("Sucessfully Announcement Data Inserted");
							}
						} else {
							try {
								// updating announcement title, details and url
								// on the basis of return nid of announcement.
								sandiskDatabaseHandler
										.updateAnnouncementDetailsData(
												announcementsNids[i],
												titles[i], body[i],
												createdDate[i]);
								if (!filesId[i].isEmpty()) {
									sandiskDatabaseHandler
											.updateAnnouncementUrlData(
													announcementsNids[i],
													attachements[i], filesId[i]);
								}
								// The stored PDF of an updated announcement is removed so the old
								// copy is not kept next to the new data.
								if (file.exists()) {
									file.delete();
								}

								System.out
										.println("Updated Announcement Data List Activity");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					try {
						// Errors here are only logged, so the first-sync flag below is still set.
						sandiskDatabaseHandler
								.truncateNotificationTable("info_dispenser");
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Set only after an accepted response, so a failed first sync requests the
					// full list again next time.
					editsharedPreferences.putBoolean("is_first_time_announcement",
							false);
					editsharedPreferences.commit();

					// getting the data from the database
					getOfflineData();
					// The list is rebuilt from the database rather than from the response, so it
					// also includes rows stored by earlier syncs.
					dbDate = new String[dbcreatedDate.length];
					dbMonth = new String[dbcreatedDate.length];
					try {
						for (int i = 0; i < dbcreatedDate.length; i++) {
							long cDate = Long.parseLong((dbcreatedDate[i]));
							Calendar c = Calendar.getInstance();
							c.setTimeInMillis(cDate * 1000L);
							Date d = c.getTime();
							SimpleDateFormat simpleDateformat = new SimpleDateFormat(
									"dd");
							SimpleDateFormat simpleMonthformat = new SimpleDateFormat(
									"MMM");
							dbDate[i] = simpleDateformat.format(d);
							dbMonth[i] = simpleMonthformat.format(d);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					announcementAdapter = new DisplayAnnouncementListArrayAdapter(
							AnnouncementListActivity.this, dbDate, dbMonth,
							dbtitles);
					listOfAnnouncements.setAdapter(announcementAdapter);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (progressBar != null) {
					progressBar.cancel();
				}
			}
		}
	}

	/**
	 * Binds three parallel arrays to rows. The dates array is the backing list, so its length sets
	 * the row count, and the month and title arrays must be at least as long.
	 */
	public class DisplayAnnouncementListArrayAdapter extends
			ArrayAdapter<String> {
		Context context;
		String[] date;
		String[] month;
		String[] announcementTitles;

		DisplayAnnouncementListArrayAdapter(Context c, String[] dataDate,
				String[] dataMonth, String[] announcementName) {

			super(c, R.layout.announcement_single_layout,
					R.id.announcementTitle, dataDate);

			this.context = c;

			this.date = dataDate;
			this.month = dataMonth;
			this.announcementTitles = announcementName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated for every position; convertView is not reused.
			LayoutInflater inflater = ((Activity) context)
					.getLayoutInflater();
			View row = inflater.inflate(R.layout.announcement_single_layout,
					parent, false);

			TextView aDate = (TextView) row.findViewById(R.id.getAnnounceDate);
			TextView aMonth = (TextView) row
					.findViewById(R.id.getAnnounceMonth);
			TextView aName = (TextView) row
					.findViewById(R.id.announcementName);
			
			/*Setting Font of the announcement names*/
			aName.setTypeface(titleTypeface);

			aDate.setText(date[position]);
			aMonth.setText(month[position]);
			aName.setText(announcementTitles[position]);

			return row;
		}

	}

	/**
	 * Expects a top-level object whose keys are nids and whose values are objects. A "delete"
	 * entry is read only for the "delete" attribute and every other entry only for the other
	 * attributes, a missing value giving "", so every call on one response reads the same
	 * entries. The first nested object field of an entry is taken as its file: its key becomes the
	 * file id and its "url" the attachment, both "" when the entry has none.
	 */
	public String[] getDataFromResponse(String jsonResponse,
			String attributeName) {
		// Stays null if the response is not a JSON object or a JSONException is thrown; in that
		// case the shared arrays keep their values from the previous call.
		String[] attributeValue = null;
		try {
			json = new JSONTokener(jsonResponse).nextValue();
			if (json instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) json;
				Iterator<?> keys = jsonObject.keys();
				List<String> listitems = new ArrayList<String>();
				List<String> nids = new ArrayList<String>();
				List<String> fids = new ArrayList<String>();
				List<String> fidsUrls = new ArrayList<String>();

				while (keys.hasNext()) {

					String currentKey = String.valueOf(keys.next());
					// getJSONObject throws when an entry is not an object, which aborts the parse
					// of the whole response.
					JSONObject jsonObj = jsonObject.getJSONObject(currentKey);

					// Keeps an entry only when having "delete" matches asking for "delete". For
					// "title", an entry with "delete" gives true != false and is skipped; for
					// "delete", an entry without it gives false != true and is skipped too.
					if (jsonObj.has("delete") != attributeName.equals("delete")) {
						continue;
					}
					value = jsonObj.optString(attributeName);
					nids.add(currentKey);
					listitems.add(value);

					// files records the count before this entry, so the loop stops after the first
					// nested object. For example, {"title":"A","12":{"url":"u"}} adds file id "12"
					// and attachment "u".
					int files = fids.size();
					Iterator<?> key = jsonObj.keys();
					while (key.hasNext() && fids.size() == files) {
						String fid = String.valueOf(key.next());
						Log.v("fid--", fid + "");
						Object jsonFile = jsonObj.get(fid);
						if (jsonFile instanceof JSONObject) {
							JSONObject jObject = jsonObj.getJSONObject(fid);
							// getString throws if the file object has no "url", which ends the
							// parse for all entries.
							String url = jObject.getString("url");

							Log.v("url--", url + "");
							fids.add(fid);
							fidsUrls.add(url);
						}

					}
					// Pads with "" so that fids and fidsUrls keep one slot per kept entry, in step
					// with nids and listitems.
					if (fids.size() == files) {
						fids.add("");
						fidsUrls.add("");
					}
				}
				// The shared arrays are replaced only here, after every entry has parsed.
				attachements = fidsUrls.toArray(new String[] {});
				filesId = fids.toArray(new String[] {});
				attributeValue = listitems.toArray(new String[] {});
				announcementsNids = nids.toArray(new String[] {});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return attributeValue;

	}

	public void getOfflineData() {
		try {
			// 0 declares that we need to fetch all the data from the
			// announcement table.
			String nid = "0";
			List<AnnouncementDetailsBean> selectQueryData = sandiskDatabaseHandler
					.getAnnouncementDetailsData(nid);
			// Arrays are sized from the query result; with no rows they are empty, so the list
			// shows nothing and the date loops do not run.
			dbnids = new String[selectQueryData.size()];
			dbtitles = new String[selectQueryData.size()];
			dbbody = new String[selectQueryData.size()];
			dbcreatedDate = new String[selectQueryData.size()];

			// rowNumber starts at 1, so rowNumber - 1 is the array index.
			int rowNumber = 1;
			for (AnnouncementDetailsBean data : selectQueryData) {
				dbnids[rowNumber - 1] = data.getaNid();
				dbtitles[rowNumber - 1] = data.getAnnouncementTitle();
				dbbody[rowNumber - 1] = data.getAnnouncementDetails();
				dbcreatedDate[rowNumber - 1] = data.getAnnouncementCreateDate();
				rowNumber++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
