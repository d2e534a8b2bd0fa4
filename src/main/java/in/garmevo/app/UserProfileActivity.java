/*
 * Shows the logged-in user's profile, always drawn from the local database. onCreate reads the
 * session cookie, token and uid from the "garmevo_login_check" preferences and finds the views.
 * When online it shows a blocking spinner and starts the UserProfile task; otherwise it draws the
 * stored profile at once. The task fetches the profile off the main thread, and onPostExecute
 * stores it with an insert on the first run or an update afterwards. It then draws the stored copy
 * whether or not the fetch worked. onStart and onStop report the screen to Google Analytics unless
 * the tracker id is "0".
 */
package in.garmevo.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.UserProfileBean;
import in.garmevo.app.constant.GarmevoConstant;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.imagedownload.ImageLoader;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.GoogleAnalyticsApplication;
import in.garmevo.app.util.JSONUtil;
import in.garmevo.app.webservices.WebserviceGarmevoUtil;

import java.util.List;

/**
 * Shows the profile of the logged-in user. Online, the profile is downloaded and stored first;
 * offline, the stored profile is shown.
 */
public class UserProfileActivity extends Activity {

	SharedPreferences sharedPreferences;
	/**
	 * Used only in onPostExecute to clear the "is_first_time_inserting" flag once a profile has
	 * been stored.
	 */
	SharedPreferences.Editor editSharedPreferences;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	TextView userName, userPoints, userMail, userMobile, userLevel, userCity,
			userZone, userRetailer, userRetailerType;
	ImageView userPic;
	Typeface tf, detailsFont;
	ProgressDialog progressBar;
	/**
	 * These are static, so every instance of this screen shares them. onCreate sets cookie, token
	 * and uid again each time, and the background task writes jsonProfileResponse.
	 */
	private static String cookie, token, uid, jsonProfileResponse;

	private static String trackerId;
	Tracker t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile);

		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication())
				.getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-bold-webfont.ttf");
		detailsFont = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-book-webfont.ttf");

		sharedPreferences = getSharedPreferences("garmevo_login_check",
				MODE_PRIVATE);
		editSharedPreferences = sharedPreferences.edit();
		// Missing keys give empty strings. uid also selects which stored profile showUserProfile
		// reads.
		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");
		uid = sharedPreferences.getString("uid", "");

		userPic = (ImageView) findViewById(R.id.userProfileImage);
		userName = (TextView) findViewById(R.id.userProfileName);
		userPoints = (TextView) findViewById(R.id.userProfilePoints);
		userMail = (TextView) findViewById(R.id.userProfileMail);
		userMobile = (TextView) findViewById(R.id.userProfileMobile);
		userLevel = (TextView) findViewById(R.id.userProfileLevel);
		userCity = (TextView) findViewById(R.id.userProfileCity);
		userZone = (TextView) findViewById(R.id.userProfileZone);
		userRetailer = (TextView) findViewById(R.id.userProfileRetailer);
		userRetailerType = (TextView) findViewById(R.id.userProfileRetailerType);

		sandiskDatabaseHandler = new SandiskDatabaseHandler(this);

		// When online, the profile is drawn only after the task ends, in onPostExecute. When
		// offline, it is drawn at once from the database.
		if (GarmevoUtil.isOnline(this)) {
			progressBar = new ProgressDialog(this);
			// The dialog cannot be cancelled, so the screen waits for the request to finish.
			// onPostExecute dismisses it.
			progressBar.setCancelable(false);
			progressBar.setMessage("Please wait...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.show();
			new UserProfile().execute();
		} else {
			showUserProfile();
		}
	}

	public void onStart() {
		super.onStart();
		if (!trackerId.equals("0")) {
			t.setScreenName("User Profile Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	public void onStop() {
		super.onStop();
		if (!trackerId.equals("0")) {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	}

	// Downloads the profile and stores it; the screen then shows the stored profile.
	private class UserProfile extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... args) {
			String url = getResources().getString(R.string.GARMEVO_SERVER_URL);
			jsonProfileResponse = WebserviceGarmevoUtil
					.callWebServicesGetUserProfile(cookie, uid, token, url);
			// The status is read from WebserviceGarmevoUtil.responseMessageCode after the call.
			// Anything other than "200" is turned into "FALSE".
			if (WebserviceGarmevoUtil.responseMessageCode.equalsIgnoreCase("200")) {
				return jsonProfileResponse;
			} else {
				return "FALSE";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed download skips the store, but showUserProfile still runs below, so the last
			// stored profile, if there is one, is shown.
			if (!result.equalsIgnoreCase("FALSE")) {
				try {
					// Each field is read by the key named in GarmevoConstant. Any exception from
					// parsing or from the database skips the rest of the store, including clearing
					// the flag.
					String name = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_NAME);
					String points = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_POINTS);
					String mail = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_MAIL);
					String mobile = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_MOBILE);
					String pic = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_PIC);
					String level = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_LEVEL);
					String city = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_CITY);
					String zone = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_ZONE);
					String retailer = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_RETAILER);
					String retailerType = JSONUtil.parseJSONResponse(result, GarmevoConstant.USER_RETAILER_TYPE);

					// On the first run the flag is true, and the insert returns the new row id,
					// for example 1, so no update follows. On later runs the flag is false and id
					// stays -1, so the row is updated.
					long id = -1;
					if (sharedPreferences.getBoolean("is_first_time_inserting", true)) {
						id = sandiskDatabaseHandler.insertUserProfileData(uid, name,
								mobile, level, points, mail, zone, city, retailer,
								retailerType, pic);
					}
					// The row is updated after the first time, and also when the first insert
					// fails because the user was stored before a logout.
					if (id < 0) {
						sandiskDatabaseHandler.updateUserProfile(uid, name, mobile,
								level, points, mail, zone, city, retailer,
								retailerType, pic);
					}
					// This is reached only after a store without an exception, so later runs go
					// straight to the update.
					editSharedPreferences.putBoolean("is_first_time_inserting", false);
					editSharedPreferences.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The dialog is closed whether the download succeeded or not, before the stored
			// profile is drawn.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			showUserProfile();
		}
	}

	// Shows the stored profile of the logged-in user, if there is one.
	public void showUserProfile() {
		// Only the first row returned for this uid is shown.
		List<UserProfileBean> userProfileData = sandiskDatabaseHandler
				.getUserProfileData(uid);
		// With no stored profile, for example when offline before any download, the views keep
		// what the layout set.
		if (userProfileData.isEmpty()) {
			return;
		}
		UserProfileBean data = userProfileData.get(0);

		// The name uses the bold font; every other field uses the book font, with a label before
		// its value.
		userName.setTypeface(tf);
		userName.setText(data.getUserName());
		userPoints.setTypeface(detailsFont);
		userPoints.setText("Points: " + data.getUserPoints());
		userMail.setTypeface(detailsFont);
		userMail.setText("Mail: " + data.getUserMail());
		userMobile.setTypeface(detailsFont);
		userMobile.setText("Mobile: " + data.getUserMobile());
		userLevel.setTypeface(detailsFont);
		userLevel.setText("Level: " + data.getUserLevel());
		userCity.setTypeface(detailsFont);
		userCity.setText("City: " + data.getUserCity());
		userZone.setTypeface(detailsFont);
		userZone.setText("Zone: " + data.getUserZone());
		userRetailer.setTypeface(detailsFont);
		userRetailer.setText("Retailer: " + data.getUserRetailer());
		userRetailerType.setTypeface(detailsFont);
		userRetailerType.setText("Retailer type: " + data.getUserRetailerType());

		// ImageLoader fetches the picture in the background and scales it so its longer side is
		// 100 pixels. A new loader is made on each call, but its cache and threads are static and
		// shared, so a repeat visit can show the cached picture at once.
		new ImageLoader(this).DisplayImage(data.getUserPic(), userPic, 100);
	}
}
