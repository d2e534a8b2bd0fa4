/*
 * Plays a training video with on-screen media controls and reports the screen to Google Analytics.
 * onCreate resolves the video address from the intent, attaches the controller to the VideoView
 * and starts playback. onStart sends a screen view and onStop reports the activity stop, each only
 * when the tracker id resource is not "0".
 */
package in.garmevo.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.util.GoogleAnalyticsApplication;

import java.net.URI;

/**
 * Plays the video of a training, given in the "body" extra, with media controls. A relative body
 * is taken against the server's URL in the "url" extra.
 */
public class ProductTrainingActivity extends Activity {

	VideoView trainingVideo;
	MediaController mediaController;

	private static String trackerId;
	Tracker t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_training);

		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication())
				.getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);

		Intent intent = getIntent();
		String videoUrl = intent.getStringExtra("body");
		Uri videoUri = Uri.parse(videoUrl);
		if (!videoUri.isAbsolute()) {
			videoUri = Uri.parse(URI.create(intent.getStringExtra("url"))
					.resolve(videoUrl).toString());
		}

		trainingVideo = (VideoView) findViewById(R.id.trainingVideoView);
		mediaController = new MediaController(this);
		mediaController.setAnchorView(trainingVideo);
		trainingVideo.setMediaController(mediaController);
		trainingVideo.setVideoURI(videoUri);
		trainingVideo.requestFocus();
		trainingVideo.start();
	}

	public void onStart() {
		super.onStart();
		if (!trackerId.equals("0")) {
			t.setScreenName("Product Training Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	public void onStop() {
		super.onStop();
		if (!trackerId.equals("0")) {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	}
}
