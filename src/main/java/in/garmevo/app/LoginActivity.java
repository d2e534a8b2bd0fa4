/*
 * Signs a user in with email and password and stores the resulting session for the other screens.
 * onCreate binds the fields and saves the screen density and a tablet flag into the shared login
 * preferences file. onClick checks connectivity, validates input through isInputValid, shows a
 * non-cancelable progress dialog and starts LoginBackground. The task calls the login web service.
 * On status "200" it builds a cookie from session_name and sessid, registers the stored push id
 * when there is one, and commits the token, uid, cookie and user name. onPostExecute then
 * dismisses the dialog and either opens HomePageActivity or shows an error toast.
 */
package in.garmevo.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.GoogleAnalyticsApplication;
import in.garmevo.app.util.JSONUtil;
import in.garmevo.app.webservices.WebserviceGarmevoUtil;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText txtEmail;
	private EditText txtPwd;
	private Button btnLogin;
	/**
	 * Set in doInBackground from the web service's response code; onPostExecute receives the same
	 * value as its argument.
	 */
	private String status;
	private String userName = "";
	private String passWord = "";
	private String cookie;
	/**
	 * Raw JSON of the last login response. It is parsed for the session fields and, through
	 * getUserId, for the user id.
	 */
	private static String jsonResponseLogin;
	private Activity activity;

	ProgressDialog progressBar;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editSharedPreferences;
	ActionBar actionBar;
	String regid;
	Context context;
	private static String trackerId;
	Tracker t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		setContentView(R.layout.login);
		trackerId = getResources().getString(R.string.tracker_id);
		t = ((GoogleAnalyticsApplication) getApplication())
				.getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-book-webfont.ttf");

		activity = this;
		actionBar = getActionBar();
		actionBar.hide();

		txtEmail = (EditText) findViewById(R.id.user_email);
		txtPwd = (EditText) findViewById(R.id.user_password);
		txtEmail.setTypeface(tf);
		txtPwd.setTypeface(tf);

		// This is the same file HomePageActivity reads. If registration_id is absent, regid stays
		// empty and doInBackground skips the push registration call.
		sharedPreferences = getSharedPreferences("garmevo_login_check",
				MODE_PRIVATE);
		// Retrieve registration id from Shared Preferences
		regid = sharedPreferences.getString("registration_id", "");
		editSharedPreferences = sharedPreferences.edit();

		// Login Button
		btnLogin = (Button) findViewById(R.id.get_login);
		btnLogin.setTypeface(tf);
		// getScreenDensity writes through editSharedPreferences, so it must run after the editor
		// is obtained above.
		getScreenDensity();
		// The stored is_tablet value comes from isTablet, which is true only for large or
		// extra-large screen layouts.
		editSharedPreferences.putBoolean("is_tablet", isTablet(this))
				.commit();

		btnLogin.setOnClickListener(this);
	}

	public void onStart() {
		super.onStart();
		if (!trackerId.equals("0")) {
			t.setScreenName("Login Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		
	}

	public void onStop() {
		super.onStop();
		if (!trackerId.equals("0")) {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
		
	}

	// Email Validation
	public boolean isEmailValid(String email) {
		final String EMAIL_PATTERN = ".+@.+\\.[a-z]+";
		return Pattern.compile(EMAIL_PATTERN).matcher(email).matches();
	}

	/**
	 * The checks run in order and stop at the first failure, which focuses that field and shows a
	 * single toast. The method also copies the trimmed text into userName and passWord, which
	 * LoginBackground reads, so it must run before the task is executed.
	 */
	private Boolean isInputValid() {
		Boolean isValid = true;
		userName = txtEmail.getText().toString().trim();
		passWord = txtPwd.getText().toString().trim();
		if (userName.length() == 0) {
			isValid = false;
			txtEmail.requestFocus();
			GarmevoUtil.showAppToast(activity, "Please enter Username");
		} else if (!isEmailValid(txtEmail.getText().toString().trim())
				|| userName.length() < 4) {
			isValid = false;
			txtEmail.requestFocus();
			GarmevoUtil.showAppToast(activity, "Please enter valid Username");
		} else if (passWord.length() == 0) {
			isValid = false;
			txtPwd.requestFocus();
			GarmevoUtil.showAppToast(activity, "Please enter your Password");
		} else if (passWord.length() < 0) {
			isValid = false;
			txtPwd.requestFocus();
			GarmevoUtil.showAppToast(activity, "Please enter valid Password");
		}
		return isValid;
	}

	/*
	 * Background process of webservices
	 */
	private class LoginBackground extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String url = getResources().getString(R.string.GARMEVO_SERVER_URL);
			// userName and passWord were filled by isInputValid before execute was called.
			jsonResponseLogin = WebserviceGarmevoUtil
					.callWebserviceLoginUser(userName, passWord,
							url);
			// onPostExecute branches on this status.
			status = WebserviceGarmevoUtil.responseMessageCode;
			// Session fields are parsed and saved only on "200". Any other code leaves preferences
			// unchanged, and onPostExecute reports the error.
			if (status.equalsIgnoreCase("200")) {
				String session_name = JSONUtil.parseJSONResponse(
						jsonResponseLogin, "session_name");
				String sessid = JSONUtil.parseJSONResponse(
						jsonResponseLogin, "sessid");
				String token = JSONUtil.parseJSONResponse(
						jsonResponseLogin, "token");
				// For example, session_name "SESSabc" and sessid "123" give the cookie
				// "SESSabc=123". HomePageActivity reads it back from the Cookie key.
				cookie = session_name + "=" + sessid;
				if (!regid.isEmpty()) {
					System.out.println("I have registration Id" + regid);
					WebserviceGarmevoUtil
							.callWebServicesTopushNotification(cookie,
									token, url, regid);
				} else {
					System.out.println("I don't have registration Id");
					System.out.println("I don't have registration Id");
				}

				// getUserId returns "" when the response lacks a user object or a uid, so the
				// stored uid can be empty.
				String uid = getUserId(jsonResponseLogin);
				editSharedPreferences.putString("token", token);
				editSharedPreferences.putString("uid", uid);
				editSharedPreferences.putString("Cookie", cookie);
				editSharedPreferences.putBoolean("already_login",
						true);
				editSharedPreferences.putString("rsp_name",
						userName);
				// A single commit writes all five values together, so the other screens see the
				// full session at once.
				editSharedPreferences.commit();
			}
			return status;
		}

		@Override
		protected void onPostExecute(String status) {
			System.out.println(status);
			if (status.equalsIgnoreCase("200")) {
				progressBar.dismiss();
				// The thread sets from_splash_screen to true before starting HomePageActivity.
				// That screen reads the flag, clears it, and plays the slide-in animation once.
				Thread initLogin = new Thread(new Runnable() {
					public void run() {
						try {
							editSharedPreferences.putBoolean(
									"from_splash_screen", true);
							editSharedPreferences
									.commit();
							Intent intent = new Intent(
									LoginActivity.this,
									HomePageActivity.class);
							startActivity(intent);
							overridePendingTransition(
									R.anim.slide_in_right,
									R.anim.slide_out_left);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				initLogin.start();
			} else if (status.equalsIgnoreCase("401")
					|| status.equalsIgnoreCase("203")) {
				progressBar.dismiss();
				txtEmail.requestFocus();
				GarmevoUtil.showAppToast(activity,
						"Invalid username or password.");
			} else {
				progressBar.dismiss();
				txtPwd.requestFocus();
				GarmevoUtil
						.showAppToast(activity,"Network error occured in Application. Please try again.");
			}
		}

	}

	// ****************\
	// Parse JSON data
	// *****************//

	public String getUserId(String jsonResponse) {
		String attributeValue = "";
		try {
			// The user id is read only when the response starts with a JSON object; otherwise ""
			// is returned. A missing "user" object or "uid" field throws JSONException, which is
			// caught, and "" is returned.
			Object json = new JSONTokener(jsonResponse).nextValue();
			if (json instanceof JSONObject) {
				JSONObject jsonUserResponse = ((JSONObject) json)
						.getJSONObject("user");

				attributeValue = jsonUserResponse
						.getString("uid");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return attributeValue;
	}

	/*
	 * Hide Soft keyboard
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity rather than a child view hides the keyboard for the
		// focused view. Returning true consumes the event.
		InputMethodManager imm = (InputMethodManager) LoginActivity.this
				.getSystemService(INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus()
				.getWindowToken(), 0);
		return true;
	}

	public void onClick(View v) {
		// on login button click
		if (v instanceof Button) {

			if (GarmevoUtil.isOnline(activity)) {
				// The dialog is created before validation but is configured and shown only when
				// the input passes.
				progressBar = new ProgressDialog(this);

				// validation of inputs
				if (isInputValid()) {

					progressBar.setMessage("Signing In");
					progressBar.setCancelable(false);
					progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressBar.show();

					// The result is handled in onPostExecute, once the call is done.
					new LoginBackground().execute();
				}
			} else {
				Toast toast = Toast.makeText(LoginActivity.this,
						"No internet connection.", Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	public void getScreenDensity() {
		// get the screen height, width and density value
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		System.out.println("height: " + height);
		System.out.println("Width: " + width);

		float density = metrics.density;
		System.out.println("density: " + density);
		// For example, a density of 1.5 gives 240 here. This value is only logged; the stored
		// Density is the float as a string, such as "1.5".
		int dens = (int) (metrics.density * 160f);
		System.out.println("metrics.density * 160f" + dens);
		editSharedPreferences.putString("Density", String.valueOf(density));
		editSharedPreferences.commit();

		float densityDpi = metrics.densityDpi;
		System.out.println("densityDpi " + densityDpi);

		float xdpi = metrics.xdpi;
		System.out.println("xdpi " + xdpi);
		float ydpi = metrics.ydpi;
		System.out.println("ydpi" + ydpi);

		float scaledDensity = metrics.scaledDensity;
		System.out.println("scaledDensity; " + scaledDensity);

		// The switch only logs the density bucket. Densities without a case produce no output.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			System.out.println("DENSITY_HIGH");
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			System.out.println("DENSITY_MEDIUM");
			break;
		case DisplayMetrics.DENSITY_LOW:
			System.out.println("DENSITY_LOW");
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			System.out.println("DENSITY_XHIGH");
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			System.out.println("DENSITY_XXHIGH");
			break;
		}
	}

	public static boolean isTablet(Context context) {
		// SCREENLAYOUT_SIZE_MASK isolates the size bits. Among the size constants only LARGE and
		// XLARGE are at or above LARGE, so undefined, small and normal screens give false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
