/*
 * Finds the product's brochure or video file id and URI in the node JSON stored in the local
 * database, then opens or downloads that file. The file is stored as <fid>.pdf or <fid>.mp4 under
 * PitchDocs/Files in the external files directory. When it is present it goes straight to a viewer
 * and the activity finishes. When it is absent and the device is online, DownloadManager fetches
 * it with the cookie and token, and the onComplete receiver opens it. When offline, the activity
 * shows a message and closes.
 */
package in.garmevo.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;

import java.io.File;

/**
 * Opens the product's video (clickedItemId 0) or brochure (clickedItemId 1) named in its stored
 * node, downloading it first when it is not on the device yet.
 */
public class ProductBrochureActivity extends Activity {

	/**
	 * The cookie comes from the launching intent, while the token comes from shared preferences.
	 */
	private String cookie, token, nid, fileName;
	private Boolean isClickedItemPdf = false;
	private DownloadManager downloadManager = null;
	ProgressDialog progressBar;
	SharedPreferences sharedPreferences;
	SandiskDatabaseHandler sandiskDatabaseHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		cookie = intent.getStringExtra("Cookie");
		nid = intent.getStringExtra("nid");
		// Only 1 selects the brochure; any other value, or a missing extra, selects the video.
		isClickedItemPdf = intent.getIntExtra("clickedItemId", 0) == 1;
		sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		sandiskDatabaseHandler = new SandiskDatabaseHandler(this);
		String productName = sandiskDatabaseHandler.getProductNameByNidToOpenPDFAndVideo(nid);
		setTitle(productName);

		// The file's id and URL come from the node JSON cached in the local database.
		String nodeJsonResponseString = sandiskDatabaseHandler.getProductNodeResponse(nid);
		// The chosen field name decides both the fid and the URI read below, so the two always
		// come from the same field.
		String field = isClickedItemPdf ? "field_brochure" : "field_product_video";
		String fid = ProductCategoryIds.parseJSONResponseToGetFieldValue(
				nodeJsonResponseString, field, "und", "fid");
		String fileUrl = ProductCategoryIds.parseJSONResponseToGetFieldValue(
				nodeJsonResponseString, field, "und", "uri");

		// The receiver is registered before the download starts, so a completion that arrives
		// quickly is not missed.
		registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		downloadFileFromServer(fid, productName, fileUrl);
	}

	private void downloadFileFromServer(String fid, String fileTitle, String fileUrl) {
		if (isClickedItemPdf) {
			// The file name is built from the fid, so two products that share a file id share one
			// local file.
			fileName = fid + ".pdf";
		} else {
			fileName = fid + ".mp4";
		}
		// This path must match the destination given to setDestinationInExternalFilesDir below.
		File f = new File(getExternalFilesDir("PitchDocs/") + "/Files/" + fileName);
		if (f.exists()) {
			openFile(f);
		} else if (GarmevoUtil.isOnline(this)) {
			// The manager is fetched only when a download is actually needed.
			downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
			request.addRequestHeader("Cookie", cookie);
			request.addRequestHeader("X-CSRF-Token", token);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE);
			request.setTitle(fileTitle);
			request.setDestinationInExternalFilesDir(this, "PitchDocs/Files", fileName);
			// The dialog cannot be cancelled and is dismissed only in onComplete.
			progressBar = ProgressDialog.show(this, "Please wait...", "Downloading Files ...", true);
			progressBar.setCancelable(false);
			downloadManager.enqueue(request);
		} else {
			ToastUserMessage.message(this,
					"Please connect to Wi-Fi or Mobile Data for first time data download");
			// Without a file or a connection there is nothing to show, so the activity closes
			// after the message.
			finish();
		}
	}

	/**
	 * Hands the file to a viewer; this screen has nothing else to show, so it closes.
	 */
	private void openFile(File f) {
		Intent intentUrl = new Intent(Intent.ACTION_VIEW);
		if (isClickedItemPdf) {
			intentUrl.setDataAndType(Uri.fromFile(f), "application/pdf");
		} else {
			intentUrl.setDataAndType(Uri.fromFile(f), "video/mp4");
		}
		startActivity(intentUrl);
		finish();
	}

	BroadcastReceiver onComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			// fileName was set in downloadFileFromServer before the request was enqueued, so it
			// names the requested file.
			File f = new File(getExternalFilesDir("PitchDocs/") + "/Files/" + fileName);
			if (f.exists()) {
				openFile(f);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, which always runs before any path that can
		// finish the activity.
		unregisterReceiver(onComplete);
	}
}
