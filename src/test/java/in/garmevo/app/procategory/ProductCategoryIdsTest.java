/*
 * Checks under Robolectric two JSON readers of ProductCategoryIds: one returns a key's value from
 * each object of an array answer, and the other returns the named value of the first entry in a
 * field's language list, or an empty string.
 */
package in.garmevo.app.procategory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductCategoryIdsTest {

	/**
	 * The three objects cover a present tid, a JSON null tid and a missing tid.
	 */
	private static final String PRODUCTS = "[{\"nid\":\"42\",\"tid\":\"3\"},{\"nid\":\"43\",\"tid\":null},{\"nid\":\"44\"}]";
	private static final String NODE = "{\"field_category\":{\"und\":[{\"tid\":\"3\"},{\"tid\":\"4\"}]},\"field_rating\":[]}";

	@Test
	public void tidsLineUpWithTheObjectsOfTheAnswer() {
		assertArrayEquals(new String[] {"42", "43", "44"}, ProductCategoryIds.parseJSONResponseToGetValuesOfKey(PRODUCTS, "nid"));
		// A JSON null is expected as the text "null" and a missing key as "", so the result keeps
		// one slot per object, in order.
		assertArrayEquals(new String[] {"3", "null", ""}, ProductCategoryIds.parseJSONResponseToGetValuesOfKey(PRODUCTS, "tid"));
	}

	@Test
	public void vocabularyValueIsTheFirstOfTheLanguageOrEmpty() {
		assertEquals("3", ProductCategoryIds.parseJSONResponseToGetFieldValue(NODE, "field_category", "und", "tid"));
		assertEquals("", ProductCategoryIds.parseJSONResponseToGetFieldValue(NODE, "field_category", "und", "vid"));
		// field_rating holds an empty array rather than an object with "und", so no value is
		// expected.
		assertEquals("", ProductCategoryIds.parseJSONResponseToGetFieldValue(NODE, "field_rating", "und", "tid"));
		// An empty response is expected to give "" rather than throw.
		assertEquals("", ProductCategoryIds.parseJSONResponseToGetFieldValue("", "field_category", "und", "tid"));
	}
}
