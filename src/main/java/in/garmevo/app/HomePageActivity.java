/*
 * Shows the landing screen after sign-in and routes action-bar menu choices to the profile,
 * announcements, customer screens, a running pitch, or back to login. onCreate reads the shared
 * login preferences file for the cookie, a one-shot slide-in flag and the running-pitch flag, and
 * only then sets the layout. onResume re-reads the running-pitch flag and invalidates the menu, so
 * onPrepareOptionsMenu can show or hide the resume-pitch item. Logout removes the session keys
 * LoginActivity stores and restarts the login screen in a fresh task. Screen views go to an
 * analytics tracker unless the tracker id resource is "0".
 */
package in.garmevo.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.GoogleAnalyticsApplication;

import java.lang.reflect.Field;

public class HomePageActivity extends Activity {

	Activity activity;
	ActionBar actionBar;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editSharedPreferences;

	/**
	 * Static, so every instance shares it. onCreate and onResume refresh it from preferences, and
	 * onPrepareOptionsMenu is the only reader.
	 */
	private static Boolean isPitchAlreadyRunning;
	/**
	 * Public static session cookie in the "name=id" form that LoginActivity stores. It is an empty
	 * string when the Cookie key is absent, for example after logout removed it.
	 */
	public static String cookie;

	/**
	 * Read from resources in onCreate. onStart and onStop compare it with "0", so onCreate must
	 * run before them.
	 */
	private static String trackerId;
	Tracker t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		actionBar = getActionBar();

		actionBar.setDisplayShowTitleEnabled(false);

		actionBar.setDisplayUseLogoEnabled(true);
		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication())
				.getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);

		// Force the overflow menu even on devices with a hardware menu key
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// If the platform class lacks this field, getDeclaredField throws and the catch below
			// absorbs it, leaving the menu-key behaviour unchanged.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// This is the same preferences file that LoginActivity writes.
		sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
		cookie = sharedPreferences.getString("Cookie", "");

		// for animation
		Boolean isFromSplashScreen = sharedPreferences.getBoolean(
				"from_splash_screen", false);
		editSharedPreferences = sharedPreferences.edit();
		// LoginActivity sets this flag just before starting this screen. Clearing and committing
		// it here means the slide animation plays only on the first entry after a login, not when
		// the activity is recreated later.
		if (isFromSplashScreen) {
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			editSharedPreferences.putBoolean("from_splash_screen", false);
			editSharedPreferences.commit();
		}
		isPitchAlreadyRunning = sharedPreferences.getBoolean(
				"isPitchAlreadyRunning", false);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_page);

	}

	@Override
	public void onStart() {
		super.onStart();
		// A tracker id of "0" turns off both the screen-view hit here and the stop report in
		// onStop.
		if (!trackerId.equals("0")) {
			t.setScreenName("Home Page");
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
	public void onResume() {
		super.onResume();
		// The flag is re-read here because another screen may have changed it while this one was
		// paused. invalidateOptionsMenu then makes the framework call onPrepareOptionsMenu again
		// so the new value takes effect.
		isPitchAlreadyRunning = sharedPreferences.getBoolean(
				"isPitchAlreadyRunning", false);
		invalidateOptionsMenu();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem pitchStartedMenu = menu
				.findItem(R.id.pitchStratInTraining);
		// The comparison unboxes the Boolean. It is non-null here because onCreate and onResume
		// assign it from getBoolean with a default.
		if (isPitchAlreadyRunning == false) {
			pitchStartedMenu.setVisible(false);
		}
		else {
			pitchStartedMenu.setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_training_list, menu);

		// The comparison ignores case, so "no" or "NO" hides the customer list, pending list and
		// pitch home items. Any other value leaves all three visible.
		String isCustomer = this.getResources().getString(R.string.is_customer);
		if (isCustomer.equalsIgnoreCase("no")) {
			MenuItem customerMenu = menu
					.findItem(R.id.customerListInTraining);
			customerMenu.setVisible(false);

			MenuItem pendingCustomerMenu = menu
					.findItem(R.id.PendingListInTraining);
			pendingCustomerMenu.setVisible(false);
			
			MenuItem pendingPitchHomeMenu = menu
					.findItem(R.id.pitchHomePageInTraining);
			pendingPitchHomeMenu.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.userIconInTraining) {
			// The default of true means that a user who never loaded profile data, or who just
			// logged out (logout removes this key), must be online before the profile screen
			// opens.
			Boolean isFirstTimeUserProfile = sharedPreferences.getBoolean(
					"is_first_time_inserting", true);
			if (isFirstTimeUserProfile && !GarmevoUtil.isOnline(this)) {
				ToastUserMessage.message(this,
						"Please connect to Wi-Fi or Mobile Data for first time data download");
			} else {
				Intent intent = new Intent(this, UserProfileActivity.class);
				startActivity(intent);
				overridePendingTransition(
						R.anim.ed_flip_from_middle,
						R.anim.ed_flip_to_middle);
			}
		} else if (item.getItemId() == R.id.logoutInTraining) {
			// Each key is removed and committed on its own, and the order does not matter.
			// Together they undo what LoginActivity writes on a successful login. Removing
			// is_first_time_inserting also means the profile screen will again require a
			// connection.
			sharedPreferences.edit().remove("token")
					.commit();
			sharedPreferences.edit().remove("uid")
					.commit();
			sharedPreferences.edit().remove("Cookie")
					.commit();
			sharedPreferences.edit()
					.remove("already_login").commit();
			sharedPreferences.edit().remove("rsp_name")
					.commit();
			sharedPreferences.edit()
					.remove("is_first_time_inserting").commit();
			Intent intent = new Intent(this, LoginActivity.class);
			// NEW_TASK together with CLEAR_TASK drops the whole back stack, so pressing Back on
			// the login screen cannot return to a signed-in screen. finish() also ends this
			// instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			overridePendingTransition(
					R.anim.right_in_details,
					R.anim.right_out_left_in_details);
		} else if (item.getItemId() == R.id.announcementInTraining) {
			Boolean isFirstTimeAnnouncementList = sharedPreferences
					.getBoolean("is_first_time_announcement", true);
			if (isFirstTimeAnnouncementList && !GarmevoUtil.isOnline(this)) {
				ToastUserMessage.message(this,
						"Please connect to Wi-Fi or Mobile Data for first time data download");
			} else {
				Intent intent = new Intent(this,
						AnnouncementListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		} else if (item.getItemId() == android.R.id.home) {
			// Moves to this activity's declared parent, and the animation below plays the reverse
			// of the forward slide.
			NavUtils.navigateUpFromSameTask(this);

			overridePendingTransition(
					R.anim.right_in_details,
					R.anim.right_out_left_in_details);
		} else if (item.getItemId() == R.id.customerListInTraining) {
			Intent intent = new Intent(this,
					CustomerSearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else if (item.getItemId() == R.id.PendingListInTraining) {
			Intent intent = new Intent(this,
					CustomerPendingSubmissionListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
		else if (item.getItemId() == R.id.pitchHomePageInTraining) {
			Intent intent = new Intent(this,
					CustomerPitchHomePageActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}  
		else if (item.getItemId() == R.id.pitchStratInTraining) {

			// Rebuilds the in-progress pitch from values kept in preferences. Any missing key is
			// passed as an empty string.
			Intent intent = new Intent(this,
					CustomerPitchItemsListActivity.class);
			intent.putExtra("cpname", sharedPreferences.getString("cpname", ""));
			intent.putExtra("customer_name", sharedPreferences.getString("customer_name", ""));
			intent.putExtra("name", sharedPreferences.getString("name", ""));
			intent.putExtra("address_name", sharedPreferences.getString("address_name", ""));
			intent.putExtra("address_data", sharedPreferences.getString("address_data", ""));
			intent.putExtra("cid", sharedPreferences.getString("cid", ""));
			intent.putExtra("cpid", sharedPreferences.getString("cpid", ""));
			intent.putExtra("pid", sharedPreferences.getString("pid", ""));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
		
		// Returning true for every item, including ones not matched above, marks the selection as
		// handled.
		return true;
	}
}
