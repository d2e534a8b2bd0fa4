/*
 * Fills the platform's two-line list row for each CheckListItem, with the product name on the
 * first line and the entity type on the second.
 */
package in.garmevo.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the visited items: the product name above the kind of item opened.
 */
public class CheckListAdapter extends ArrayAdapter<CheckListItem> {
	Context context;

	public CheckListAdapter(Context context, List<CheckListItem> items) {
		// The layout passed to super is the same one that getView inflates.
		super(context, android.R.layout.simple_list_item_2, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckListItem rowItem = getItem(position);
		// A recycled row is reused as it is, and a new one is inflated only when none is passed
		// in.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(android.R.layout.simple_list_item_2, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(rowItem.getProductName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(rowItem.getEntityType());
		return convertView;
	}
}
