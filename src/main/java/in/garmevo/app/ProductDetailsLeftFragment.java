/*
 * Shows the product's description as HTML in a text view with a bundled font, and reports a screen
 * view to Google Analytics while the fragment is visible. onActivityCreated reads the product's
 * stored JSON from the local database and extracts the body's safe_value; if that is empty, a
 * fixed message is shown instead. All analytics calls are skipped when the tracker_id string
 * resource is "0".
 */
package in.garmevo.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GoogleAnalyticsApplication;

public class ProductDetailsLeftFragment extends Fragment {

	TextView properDescriptionResponseTextView;
	/**
	 * nid is static and set by newInstance; onActivityCreated sets it again from the screen's intent.
	 */
	private static String nodeJsonResponseString, nid, trackerId;
	/**
	 * The font is loaded in onCreateView but applied only when a description exists.
	 */
	Typeface tf;
	Tracker t ;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			trackerId = getResources().getString(R.string.tracker_id);
			t = ((GoogleAnalyticsApplication) getActivity().getApplication()).getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER); 
			
			view = inflater.inflate(
					R.layout.product_details_left_fragment, container, false);

			trackerId = getResources().getString(R.string.tracker_id);
			// Get tracker.
			t = ((GoogleAnalyticsApplication) getActivity().getApplication()).getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
			properDescriptionResponseTextView = (TextView) view
					.findViewById(R.id.getFirstFragment);
			// A missing font asset throws here; the catch then leaves the fragment without a view.
			tf = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/gotham-book-webfont.ttf");

		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// trackerId is set in onCreateView, and "0" turns tracking off. The screen name includes
		// the product, for example "Product Description Page(12)".
		if (!trackerId.equals("0")) {
			t.setScreenName("Product Description Page(" + nid + ")");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (!trackerId.equals("0")) {
			GoogleAnalytics.getInstance(getActivity()).reportActivityStop(
					getActivity());
		}
	}; 
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pager may create this view again after another product's screen set the static nid,
		// so the product is read from this screen's own intent.
		nid = getActivity().getIntent().getStringExtra("nid");
		nodeJsonResponseString = new SandiskDatabaseHandler(getActivity())
				.getProductNodeResponse(nid);

		// Description
		String description = ProductCategoryIds
				.parseJSONResponseToGetFieldValue(
						nodeJsonResponseString, "body", "und", "safe_value");
		// An empty value means the body field was not found in the JSON.
		if (!description.isEmpty()) {
			properDescriptionResponseTextView.setTypeface(tf);
			properDescriptionResponseTextView.setText(Html
					.fromHtml(description));
		} else {
			properDescriptionResponseTextView.setText(Html
					.fromHtml("Description not found"));
		}
	}

	/**
	 * nid is static, so each call overwrites it for every instance.
	 */
	static ProductDetailsLeftFragment newInstance(Bundle bundle) {
		ProductDetailsLeftFragment f = new ProductDetailsLeftFragment();
		f.setArguments(bundle);
		nid = bundle.getString("nid");
		return f;
	}
}
