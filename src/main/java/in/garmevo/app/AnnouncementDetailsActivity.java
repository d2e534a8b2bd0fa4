/*
 * Renders one announcement from intent extras: the bold title, the HTML body through
 * Html.fromHtml, and the created date as day and short month. In onCreate the announcement's
 * attachment file ids are looked up in the local database, and the attachment button is hidden
 * when there are none. A click opens the PDF named after the nid under the app's external files
 * directory, or else enqueues a DownloadManager request that carries the stored cookie and token.
 * The onComplete receiver lives from onCreate to onDestroy; it dismisses the progress dialog and
 * opens the file once it exists. onStart and onStop report to Google Analytics.
 */
package in.garmevo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.GoogleAnalyticsApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows one announcement from intent extras. Its attachment opens from the device when it was
 * downloaded before, else it is downloaded and opened when the download completes.
 */
public class AnnouncementDetailsActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Read once in onCreate to load the cookie and token that each attachment download sends.
	 */
	SharedPreferences sharedPreferences;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	TextView announcementTitle, announcementDetails, announcementDate;
	Button attachmentButton;
	Typeface tf, detailsFont;
	ProgressDialog progressBar;
	ArrayList<String> attachmentFids;
	/**
	 * nid is used twice: as the key for the attachment lookup and as the local file name nid +
	 * ".pdf".
	 */
	private String nid, title, details, createdDate, cookie, token;
	private DownloadManager downloadManager = null;

	/**
	 * Static, yet set again in every onCreate; onStart and onStop compare it before touching
	 * analytics.
	 */
	private static String trackerId;
	Tracker t;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcement_details);

		// A tracker id resource of "0" turns off the screen-view hit in onStart and the stop
		// report in onStop.
		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication())
				.getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-bold-webfont.ttf");
		detailsFont = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-book-webfont.ttf");

		sharedPreferences = getSharedPreferences("garmevo_login_check",
				MODE_PRIVATE);
		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");

		announcementTitle = (TextView) findViewById(R.id.announcementDetailsTitle);
		announcementDetails = (TextView) findViewById(R.id.announcementDetailsBody);
		announcementDate = (TextView) findViewById(R.id.announcementDetailsDate);
		attachmentButton = (Button) findViewById(R.id.announcementAttachment);

		Intent intent = getIntent();
		nid = intent.getStringExtra("nid");
		title = intent.getStringExtra("announcement_title");
		details = intent.getStringExtra("announcement_details");
		createdDate = intent.getStringExtra("created_date");

		announcementTitle.setTypeface(tf);
		announcementTitle.setText(title);
		announcementDetails.setTypeface(detailsFont);
		// The body is HTML, so tags become formatting rather than literal text.
		announcementDetails.setText(Html.fromHtml(details));

		// The date is stored in seconds since the epoch, as in the announcement list.
		Calendar c = Calendar.getInstance();
		// Multiplying by 1000 turns the seconds into the milliseconds that Calendar expects; 90
		// seconds becomes 90000 ms.
		c.setTimeInMillis(Long.parseLong(createdDate) * 1000L);
		announcementDate.setTypeface(detailsFont);
		// "dd MMM" gives a two-digit day and a short month name in the default locale, with no
		// year.
		announcementDate.setText(new SimpleDateFormat("dd MMM").format(c.getTime()));

		sandiskDatabaseHandler = new SandiskDatabaseHandler(this);
		// Only the first fid in this list is used when the button is clicked.
		attachmentFids = sandiskDatabaseHandler.getAnnouncementURLsFID(nid);
		// The button is hidden when the list is empty, so onClick's attachmentFids.get(0) runs
		// only when at least one fid exists.
		if (attachmentFids.isEmpty()) {
			attachmentButton.setVisibility(View.GONE);
		}
		attachmentButton.setTypeface(detailsFont);
		attachmentButton.setOnClickListener(this);

		// The manager is fetched here because onClick may need it for a download.
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// Each registration here must be matched by the unregister in onDestroy; unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	public void onStart() {
		super.onStart();
		if (!trackerId.equals("0")) {
			t.setScreenName("Announcement Details Page");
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
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(onComplete);
	}

	// Opens the attachment, downloading it first when it is not on the device.
	public void onClick(View v) {
		// This is the path that AnnouncementListActivity deletes when the announcement changes.
		File file = new File(getExternalFilesDir("Announcement/") + "/Files/"
				+ nid + ".pdf");
		if (file.exists()) {
			openAttachment(file);
		} else if (GarmevoUtil.isOnline(this)) {
			// Uses the first URL stored for the first attachment fid.
			String url = sandiskDatabaseHandler.getAnnouncementURL(
					attachmentFids.get(0)).get(0);
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));
			// The session cookie and CSRF token from preferences go with the request so the server
			// treats it as the logged-in user.
			request.addRequestHeader("Cookie", cookie);
			request.addRequestHeader("X-CSRF-Token", token);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE);
			request.setTitle(title);
			// The destination resolves to the same Announcement/Files/<nid>.pdf path that onClick
			// and onComplete check.
			request.setDestinationInExternalFilesDir(this, "Announcement/Files",
					nid + ".pdf");
			// The dialog is indeterminate and can't be cancelled; only onComplete dismisses it.
			progressBar = ProgressDialog.show(this, "Please wait...",
					"Downloading Files ...", true);
			progressBar.setCancelable(false);
			downloadManager.enqueue(request);
		} else {
			ToastUserMessage.message(this,
					"Please connect to Wi-Fi or Mobile Data for first time data download");
		}
	}

	private void openAttachment(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		startActivity(intent);
	}

	// Opens the attachment once its download has completed.
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			// progressBar stays null when no download was started by this instance.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			File file = new File(getExternalFilesDir("Announcement/")
					+ "/Files/" + nid + ".pdf");
			// The file is opened only when it exists, so a failed download leaves the screen as it
			// is.
			if (file.exists()) {
				openAttachment(file);
			}
		}
	};
}
