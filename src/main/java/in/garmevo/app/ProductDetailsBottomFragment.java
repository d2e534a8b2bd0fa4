/*
 * Shows a small gallery of icons for a product's video and brochure or, when it has neither, for
 * up to two of its attached documents, and acts on taps on those icons. onActivityCreated reads
 * the product's stored JSON from the local database, extracts the brochure and video file ids,
 * loads the attachment arrays, picks the icons and registers the download receivers that onDestroy
 * unregisters. A tap either opens the brochure screen with an index or opens an attached file,
 * downloading it first through DownloadManager if needed. When a pitch is running and the screen
 * was not opened from a list, the page and each tap are logged as pitch tracker rows, and onResume
 * updates the row for the last tapped file id. Much of the state sits in static fields set by
 * newInstance and onActivityCreated, so every instance shares it.
 */
package in.garmevo.app;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.DetailingDocumentListBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailsBottomFragment extends Fragment implements AdapterView.OnItemClickListener {

	ImageButton imageButton;
	/**
	 * Read from the "isFromList" argument; it is false when the key is missing. Together with
	 * isPitchAlreadyRunning it decides whether any pitch tracking happens.
	 */
	private static Boolean isFromList;
	/**
	 * These are static, so a later newInstance or onActivityCreated for another product overwrites
	 * them for every live instance.
	 */
	private static String cookie, nid, nodeJsonResponseString, brochureFid, videoFid;
	private static String productName;
	private static String guid;
	private static String token;
	private static Boolean isPitchAlreadyRunning;
	/**
	 * File id of the last video or brochure tapped while a pitch runs. It stays null until such a
	 * tap, and onResume skips its update while it is null.
	 */
	private Integer fid;
	/**
	 * Parallel arrays filled by getAttachmentList in database order, so index i in each array
	 * describes the same attachment.
	 */
	private static String[] ddbNids, ddbFilesurl, ddbTitle, ddbFids, ddbPnids,
			ddbFilesName;
	/**
	 * Holds the same ids as ddbNids; its size is used as the attachment count.
	 */
	private static ArrayList<String> ddnids;
	SandiskDatabaseHandler sandiskDatabaseHandler;
	SharedPreferences sharedPreferences;
	GridView imageGallery;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(
					R.layout.product_details_bottom_fragment, container, false);

			imageGallery = (GridView) view.findViewById(R.id.gallery1);
			imageButton = (ImageButton) view.findViewById(R.id.moreButton);

			sandiskDatabaseHandler = new SandiskDatabaseHandler(getActivity());
			sharedPreferences = getActivity().getSharedPreferences(
					"garmevo_login_check", Context.MODE_PRIVATE);
			// Sent later as the X-CSRF-Token header on downloads; it is an empty string when the
			// preference is missing.
			token = sharedPreferences.getString("token", "");
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the fragment gets no view, and the fields set above may stay null.
			view = null;
		}
		return view;
	}

	/**
	 * Besides setting the arguments, copies the values into static fields, which is where the
	 * other methods read them.
	 */
	static ProductDetailsBottomFragment newInstance(Bundle bundle) {
		ProductDetailsBottomFragment f = new ProductDetailsBottomFragment();
		f.setArguments(bundle);

		cookie = bundle.getString("Cookie");
		nid = bundle.getString("nid");
		isFromList = bundle.getBoolean("isFromList");
		productName = bundle.getString("product_name");
		return f;
	}

	public void showPopupDetails(View v) {
		// Every item in the popup does the same thing: it opens the brochure list with the same
		// extras as the more button. The item tapped is not inspected.
		PopupMenu popup = new PopupMenu(getActivity(), imageButton);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_menu, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Intent brochureListIntent = new Intent(getActivity(),
						ProductBrochureListActivity.class);
				brochureListIntent.putExtra("nid", nid);
				brochureListIntent.putExtra("product_name", productName);
				brochureListIntent.putExtra("pro_brochure_url", brochureFid);
				brochureListIntent.putExtra("brochure/retrieve", videoFid);
				startActivity(brochureListIntent);
				getActivity().overridePendingTransition(
						R.anim.slide_in_right,
						R.anim.slide_out_left);
				return true;
			}
		});

		popup.show();
	}

	/**
	 * Icon resource ids for the gallery. Their count sets both the column count and
	 * ImageAdapter.getCount. It stays null until onActivityCreated chooses the icons.
	 */
	Integer[] pics = null;

	/**
	 * Set by downloadFileFromServer so that onComplete can pick the MIME type of the file it
	 * opens.
	 */
	private static Boolean isClickedItemPdf = false;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		Animation shake = AnimationUtils.loadAnimation(getActivity(),
				R.anim.shake_on_click);
		view.startAnimation(shake);
		// ImageAdapter.getItemId returns the position, so this id is the tapped position, which is
		// 0 or 1 because at most two icons are shown.
		int clickedItemId = (int) imageGallery.getItemIdAtPosition(position);
		Intent intent = new Intent(getActivity(), ProductBrochureActivity.class);
		intent.putExtra("Cookie", cookie);
		
		// If Pitch is running from Action Bar menu
		if (!isFromList && isPitchAlreadyRunning) {
			// The links hold file ids, so they are parsed as integers; the icon at 0 is the video only
			// when there is one, and attached documents are not tracked here. fid is kept so onResume
			// can update this tracker row.
			if (clickedItemId == 0 && !videoFid.isEmpty()) {
				fid = Integer.parseInt(videoFid);
				Long rowId = sandiskDatabaseHandler
						.insertPitchTrackerDetailData(
								Integer.parseInt(nid),
								fid,
								ToastUserMessage.getUnixTime(), "",
								guid, "Video");
				// The insert returns the new row id; a positive value is treated as success.
				if (rowId > 0) {
					ToastUserMessage.message(getActivity(),
							"Brochure inserted");
				} else {
					ToastUserMessage.message(getActivity(),
							"Brochure not inserted");
				}
			} else if (!brochureFid.isEmpty()) {
				// Taps other than position 0 with a video present are logged as the brochure, but
				// only if a brochure exists.
				fid = Integer.parseInt(brochureFid);
				sandiskDatabaseHandler
						.insertPitchTrackerDetailData(
								Integer.parseInt(nid),
								fid,
								ToastUserMessage.getUnixTime(), "",
								guid, "Brochure");
			}
		}
		
		// Open the brochure screen, or download the attached document when
		// the product has neither brochure nor video
		if(brochureFid.isEmpty() && !videoFid.isEmpty()){
			// With only a video, index 0 is passed, which matches the single icon.
			intent.putExtra("clickedItemId", 0);
			intent.putExtra("nid", nid);
			startActivity(intent);
		} else if (videoFid.isEmpty() && !brochureFid.isEmpty()) {
			// With only a brochure, index 1 is passed even though its single icon sits at position
			// 0, so the extra names the file kind (0 video, 1 brochure) rather than the gallery
			// slot.
			intent.putExtra("clickedItemId", 1);
			intent.putExtra("nid", nid);
			startActivity(intent);
		} else if (!videoFid.isEmpty() && !brochureFid.isEmpty()) {
			// With both present, the position maps directly: 0 is the video and 1 is the brochure.
			intent.putExtra("clickedItemId", clickedItemId);
			intent.putExtra("nid", nid);
			startActivity(intent);
		} else if(videoFid.isEmpty() && brochureFid.isEmpty()){
			// Here the position indexes the attachment arrays that the icons were built from.
			downloadFileFromServer(ddbFids[clickedItemId], ddbFilesName[clickedItemId], ddbFilesurl[clickedItemId]);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order matters: the JSON must be loaded before the fids are parsed, and
		// getAttachmentList must create ddnids before itemCount reads it.
		nodeJsonResponseString = new SandiskDatabaseHandler(getActivity())
				.getProductNodeResponse(nid);

		// sharedPreferences was set in onCreateView, so this relies on that call having succeeded.
		isPitchAlreadyRunning = sharedPreferences.getBoolean(
				"isPitchAlreadyRunning", false);
		// An empty string from the parser is treated throughout as "no brochure" (and, below, as
		// "no video").
		brochureFid = ProductCategoryIds
				.parseJSONResponseToGetFieldValue(
						nodeJsonResponseString, "field_brochure", "und", "fid");
		videoFid = ProductCategoryIds
				.parseJSONResponseToGetFieldValue(
						nodeJsonResponseString, "field_product_video", "und",
						"fid");
		getAttachmentList();

		// imageButton
		imageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent brochureListIntent = new Intent(getActivity(),
						ProductBrochureListActivity.class);
				brochureListIntent.putExtra("nid", nid);
				brochureListIntent.putExtra("product_name", productName);
				brochureListIntent.putExtra("pro_brochure_url", brochureFid);
				brochureListIntent.putExtra("brochure/retrieve", videoFid);
				startActivity(brochureListIntent);
				getActivity().overridePendingTransition(
						R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

		// Counts everything the product offers. For example, one attachment plus a brochure gives
		// 2, so the button is hidden; two attachments plus a video gives 3, so it shows. Because
		// the gallery shows at most two icons, the button appears only when more items exist.
		int itemCount = ddnids.size();
		if (!brochureFid.isEmpty()) {
			++itemCount;
		}
		if (!videoFid.isEmpty()) {
			++itemCount;
		}
		if (itemCount <= 2) {
			imageButton.setVisibility(ImageButton.GONE);
		}
		// Gallery icons for the video and brochure that are present
		if (brochureFid.isEmpty() && !videoFid.isEmpty()) {
			pics = new Integer[] { R.drawable.product_video };
		} else if (videoFid.isEmpty() && !brochureFid.isEmpty()) {
			pics = new Integer[] { R.drawable.product_brochure_pdf };
		} else if (!brochureFid.isEmpty() && !videoFid.isEmpty()) {
			pics = new Integer[] { R.drawable.product_video,
					R.drawable.product_brochure_pdf };
		}

		// If neither video nor brochure is present, use the attached documents
		if (pics != null) {
			// One column per icon keeps all the icons in a single row.
			imageGallery.setNumColumns(pics.length);
			imageGallery.setAdapter(new ImageAdapter(getActivity()));
			imageGallery.setOnItemClickListener(this);
		} else if (ddnids.size() > 0) {
			if (ddnids.size() == 1) {
				// The icon is chosen from the file name. "guide.pdf" matches and gets the PDF
				// icon; "guide.mp4" does not match and gets the video icon.
				boolean isPdf = ddbFilesName[0].matches(".*\\b" + ".pdf" + "\\b.*");
				if(isPdf){
					pics = new Integer[] { R.drawable.product_brochure_pdf};
				} else {
					pics = new Integer[] { R.drawable.product_video};
				}
			} else if (ddnids.size() > 1) {
				// With several attachments, only the first two get icons, so taps can reach only
				// indices 0 and 1.
				pics = new Integer[2];
				for(int i = 0; i < 2; i++){
					boolean isPdf = ddbFilesName[i].matches(".*\\b" + ".pdf" + "\\b.*");
					if(isPdf){
						pics[i] = R.drawable.product_brochure_pdf;
					} else {
						pics[i] = R.drawable.product_video;
					}
				}
			}
			if (pics != null) {
				imageGallery.setNumColumns(pics.length);
				imageGallery.setAdapter(new ImageAdapter(getActivity()));
				imageGallery.setOnItemClickListener(this);
			}
		}

		// If Pitch is running from Action Bar menu
		if (!isFromList && isPitchAlreadyRunning) {
			ToastUserMessage.message(getActivity(), "Pitch attachment inserted");
			// guid is read only on this path. The tap logging and onResume run under the same
			// condition, so they see it set.
			guid = sharedPreferences.getString("guid", "");
			// Logs the product page itself, using file id 0.
			long rowId = sandiskDatabaseHandler.insertPitchTrackerDetailData(
					Integer.parseInt(nid), 0,
					ToastUserMessage.getUnixTime(), "", guid,
					"Product Details");
			if (rowId > 0) {
				ToastUserMessage.message(getActivity(),
						"Pitch Node detail  inserted");
			} else {
				ToastUserMessage.message(getActivity(),
						"Pitch Node detail not inserted");
			}
		}
		
		// For file download from server
		downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		// The receivers are registered on the activity, so the two unregister calls in onDestroy
		// must stay paired with these.
		getActivity().registerReceiver(onComplete,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		getActivity().registerReceiver(onNotificationClick,
				new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
	}

	// If Pitch Already Running
	@Override
	public void onResume() {
		super.onResume();
		// For example, after a logged brochure tap the user returns from the brochure screen, and
		// the row for this guid and fid gets the current time.
		if (!isFromList && isPitchAlreadyRunning && fid != null) {
			sandiskDatabaseHandler.updatePitchTrackerDetailData(guid,
					fid.toString(), ToastUserMessage.getUnixTime());
		}
	}
	
	// For unregistering download complete, download notification
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(onComplete);
		getActivity().unregisterReceiver(onNotificationClick);
	}

	/**
	 * Returns the literal "FALSE" when no pitch is being tracked; otherwise it returns the pitch
	 * guid for the caller to use.
	 */
	public String allowBackPressed() {
		String result = "FALSE";
		if (!isFromList && isPitchAlreadyRunning) {
			result = guid;
		}
		return result;
	}

	/**
	 * Rebuilds all attachment data for the current nid. The arrays are sized to the row count, so
	 * a product with no attachments gets zero-length arrays and an empty ddnids.
	 */
	private void getAttachmentList() {
		ddnids = new ArrayList<String>();

		// Get data from sqlite and display
		List<DetailingDocumentListBean> selectQueryData = null;

		selectQueryData = sandiskDatabaseHandler
				.getDetailingDocumentItemDataList(nid);
		ddbNids = new String[selectQueryData.size()];
		ddbFids = new String[selectQueryData.size()];
		ddbPnids = new String[selectQueryData.size()];
		ddbFilesurl = new String[selectQueryData.size()];
		ddbTitle = new String[selectQueryData.size()];
		ddbFilesName = new String[selectQueryData.size()];
		int index = 0;
		for (DetailingDocumentListBean data : selectQueryData) {
			ddnids.add(String.valueOf(data.getDdnid()));
			ddbNids[index] = String.valueOf(data.getDdnid());
			ddbPnids[index] = String.valueOf(data.getProdNid());
			ddbFilesurl[index] = data.getFileUrl();
			ddbTitle[index] = data.getItemName();
			ddbFids[index] = String.valueOf(data.getFid());
			ddbFilesName[index] = data.getFileName();
			++index;
		}
	}

	/**
	 * Creates a new ImageView for each icon in pics without reusing convertView. getItem and
	 * getItemId return the position, which onItemClick relies on.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		public int getCount() {
			return pics.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			imageView = new ImageView(context);
			imageView.setImageResource(pics[position]);
			return imageView;
		}
	}

	/**
	 * Holds the id returned by enqueue; it is -1 until a download starts.
	 */
	private long lastDownload = -1L;
	private DownloadManager downloadManager = null;
	/**
	 * Static name of the file being downloaded, which onComplete uses to find it.
	 */
	private static String fileName;
	ProgressDialog progressBar;

	/**
	 * Runs for every download-complete broadcast. It dismisses the progress dialog and, if the
	 * file exists at the path the download was written to, opens it with the MIME type chosen at
	 * tap time.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {

		public void onReceive(Context ctxt, Intent intent) {
			if(progressBar != null){
				progressBar.dismiss();
			}
			// Resolves to the same location as setDestinationInExternalFilesDir with "DDocs/Files"
			// and fileName.
			File file = new File(getActivity().getExternalFilesDir(
					"DDocs/")
					+ "/Files/" + fileName);
			if (file.exists()) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				if(isClickedItemPdf){
					viewIntent.setDataAndType(Uri.fromFile(file),
							"application/pdf");
				} else{
					viewIntent.setDataAndType(Uri.fromFile(file),
							"video/mp4");
				}
				getActivity().startActivity(viewIntent);
			}

		}
	};

	BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
		}
	};

	/**
	 * Builds the local name from the file id and an extension based on the URL. For example, id
	 * "42" with a URL ending in "manual.pdf" gives "42.pdf". An existing file opens at once.
	 * Otherwise, when online, the file is queued for download with the session cookie and CSRF
	 * token headers, behind a dialog the user cannot cancel, and onComplete opens it.
	 */
	private void downloadFileFromServer(String fileId, String fileTitle,
			String fileUrl) {
		// The type is decided from the URL here, while the gallery icon was chosen from the file
		// name.
		boolean isPdf = fileUrl.matches(".*\\b" + ".pdf" + "\\b.*");
		if(isPdf){
			fileName = fileId + ".pdf";
			isClickedItemPdf = true;
		} else{
			fileName = fileId + ".mp4";
			isClickedItemPdf = false;
		}
		File file = new File(getActivity().getExternalFilesDir(
				"DDocs/")
				+ "/Files/" + fileName);

		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if(isPdf){
				intent.setDataAndType(Uri.fromFile(file),
						"application/pdf");
			} else{
				intent.setDataAndType(Uri.fromFile(file),
						"video/mp4");
			}
			startActivity(intent);
		} else {
			if (GarmevoUtil.isOnline(getActivity())) {
				downloadManager = (DownloadManager) getActivity()
						.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(fileUrl));
				request.addRequestHeader("Cookie", cookie);
				request.addRequestHeader("X-CSRF-Token", token);
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
						| DownloadManager.Request.NETWORK_MOBILE);
				request.setTitle(fileTitle);
				request.setDestinationInExternalFilesDir(getActivity(),
						"DDocs/Files",
						fileName);
				if (!file.exists()) {
					progressBar = ProgressDialog.show(getActivity(), "Please wait...", "Downloading Files ...", true);
					progressBar.setCancelable(false);
					lastDownload = downloadManager.enqueue(request);
				}
			} else if (!GarmevoUtil.isOnline(getActivity())) {
				// Offline with no local copy, only a message is shown.
				ToastUserMessage
						.message(getActivity(),
								"Please connect to Wi-Fi or Mobile Data for first time data download");
			}
		}
	}
}
