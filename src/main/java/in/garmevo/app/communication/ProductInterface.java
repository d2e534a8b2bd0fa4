package in.garmevo.app.communication;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Calls from the product screens' fragments to their activity.
 */
public interface ProductInterface {

	/**
	 * Downloads the image of each position's URL, scaled by the density.
	 */
	HashMap<Integer, Bitmap> DownloadImages(HashMap<Integer, String> productCategoryImagePath,
			String density);

	/**
	 * Shows the products of the category that was tapped.
	 */
	void clickedProductCategory(String tid, String pName);
}
