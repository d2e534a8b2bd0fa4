package in.garmevo.app.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

	/**
	 * Returns the value of key in the JSON object as text, or "" when the key is absent or the
	 * text is not a JSON object.
	 */
	public static String parseJSONResponse(String json, String key) {
		try {
			return new JSONObject(json).optString(key, "");
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
