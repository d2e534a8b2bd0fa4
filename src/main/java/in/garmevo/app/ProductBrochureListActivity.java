/*
 * Shows a product's video, brochure and detailing documents as one list, and opens or downloads
 * the row that is tapped. onCreate reads the product from the launching intent and the session
 * cookie and token from preferences. It then loads the product's documents from the local database
 * into parallel static arrays and builds the rows, with the video and brochure rows first. Tapping
 * a product row opens ProductBrochureActivity; tapping a document opens a local copy or queues a
 * DownloadManager download, and the completion receiver opens the finished file. fileName,
 * isClickedItemPdf and lastDownload carry state from the download request to that receiver.
 */
package in.garmevo.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.DetailingDocumentListBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.util.GarmevoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductBrochureListActivity extends Activity{

	/**
	 * These fields are static, so they are shared by every instance of this activity and keep
	 * their values for the life of the process until overwritten.
	 */
	private static String nid;
	private static String productName, brochureFid, videoFid,cookie, token, fileName;
	public static String[] desc;
	public static Integer[] images;
	List<BrochureItem> rowItems;
	/**
	 * Parallel arrays filled by getOfflineData: index k in each array describes the same document,
	 * in the order the database returned it.
	 */
	private static String[] ddbFilesurl;
	private static String[] ddbTitle;
	private static String[] ddbNids;
	private static String[] ddbPnids;
	private static String[] ddbFilesName;
	private static String[] ddbFids;
	ActionBar actionBar;
	BrochureListViewAdapter ad;
	ListView lv;
	ProgressDialog progressBar;
	private static Boolean isClickedItemPdf=false;

	/**
	 * Id of the most recent queued download, -1 until one is queued; completion broadcasts are
	 * compared against it.
	 */
	private long lastDownload = -1L;
	private DownloadManager downloadManager = null;
	 SandiskDatabaseHandler sandiskDatabaseHandler; 

	 SharedPreferences sharedPreferences;
	  SharedPreferences.Editor editSharedPreferences;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details_brochure_list);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		try{
			sandiskDatabaseHandler= new  SandiskDatabaseHandler(ProductBrochureListActivity.this);
			Intent intent=getIntent();
			nid=intent.getStringExtra("nid");
			productName=intent.getStringExtra("product_name");
			brochureFid=intent.getStringExtra("pro_brochure_url");
			videoFid=intent.getStringExtra("brochure/retrieve");
			sharedPreferences = getSharedPreferences("garmevo_login_check", Context.MODE_PRIVATE);
			editSharedPreferences = sharedPreferences.edit();
			cookie=sharedPreferences.getString("Cookie", "");
			token=sharedPreferences.getString("token", "");
			// Must run before imageCount is computed, because it sizes the ddb arrays from the
			// database rows for nid.
			getOfflineData();

			downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			registerReceiver(onNotificationClick,new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));




			// One slot per document plus one each for the video and the brochure; for example, 3
			// documents with both fids set gives 5.
			int imageCount = ddbNids.length;
			if(!brochureFid.isEmpty()){
				imageCount++;
			}
			if(!videoFid.isEmpty()){
				imageCount++;
			}

			// images is indexed by row, with product rows from 0 and documents from j, while desc
			// is filled from 0 by document index.
			images = new Integer[imageCount];
			desc = new String[imageCount];
			rowItems = new ArrayList<BrochureItem>();
			int j=0;
			// imageCount is raised once more per product item so that the loop bound imageCount-j covers every document
			if(!videoFid.isEmpty()){
				imageCount++;
				images[j] = R.drawable.product_video;
				// The video row is added before the brochure row, so with both present the video
				// has item id 0 and the brochure 1; the click handler relies on this order.
				rowItems.add(new BrochureItem(images[j], productName,"PRODUCT"));
				j++;
			}
			
			if(!brochureFid.isEmpty()){
				imageCount++;
				images[j] = R.drawable.product_brochure_pdf;
				rowItems.add(new BrochureItem(images[j], productName,"PRODUCT"));
				j++;
			}

			int descIndex=0;
			// Trace with 3 documents and both fids set: imageCount is 5, then 7, j is 2, so i runs
			// from 2 to 4 in three passes, filling images[2..4] and desc[0..2].
			for(int i=j;i<imageCount-j;i++){
				// The icon is chosen from the stored file name; a name that does not match the pdf
				// pattern, such as notes.mp4 or a name with no extension, gets the video icon.
				boolean isPdf=ddbFilesName[descIndex].matches(".*\\b.pdf\\b.*");

				if(!isPdf)
				{
					images[i] = R.drawable.product_video;
				}
				else{
					images[i] = R.drawable.product_brochure_pdf;
				}
				desc[descIndex] = ddbTitle[descIndex];
				descIndex++;
			}

			int docIndex=0;
			for(int i=j;i<imageCount-j;i++){	String rowTitle="";
			// Strips the extension and surrounding spaces for the row title, so "Spec Sheet.pdf"
			// becomes "Spec Sheet"; a name matching neither pattern leaves the title empty, while
			// desc still carries the document title.
			if(ddbFilesName[docIndex].matches(".*\\b.pdf\\b.*")){
				rowTitle=ddbFilesName[docIndex].replaceAll("\\s*\\b.pdf\\b\\s*", "");

			}
			else if(ddbFilesName[docIndex].matches(".*\\b.mp4\\b.*")){
				rowTitle=ddbFilesName[docIndex].replaceAll("\\s*\\b.mp4\\b\\s*", "");
			}
			rowItems.add(new BrochureItem(images[i], rowTitle,desc[docIndex]));
			docIndex++;
			}
			lv= (ListView)findViewById(R.id.brochureList); 

			ad=new BrochureListViewAdapter(this,R.layout.product_details_brochure_list_single_layout, rowItems);
			lv.setAdapter(ad);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Branch order matters: id 0 is the video whenever a video exists and the
					// brochure otherwise; clickedItemId 0 or 1 tells ProductBrochureActivity which
					// product file to show.
					if(ad.getItemId(position)==0&&!videoFid.isEmpty()){
						Intent intent=new Intent(ProductBrochureListActivity.this,ProductBrochureActivity.class);
						intent.putExtra("Cookie", cookie);
						intent.putExtra("clickedItemId", 0);
						intent.putExtra("nid", nid);
						startActivity(intent);
					}
					else if(ad.getItemId(position)==0&&!brochureFid.isEmpty()&&videoFid.isEmpty()){
						Intent intent=new Intent(ProductBrochureListActivity.this,ProductBrochureActivity.class);
						intent.putExtra("Cookie", cookie);
						intent.putExtra("clickedItemId", 1);
						intent.putExtra("nid", nid);
						startActivity(intent);
					}
					else if(ad.getItemId(position)==1&&!videoFid.isEmpty()&&!brochureFid.isEmpty()){
						Intent intent=new Intent(ProductBrochureListActivity.this,ProductBrochureActivity.class);
						intent.putExtra("Cookie", cookie);
						intent.putExtra("clickedItemId", 1);
						intent.putExtra("nid", nid);
						startActivity(intent);
					}
					else if(!videoFid.isEmpty()&&!brochureFid.isEmpty()){
						// Document rows come after the product rows, so the id is shifted back by
						// the number of product rows; with both present, id 4 maps to document
						// index 2.
						downloadFileFromServer(ddbFids[(int) ad.getItemId(position)-2],ddbFilesName[(int) ad.getItemId(position)-2],ddbFilesurl[(int) ad.getItemId(position)-2]);
					}
					else if(videoFid.isEmpty()&&!brochureFid.isEmpty()){
						downloadFileFromServer(ddbFids[(int) ad.getItemId(position)-1],ddbFilesName[(int) ad.getItemId(position)-1],ddbFilesurl[(int) ad.getItemId(position)-1]);
					}
					else if(!videoFid.isEmpty()&&brochureFid.isEmpty()){
						downloadFileFromServer(ddbFids[(int) ad.getItemId(position)-1],ddbFilesName[(int) ad.getItemId(position)-1],ddbFilesurl[(int) ad.getItemId(position)-1]);
					}
					else{
						// With neither product row present, item ids map straight to document
						// indexes.
						downloadFileFromServer(ddbFids[(int) ad.getItemId(position)],ddbFilesName[(int) ad.getItemId(position)],ddbFilesurl[(int) ad.getItemId(position)]);
					}	
				}});



		}catch (Exception e) {
			e.printStackTrace();
		}	}

	/**
	 * Inflates the action bar
	 * */
	public boolean onCreateOptionsMenu(Menu menu) {  
		// Inflate the menu; this adds items to the action bar if it is present.  
		getMenuInflater().inflate(R.menu.detailing_document_menu, menu);  

		MenuItem titleItem = menu.findItem(R.id.detailingDocumentPageTitle);
		// productName is set from the launching intent in onCreate, which runs before the menu is
		// created.
		titleItem.setTitle(productName);
		return true;  
	} 

	/**
	 * Action Bar item click listener
	 * */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {  
		// Handle presses on the action bar items  
		switch (item.getItemId()) {  

		// The Up button behaves like back, with the same slide transition, and every item is
		// reported as handled.
		case android.R.id.home:
			super.onBackPressed();
			overridePendingTransition(R.anim.right_in_details,R.anim.right_out_left_in_details);
		}  
		return true;  
	}

	 
	  private void getOfflineData(){
		 List<DetailingDocumentListBean> fullList= sandiskDatabaseHandler.getDetailingDocumentItemDataList(nid);
		 ddbNids=new String[fullList.size()];
		 ddbFids=new String[fullList.size()];
		 ddbPnids=new String[fullList.size()];
		 ddbFilesurl=new String[fullList.size()];
		 ddbTitle=new String[fullList.size()];
		 ddbFilesName=new String[fullList.size()];

		 int count=0;
		 
		 for (DetailingDocumentListBean document : fullList) {  
			 
			 ddbNids[count]=String.valueOf(document.getDdnid());
			 ddbPnids[count]=String.valueOf(document.getProdNid());
			 ddbFilesurl[count]=document.getFileUrl();
			 ddbTitle[count]=document.getItemName();
			 ddbFids[count]=String.valueOf(document.getFid());
			 ddbFilesName[count]=document.getFileName();
			 count++;  
	        }
	 }

	 private void downloadFileFromServer(String Fid,String fileTitle,String fileUrl){

			// The type is decided from the URL, not the stored file name, and the local file is
			// named by fid plus that extension; for example, fid 42 with a pdf URL becomes 42.pdf.
			boolean IsContainpdf=fileUrl.matches(".*\\b.pdf\\b.*");

			if(IsContainpdf){
				fileName=Fid+".pdf";
				isClickedItemPdf=true;
			}
			else{
				fileName=Fid+".mp4";
				isClickedItemPdf=false;
			}
			
			// The same path is built here and in onComplete, so a file downloaded once is opened
			// offline on later taps.
			File f=new File(getExternalFilesDir("PitchDocs/")+"/Files/"+fileName);
			if(f.exists()){

				Intent intentUrl = new Intent(Intent.ACTION_VIEW);

				if(IsContainpdf)
					intentUrl.setDataAndType(Uri.fromFile(f), "application/pdf");
				else{
					intentUrl.setDataAndType(Uri.fromFile(f), "video/mp4");
				}
				startActivity(intentUrl);
			}
			else{
				if(GarmevoUtil.isOnline(ProductBrochureListActivity.this))
				{
					downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));

					// The session cookie and token read from preferences are sent with the request
					// so the server accepts the download.
					request.addRequestHeader("Cookie", cookie);
					request.addRequestHeader("X-CSRF-Token", token);

					//Restrict the types of networks over which this download may proceed.
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

					request.setTitle(fileTitle);

					//Set the local destination for the downloaded file to a path within the application's external files directory
					request.setDestinationInExternalFilesDir(ProductBrochureListActivity.this,"PitchDocs/"+"Files",fileName);
					if(!f.exists()){
						// The dialog cannot be cancelled and is dismissed only by the onComplete
						// receiver.
						progressBar=ProgressDialog.show(ProductBrochureListActivity.this,"Please wait...","Downloading Files ...",true);
						progressBar.setCancelable(false);
						lastDownload=	downloadManager.enqueue(request);
					}

				}
				else{
					if(!GarmevoUtil.isOnline(ProductBrochureListActivity.this)) 
						ToastUserMessage.message(ProductBrochureListActivity.this, "Please connect to Wi-Fi or Mobile Data for first time data download");

				}
			}

		}

		/**
		 * Opens only this screen's own latest download; fileName and isClickedItemPdf from the
		 * latest downloadFileFromServer call decide which file is opened.
		 */
		BroadcastReceiver onComplete = new BroadcastReceiver() {
			public void onReceive(Context ctxt, Intent intent) {
				// The dialog is dismissed on every completion broadcast, before the download id is
				// checked below.
				if(progressBar!=null)
					progressBar.dismiss();
				File f=new File (getExternalFilesDir("PitchDocs/")+"/Files/"+fileName);

				if(f.exists() && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == lastDownload){

					Intent intentUrl = new Intent(Intent.ACTION_VIEW);

					if(isClickedItemPdf)
						intentUrl.setDataAndType(Uri.fromFile(f), "application/pdf");
					else{
						intentUrl.setDataAndType(Uri.fromFile(f), "video/mp4");
					}
					startActivity(intentUrl);
				}     
			}
		};

		BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
			public void onReceive(Context ctxt, Intent intent) {
			}
		};

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Releases both receivers registered in onCreate so they stop getting DownloadManager
			// broadcasts after this screen is gone.
			unregisterReceiver(onComplete);
			unregisterReceiver(onNotificationClick);
		}
		
		 @Override
			public void onBackPressed() {
				super.onBackPressed();
				// Back plays the same transition as the Up button in onOptionsItemSelected.
				overridePendingTransition(R.anim.right_in_details,R.anim.right_out_left_in_details);
			} 
	}
