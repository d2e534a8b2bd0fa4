package in.garmevo.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.procategory.ProductCategoryIds;

/**
 * Shows the product features from the node JSON cached in the local database.
 */
public class ProductDetailsPagerThirdFragment extends Fragment {

	TextView properFeaturesResponseTextView;
	/**
	 * nid is static and set by newInstance; onActivityCreated sets it again from the screen's intent.
	 */
	private static String nodeJsonResponseString, nid;
	Typeface tf;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.product_details_pager_third_fragment, container, false);
		properFeaturesResponseTextView = (TextView) view
				.findViewById(R.id.getThirdFragment);
		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/gotham-book-webfont.ttf");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pager may create this view again after another product's screen set the static nid,
		// so the product is read from this screen's own intent.
		nid = getActivity().getIntent().getStringExtra("nid");
		nodeJsonResponseString = new SandiskDatabaseHandler(getActivity())
				.getProductNodeResponse(nid);

		String features = ProductCategoryIds
				.parseJSONResponseToGetFieldValue(
						nodeJsonResponseString, "field_features", "und", "safe_value");
		if (!features.isEmpty()) {
			properFeaturesResponseTextView.setTypeface(tf);
			properFeaturesResponseTextView.setText(Html.fromHtml(features));
		} else {
			properFeaturesResponseTextView.setText("Features not found");
		}
	}

	/**
	 * The bundle must carry "nid", which is copied into the shared static field.
	 */
	static ProductDetailsPagerThirdFragment newInstance(Bundle bundle) {
		ProductDetailsPagerThirdFragment f = new ProductDetailsPagerThirdFragment();
		f.setArguments(bundle);
		nid = bundle.getString("nid");
		return f;
	}
}
