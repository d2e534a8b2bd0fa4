package in.garmevo.app;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.ProductDetailsBean;
import in.garmevo.app.communication.ProductInterface;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.util.JSONUtil;
import in.garmevo.app.webservices.WebserviceGarmevoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the products of one category from the local database. When online, a background task
 * first stores the category's products and their images from the server, then the list is
 * reloaded.
 */
public class ProductListFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView listOfProducts;
	ProgressDialog progressBar;
	/**
	 * Static and set by newInstance, which ProductListActivity calls after its layout has created
	 * this fragment, so they are read in onActivityCreated.
	 */
	private static String[] tids, listProCategory;
	private static String cookie, token, url, customValueForScreenSize;
	private static String selectedTid, selectedCategoryName;
	private static File folderDir;
	SharedPreferences sharedPreferences;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	StoreImagesInDevice storeImagesInDevice = new StoreImagesInDevice();
	Typeface textFontProduct;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_list_fragment, container, false);
		listOfProducts = (ListView) view.findViewById(R.id.productListView);
		textFontProduct = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/gotham-book-webfont.ttf");
		sharedPreferences = getActivity().getSharedPreferences("garmevo_login_check",
				Context.MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		sandiskDatabaseHandler = new SandiskDatabaseHandler(getActivity());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		url = getResources().getString(R.string.GARMEVO_SERVER_URL);
		// Product images are saved under their nid, where CustomerPitchItemsListActivity reads them.
		folderDir = new File(getActivity().getExternalFilesDir("Sandisk"), "/images");
		// The image size code sent with image requests: small "2", large and xlarge "3", else "4".
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		customValueForScreenSize = "4";
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			customValueForScreenSize = "2";
		} else if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			customValueForScreenSize = "3";
		}

		// The category tapped on the home page (stored by CategoryFragment), else the first one.
		selectedTid = sharedPreferences.getString("clicked_by_home", "");
		selectedCategoryName = sharedPreferences.getString("clicked_by_home_category", "");
		if (selectedTid.isEmpty() && tids.length > 0) {
			selectedTid = tids[0];
			selectedCategoryName = listProCategory[0];
		}
		listOfProducts.setOnItemClickListener(this);
		showProducts();
	}

	/**
	 * Called by ProductListActivity when a category is tapped in ProductCategoryFragment.
	 */
	public void clickedProductCategoryIdByProductCategoryFragment(String tid, String name) {
		selectedTid = tid;
		selectedCategoryName = name;
		showProducts();
	}

	/**
	 * Shows the stored products at once; when online, refreshes them and shows them again.
	 */
	private void showProducts() {
		getOfflineData();
		if (GarmevoUtil.isOnline(getActivity())) {
			progressBar = new ProgressDialog(getActivity());
			progressBar.setCancelable(false);
			progressBar.setMessage("Please wait...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.show();
			new ProductList().execute(selectedTid, selectedCategoryName);
		}
	}

	public void getOfflineData() {
		List<ProductDetailsBean> selectQueryData = sandiskDatabaseHandler
				.getProductDetailsData(selectedTid);
		listOfProducts.setAdapter(new DisplayProductListArrayAdapter(getActivity(),
				selectQueryData));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetailsBean product = (ProductDetailsBean) parent.getItemAtPosition(position);
		Bitmap bitmap = BitmapFactory.decodeFile(folderDir + "/" + product.getNid());
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// A product whose image was not saved passes no image bytes.
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		}
		Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
		intent.putExtra("Cookie", cookie);
		intent.putExtra("nid", product.getNid());
		intent.putExtra("product_name", product.getProductName());
		intent.putExtra("value", Integer.parseInt(product.getProductRating()));
		intent.putExtra("product_category_type", product.getProductBelongsCategory());
		intent.putExtra("image_bitmap", stream.toByteArray());
		intent.putExtra("isFromList", true);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Fetches the products of the category (params: tid, category name), inserts new ones and
	 * updates stored ones with the whole node, then downloads and saves their images. Returns
	 * "TRUE" when the product list call succeeded and "0" otherwise.
	 */
	private class ProductList extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String jsonProductListResponseString = WebserviceGarmevoUtil
					.callWebServicesGetProductList(cookie, params[0], token, url);
			if (!WebserviceGarmevoUtil.responseMessageCode.equalsIgnoreCase("200")) {
				return "0";
			}
			ArrayList<String> nids = new ArrayList<String>();
			// Keyed 0 to n-1 as DownloadImages reads it; key i belongs to nids.get(i).
			HashMap<Integer, String> productImagePath = new HashMap<Integer, String>();
			try {
				JSONArray jsonProductListResponseArray = new JSONArray(jsonProductListResponseString);
				for (int i = 0; i < jsonProductListResponseArray.length(); i++) {
					JSONObject productNode = jsonProductListResponseArray.getJSONObject(i);
					String nid = productNode.getString("nid");
					String title = productNode.getString("title");
					String status = productNode.getString("status");
					int rating = productNode.optInt("rating");
					// An update that changes no row means the product is new.
					if (sandiskDatabaseHandler.updateProductDetailsData(nid, params[0], title,
							params[1], rating, productNode.toString(), status) == 0) {
						sandiskDatabaseHandler.insertProductDetailsData(nid, params[0], title,
								params[1], rating, productNode.toString(), status);
					}
					String uri = ProductCategoryIds.parseJSONResponseToGetFieldValue(
							productNode.toString(), "field_img", "und", "uri");
					String imgurl = WebserviceGarmevoUtil
							.callWebServicesGetToGetTheProductCategoryImageUrl(cookie, uri,
									customValueForScreenSize, token, url);
					nids.add(nid);
					productImagePath.put(i, JSONUtil.parseJSONResponse(imgurl, "img_uri"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "0";
			}

			String density = sharedPreferences.getString("Density", "1.5");
			HashMap<Integer, Bitmap> imgBitmaps = ((ProductInterface) getActivity())
					.DownloadImages(productImagePath, density);
			for (int i = 0; i < nids.size(); i++) {
				try {
					storeImagesInDevice.saveExternalPrivateStorage(folderDir, nids.get(i),
							imgBitmaps.get(i));
				} catch (Exception ex) {
					ex.printStackTrace();
					System.out.println("Error While saving the Product Images");
				}
			}
			return "TRUE";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			if (result.equalsIgnoreCase("TRUE") && isAdded()) {
				getOfflineData();
			}
		}
	}

	/**
	 * A row of the product's image (saved under its nid) and name.
	 */
	public class DisplayProductListArrayAdapter extends ArrayAdapter<ProductDetailsBean> {

		DisplayProductListArrayAdapter(Context c, List<ProductDetailsBean> products) {
			super(c, R.layout.product_list_row, R.id.productListName, products);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = LayoutInflater.from(getContext()).inflate(R.layout.product_list_row,
					parent, false);
			TextView productName = (TextView) row.findViewById(R.id.productListName);
			ImageView productImage = (ImageView) row.findViewById(R.id.productListImage);
			productName.setTypeface(textFontProduct);
			productName.setText(getItem(position).getProductName());
			productImage.setImageBitmap(BitmapFactory.decodeFile(folderDir + "/"
					+ getItem(position).getNid()));
			return row;
		}
	}

	static ProductListFragment newInstance(Bundle bundle) {
		ProductListFragment f = new ProductListFragment();
		f.setArguments(bundle);
		tids = bundle.getStringArray("tid");
		cookie = bundle.getString("Cookie");
		listProCategory = bundle.getStringArray("listProCategory");
		return f;
	}
}
