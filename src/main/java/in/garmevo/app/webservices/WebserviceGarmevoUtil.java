package in.garmevo.app.webservices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import in.garmevo.app.constant.GarmevoConstant;

/**
 * The server calls of login, push registration, products, trainings and news. Each returns the
 * answer's body, "" when the server cannot be reached; url is the server's base URL.
 */
public class WebserviceGarmevoUtil {

	/**
	 * The HTTP status of the latest call as text, e.g. "200"; "0" when it got no answer.
	 */
	public static String responseMessageCode = "0";

	/**
	 * Sends a request to address: a POST of the form-encoded names and values, or a GET when post
	 * is false; with the session headers unless cookie is null. Leaves the status in
	 * responseMessageCode.
	 */
	static String callWebService(String address, boolean post, String cookie, String token,
			String... namesAndValues) {
		responseMessageCode = "0";
		try {
			HttpRequestBase request;
			if (post) {
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				for (int i = 0; i < namesAndValues.length; i += 2) {
					parameters.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
				}
				HttpPost httpPost = new HttpPost(address);
				httpPost.setEntity(new UrlEncodedFormEntity(parameters, GarmevoConstant.ENCODING));
				request = httpPost;
			} else {
				request = new HttpGet(address);
			}
			if (cookie != null) {
				request.setHeader(GarmevoConstant.WEB_SERVICES_COOKIES, cookie);
				request.setHeader(GarmevoConstant.WEB_SERVICES_TOKEN_HEADER, token);
			}
			HttpResponse response = new DefaultHttpClient().execute(request);
			String body = EntityUtils.toString(response.getEntity(), GarmevoConstant.ENCODING);
			responseMessageCode = String.valueOf(response.getStatusLine().getStatusCode());
			return body;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Logs in; the answer holds sessid, session_name, token and user.uid.
	 */
	public static String callWebserviceLoginUser(String userName, String password, String url) {
		return callWebService(url + GarmevoConstant.LOGIN_URL, true, null, null,
				GarmevoConstant.WEB_SERVICE_PARAM_EMAIL_ID, userName,
				GarmevoConstant.WEB_SERVICE_PARAM_PASSWORD, password);
	}

	/**
	 * Registers this device's push registration id for the logged-in user.
	 */
	public static String callWebServicesTopushNotification(String cookie, String token,
			String url, String registrationId) {
		return callWebService(url + GarmevoConstant.PUSH_NOTIFICATION, true, cookie, token,
				GarmevoConstant.TOKEN, registrationId, GarmevoConstant.TYPE, "android");
	}

	/**
	 * The products vocabulary; the answer holds its vid.
	 */
	public static String callWebServicesGetVocabularyList(String cookie, String token, String url) {
		return callWebService(url + GarmevoConstant.TAXONOMY_VOCABULARY_URL + "/"
				+ GarmevoConstant.RETRIEVE, true, cookie, token,
				GarmevoConstant.TAXONOMY_MACHINE_NAME, GarmevoConstant.TAXONOMY_MACHINE_VALUE);
	}

	/**
	 * The product categories (tid, vid, name) of the vocabulary vid.
	 */
	public static String callWebServicesGetProductsCategoryList(String cookie, String vid,
			String token, String url) {
		return callWebService(url + GarmevoConstant.TAXONOMY_VOCABULARY_GET_TREE_URL, true,
				cookie, token, GarmevoConstant.TAXONOMY_VID, vid);
	}

	/**
	 * The category term tid, with its image's uri under field_img.
	 */
	public static String callWebServicesGetProductsDetails(String cookie, String tid,
			String token, String url) {
		return callWebService(url + GarmevoConstant.TAXONOMY_TERM_URL + tid, false, cookie, token);
	}

	/**
	 * The absolute URL (img_uri) of the image uri at the screen size ("2", "3" or "4").
	 */
	public static String callWebServicesGetToGetTheProductCategoryImageUrl(String cookie,
			String uri, String size, String token, String url) {
		return callWebService(url + GarmevoConstant.IMAGE_URL, true, cookie, token,
				GarmevoConstant.FILE_URI, uri, "size", size);
	}

	/**
	 * The user's trainings; type "true" asks for all, "false" for the changes since.
	 */
	public static String callWebServicesGetTrainingsDetails(String cookie, String uid,
			String size, String token, String url, String type, String uniqueDeviceId) {
		return callWebService(url + GarmevoConstant.TRAINING_URL, true, cookie, token,
				GarmevoConstant.USER_ID, uid, "size", size, GarmevoConstant.TYPE, type,
				GarmevoConstant.UNIQUE_DEVICE_ID, uniqueDeviceId);
	}

	/**
	 * The announcements; type "announcement" asks for all, "announcementNew" for the changes.
	 */
	public static String callWebServicesGetNewsList(String cookie, String token, String size,
			String url, String type, String uniqueDeviceId) {
		return callWebService(url + GarmevoConstant.NEWS_URL, true, cookie, token, "size", size,
				GarmevoConstant.TYPE, type, GarmevoConstant.UNIQUE_DEVICE_ID, uniqueDeviceId);
	}

	/**
	 * The full product nodes of the category tid.
	 */
	public static String callWebServicesGetProductList(String cookie, String tid, String token,
			String url) {
		return callWebService(url + GarmevoConstant.PRODUCT_LIST_URL + tid, true, cookie, token);
	}

	/**
	 * The profile of the user uid.
	 */
	public static String callWebServicesGetUserProfile(String cookie, String uid, String token,
			String url) {
		return callWebService(url + GarmevoConstant.USER_PROFILE_URL + uid, true, cookie, token);
	}
}
