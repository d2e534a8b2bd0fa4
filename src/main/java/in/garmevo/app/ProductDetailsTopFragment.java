/*
 * Fills the header above the product details pages. newInstance copies the name, image bytes,
 * rating and category from its bundle into static fields, onCreateView finds the views and loads
 * the bold font, and onActivityCreated puts the stored values into those views. Because the values
 * are static, newInstance must run before the view is built, and any view built later shows
 * whatever the latest call set.
 */
package in.garmevo.app;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sandisk.garmevo.R;

/**
 * Shows the product's name, image, rating and category above the details pages.
 */
public class ProductDetailsTopFragment extends Fragment {

	TextView productNameTextView, productCategoryTextView;
	ImageView productImageView;
	RatingBar productRatingBar;
	/**
	 * Static and set by newInstance, so they hold the values of the latest call.
	 */
	private static String productName, productCategoryTypeName;
	private static byte[] imgByteArray;
	private static int productRating;
	Typeface tf;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.product_details_top_fragment, container, false);
		productNameTextView = (TextView) view.findViewById(R.id.productDetailsName);
		productCategoryTextView = (TextView) view.findViewById(R.id.productDetailsCategory);
		productImageView = (ImageView) view.findViewById(R.id.productDetailsImage);
		productRatingBar = (RatingBar) view.findViewById(R.id.productDetailsRating);
		// The font is read from the app's assets each time the view is created and kept in tf
		// until onActivityCreated applies it.
		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/gotham-bold-webfont.ttf");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		productNameTextView.setTypeface(tf);
		productNameTextView.setText(productName);
		productCategoryTextView.setText(productCategoryTypeName);
		// The int rating is widened to a float here, so the bar only ever gets whole-number
		// ratings.
		productRatingBar.setRating(productRating);
		// The image comes as PNG bytes; an empty array decodes to null and shows no image.
		productImageView.setImageBitmap(BitmapFactory.decodeByteArray(imgByteArray, 0,
				imgByteArray.length));
	}

	static ProductDetailsTopFragment newInstance(Bundle bundle) {
		ProductDetailsTopFragment f = new ProductDetailsTopFragment();
		f.setArguments(bundle);
		// These keys match the extras ProductListFragment puts on the intent that opens the
		// details screen.
		productName = bundle.getString("product_name");
		imgByteArray = bundle.getByteArray("image_bitmap");
		// A missing "value" key gives 0, so the bar shows no rating.
		productRating = bundle.getInt("value");
		productCategoryTypeName = bundle.getString("product_category_type");
		return f;
	}
}
