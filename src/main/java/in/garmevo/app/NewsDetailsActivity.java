/*
 * Shows one news item, with its image, title and HTML body, taken from the launching intent, and
 * offers menu routes to products, the user profile, logout and up-navigation. onCreate decodes the
 * image from the "image_bitmap" byte extra. It renders "body" through Html.fromHtml in the book
 * font and sets the title "product_name" in the bold font. Logout removes the same session keys
 * HomePageActivity removes and restarts LoginActivity in a fresh task. Screen views go to the
 * analytics tracker unless the tracker id resource is "0".
 */
package in.garmevo.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.GoogleAnalyticsApplication;

public class NewsDetailsActivity extends Activity {

	SharedPreferences sharedPreferences;
	TextView newsHeading, newsDetail;
	ImageView newsImage;
	Typeface tf, ndetailsFont;
	/**
	 * Static, so the last shown image bytes, bitmap, title, body and cookie are shared by all
	 * instances and replaced on each onCreate or product click.
	 */
	private static byte[] imgByteArray;
	private static Bitmap newsImagebmp;
	private static String newsTitle, newsDetails, cookie;

	private static String trackerId;
	Tracker t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details_page);

		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication())
				.getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-bold-webfont.ttf");
		ndetailsFont = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-book-webfont.ttf");

		sharedPreferences = getSharedPreferences("garmevo_login_check",
				MODE_PRIVATE);
		// Display the news image, title and body passed in the intent
		newsImage = (ImageView) findViewById(R.id.nImageId);
		newsHeading = (TextView) findViewById(R.id.getNewsName);
		newsDetail = (TextView) findViewById(R.id.getNewsDetails);

		Intent intent = getIntent();
		imgByteArray = intent.getByteArrayExtra("image_bitmap");
		// The launching activity must supply "image_bitmap". The whole array is decoded from
		// offset 0. If the bytes are not a decodable image the result is null, and setImageBitmap
		// below then shows no image.
		newsImagebmp = BitmapFactory.decodeByteArray(imgByteArray, 0,
				imgByteArray.length);

		newsTitle = intent.getStringExtra("product_name");
		newsDetails = intent.getStringExtra("body");

		newsHeading.setTypeface(tf);
		newsHeading.setText(newsTitle);
		newsDetail.setTypeface(ndetailsFont);
		// Html.fromHtml turns markup in the body into styled text, so tags are not shown as raw
		// characters.
		newsDetail.setText(Html.fromHtml(newsDetails));

		newsImage.setImageBitmap(newsImagebmp);

	}

	public void onStart() {
		super.onStart();
		if (!trackerId.equals("0")) {
			t.setScreenName("News Details Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		
	}

	public void onStop() {
		super.onStop();
		if (!trackerId.equals("0")) {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
		
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// This is the same reverse slide used for up-navigation and logout, so every way out of
		// this screen looks alike.
		overridePendingTransition(R.anim.right_in_details,
				R.anim.right_out_left_in_details);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.product) {
			// Preferences are reloaded when the item is clicked so that the current Cookie value
			// is passed to ProductListActivity. CLEAR_TOP reuses an existing ProductListActivity
			// in the back stack and closes the activities above it.
			sharedPreferences = getSharedPreferences("garmevo_login_check",
					MODE_PRIVATE);
			cookie = sharedPreferences.getString("Cookie", "");
			Intent intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("Cookie", cookie);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else if (item.getItemId() == R.id.userIconInTraining) {
			Boolean isFirstTimeUserProfile = sharedPreferences.getBoolean(
					"is_first_time_inserting", true);
			// This is the same first-time rule as on the home screen: without saved profile data,
			// a connection is required first.
			if (isFirstTimeUserProfile && !GarmevoUtil.isOnline(this)) {
				ToastUserMessage.message(this,
						"Please connect to Wi-Fi or Mobile Data for first time data download");
			} else {
				Intent intent = new Intent(this, UserProfileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.ed_flip_from_middle,
						R.anim.ed_flip_to_middle);
			}
		} else if (item.getItemId() == R.id.logout) {
			// Removes the same six keys as HomePageActivity's logout, each committed on its own.
			sharedPreferences.edit().remove("token").commit();
			sharedPreferences.edit().remove("uid").commit();
			sharedPreferences.edit().remove("Cookie").commit();
			sharedPreferences.edit().remove("already_login")
					.commit();
			sharedPreferences.edit().remove("rsp_name").commit();
			sharedPreferences.edit().remove("is_first_time_inserting")
					.commit();
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in_details,
					R.anim.right_out_left_in_details);
		} else if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);

			overridePendingTransition(R.anim.right_in_details,
					R.anim.right_out_left_in_details);
		}
		// Returning true for every item marks the selection as handled.
		return true;
	}
}
