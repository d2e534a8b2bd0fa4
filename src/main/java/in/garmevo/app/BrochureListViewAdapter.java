/*
 * Adapts a list of BrochureItem rows to a list view, showing each item's title in a bold font, its
 * description in a regular font, and its image resource. A new view and ViewHolder are built only
 * when convertView is null; later calls reuse the holder stored as the view's tag.
 */
package in.garmevo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import java.util.List;

public class BrochureListViewAdapter extends ArrayAdapter<BrochureItem> {
	Context context;
	/**
	 * Field initializers run after the super constructor, so getContext() already returns the
	 * context passed in; each adapter loads both fonts once.
	 */
	Typeface tfNormal = Typeface.createFromAsset(getContext().getAssets(), "fonts/gotham-book-webfont.ttf");
	Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/gotham-bold-webfont.ttf");
	
	public BrochureListViewAdapter(Context context, int resourceId,
			List<BrochureItem> items) {
		super(context, resourceId, items);
		this.context = context;

	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
		TextView txtDesc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		BrochureItem rowItem = getItem(position);
		
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.product_details_brochure_list_single_layout, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.brochureName);
			holder.txtDesc = (TextView) convertView
					.findViewById(R.id.brochureDescription);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// Fonts, texts and image are set on every call because a recycled row still shows the
		// previous item.
		holder.txtTitle.setTypeface(tfBold);
		holder.txtDesc.setTypeface(tfNormal);
		holder.txtTitle.setText(rowItem.getTitle());
		holder.txtDesc.setText(rowItem.getDescription());
		holder.imageView.setImageResource(rowItem.getImageId());

		return convertView;
	}
}
