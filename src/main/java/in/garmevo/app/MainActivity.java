package in.garmevo.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import in.garmevo.app.constant.GarmevoConstant;

import java.io.IOException;

/**
 * Launcher. Stores the device id that the announcement and training syncs send and, once, the GCM
 * registration id that LoginActivity sends; then opens the home page when already logged in, else
 * the login screen.
 */
public class MainActivity extends Activity {

	/**
	 * GCM project number of the push server (a placeholder).
	 */
	private static final String SENDER_ID = "100000000000";

	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences(GarmevoConstant.GARMEVO_LOGIN_CHECK, MODE_PRIVATE);
		if (sharedPreferences.getString(GarmevoConstant.UNIQUE_DEVICE_ID, "").isEmpty()) {
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			if (deviceId == null) {
				deviceId = ToastUserMessage.getGUID();
			}
			sharedPreferences.edit().putString(GarmevoConstant.UNIQUE_DEVICE_ID, deviceId).commit();
		}
		if (sharedPreferences.getString("registration_id", "").isEmpty()) {
			// The next screen opens once registration ends, so LoginActivity finds the id.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						String regid = GoogleCloudMessaging.getInstance(getApplicationContext()).register(SENDER_ID);
						sharedPreferences.edit().putString("registration_id", regid).commit();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					openNextScreen();
				}
			}.execute();
		} else {
			openNextScreen();
		}
	}

	private void openNextScreen() {
		if (sharedPreferences.getBoolean(GarmevoConstant.IS_ALREADY_LOGIN, false)) {
			startActivity(new Intent(this, HomePageActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
}
