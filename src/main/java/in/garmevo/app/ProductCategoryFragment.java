package in.garmevo.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sandisk.garmevo.R;

import in.garmevo.app.communication.ProductInterface;

/**
 * Lists the product category names. Tapping one tells the activity, which shows that category's
 * products in ProductListFragment.
 */
public class ProductCategoryFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView listOfProductsCategory;
	/**
	 * Static and set by newInstance, which ProductListActivity calls after its layout has created
	 * this fragment, so they are read in onActivityCreated.
	 */
	private static String[] tids, listProCategory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_category_fragment, container, false);
		listOfProductsCategory = (ListView) view.findViewById(R.id.productCategoryListView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listOfProductsCategory.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, listProCategory));
		listOfProductsCategory.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// tids[i] and listProCategory[i] belong to the same category.
		((ProductInterface) getActivity()).clickedProductCategory(tids[position],
				listProCategory[position]);
	}

	static ProductCategoryFragment newInstance(Bundle bundle) {
		ProductCategoryFragment f = new ProductCategoryFragment();
		f.setArguments(bundle);
		tids = bundle.getStringArray("tid");
		listProCategory = bundle.getStringArray("listProCategory");
		return f;
	}
}
