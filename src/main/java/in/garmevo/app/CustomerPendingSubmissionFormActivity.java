/*
 * Shows one pending customer visit passed in the launching Intent, lists the products viewed
 * during it, displays a question checklist, and on submit posts the answers and visit details to
 * the server as JSON. On first use the question list is downloaded in an AsyncTask, split into
 * index-aligned static String arrays, stored in the local database, and a preference flag is
 * cleared. Later launches rebuild the same arrays from the database. onClick assumes row i of the
 * question adapter matches position i of those arrays, and after a successful upload the local
 * record for the visit's guid is deleted.
 */
package in.garmevo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.CustomerQuestionListBean;
import in.garmevo.app.POJO.PitchTrackerDetailsBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.webservices.WebServicesPitchPerfectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerPendingSubmissionFormActivity extends Activity implements
		View.OnClickListener {

	Button submitButton;
	public ProgressDialog progressBar;

	List<CheckListItem> rowitem;
	CheckListAdapter adapter;

	/**
	 * Holds the full submit payload as a one-element array. onClick assigns it before
	 * uploadDataToServer starts, and the background thread reads it.
	 */
	JSONArray jsonCompleteData;
	/**
	 * Raw body returned by the question-list web service. It is written in doInBackground and
	 * parsed later in onPostExecute.
	 */
	private static String jsonQuestionListResponse;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	/**
	 * Session values read from preferences in onCreate, defaulting to an empty string. Both
	 * requests send them, as the Cookie and X-CSRF-Token headers for the upload.
	 */
	private static String cookie, token;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editsharedPreferences;
	/**
	 * Stays true until a question download has been parsed and stored. Only then is false
	 * committed, so a failed download leaves the next launch trying again.
	 */
	private static Boolean isFirstTimeQuestionList;
	List<CheckListQuestions> checkListQuestionRowitem;
	CheckListQuestionAdapter checkListQuestionAdapter;
	List<CustomerQuestionListBean> customerQuestionList;
	/**
	 * Parallel question arrays: the same index in each describes one question. They are filled
	 * either from the network response or from getOfflineData, and both setQuestions and onClick
	 * read them by that shared index.
	 */
	private static String[] questionId, questionTitle, questionSid,
			questionTrackId, questionCustomerType, questionIsDefault,
			questionYesNo, questionAllowPhoto, questionIsComment,
			entityTypesName;
	/**
	 * Recreated on every submit click and filled by visitedNodeList before the payload is
	 * assembled.
	 */
	JSONArray visitedNodesArray;
	private static String[] visitedProducts;
	Intent intent;

	TextView CustomerName, CustomerAddress1, CustomerAddress2, customerType,
			customerCategoryType, startTimeOfThePitch;
	Typeface tfNormal, tfBlack, tfBold, tfBoldItalic;
	/**
	 * Visit details copied from Intent extras in titleSetUp. guid keys every database lookup for
	 * this visit and the delete that follows a successful upload.
	 */
	private static String customerId, contactPersonId, pid, latitude,
			longitude, startTime, endTime, guid,createdBy;

	/**
	 * titleSetUp must run first because it sets guid and submitButton, which are used further
	 * down. On the first-time path the questions appear later, when the download finishes, while
	 * the product list below is always built at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_pending_submission_form);
		sandiskDatabaseHandler = new SandiskDatabaseHandler(this);
		sharedPreferences = getSharedPreferences(
				"garmevo_login_check", MODE_PRIVATE);
		editsharedPreferences = sharedPreferences.edit();
		cookie = sharedPreferences.getString("Cookie",
				"");
		token = sharedPreferences.getString("token",
				"");
		isFirstTimeQuestionList = sharedPreferences.getBoolean(
				"is_first_time_question_list", true);
		titleSetUp();
		customerQuestionList = new ArrayList<CustomerQuestionListBean>();
		// With no stored question list, the list must be fetched online. Otherwise it is rebuilt
		// from the database with no network call.
		if (isFirstTimeQuestionList) {
			if (GarmevoUtil.isOnline(this)) {
				try {
					progressBar = new ProgressDialog(this);
					progressBar.setCancelable(false);
					progressBar.setMessage("Please wait...");
					progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressBar.show();
					getQuestionListInBackground();
				} catch (Exception ex) {
					if (null != progressBar) {
						progressBar.dismiss();
					}
					ex.printStackTrace();
				}
			} else {
				// Offline on first use there is nothing to show, so OK leaves the screen through
				// onBackPressed.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
						AlertDialog.THEME_TRADITIONAL);
				alertDialog.setTitle("Oops!");
				alertDialog.setMessage("Please connect to Wi-Fi or Mobile Data for first time data download");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								onBackPressed();
							}
						});
				alertDialog.show();
			}
		} else {
			getOfflineData();
			setQuestions();
		}

		// Both lists are read for this visit's guid. The loop indexes entityTypes with the same i
		// as nids, so the two queries are expected to return matching counts in the same order.
		List<String> nids = sandiskDatabaseHandler.getProductNodeIDByGuid(guid);
		List<String> entityTypes = sandiskDatabaseHandler
				.getProductClickedItemTypesByGuid(guid);
		System.out.println("GUID: "+guid);
		System.out.println("GUID: "+guid);
		System.out.println("GUID: "+guid);
		System.out.println("GUID: "+guid);
		
		System.out.println("NID length: "+nids.size());
		System.out.println("NID length: "+nids.size());
		System.out.println("NID length: "+nids.size());
		System.out.println("NID length: "+nids.size());
		System.out.println("NID length: "+nids.size());
		System.out.println("NID length: "+nids.size());
		System.out.println("NID length: "+nids.size());
		
		if (nids.size() > 0) {
			visitedProducts = new String[nids.size()];
			entityTypesName = new String[entityTypes.size()];
			for (int i = 0; i < nids.size(); i++) {
				// Each node id costs one database call to resolve its display name.
				visitedProducts[i] = sandiskDatabaseHandler
						.getProductNodeNameByNid(nids.get(i));
				entityTypesName[i] = entityTypes.get(i);
			}
			rowitem = new ArrayList<CheckListItem>();
			for (int i = 0; i < visitedProducts.length; i++) {
				CheckListItem ch = new CheckListItem(visitedProducts[i],
						entityTypesName[i]);
				rowitem.add(ch);
			}
			// The adapter is used only to create row views. They are added straight into a
			// LinearLayout, so every row is built up front rather than recycled.
			adapter = new CheckListAdapter(this, rowitem);
			LinearLayout checkListLayout = (LinearLayout) findViewById(R.id.checklistId);
			for (int i = 0; i < adapter.getCount(); i++) {
				View v = adapter.getView(i, null, null);
				checkListLayout.addView(v, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		// submitButton is bound in titleSetUp; this class is its only click listener.
		submitButton.setOnClickListener(this);
	}

	/**
	 * doInBackground returns the string TRUE or FALSE. Any exception, or a status other than 200,
	 * yields FALSE, and onPostExecute then skips parsing.
	 */
	private void getQuestionListInBackground() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String responseCode = "";
				String message = "";
				try {
					String serverUrl = getResources().getString(
							R.string.GARMEVO_SERVER_URL);
					jsonQuestionListResponse = WebServicesPitchPerfectUtil
							.callWebserviceQuestionList(cookie, token,
									serverUrl);
					// The status code is read from a static field of the utility class after the
					// call returns.
					responseCode = WebServicesPitchPerfectUtil.responseMessageCode;
					if (responseCode.equalsIgnoreCase("200")) {
						message = "TRUE";
					} else {
						message = "FALSE";
					}
				} catch (Exception e) {
					e.printStackTrace();
					message = "FALSE";
				}
				return message;
			}

			@Override
			protected void onPostExecute(String result) {

				// Each key is extracted into its own array by re-parsing the whole response. The
				// arrays line up by position only if every record carries every key.
				if (!result.equalsIgnoreCase("FALSE")) {
					questionId = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "qlid");

					questionTitle = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "question");

					questionSid = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "quesid");

					questionTrackId = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "track_id");

					questionCustomerType = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "name");

					questionIsDefault = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "isdefault");

					questionYesNo = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "qtype");

					questionAllowPhoto = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "allow_photo");

					questionIsComment = ProductCategoryIds
							.parseJSONResponseToGetValuesOfKey(
									jsonQuestionListResponse, "gen_comment");

					// The loop is bounded by questionId's length, so the other arrays must be at
					// least as long. A non-numeric value in any integer field makes
					// Integer.parseInt throw NumberFormatException here.
					for (int i = 0; i < questionId.length; i++) {
						CustomerQuestionListBean customerQuestionListBean = new CustomerQuestionListBean();
						customerQuestionListBean.setQuestionId(Integer
								.parseInt(questionId[i]));

						customerQuestionListBean.setQuestionTrackId(Integer
								.parseInt(questionTrackId[i]));

						customerQuestionListBean.setQuestionSid(Integer
								.parseInt(questionSid[i]));

						customerQuestionListBean.setQuestionYesNo(Integer
								.parseInt(questionYesNo[i]));

						customerQuestionListBean.setQuestionIsDefault(Integer
								.parseInt(questionIsDefault[i]));

						customerQuestionListBean.setQuestionAllowPhoto(Integer
								.parseInt(questionAllowPhoto[i]));

						customerQuestionListBean.setQuestionIsComment(Integer
								.parseInt(questionIsComment[i]));

						customerQuestionListBean
								.setQuestionCustomerType(questionCustomerType[i]);

						customerQuestionListBean
								.setQuestionTitle(questionTitle[i]);

						customerQuestionList.add(customerQuestionListBean);
					}
					// The rows are stored and then read back through getOfflineData, so the screen
					// is always built from the database form, the same as on later launches.
					sandiskDatabaseHandler
							.insertQuestionListData(customerQuestionList);
					getOfflineData();
					setQuestions();
					// The flag is cleared only after the data is stored and shown.
					editsharedPreferences
							.putBoolean(
									"is_first_time_question_list",
									false).commit();
				}
				// The dialog is dismissed in both outcomes. On failure no questions are added and
				// checkListQuestionAdapter stays null, so onClick sends nothing.
				if (null != progressBar) {
					progressBar.dismiss();
				}
			}
		}.execute(null, null, null);
	}

	/**
	 * Binds the header views and applies the typefaces. It also copies every visit extra into the
	 * static fields the rest of the class uses.
	 */
	private void titleSetUp() {
		customerCategoryType = (TextView) findViewById(R.id.customerCategoryType);
		CustomerName = (TextView) findViewById(R.id.CustomerName);
		customerType = (TextView) findViewById(R.id.customerType);
		CustomerAddress1 = (TextView) findViewById(R.id.CustomerAddress1);
		CustomerAddress2 = (TextView) findViewById(R.id.CustomerAddress2);
		startTimeOfThePitch = (TextView) findViewById(R.id.startTimeOfThePitch);
		submitButton = (Button) findViewById(R.id.submitPitchButton);

		tfNormal = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-book-webfont.ttf");
		tfBlack = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-black-webfont.ttf");
		tfBold = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-bold-webfont.ttf");
		tfBoldItalic = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-bookitalic-webfont.ttf");
		CustomerName.setTypeface(tfBold);
		customerCategoryType.setTypeface(tfBold);
		CustomerAddress1.setTypeface(tfNormal);
		CustomerAddress2.setTypeface(tfNormal);
		customerType.setTypeface(tfBoldItalic);
		startTimeOfThePitch.setTypeface(tfNormal);

		intent = getIntent();
		customerCategoryType.setText(intent.getStringExtra("cpname"));
		CustomerName.setText(intent.getStringExtra("customer_name"));
		customerType.setText(intent.getStringExtra("name"));
		CustomerAddress1.setText(intent.getStringExtra("address_name"));
		CustomerAddress2.setText(intent.getStringExtra("address_data"));
		
		customerId = intent.getStringExtra("cid");
		contactPersonId = intent.getStringExtra("cpid");
		pid = intent.getStringExtra("pid");
		customerId = intent.getStringExtra("cid");
		contactPersonId = intent.getStringExtra("cpid");
		latitude = intent.getStringExtra("latitude");
		longitude = intent.getStringExtra("longitude");
		startTime = intent.getStringExtra("pitch_start_time");
		endTime = intent.getStringExtra("pitch_end_time");
		createdBy = intent.getStringExtra("pitch_created_by");
		guid = intent.getStringExtra("guid");
		
		System.out.println("Created by: "+createdBy);

		// The start time is stored in seconds
		long startSeconds = Long.valueOf(startTime);
		// startTime must be a numeric string, or Long.valueOf throws NumberFormatException. The
		// value is multiplied by 1000 to get milliseconds, so "90" becomes 90000.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startSeconds * 1000);
		Date d = c.getTime();
		SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
		SimpleDateFormat simpleMonthformat = new SimpleDateFormat("MMM");
		String date = simpleDateformat.format(d);
		String month = simpleMonthformat.format(d);
		String year = new SimpleDateFormat("yyyy").format(d);
		String mHour = new SimpleDateFormat("h:mm a").format(d);
		// The hour, day, month abbreviation and year are each formatted separately in the default
		// locale and time zone, then joined after the label.
		String timeOfPitch = "Time of the call: " + mHour + ", " + date + " " + month + " " + year;
		
		
		SpannableStringBuilder sb1 = new SpannableStringBuilder(timeOfPitch);
		
		
		// Bold the "Time of the call:" label
		StyleSpan bss = new StyleSpan(Typeface.BOLD);
		// 17 is the length of "Time of the call:" including its colon, so the bold span stops
		// before the following space.
		sb1.setSpan(bss, 0, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		startTimeOfThePitch.setText(sb1);
	}

	/**
	 * Touching the screen hides the soft keyboard if it is open. The event is always consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		if (imm.isAcceptingText()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return true;
	}

	/**
	 * The action-bar home item behaves like Back, with the same slide animation. The method
	 * returns true for every item, handled or not.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			overridePendingTransition(R.anim.right_in_details,
					R.anim.right_out_left_in_details);
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Adds the slide-out transition to Back. The offline first-use dialog also closes the screen
	 * through this method.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.right_in_details,
				R.anim.right_out_left_in_details);
	}

	/**
	 * Rebuilds the parallel arrays from the stored question rows. Each array is sized to the row
	 * count and filled at the same index per row. Integers are turned back into strings so later
	 * code treats both sources the same way. An empty table gives zero-length arrays, and then
	 * setQuestions adds no rows.
	 */
	private void getOfflineData() {
		List<CustomerQuestionListBean> customerQuestionListBean = sandiskDatabaseHandler
				.getQuestionListData();
		questionId = new String[customerQuestionListBean.size()];
		questionSid = new String[customerQuestionListBean.size()];
		questionTrackId = new String[customerQuestionListBean.size()];
		questionIsDefault = new String[customerQuestionListBean.size()];
		questionYesNo = new String[customerQuestionListBean.size()];
		questionAllowPhoto = new String[customerQuestionListBean.size()];
		questionIsComment = new String[customerQuestionListBean.size()];
		questionTitle = new String[customerQuestionListBean.size()];
		questionCustomerType = new String[customerQuestionListBean.size()];
		int index = 0;
		for (CustomerQuestionListBean customerQuestionBean : customerQuestionListBean) {
			questionId[index] = String.valueOf(customerQuestionBean
					.getQuestionId());
			questionSid[index] = String.valueOf(customerQuestionBean
					.getQuestionSid());
			questionTrackId[index] = String.valueOf(customerQuestionBean
					.getQuestionTrackId());
			questionIsDefault[index] = String.valueOf(customerQuestionBean
					.getQuestionIsDefault());
			questionYesNo[index] = String.valueOf(customerQuestionBean
					.getQuestionYesNo());
			questionAllowPhoto[index] = String.valueOf(customerQuestionBean
					.getQuestionAllowPhoto());
			questionIsComment[index] = String.valueOf(customerQuestionBean
					.getQuestionIsComment());
			questionTitle[index] = customerQuestionBean.getQuestionTitle();
			questionCustomerType[index] = customerQuestionBean
					.getQuestionCustomerType();
			index++;
		}
	}

	/**
	 * Each question starts unchecked with an empty comment. It is a yes/no question unless its
	 * qtype string is "0". For example, qtype "0" gives isYesNo false, and "1" or any other value
	 * gives true.
	 */
	private void setQuestions() {
		checkListQuestionRowitem = new ArrayList<CheckListQuestions>();
		for (int i = 0; i < questionId.length; i++) {
			Boolean isYesNo;
			if (questionYesNo[i].equalsIgnoreCase("0")) {
				isYesNo = false;
			} else {
				isYesNo = true;
			}
			CheckListQuestions ch = new CheckListQuestions(questionTitle[i],
					false, isYesNo, "");
			checkListQuestionRowitem.add(ch);
		}
		checkListQuestionAdapter = new CheckListQuestionAdapter(this,
				checkListQuestionRowitem);
		LinearLayout questionListLayout = (LinearLayout) findViewById(R.id.questionlistId);
		for (int i = 0; i < checkListQuestionAdapter.getCount(); i++) {
			View v = checkListQuestionAdapter.getView(i, null, null);
			questionListLayout.addView(v, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * This runs only after a network check. Without a question adapter, meaning questions never
	 * loaded, the click does nothing.
	 */
	@Override
	public void onClick(View v) {

		JSONObject jsonhead;
		JSONObject json = new JSONObject();
		JSONObject yesNoObject;
		JSONObject commentObject;
		JSONArray jsonYesNo = new JSONArray();
		JSONArray jsonComment = new JSONArray();
		visitedNodesArray = new JSONArray();
		if (GarmevoUtil.isOnline(this)) {
			if (checkListQuestionAdapter != null) {
				String[] commentData = new String[checkListQuestionAdapter
						.getCount()];
				String[] switchData = new String[checkListQuestionAdapter
						.getCount()];
				for (int i = 0; i < checkListQuestionAdapter.getCount(); i++) {
					// The switch and comment field are read from the view the adapter returns for
					// row i. The answer is then paired with questionTrackId[i], relying on row
					// order matching array order.
					View view = checkListQuestionAdapter.getView(i, null, null);
					Switch switchValue = (Switch) view
							.findViewById(R.id.switchId);
					EditText editTextValue = (EditText) view
							.findViewById(R.id.commentQuestionsId);
					if (switchValue.isChecked()) {
						switchData[i] = "1";
					} else {
						switchData[i] = "0";
					}
					commentData[i] = editTextValue.getText().toString().trim();
					yesNoObject = new JSONObject();
					commentObject = new JSONObject();
					try {
						yesNoObject.put("track_id", questionTrackId[i]);
						// Only yes/no questions send a value. A question with qtype "0"
						// contributes an object that holds just its track_id.
						if (questionYesNo[i].equalsIgnoreCase("1")) {
							yesNoObject.put("value", switchData[i]);
						}

						commentObject.put("track_id", questionTrackId[i]);
						commentObject.put("value", commentData[i]);

						jsonYesNo.put(yesNoObject);
						jsonComment.put(commentObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Fills visitedNodesArray, which was reset at the top of this method.
				visitedNodeList();
				// The header carries the visit fields from the Intent, with guid sent under
				// device_key.
				jsonhead = new JSONObject();
				try {
					jsonhead.put("customer_id", customerId);
					jsonhead.put("contact_person_id", contactPersonId);
					jsonhead.put("checkin_time", startTime);
					jsonhead.put("checkout_time", endTime);
					jsonhead.put("latitude", latitude);
					jsonhead.put("longitude", longitude);
					jsonhead.put("pid", pid);
					jsonhead.put("device_key", guid);
					json.put("header", jsonhead);
					json.put("yesno", jsonYesNo);
					json.put("comments", jsonComment);
					json.put("visited_nodes", visitedNodesArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The payload is wrapped in a one-element array. uploadDataToServer then nests it
				// under "data", giving {"data":[{header, yesno, comments, visited_nodes}]}.
				jsonCompleteData = new JSONArray();
				jsonCompleteData.put(json);
				uploadDataToServer();
			}
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
					AlertDialog.THEME_TRADITIONAL);
			alertDialog.setTitle("Oops");
			alertDialog
					.setMessage("Unable to upload the data. Please check your connectivity or try again later.");
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			alertDialog.show();
		}
	}

	/**
	 * The title also serves as the outcome flag. Only a title of "Success" opens the
	 * pending-submission list once OK is pressed.
	 */
	private void showMessage(final String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_TRADITIONAL);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (title.equalsIgnoreCase("Success")) {
							Intent intent = new Intent(getApplicationContext(),
									CustomerPendingSubmissionListActivity.class);
							startActivity(intent);
							overridePendingTransition(
									R.anim.right_in_details,
									R.anim.right_out_left_in_details);
						}
					}
				});
		alertDialog.show();
	}

	/**
	 * The blocking progress dialog is shown on the UI thread before the task starts and is
	 * dismissed in onPostExecute whatever the result.
	 */
	private void uploadDataToServer() {
		progressBar = new ProgressDialog(this);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please wait...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.show();
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String status = "";
				JSONObject jsonHead;
				try {
					String serverUrl = getResources().getString(
							R.string.GARMEVO_SERVER_URL);
					jsonHead = new JSONObject();
					jsonHead.put("data", jsonCompleteData);

					HttpClient httpClient = new DefaultHttpClient();
					// The endpoint path is appended directly to the configured server URL, so that
					// URL must end with a slash.
					HttpPost httpPost = new HttpPost(serverUrl
							+ "insertcheckin/checkin_detail_insert");
					StringEntity se = new StringEntity(jsonHead.toString());
					se.setContentType(new BasicHeader("Content-Type",
							"application/json"));
					httpPost.setEntity(se);
					httpPost.setHeader("X-CSRF-Token",
							token);
					httpPost.setHeader("Cookie",
							cookie);
					HttpResponse response = httpClient.execute(httpPost);
					String responseMessage = EntityUtils.toString(response
							.getEntity());
					// The connection manager is shut down only after the response body has been
					// read into a string.
					httpClient.getConnectionManager().shutdown();
					int responsecode = response.getStatusLine().getStatusCode();
					// Only HTTP 200 yields "true". Any other status, or any exception, yields
					// "FALSE", and onPostExecute compares against that case-insensitively.
					if (String.valueOf(responsecode).equalsIgnoreCase("200")) {
						System.out.println("responseMessage: "+responseMessage);
						System.out.println("responseMessage: "+responseMessage);
						System.out.println("responseMessage: "+responseMessage);
						System.out.println("responseMessage: "+responseMessage);
						System.out.println("responseMessage: "+responseMessage);
						
						status = "true";
					} else {
						status = "FALSE";
					}
				} catch (Exception e) {
					status = "FALSE";
					e.printStackTrace();
				}
				return status;
			}

			@Override
			protected void onPostExecute(String result) {

				if (!result.equalsIgnoreCase("FALSE")) {
					// The local header record for this guid is removed only after a successful
					// upload. A failed upload leaves it in place for another attempt.
					sandiskDatabaseHandler.deletePitchTrackerHeaderData(guid);
					showMessage("Success",
							"Data has been uploaded successfully.");

				} else {
					showMessage(
							"Failed",
							"Unable to upload the data. Please check your connectivity or try again later.");
				}
				if (null != progressBar) {
					progressBar.dismiss();
				}
			}
		}.execute(null, null, null);
	}

	/**
	 * Turns each tracker detail row stored for this guid into a JSON object holding phid (the
	 * guid), nid, fid, start_time and end_time. Each object is appended to visitedNodesArray,
	 * which onClick puts into the payload.
	 */
	private void visitedNodeList() {
		List<PitchTrackerDetailsBean> pitchTrackerDetailsBeans = sandiskDatabaseHandler
				.getPitchTrackerDetailsData(guid);
		String[] nid = new String[pitchTrackerDetailsBeans.size()];
		String[] fid = new String[pitchTrackerDetailsBeans.size()];
		String[] startTimeP = new String[pitchTrackerDetailsBeans.size()];
		String[] endTimeP = new String[pitchTrackerDetailsBeans.size()];
		int index = 0;
		JSONObject visitedNodes;
		for (PitchTrackerDetailsBean pitchTrackerDetailsBean : pitchTrackerDetailsBeans) {
			nid[index] = String.valueOf(pitchTrackerDetailsBean.getNid());
			fid[index] = String.valueOf(pitchTrackerDetailsBean.getFid());
			startTimeP[index] = pitchTrackerDetailsBean.getStartTime();
			endTimeP[index] = pitchTrackerDetailsBean.getEndTime();
			try {
				visitedNodes = new JSONObject();
				visitedNodes.put("phid", guid);
				visitedNodes.put("nid", nid[index]);
				visitedNodes.put("fid", fid[index]);
				visitedNodes.put("start_time", startTimeP[index]);
				visitedNodes.put("end_time", endTimeP[index]);
				visitedNodesArray.put(visitedNodes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			index++;
		}
		// The collected array is then shown as text in an alert dialog before onClick goes on to
		// build the header.
		GarmevoUtil.showAlertDialog(this, "", visitedNodesArray.toString());
	}
}
