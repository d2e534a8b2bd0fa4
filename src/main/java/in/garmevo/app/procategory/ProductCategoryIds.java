package in.garmevo.app.procategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values out of the server's JSON answers.
 */
public class ProductCategoryIds {

	/**
	 * Returns the value of key from each object of the JSON array, in order, one entry per object:
	 * "null" for a JSON null and "" when the key is absent, so the arrays taken from one answer
	 * line up by index. Text that is not an array of objects gives an empty array.
	 */
	public static String[] parseJSONResponseToGetValuesOfKey(String json, String key) {
		try {
			JSONArray jsonArray = new JSONArray(json);
			String[] values = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				values[i] = jsonArray.getJSONObject(i).optString(key, "");
			}
			return values;
		} catch (JSONException e) {
			e.printStackTrace();
			return new String[0];
		}
	}

	/**
	 * Returns field.language[0].key of the JSON object as text, "" when any part is absent or
	 * the text is empty.
	 */
	public static String parseJSONResponseToGetFieldValue(String json,
			String field, String language, String key) {
		try {
			JSONObject firstValue = new JSONObject(json).getJSONObject(field)
					.getJSONArray(language).getJSONObject(0);
			return firstValue.optString(key, "");
		} catch (JSONException e) {
			return "";
		}
	}
}
