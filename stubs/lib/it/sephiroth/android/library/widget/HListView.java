// Stand-in for the HListView library's HListView (it.sephiroth.android.library.widget): lays out
// every view of its adapter in one horizontally scrolling row; a click on a view is an item click.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

	private final LinearLayout row;
	private ListAdapter adapter;
	private float friction = ViewConfiguration.getScrollFriction();

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(final ListAdapter adapter) {
		this.adapter = adapter;
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View itemView = adapter.getView(position, null, row);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					performItemClick(view, position, adapter.getItemId(position));
				}
			});
			row.addView(itemView);
		}
	}

	/**
	 * This list holds no header views, so there is no header divider to show or hide.
	 */
	public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
	}

	/**
	 * This list holds no footer views, so there is no footer divider to show or hide.
	 */
	public void setFooterDividersEnabled(boolean footerDividersEnabled) {
	}

	public void setFriction(float friction) {
		this.friction = friction;
	}

	/**
	 * A higher friction than the platform's slows the fling down in proportion.
	 */
	@Override
	public void fling(int velocityX) {
		super.fling(Math.round(velocityX * ViewConfiguration.getScrollFriction() / friction));
	}
}
