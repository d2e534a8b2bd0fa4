/*
 * Shows the product's technical specifications as HTML in a WebView, and reports a screen view to
 * Google Analytics while the fragment is visible, unless the tracker_id resource is "0".
 * onActivityCreated looks up the product's JSON by the static nid set in newInstance and loads the
 * field_technical_specifications safe_value, or a fixed not-found message when that value is
 * empty.
 */
package in.garmevo.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sandisk.garmevo.R;

import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GoogleAnalyticsApplication;

public class ProductDetailsRightFragment extends Fragment {

	WebView techSpecWebView;
	/**
	 * These are shared by all instances; nid holds whatever the most recent newInstance call set.
	 */
	private static String nodeJsonResponseString, nid, trackerId;
	Tracker t ;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(
					R.layout.product_details_right_fragment, container, false);
			
			trackerId = getResources().getString(R.string.tracker_id);
			// Get tracker.
			t = ((GoogleAnalyticsApplication) getActivity().getApplication()).getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER); 
			
			techSpecWebView = (WebView) view
					.findViewById(R.id.getSecondFragment);
			trackerId = getResources().getString(R.string.tracker_id);
			// Get tracker.
			t = ((GoogleAnalyticsApplication) getActivity().getApplication()).getTracker(GoogleAnalyticsApplication.TrackerName.APP_TRACKER);
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (!trackerId.equals("0")) {
			// For example, nid "12" gives the screen name "Product Key Points Page(12)".
			t.setScreenName("Product Key Points Page(" + nid + ")");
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
		nodeJsonResponseString = new SandiskDatabaseHandler(getActivity())
				.getProductNodeResponse(nid);
		
		String techSpec = ProductCategoryIds
				.parseJSONResponseToGetFieldValue(
						nodeJsonResponseString, "field_technical_specifications",
						"und", "safe_value");
		if (!techSpec.isEmpty()) {
			// The specifications HTML is loaded directly as UTF-8 text/html with an empty base
			// URL.
			techSpecWebView.loadDataWithBaseURL("", techSpec, "text/html",
					"UTF-8", "");
		} else {
			techSpecWebView.loadDataWithBaseURL("", "Technical Specification not found", "text/html",
					"UTF-8", "");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Writes the product id into the static nid, which onActivityCreated and onStart later read.
	 */
	static ProductDetailsRightFragment newInstance(Bundle bundle) {
		ProductDetailsRightFragment f = new ProductDetailsRightFragment();
		f.setArguments(bundle);

		nid = bundle.getString("nid");
		return f;
	}
}
