/*
 * An array adapter for customer rows that keeps an unfiltered copy of its starting list and
 * filters it by customer name. filteredData holds what is shown: getView and getSelectedItem read
 * it by position, and getItemId maps a position back to its unfiltered index for the activity's
 * db* arrays. ItemFilter finds matches off the main thread, and publishResults replaces both
 * filteredData and the adapter's own contents.
 */
package in.garmevo.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.SearchCustomerBean;
import in.garmevo.app.imagedownload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DisplayCustomerListArrayAdapter extends
		ArrayAdapter<SearchCustomerBean> implements Filterable {
	Context context;
	/**
	 * A separate copy of the constructor's list; every filter runs against it, so clearing the
	 * adapter never loses rows.
	 */
	private List<SearchCustomerBean> originalData;
	/**
	 * At first the very list passed in, which the base class also holds; after filtering it is the
	 * filter's result list.
	 */
	public List<SearchCustomerBean> filteredData = new ArrayList<SearchCustomerBean>();
	private ItemFilter mFilter;

	/**
	 * Field initializers run after the super constructor, so getContext is already set; the fonts
	 * are loaded again for each adapter.
	 */
	Typeface tfNormal = Typeface.createFromAsset(getContext().getAssets(),
			"fonts/gotham-book-webfont.ttf");
	Typeface tfBlack = Typeface.createFromAsset(getContext().getAssets(),
			"fonts/gotham-black-webfont.ttf");
	Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(),
			"fonts/gotham-bold-webfont.ttf");
	Typeface tfBoldItalic = Typeface.createFromAsset(getContext().getAssets(),
			"fonts/gotham-bookitalic-webfont.ttf");
	ImageLoader imageLoader = new ImageLoader(getContext());

	public DisplayCustomerListArrayAdapter(Context context, int resourceId,
			List<SearchCustomerBean> customers) {
		super(context, resourceId, customers);
		filteredData = customers;
		originalData = new ArrayList<SearchCustomerBean>();
		originalData.addAll(customers);
		this.context = context;
	}

	private class ViewHolder {
		TextView custName, custPlace, custType, custAddress;
	}

	/**
	 * Reads the shown list, so position is the on-screen position.
	 */
	public SearchCustomerBean getSelectedItem(int position) {
		return filteredData.get(position);
	}

	/**
	 * The row's index in the unfiltered list, whatever filter is applied.
	 */
	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal element's index; if filtered row 0 is the fourth
		// original customer, the id is 3.
		return originalData.indexOf(filteredData.get(position));
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		if (row == null) {
			// The context must be an Activity, or this cast fails.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.search_customer, parent, false);
			holder = new ViewHolder();
			holder.custName = (TextView) row.findViewById(R.id.customerName);
			holder.custType = (TextView) row.findViewById(R.id.customerType);
			holder.custPlace = (TextView) row.findViewById(R.id.customerPlace);
			holder.custAddress = (TextView) row.findViewById(R.id.customerAddress);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		SearchCustomerBean rowItem = filteredData.get(position);

		holder.custName.setTypeface(tfBold);
		holder.custType.setTypeface(tfBoldItalic);
		holder.custAddress.setTypeface(tfNormal);
		holder.custPlace.setTypeface(tfBlack);

		holder.custName.setText(rowItem.getCustomerName());
		holder.custType.setText(rowItem.getCustomerTypes());
		holder.custAddress.setText(rowItem.getCustomerAddress());
		holder.custPlace.setText(rowItem.getCustomerPlace());

		// Every bind, recycled rows included, slides the row in from 1000 pixels right and 1000
		// down over one second; clearAnimation first stops any slide still running.
		TranslateAnimation translateAnim = new TranslateAnimation(1000, 0, 1000,
				0);
		row.clearAnimation();
		translateAnim.setDuration(1000);
		translateAnim.setFillBefore(true);
		row.startAnimation(translateAnim);

		return row;
	}

	@Override
	public Filter getFilter() {
		// Created lazily and reused for every later call.
		if (mFilter == null) {
			mFilter = new ItemFilter();
		}
		return mFilter;
	}

	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is a case-insensitive substring test on the name: "ra" keeps "Rahul Stores"
			// and "Sri Ram".
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			final List<SearchCustomerBean> list = originalData;

			int count = list.size();
			final ArrayList<SearchCustomerBean> nlist = new ArrayList<SearchCustomerBean>(
					count);

			String filterableString;

			// Empty text gives back the whole unfiltered list.
			if (filterString != null && filterString.length() > 0) {
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i).getCustomerName();
					if (filterableString.toLowerCase().contains(filterString)) {
						nlist.add(list.get(i));
					}
				}
				results.values = nlist;
				results
						.count = nlist.size();
				return results;
			} else {
				synchronized (this) {
					results.values = originalData;
					results
							.count = originalData.size();
				}
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the main thread; the adapter's contents are rebuilt from the result, so
			// getCount and getItem follow the filter as well.
			filteredData = (ArrayList<SearchCustomerBean>) results.values;
			notifyDataSetChanged();
			clear();
			int l = filteredData.size();
			for (int i = 0; i < l; i++) {
				add(filteredData.get(i));
			}
			notifyDataSetInvalidated();
		}
	}

}
