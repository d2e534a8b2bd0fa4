/*
 * Shows a customer's details, passed in as intent extras, above a list of that customer's pitches,
 * and opens the item list of whichever pitch is tapped. On the first visit, which a
 * shared-preferences flag tracks, it downloads the pitch list in an AsyncTask, parses it into
 * parallel arrays by key, stores pitch and item beans in the local database and clears the flag.
 * It shows the list by reading those rows back from the database, so first and later visits use
 * the same source. The static dbpitch* arrays are filled by getDataOffline and then read both by
 * the adapter and by the click handler, so getDataOffline must run before either.
 */
package in.garmevo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.CustomerPitchItemListBean;
import in.garmevo.app.POJO.CustomerPitchListBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;
import in.garmevo.app.imagedownload.ImageLoader;
import in.garmevo.app.procategory.ProductCategoryIds;
import in.garmevo.app.util.GarmevoUtil;
import in.garmevo.app.webservices.WebServicesPitchPerfectUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerEdetailingPitchListActivity extends Activity implements AdapterView.OnItemClickListener {
    TextView customerCategoryType, CustomerName, customerType, CustomerAddress1, CustomerAddress2;
    ListView pitchListView;
    DisplayPitchListArrayAdapter displayPitchListArrayAdapter;

    /**
     * The session cookie and token are read from the "garmevo_login_check" preferences, defaulting
     * to empty strings, and are sent with the pitch list request.
     */
    private static String cookie, token;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editsharedPreferences;
    Typeface tfBold, tfNormal, tfBlack, tfBoldItalic;
    Intent intent;

    List<CustomerPitchItemListBean> customerPitchItemListBeans;
    List<CustomerPitchListBean> customerMainPitchListBeans;

    SandiskDatabaseHandler sandiskDatabaseHandler;
    /**
     * Holds whether the pitch list still needs downloading; it is read once per onCreate and
     * cleared only after a download has been stored.
     */
    private static Boolean isFirstTimeList;
    /**
     * Filled only by getDataOffline, with one entry per database row in query order; the adapter
     * shows them and onItemClick looks up the pitch id by list position.
     */
    private static String[] dbpitchIds, dbpitchNames, dbestimatedTimes, dbpitchDescs, dbpitchImageUrls;
    String[] estimatedTimes, pitchDescs, pitchImageUrls, pitchNames;
    /**
     * Parsed from the downloaded JSON: nids on the background thread, the rest in onPostExecute,
     * with entries at the same index describing one item.
     */
    private static String[] nids, pids, fids, itemNames, entityType, filesUrl;
    public ProgressDialog progressBar;
    /**
     * Written on the background thread and read again in onPostExecute, which runs after
     * doInBackground returns.
     */
    private static String jsonPitchListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_edetailing_check_in);

        customerCategoryType = findViewById(R.id.customerCategoryType);
        CustomerName =  findViewById(R.id.CustomerName);
        customerType =  findViewById(R.id.customerType);
        CustomerAddress1 =  findViewById(R.id.CustomerAddress1);
        CustomerAddress2 =  findViewById(R.id.CustomerAddress2);

        tfNormal = Typeface.createFromAsset(getAssets(), "fonts/gotham-book-webfont.ttf");
        tfBlack = Typeface.createFromAsset(getAssets(), "fonts/gotham-black-webfont.ttf");
        tfBold = Typeface.createFromAsset(getAssets(), "fonts/gotham-bold-webfont.ttf");
        tfBoldItalic = Typeface.createFromAsset(getAssets(),"fonts/gotham-bookitalic-webfont.ttf");

        sandiskDatabaseHandler = new SandiskDatabaseHandler(this);

        customerMainPitchListBeans = new ArrayList<>();
        customerPitchItemListBeans = new ArrayList<>();

        CustomerName.setTypeface(tfBold);
        customerCategoryType.setTypeface(tfBold);
        CustomerAddress1.setTypeface(tfNormal);
        CustomerAddress2.setTypeface(tfNormal);
        customerType.setTypeface(tfBoldItalic);

        sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
        editsharedPreferences = sharedPreferences.edit();

        cookie = sharedPreferences.getString("Cookie", "");
        token = sharedPreferences.getString("token", "");

        intent = getIntent();

        customerCategoryType.setText(intent.getStringExtra("cpname"));
        CustomerName.setText(intent.getStringExtra("customer_name"));
        customerType.setText(intent.getStringExtra("name"));
        CustomerAddress1.setText(intent.getStringExtra("address_name"));
        CustomerAddress2.setText(intent.getStringExtra("address_data"));


        pitchListView = findViewById(R.id.customerPitchList);

        // The default of true makes a fresh install or cleared preferences take the download path.
        isFirstTimeList = sharedPreferences.getBoolean("is_first_time_pitch_list", true);

        // The pitch list is downloaded once; afterwards it is read from the local database
        if (isFirstTimeList) {
            // Offline on a first visit, nothing can be shown because the database has not been
            // filled yet, so the user is told to connect instead.
            if(GarmevoUtil.isOnline(this)){
                try{
                    // The dialog can't be cancelled, so the screen stays blocked until
                    // onPostExecute or onDestroy dismisses it.
                    progressBar = new ProgressDialog(this);
                    progressBar.setCancelable(false);
                    progressBar.setMessage("Please wait...");
                    progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressBar.show();
                    getPitchListInBackground();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
                alertDialog.setTitle("Oops!");
                alertDialog.setMessage("Please connect to Wi-Fi or Mobile Data for first time data download");

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog also leaves the screen through onBackPressed, with
                        // the same exit animation as the back key.
                        dialog.cancel();
                        onBackPressed();
                    }
                });
                alertDialog.show();
            }
        }else {
            // Later visits read the stored rows only, without any network access; an empty table
            // yields zero-length arrays and an empty list.
            getDataOffline();
            displayPitchListArrayAdapter = new DisplayPitchListArrayAdapter(this,dbpitchImageUrls,
                    dbpitchNames,dbestimatedTimes, dbpitchDescs);
            pitchListView.setAdapter(displayPitchListArrayAdapter);
        }

        // The listener is set on every path, but the list has an adapter only once data is shown,
        // so clicks can't arrive before dbpitchIds is filled.
        pitchListView.setOnItemClickListener(this);

    }

    /**
     * Binds four parallel arrays to rows; the pitch names are the adapter's backing items, so
     * getCount is their length and the other three arrays must be at least that long.
     */
    public class DisplayPitchListArrayAdapter  extends ArrayAdapter<String> {
        Context context;
        /**
         * Field initializers run after the super constructor, so getContext() here already returns
         * the context passed in.
         */
        ImageLoader imageLoader = new ImageLoader(getContext());
        String[] pitchImagesUrls , pitchNames, estimatedTime, pitchDesc;
        public DisplayPitchListArrayAdapter(Context context, String[] pitchImagesUrls , String [] pitchNames,
                                            String[] estimatedTime, String[] pitchDesc){
            // The row layout and the pitchName text view id are the ArrayAdapter defaults, but
            // getView below does its own binding.
            super(context, R.layout.customer_pitch_list_view, R.id.pitchName, pitchNames);
            this.context = context;
            this.pitchImagesUrls = pitchImagesUrls;
            this.pitchNames = pitchNames;
            this.estimatedTime = estimatedTime;
            this.pitchDesc = pitchDesc;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                row = inflater.inflate(R.layout.customer_pitch_list_view, parent, false);

                holder = new ViewHolder(row);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // A null or empty URL shows the user_default drawable; setting an image on both
            // branches replaces whatever a recycled row last showed.
            if(pitchImagesUrls[position] == null || pitchImagesUrls[position].isEmpty()) {
                holder.pitchImages.setImageResource(R.drawable.user_default);
            } else{
                imageLoader.DisplayImage(pitchImagesUrls[position], holder.pitchImages,100);
            }

            holder.pitchNames.setText(pitchNames[position]);
            holder.pitchDesc.setText(pitchDesc[position]);
            holder.estimatedTime.setText("Total estimated time: "+estimatedTime[position]);
            return row;
        }

        /**
         * Caches a row's four child views so binding a recycled row doesn't look them up again.
         */
        private class ViewHolder {
            ImageView pitchImages;
            TextView pitchNames, estimatedTime, pitchDesc;

            ViewHolder(View v) {
                pitchImages = v.findViewById(R.id.pitchImageId);
                pitchNames = v.findViewById(R.id.pitchName);
                estimatedTime = v.findViewById(R.id.estimatedTime);
                pitchDesc = v.findViewById(R.id.pitchDesc);
            }
        }
    }

    /**
     * Fetches the pitch list off the UI thread, then in onPostExecute stores it and shows it; the
     * spinner shown by onCreate is dismissed there on every outcome.
     */
    private void getPitchListInBackground() {
        new AsyncTask<Void, Void, String>(){
            @Override
            protected String doInBackground(Void... params) {
                // "FALSE" marks a failed download, either a non-200 status or any exception, and
                // onPostExecute skips all storing and display for it.
                String downloadResult = null;
                try{
                    String url = getResources().getString(R.string.GARMEVO_SERVER_URL);
                    jsonPitchListResponse = WebServicesPitchPerfectUtil
                            .callWebserviceCustomerPitchList(cookie, token, url);

                    // The status comes from the static responseMessageCode of
                    // WebServicesPitchPerfectUtil, read right after the call, not from the
                    // returned string.
                    if (WebServicesPitchPerfectUtil.responseMessageCode.equalsIgnoreCase("200")) {
                        // nids is parsed here because its length sets how many entries the loop in
                        // onPostExecute reads from every other array.
                        nids = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(jsonPitchListResponse, "nid");
                        downloadResult = jsonPitchListResponse;
                    } else {
                        downloadResult = "FALSE";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    downloadResult = "FALSE";
                }
                return downloadResult;
            }

            @Override
            protected void onPostExecute(String downloadResult) {
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                // Store the downloaded pitches and items, then show them from the database
                if (!downloadResult.equalsIgnoreCase("FALSE")) {
                    fids = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(jsonPitchListResponse , "fid");
                    pitchNames = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(jsonPitchListResponse , "pitch_name");
                    estimatedTimes = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(jsonPitchListResponse , "estimated_time");
                    pitchDescs = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(jsonPitchListResponse , "description");
                    // downloadResult holds the same string as jsonPitchListResponse on this
                    // branch, so both sources parse the same response.
                    pids = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(downloadResult , "pid");
                    itemNames = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(downloadResult, "title");
                    entityType = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(downloadResult, "entity_type");
                    filesUrl = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(downloadResult, "uri");
                    pitchImageUrls = ProductCategoryIds.parseJSONResponseToGetValuesOfKey(downloadResult , "img_url");

                    // Each index i yields one pitch bean and one item bean taken from position i
                    // of every array. For example, three nids make three of each, and a pid shared
                    // by two items appears twice among the pitch beans. Every array must be at
                    // least as long as nids, and the pid and nid values must parse as ints.
                    for (int i = 0; i < nids.length ; i++) {
                        CustomerPitchListBean customerPitchListBean = new CustomerPitchListBean();
                        customerPitchListBean.setPitchId(Integer.parseInt(pids[i]));
                        customerPitchListBean.setPitchName(pitchNames[i]);
                        customerPitchListBean.setPitchEstimatedTime(estimatedTimes[i]);
                        customerPitchListBean.setPitchDescription(pitchDescs[i]);
                        customerPitchListBean.setPitchImageUrl(pitchImageUrls[i]);
                        customerMainPitchListBeans.add(customerPitchListBean);

                        CustomerPitchItemListBean customerPitchItemListBean = new CustomerPitchItemListBean();
                        customerPitchItemListBean.setNid(Integer.parseInt(nids[i]));
                        // The literal text "null" stands for an item without a file and is stored
                        // as fid 0; any other value must parse as an int.
                        if(fids[i].equalsIgnoreCase("null")) {
                            customerPitchItemListBean.setFid(0);
                        }else{
                            customerPitchItemListBean.setFid(Integer.parseInt(fids[i]));
                        }
                        customerPitchItemListBean.setPid(Integer.parseInt(pids[i]));
                        customerPitchItemListBean.setItemName(itemNames[i]);
                        customerPitchItemListBean.setEntityType(entityType[i]);
                        customerPitchItemListBean.setFileUrl(filesUrl[i]);
                        customerPitchItemListBeans.add(customerPitchItemListBean);
                    }

                    // Both tables are written before the flag is cleared, so an exception during
                    // the inserts leaves the flag true and the next visit downloads again.
                    sandiskDatabaseHandler.insertPitchListData(customerMainPitchListBeans);
                    sandiskDatabaseHandler.insertCustomerPitchItemListDataList(customerPitchItemListBeans);

                    // commit writes the flag synchronously, so reopening the screen right away
                    // already takes the offline path.
                    editsharedPreferences.putBoolean("is_first_time_pitch_list", false).commit();
                    // The list is rebuilt from the database rather than from the parsed arrays, so
                    // its order and contents match what later offline visits show.
                    getDataOffline();
                    displayPitchListArrayAdapter = new DisplayPitchListArrayAdapter(CustomerEdetailingPitchListActivity.this,dbpitchImageUrls,
                            dbpitchNames,dbestimatedTimes, dbpitchDescs);
                    pitchListView.setAdapter(displayPitchListArrayAdapter);
                }
            }
        }.execute(null, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button goes back, using the same animation as onBackPressed; every item
        // still reports itself as handled.
        if (item.getItemId() == android.R.id.home){
            super.onBackPressed();
            overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
        }
        return true;
    }

    /**
     * A download still running keeps the spinner of this screen; it is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in_details, R.anim.right_out_left_in_details);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ArrayAdapter uses the position as the item id, so clickedItemId is the tapped row's
        // index into dbpitchIds.
        int clickedItemId = (int)pitchListView.getItemIdAtPosition(position);
        System.out.println("clickedItemId"+clickedItemId);
        System.out.println("clickedItemId"+clickedItemId);
        Intent it = new Intent(this, CustomerPitchItemsListActivity.class);
        // The customer extras received by this screen, including cid and cpid, which are not shown
        // here, are passed on unchanged to the item list screen.
        it.putExtra("cpname", intent.getStringExtra("cpname"));
        it.putExtra("customer_name", intent.getStringExtra("customer_name"));
        it.putExtra("name", intent.getStringExtra("name"));
        it.putExtra("address_name", intent.getStringExtra("address_name"));
        it.putExtra("address_data", intent.getStringExtra("address_data"));
        // The pitch id is sent as a string, the String.valueOf of the stored int id.
        it.putExtra("pid", dbpitchIds[clickedItemId]);
        it.putExtra("cid", intent.getStringExtra("cid"));
        it.putExtra("cpid", intent.getStringExtra("cpid"));
        startActivity(it);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    private void getDataOffline() {
        // The returned order sets the order of the list and of dbpitchIds, which keeps the click
        // lookup by position correct.
        List<CustomerPitchListBean> selectQueryData = sandiskDatabaseHandler.getPitchListData();
        // All five arrays have one slot per returned row, so they keep the same length that the
        // adapter relies on.
        dbpitchIds = new String[selectQueryData.size()];
        dbpitchNames = new String[selectQueryData.size()];
        dbpitchImageUrls = new String[selectQueryData.size()];
        dbestimatedTimes = new String[selectQueryData.size()];
        dbpitchDescs = new String[selectQueryData.size()];
        // rowNumber starts at 1 and is used as rowNumber - 1, so the first row lands at index 0 and the last
        // at size - 1.
        int rowNumber = 1;
        for(CustomerPitchListBean data : selectQueryData) {
            dbpitchIds[rowNumber -1] = String.valueOf(data.getPitchId());
            // String.valueOf turns a null name into the text "null", while the other fields are
            // copied as they are.
            dbpitchNames[rowNumber -1] = String.valueOf(data.getPitchName());
            dbestimatedTimes[rowNumber -1] = data.getPitchEstimatedTime();
            dbpitchDescs[rowNumber -1] = data.getPitchDescription();
            dbpitchImageUrls[rowNumber -1] = data.getPitchImageUrl();
            rowNumber++;
        }
    }

}
