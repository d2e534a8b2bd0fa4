/*
 * Keeps the app's local SQLite data in fifteen tables behind one SQLiteOpenHelper, the nested
 * DatabaseHandler, and offers insert, update, delete and lookup methods over them: product
 * categories and details, user profile, training, news, announcements and their file URLs,
 * notifications, customers, pitch items, detailing documents, pitch tracker header and detail
 * rows, pitches and questions. Ids mostly arrive as strings, and many methods parse them with
 * Integer.valueOf, so a non-numeric id throws NumberFormatException before any SQL runs. Each
 * method gets the database from the helper itself, and most close the helper before returning, so
 * no connection is held between calls and the next call opens the file again. Reads copy cursor
 * rows into POJO beans or string lists. A pitch is tied together by its guid: it is written to the
 * header table by insertPitchStartData and to detail rows by insertPitchTrackerDetailData, and
 * later read, updated or deleted by that guid.
 */
package in.garmevo.app.databasemanagement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.garmevo.app.POJO.AnnouncementDetailsBean;
import in.garmevo.app.POJO.CustomerListBean;
import in.garmevo.app.POJO.CustomerPitchItemListBean;
import in.garmevo.app.POJO.CustomerPitchListBean;
import in.garmevo.app.POJO.CustomerQuestionListBean;
import in.garmevo.app.POJO.DetailingDocumentListBean;
import in.garmevo.app.POJO.DetailingTripleCheck;
import in.garmevo.app.POJO.NewsDetailsBean;
import in.garmevo.app.POJO.NotificationListBean;
import in.garmevo.app.POJO.PitchTrackerDetailsBean;
import in.garmevo.app.POJO.ProductCategoryBean;
import in.garmevo.app.POJO.ProductDetailsBean;
import in.garmevo.app.POJO.StartPitchBean;
import in.garmevo.app.POJO.TrainingDetailsBean;
import in.garmevo.app.POJO.UserProfileBean;
import in.garmevo.app.ToastUserMessage;
import in.garmevo.app.util.GarmevoUtil;

import java.util.ArrayList;
import java.util.List;

public class SandiskDatabaseHandler {

	/**
	 * One helper serves every method of this instance; all database access goes through it, and
	 * because close() on the helper only closes the open database, the same helper can be reused
	 * and reopened by the next call.
	 */
	DatabaseHandler dbHandler;

	public SandiskDatabaseHandler(Context context)
	{
		// The helper uses the context to locate the database file and to report SQL errors raised
		// while creating or upgrading tables.
		dbHandler = new DatabaseHandler(context);
	}

	/*insert notification details*/
	public long insertNotification(NotificationListBean notification)
	{
		// The starting 0 is replaced by insert's result, which is the new row id, or -1 when
		// SQLite rejects the row.
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		// The notification table has no UNIQUE constraint, so inserting the same id twice stores
		// two rows; the lookups below then read whichever matching row comes last.
		contentValues.put(DatabaseHandler.N_NID, Integer.valueOf(notification.getNotificationId()));
		contentValues.put(DatabaseHandler.N_TYPE, notification.getNotificationNodeType());
		id = sqliteDB.insert(DatabaseHandler.NOTIFICATION_TABLE, null, contentValues);
		// Closing the helper right after the write means the next method call opens the database
		// again.
		dbHandler.close();

		return id;
	}

	/*delete notification table data of the given node type*/
	public void truncateNotificationTable(String nodeType)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// Only rows of the given node type are removed, not the whole table; the type is bound as
		// a parameter, and String.valueOf turns a null type into the text "null", which matches
		// only rows that hold that literal text, never NULL types.
		String truncateQuery = "DELETE FROM " + DatabaseHandler.NOTIFICATION_TABLE + " WHERE " + DatabaseHandler.N_TYPE + " = ?";
		sqliteDB.execSQL(truncateQuery, new Object[]{String.valueOf(nodeType)});
	}

	/*get notification node id data of specific user*/
	public int getNotificationNid(String notificationNid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// Parsing first means a non-numeric id throws NumberFormatException here, and the value
		// spliced into the WHERE text below can only be the digits of an int, with an optional
		// minus sign.
		Integer nodeId = Integer.valueOf(notificationNid);
		String[] columns = {DatabaseHandler.N_NID};
		// The quoted literal, for example '42', is compared with an INTEGER column, so SQLite
		// applies the column's numeric affinity to the text and it matches the stored 42.
		String whereClause = DatabaseHandler.N_NID + " = '"+ nodeId + "'";
		Cursor cursor = sqliteDB.query(DatabaseHandler.NOTIFICATION_TABLE, columns, whereClause, null, null, null, null);
		int nId = 0;
		// This works as an existence check: for input "42" it returns 42 when a notification row
		// with that id exists and 0 when none does; with duplicate rows the loop keeps the last
		// one read, which holds the same id.
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				nId = cursor.getInt(cursor.getColumnIndex(DatabaseHandler.N_NID));
			}
			cursor.close();
			return nId;
		}
		else
		{
			cursor.close();
			return nId;
		}
	}

	/*get notification node type of specific notification node id*/
	public String getNotificationNidtype(String notificationNid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		Integer nodeId = Integer.valueOf(notificationNid);
		// The empty string is the result when no row has this id; with several rows for the id,
		// the loop leaves the type of the last row read.
		String type = "";
		String[] columns = {DatabaseHandler.N_TYPE};
		String whereClause = DatabaseHandler.N_NID + " = '"+ nodeId + "'";
		Cursor cursor = sqliteDB.query(DatabaseHandler.NOTIFICATION_TABLE, columns, whereClause, null, null, null, null);
		
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				type = cursor.getString(cursor.getColumnIndex(DatabaseHandler.N_TYPE));
			}
			cursor.close();
			return type;
		}
		else
		{
			cursor.close();
			return type;
		}
	}
	
	// Inserting product category data
	public long insertProductCategoryData(String tid, String product_category_name)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// A non-numeric tid throws NumberFormatException before anything is written.
		Integer taxonomyId = Integer.valueOf(tid);

		contentValues.put(DatabaseHandler.TID, taxonomyId);
		contentValues.put(DatabaseHandler.PRODUCT_CATEGORY_NAME, product_category_name);

		// TID is UNIQUE, so inserting a category that is already stored fails the constraint:
		// insert returns -1 and the existing row keeps its old name, since no method here updates
		// a category.
		id = sqliteDB.insert(DatabaseHandler.PRODUCT_CATEGORY_TABLE, null, contentValues);
		dbHandler.close();
		return id;
	}

	// Inserting news data
	public long insertNewsData(String nid, String news_title, String news_details)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// A non-numeric nid throws NumberFormatException here and nothing is inserted.
		Integer n_id = Integer.valueOf(nid);

		contentValues.put(DatabaseHandler.NEWS_ID, n_id);
		contentValues.put(DatabaseHandler.NEWS_TITLE, news_title);
		contentValues.put(DatabaseHandler.NEWS_DETAILS, news_details);

		// NEWS_ID is UNIQUE: a second insert of, say, news 42 returns -1 and keeps the first title
		// and details, so changing stored news has to go through updateNewsData.
		id = sqliteDB.insert(DatabaseHandler.NEWS_TABLE, null, contentValues);
		dbHandler.close();
		return id;
	}

	// Updating news data
	public int updateNewsData(String nid, String news_title, String news_details)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHandler.NEWS_TITLE, news_title);
		contentValues.put(DatabaseHandler.NEWS_DETAILS, news_details);

		// nid is bound as text; the INTEGER affinity of NEWS_ID turns a numeric string like "42"
		// into 42 for the comparison, so the result is 1 when that news row exists and 0 when it
		// does not.
		String where = DatabaseHandler.NEWS_ID +" =? ";
		String[] whereArgs = {nid};

		id = sqliteDB.update(DatabaseHandler.NEWS_TABLE, contentValues, where, whereArgs);
		dbHandler.close();
		return id;
	}

	// Inserting announcement details data
	public long insertAnnouncementDetailsData(String aNid, String announcementTitle, String announcementDetails, String announcementCreatedDate)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// The announcement id is parsed before the insert, so a non-numeric value throws instead
		// of storing a row.
		Integer a_Nid = Integer.valueOf(aNid);

		contentValues.put(DatabaseHandler.A_NID, a_Nid);
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_TITLE, announcementTitle);
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_BODY, announcementDetails);
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_CREATED_DATE, announcementCreatedDate);

		// A_NID is UNIQUE, so re-inserting an announcement returns -1 and keeps the stored title,
		// body and date; updateAnnouncementDetailsData is the way to change them.
		id = sqliteDB.insert(DatabaseHandler.ANNOUNCEMENT_DETAILS_TABLE, null, contentValues);
		dbHandler.close();
		return id;
	}

	// Update announcement details data
	public int updateAnnouncementDetailsData(String aNid, String announcementTitle, String announcement_details, String announcementCreatedDate)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_TITLE, announcementTitle);
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_BODY, announcement_details);
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_CREATED_DATE, announcementCreatedDate);

		// Only the three text columns change; the matched aNid is not rewritten, and the count
		// returned is 0 or 1 because the id is UNIQUE.
		String where = DatabaseHandler.A_NID +" =? ";
		String[] whereArgs = {aNid};

		id = sqliteDB.update(DatabaseHandler.ANNOUNCEMENT_DETAILS_TABLE, contentValues, where, whereArgs);
		dbHandler.close();

		return id;
	}

	// insert announcement URL data
	public long insertAnnouncementUrlData(String aNodeId, String announcementUrl, String a_fid)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// The node id is not UNIQUE in the URL table, so one announcement can hold several file
		// rows, each with its own fid and URL.
		Integer announcementNodeId = Integer.valueOf(aNodeId);

		contentValues.put(DatabaseHandler.A_URL_NID, announcementNodeId);
		// a_fid is a String put into an INTEGER NOT NULL column: numeric text is stored as an
		// integer through column affinity, and a null fid breaks NOT NULL, so insert returns -1.
		contentValues.put(DatabaseHandler.A_FID, a_fid);
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_FILE_URL, announcementUrl);

		id = sqliteDB.insert(DatabaseHandler.ANNOUNCEMENT_URLS_TABLE, null, contentValues);
		dbHandler.close();
		return id;
	}

	// Update announcement URL data
	public int updateAnnouncementUrlData(String aNodeId, String announcementUrl, String a_fid)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHandler.A_FID, a_fid);
		contentValues.put(DatabaseHandler.ANNOUNCEMENT_FILE_URL, announcementUrl);

		// Matching on the announcement node id alone, this writes the same fid and URL into every
		// file row of that announcement; with two rows for node 9, both end up holding the given
		// values, and the return is 2.
		String where = DatabaseHandler.A_URL_NID +" =? ";
		String[] whereArgs = {aNodeId};

		id = sqliteDB.update(DatabaseHandler.ANNOUNCEMENT_URLS_TABLE, contentValues, where, whereArgs);
		dbHandler.close();
		return id;
	}

	// Inserting product details data
	public long insertProductDetailsData(String nid, String tid, String product_name, String product_belongs_category, Integer product_rating, String product_full_node, String productPublishedStatus)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// All three ids are parsed before the try block, so a non-numeric tid, nid or status
		// throws NumberFormatException to the caller instead of being caught below.
		Integer taxonomyId = Integer.valueOf(tid);
		Integer n_id = Integer.valueOf(nid);
		Integer publishedStatus = Integer.valueOf(productPublishedStatus);

		contentValues.put(DatabaseHandler.PTID, taxonomyId);
		contentValues.put(DatabaseHandler.NID, n_id);
		contentValues.put(DatabaseHandler.PRODUCT_NAME, product_name);
		contentValues.put(DatabaseHandler.PRODUCT_BELONGS_CATEGORY, product_belongs_category);
		contentValues.put(DatabaseHandler.PRODUCT_STATUS, publishedStatus);
		// The rating is stored in an INTEGER column, but getProductDetailsData reads it back with
		// getString, so a rating of 4 comes back as "4".
		contentValues.put(DatabaseHandler.PRODUCT_RATING, product_rating);
		contentValues.put(DatabaseHandler.PRODUCT_FULL_NODE, product_full_node);

		try
		{
			// insert already reports constraint failures, such as a duplicate NID, by returning
			// -1; the catch only handles exceptions that escape insert or close, and then id keeps
			// its starting 0.
			id = sqliteDB.insert(DatabaseHandler.PRODUCT_DETAILS_TABLE, null, contentValues);
			dbHandler.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return id;
	}

	// Updating product details data
	public int updateProductDetailsData(String nid, String tid, String product_name, String product_belongs_category, Integer product_rating, String product_full_node, String productPublishedStatus)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// Every column except NID is rewritten, so a product can move to another category through
		// PTID or change its status.
		Integer taxonomyId = Integer.valueOf(tid);
		Integer publishedStatus = Integer.valueOf(productPublishedStatus);

		contentValues.put(DatabaseHandler.PTID, taxonomyId);
		contentValues.put(DatabaseHandler.PRODUCT_NAME, product_name);
		contentValues.put(DatabaseHandler.PRODUCT_BELONGS_CATEGORY, product_belongs_category);
		contentValues.put(DatabaseHandler.PRODUCT_RATING, product_rating);
		contentValues.put(DatabaseHandler.PRODUCT_FULL_NODE, product_full_node);
		// The status written here decides whether getProductDetailsData still lists the product,
		// since that method reads only rows with status 1.
		contentValues.put(DatabaseHandler.PRODUCT_STATUS, publishedStatus);

		// NID is UNIQUE, so the update touches at most one row and returns 1 when the product
		// exists and 0 otherwise, without inserting anything.
		String where = DatabaseHandler.NID +" =? ";
		String[] whereArgs = {nid};

		id = sqliteDB.update(DatabaseHandler.PRODUCT_DETAILS_TABLE, contentValues, where, whereArgs);
		dbHandler.close();

		return id;
	}

	// Deleting product details data
	public int deleteProductDetailsData(String nid)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		// Rows are removed by the server node id, and the count returned is 0 or 1 because NID is
		// UNIQUE; rows in other tables that refer to this product, such as detailing documents,
		// are not touched here.
		String where = DatabaseHandler.NID +" =? ";
		String[] whereArgs = {nid};

		id = sqliteDB.delete(DatabaseHandler.PRODUCT_DETAILS_TABLE, where, whereArgs);

		dbHandler.close();

		return id;
	} // Inserting training details data

	/**
	 * TRAINING_ID is UNIQUE, so a repeated insert of the same training returns -1, and afterwards
	 * updateTrainingData can change only its published status.
	 */
	public long insertTrainingData(String trainingNid, String trainingName, String trainingDate, String trainingTaken, String trainingVideoUrl, String trainingPublishedStatus)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		Integer trainingId = Integer.valueOf(trainingNid);
		// Both the id and the status are parsed up front; a non-numeric value for either throws
		// NumberFormatException and nothing is inserted.
		Integer publishedStatus = Integer.valueOf(trainingPublishedStatus);
		// A null taken value becomes an empty string, so that column holds text instead of NULL;
		// the other string arguments are stored as given.
		if(trainingTaken==null)
			trainingTaken="";

		contentValues.put(DatabaseHandler.TRAINING_NAME, trainingName);
		contentValues.put(DatabaseHandler.TRAINING_ID, trainingId);
		contentValues.put(DatabaseHandler.TRAINING_DATE, trainingDate);
		contentValues.put(DatabaseHandler.TRAINING_TAKEN, trainingTaken);
		contentValues.put(DatabaseHandler.TRAINING_VIDEO_URL, trainingVideoUrl);
		contentValues.put(DatabaseHandler.TRAINING_PUBLISHED_STATUS, publishedStatus);

		id = sqliteDB.insert(DatabaseHandler.TRAINING_TABLE, null, contentValues);
		dbHandler.close();

		return id;
	}

	/**
	 * Writes the profile row for one user id; UID is UNIQUE, so a second insert for the same user
	 * returns -1 and updateUserProfile has to be used to change it.
	 */
	public long insertUserProfileData(String uid, String userName, String userMobile, String userLevel, String userPoints, String userMail,
			String userZone, String userCity, String userRetailer, String userRetailerType, String userPic)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		Integer userId = Integer.valueOf(uid);
		// An empty mail is stored as a single space rather than an empty string; a null mail
		// throws NullPointerException at isEmpty before anything is written.
		if(userMail.isEmpty())
			userMail=" ";
		// Points must be integer text: "120" is stored as the integer 120, while "" or "12.5"
		// throws NumberFormatException.
		Integer users_points = Integer.valueOf(userPoints);

		contentValues.put(DatabaseHandler.UID, userId);
		contentValues.put(DatabaseHandler.USER_NAME, userName);
		contentValues.put(DatabaseHandler.USER_MAIL, userMail);
		contentValues.put(DatabaseHandler.USER_MOBILE, userMobile);
		contentValues.put(DatabaseHandler.USER_LEVEL, userLevel);
		contentValues.put(DatabaseHandler.USER_POINTS, users_points);
		contentValues.put(DatabaseHandler.USER_ZONE, userZone);
		contentValues.put(DatabaseHandler.USER_CITY, userCity);
		contentValues.put(DatabaseHandler.USER_RETAILER, userRetailer);
		contentValues.put(DatabaseHandler.USER_RETAILER_TYPE, userRetailerType);
		contentValues.put(DatabaseHandler.USER_PIC, userPic);

		long id = sqliteDB.insert(DatabaseHandler.USER_PROFILE_TABLE, null, contentValues);
		dbHandler.close();

		return id;
	}

	public int updateUserProfile(String uid, String userName, String userMobile, String userLevel, String userPoints, String userMail,
			String userZone, String userCity, String userRetailer, String userRetailerType, String userPic)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// The same empty-mail and points rules as insertUserProfileData apply, so both paths store
		// the same shape of data.
		Integer userId = Integer.valueOf(uid);
		if(userMail.isEmpty())
			userMail=" ";
		Integer users_points = Integer.valueOf(userPoints);

		// UID is put back with the parsed value that the WHERE clause also matches, so the key
		// never changes: uid "7" rewrites row 7 and leaves its uid at 7.
		contentValues.put(DatabaseHandler.UID, userId);
		contentValues.put(DatabaseHandler.USER_NAME, userName);
		contentValues.put(DatabaseHandler.USER_MAIL, userMail);
		contentValues.put(DatabaseHandler.USER_MOBILE, userMobile);
		contentValues.put(DatabaseHandler.USER_LEVEL, userLevel);
		contentValues.put(DatabaseHandler.USER_POINTS, users_points);
		contentValues.put(DatabaseHandler.USER_ZONE, userZone);
		contentValues.put(DatabaseHandler.USER_CITY, userCity);
		contentValues.put(DatabaseHandler.USER_RETAILER, userRetailer);
		contentValues.put(DatabaseHandler.USER_RETAILER_TYPE, userRetailerType);
		contentValues.put(DatabaseHandler.USER_PIC, userPic);

		// The result is 1 when the profile exists and 0 when it does not; in that case no row is
		// created.
		String where = DatabaseHandler.UID +" =? ";
		String[] whereArgs = {uid};

		int id = sqliteDB.update(DatabaseHandler.USER_PROFILE_TABLE, contentValues, where, whereArgs);
		dbHandler.close();

		return id;
	}

	/*get all product node ids*/
	public ArrayList<String> getProductNID(String productPtid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// A non-numeric category id throws NumberFormatException here, before the query runs.
		Integer productTid = Integer.valueOf(productPtid);
		String[] columns = {DatabaseHandler.NID};
		// Lists the node ids of every product in the category whatever its published status,
		// unlike getProductDetailsData, which keeps only status 1.
		String whereClause = DatabaseHandler.PTID + " = '"+ productTid + "'" ;
		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_DETAILS_TABLE, columns, whereClause, null, null, null, null);
		ArrayList<String> getProductNIDs = new ArrayList<>();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				// Each id goes back as text, so a stored 42 becomes "42", the same string form the
				// insert and update methods take.
				getProductNIDs.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.NID))));
			}
		}
		cursor.close();
		return getProductNIDs;
	}

	/*get all product category tids*/
	public ArrayList<String> getProductCategoryTID()
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		String[] columns = {DatabaseHandler.TID};
		// No orderBy is passed, so the ids come in whatever order SQLite returns them; an empty
		// table gives an empty list, never null.
		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_CATEGORY_TABLE, columns, null, null, null, null, null);
		ArrayList<String> getTidList = new ArrayList<>();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				getTidList.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.TID))));
			}
		}
		cursor.close();
		dbHandler.close();
		return getTidList;
	}

	/*get all news nids*/
	public ArrayList<String> getNewsNID()
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		String[] columns = {DatabaseHandler.NEWS_ID};
		// Every stored news id is returned, without a filter, each turned into its string form.
		Cursor cursor = sqliteDB.query(DatabaseHandler.NEWS_TABLE, columns, null, null, null, null, null);
		ArrayList<String> getNewsNIDList = new ArrayList<>();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				getNewsNIDList.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.NEWS_ID))));
			}
		}
		cursor.close();
		dbHandler.close();
		return getNewsNIDList;
	}

	// Deleting news details data
	public int deleteNewsDetailsData(String nid)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		// The count returned is 0 or 1 because NEWS_ID is UNIQUE.
		String where = DatabaseHandler.NEWS_ID +" =? ";
		String[] whereArgs = {nid};

		id = sqliteDB.delete(DatabaseHandler.NEWS_TABLE, where, whereArgs);
		dbHandler.close();

		return id;
	}

	/*get all announcement nids*/
	public ArrayList<String> getAnnouncementNID()
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		String[] columns = {DatabaseHandler.A_NID};
		// Every announcement id is returned, without a filter, each as text.
		Cursor cursor = sqliteDB.query(DatabaseHandler.ANNOUNCEMENT_DETAILS_TABLE, columns, null, null, null, null, null);
		ArrayList<String> getAnnouncementNIDList = new ArrayList<>();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				getAnnouncementNIDList.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.A_NID))));
			}
		}
		cursor.close();
		dbHandler.close();
		return getAnnouncementNIDList;
	}

	/*get announcement fids*/
	public ArrayList<String> getAnnouncementURLsFID(String announcementNid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		Integer aNid = Integer.valueOf(announcementNid);
		String[] columns = {DatabaseHandler.A_FID};
		// Returns the file ids of every URL row stored for this announcement, one entry per row,
		// so an announcement with three files gives three ids and an unknown one gives an empty
		// list.
		String whereClause = DatabaseHandler.A_URL_NID + " = '"+ aNid + "'";

		Cursor cursor = sqliteDB.query(DatabaseHandler.ANNOUNCEMENT_URLS_TABLE, columns, whereClause, null, null, null, null);
		ArrayList<String> getAnnouncementFIDList = new ArrayList<>();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				getAnnouncementFIDList.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.A_FID))));
			}
		}
		cursor.close();
		dbHandler.close();
		return getAnnouncementFIDList;
	}

	// Deleting announcement details data
	public int deleteAnnouncementDetailsData(String aNid)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// The same id is used against both tables: the details row is matched by A_NID and its
		// file rows by A_URL_NID.
		String where = DatabaseHandler.A_NID +" =? ";
		String where1 = DatabaseHandler.A_URL_NID +" =? ";
		String[] whereArgs = {aNid};

		// Only the count from the details delete is returned; how many URL rows were removed is
		// not reported.
		id = sqliteDB.delete(DatabaseHandler.ANNOUNCEMENT_DETAILS_TABLE, where, whereArgs);
		// Deleting the file rows too stops getAnnouncementURLsFID from returning fids of an
		// announcement that is gone.
		sqliteDB.delete(DatabaseHandler.ANNOUNCEMENT_URLS_TABLE, where1, whereArgs);
		dbHandler.close();

		return id;
	}

	/*get announcement urls using fids*/
	public ArrayList<String> getAnnouncementURL(String announcement_fids)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// A single file id is expected; a list or comma-separated value would throw
		// NumberFormatException.
		Integer aFId = Integer.valueOf(announcement_fids);
		String[] columns = {DatabaseHandler.ANNOUNCEMENT_FILE_URL};
		// fid is not UNIQUE, so if two announcements share a file id, the list holds one URL for
		// each matching row.
		String whereClause = DatabaseHandler.A_FID + " = '"+ aFId + "'" ;
		Cursor cursor = sqliteDB.query(DatabaseHandler.ANNOUNCEMENT_URLS_TABLE, columns, whereClause, null, null, null, null);
		ArrayList<String> getAnnouncementURLs = new ArrayList<>();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				getAnnouncementURLs.add(cursor.getString(cursor.getColumnIndex(DatabaseHandler.ANNOUNCEMENT_FILE_URL)));
			}
		}
		cursor.close();
		dbHandler.close();
		return getAnnouncementURLs;
	}

	// delete announcement Urls data using fids
	public int deleteAnnouncementUrlsDataFid(String fid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String where = DatabaseHandler.A_FID +" =? ";
		// Removes every URL row with this file id, across all announcements, and returns how many
		// went; the fid string is bound and compared through the column's INTEGER affinity.
		String[] whereArgs = {fid};

		return sqliteDB.delete(DatabaseHandler.ANNOUNCEMENT_URLS_TABLE, where, whereArgs);
	}

	// Get Announcement details data
	public List<AnnouncementDetailsBean> getAnnouncementDetailsData(String announcementNid)
	{
		List<AnnouncementDetailsBean> announcementDetailsList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler._A_NID, DatabaseHandler.A_NID, DatabaseHandler.ANNOUNCEMENT_TITLE,DatabaseHandler.ANNOUNCEMENT_BODY, DatabaseHandler.ANNOUNCEMENT_CREATED_DATE};
		Cursor cursor;
		Integer aNid = Integer.valueOf(announcementNid);
		// Zero acts as a wildcard: "0" returns every announcement, while "15" returns at most the
		// one row with aNid 15, since that column is UNIQUE.
		if(aNid==0)
		{
			cursor = sqliteDB.query(DatabaseHandler.ANNOUNCEMENT_DETAILS_TABLE, columns, null, null, null, null, null);
		}
		else
		{
			String whereClause = DatabaseHandler.A_NID + " = '"+ aNid + "'";
			cursor = sqliteDB.query(DatabaseHandler.ANNOUNCEMENT_DETAILS_TABLE, columns, whereClause, null, null, null, null);
		}

		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				AnnouncementDetailsBean announcementDB = new AnnouncementDetailsBean();
				// _A_NID is the local AUTOINCREMENT key and A_NID the server id; the bean receives
				// both, the second as text.
				announcementDB.setA_nid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler._A_NID)));
				announcementDB.setaNid(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.A_NID))));
				announcementDB.setAnnouncementTitle(cursor.getString(cursor.getColumnIndex(DatabaseHandler.ANNOUNCEMENT_TITLE)));
				announcementDB.setAnnouncementDetails(cursor.getString(cursor.getColumnIndex(DatabaseHandler.ANNOUNCEMENT_BODY)));
				announcementDB.setAnnouncementCreateDate(cursor.getString(cursor.getColumnIndex(DatabaseHandler.ANNOUNCEMENT_CREATED_DATE)));
				announcementDetailsList.add(announcementDB);	
			}
		}
		cursor.close();
		dbHandler.close();

		return announcementDetailsList;
	}

	// Get News details data
	public List<NewsDetailsBean> getNewsDetailsData()
	{
		List<NewsDetailsBean> newsDetailsList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler._NEWS_ID, DatabaseHandler.NEWS_ID, DatabaseHandler.NEWS_TITLE,DatabaseHandler.NEWS_DETAILS};

		// Reads every news row unfiltered; each bean gets the local key _NEWS_ID as an int and the
		// server NEWS_ID as text.
		Cursor cursor = sqliteDB.query(DatabaseHandler.NEWS_TABLE, columns, null, null, null, null, null);

		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				NewsDetailsBean newsDB = new NewsDetailsBean();
				newsDB.setNews_id(cursor.getInt(cursor.getColumnIndex(DatabaseHandler._NEWS_ID)));
				newsDB.setNewsId(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.NEWS_ID))));
				newsDB.setNewsTitle(cursor.getString(cursor.getColumnIndex(DatabaseHandler.NEWS_TITLE)));
				newsDB.setNewsDetails(cursor.getString(cursor.getColumnIndex(DatabaseHandler.NEWS_DETAILS)));
				newsDetailsList.add(newsDB);	
			}
		}
		cursor.close();
		dbHandler.close();
		return newsDetailsList;
	}

	// Get Product Category data
	public List<ProductCategoryBean> getProductCategoryData()
	{
		List<ProductCategoryBean> productCategoryList = new ArrayList<>();

		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler._TID, DatabaseHandler.TID, DatabaseHandler.PRODUCT_CATEGORY_NAME};

		// Every category is read unfiltered and each bean gets the local key, the tid as text and
		// the name.
		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_CATEGORY_TABLE, columns, null, null, null, null, null);

		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				ProductCategoryBean prodCatDB = new ProductCategoryBean();
				prodCatDB.set_tid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler._TID)));
				prodCatDB.setTid(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.TID))));
				prodCatDB.setProductCategoryName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_CATEGORY_NAME)));
				productCategoryList.add(prodCatDB);
			}
		}
		else
		{
			// With an empty table this branch returns the empty list; otherwise the list filled
			// above is returned after the cursor is closed.
			cursor.close();
			return productCategoryList;
		}

		cursor.close();
		return productCategoryList;
	}

	// Get Product details data
	public List<ProductDetailsBean> getProductDetailsData(String prodTid)
	{
		List<ProductDetailsBean> productDetailsList = new ArrayList<>();

		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler._NID, DatabaseHandler.PTID, DatabaseHandler.NID, DatabaseHandler.PRODUCT_NAME,
				DatabaseHandler.PRODUCT_BELONGS_CATEGORY, DatabaseHandler.PRODUCT_RATING, DatabaseHandler.PRODUCT_FULL_NODE};

		// Only published products, with status 1, of the given category are returned; both values
		// are bound as text and matched through INTEGER affinity, so "3" matches ptid 3.
		String whereClause = DatabaseHandler.PTID +" =? AND "+ DatabaseHandler.PRODUCT_STATUS +" =?";
		// prodTid is not parsed here, so a non-numeric value matches nothing instead of throwing.
		String[] whereArgs = {prodTid,"1"};

		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_DETAILS_TABLE, columns, whereClause, whereArgs, null, null, null);
		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				ProductDetailsBean prodDetailsDB = new ProductDetailsBean();
				prodDetailsDB.set_nid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler._NID)));
				prodDetailsDB.setPtid(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PTID))));
				prodDetailsDB.setNid(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.NID))));
				prodDetailsDB.setProductName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_NAME)));
				prodDetailsDB.setProductBelongsCategory(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_BELONGS_CATEGORY)));
				// The INTEGER rating is read with getString, giving its text form, for example
				// "4".
				prodDetailsDB.setProductRating(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_RATING)));
				prodDetailsDB.setProductFullNodeData(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_FULL_NODE)));

				productDetailsList.add(prodDetailsDB);
			}
		}
		cursor.close();
		dbHandler.close();
		return productDetailsList;
	}

	// Get User Profile Data
	public List<UserProfileBean> getUserProfileData(String userId)
	{
		List<UserProfileBean> userProfileBeanList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler.UID, DatabaseHandler.USER_NAME, DatabaseHandler.USER_MAIL, DatabaseHandler.USER_MOBILE, DatabaseHandler.USER_LEVEL,
				DatabaseHandler.USER_POINTS, DatabaseHandler.USER_ZONE, DatabaseHandler.USER_CITY, DatabaseHandler.USER_RETAILER,DatabaseHandler.USER_RETAILER_TYPE,
				DatabaseHandler.USER_PIC};

		// A non-numeric user id throws NumberFormatException before the query.
		Integer uId = Integer.valueOf(userId);
		String whereClause = DatabaseHandler.UID + " = '"+ uId + "'";
		Cursor cursor = sqliteDB.query(DatabaseHandler.USER_PROFILE_TABLE, columns, whereClause, null, null, null, null);

		// The list holds at most one bean because UID is UNIQUE; an unknown user gives an empty
		// list.
		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				UserProfileBean userProfileDB = new UserProfileBean();
				userProfileDB.setUid(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.UID))));
				userProfileDB.setUserName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_NAME)));
				userProfileDB.setUserMail(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_MAIL)));
				userProfileDB.setUserMobile(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_MOBILE)));
				userProfileDB.setUserLevel(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_LEVEL)));
				// Points are read as int and turned back into text, so a stored 120 arrives as
				// "120".
				userProfileDB.setUserPoints(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.USER_POINTS))));
				userProfileDB.setUserZone(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_ZONE)));
				userProfileDB.setUserCity(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_CITY)));
				userProfileDB.setUserRetailer(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_RETAILER)));
				userProfileDB.setUserRetailerType(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_RETAILER_TYPE)));
				userProfileDB.setUserPic(cursor.getString(cursor.getColumnIndex(DatabaseHandler.USER_PIC)));

				userProfileBeanList.add(userProfileDB);
			}
		}
		cursor.close();
		dbHandler.close();

		return userProfileBeanList;
	}

	// get product node data
	public String getProductNodeResponse(String nid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		Integer nodeId = Integer.valueOf(nid);
		String[] columns = {DatabaseHandler.PRODUCT_FULL_NODE};
		// NID is UNIQUE, so the loop sees at most one row; the result is the stored node text, or
		// an empty string when no product has that nid.
		String whereClause = DatabaseHandler.NID + " = '"+ nodeId + "'" ;
		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_DETAILS_TABLE, columns, whereClause, null, null, null, null);

		String fullNodeData = new String();

		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				fullNodeData = cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_FULL_NODE));
			}
		}
		cursor.close();
		dbHandler.close();
		return fullNodeData;
	}

	// get product node category tids
	public String getProductNodeCategoryTIDS(String nid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		Integer nodeId = Integer.valueOf(nid);
		String[] columns = {DatabaseHandler.PTID};
		// A single PTID comes back, read with getString so a stored 7 becomes "7", or an empty
		// string when no product has that nid.
		String whereClause = DatabaseHandler.NID + " = '"+ nodeId + "'" ;

		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_DETAILS_TABLE, columns, whereClause, null, null, null, null);

		String ptids = new String();

		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				ptids = cursor.getString(cursor.getColumnIndex(DatabaseHandler.PTID));
			}
		}
		cursor.close();
		dbHandler.close();
		return ptids;
	}

	// get product node category names based on tids
	public String getProductNodeCategoryNameByTID(String taxoTidValues)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		// A single tid is expected: "7" gives the name of category 7, or an empty string when that
		// category is not stored; a value holding several tids fails Integer.valueOf.
		Integer taxoTid = Integer.valueOf(taxoTidValues);
		String[] columns = {DatabaseHandler.PRODUCT_CATEGORY_NAME};
		String whereClause = DatabaseHandler.TID + " = '"+ taxoTid + "'" ;

		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_CATEGORY_TABLE, columns, whereClause, null, null, null, null);

		String categoryNames = new String();

		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				categoryNames = cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_CATEGORY_NAME));
			}
		}
		cursor.close();
		dbHandler.close();
		return categoryNames;
	}



	/*get all training ids*/
	public ArrayList<String> getTrainingId()
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		String[] columns = {DatabaseHandler.TRAINING_ID};
		// No status filter is applied, so unpublished training is included and the list covers
		// every stored TRAINING_ID.
		Cursor cursor = sqliteDB.query(DatabaseHandler.TRAINING_TABLE, columns, null, null, null, null, null);

		ArrayList<String> trainingNIDsList = new ArrayList<>();

		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				trainingNIDsList.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.TRAINING_ID))));
			}
		}
		cursor.close();
		dbHandler.close();

		return trainingNIDsList;
	}

	// Get Traning table data
	public List<TrainingDetailsBean> getTrainingData()
	{
		List<TrainingDetailsBean> trainingDetailsList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler._TRAIN_ID, DatabaseHandler.TRAINING_ID, DatabaseHandler.TRAINING_NAME 
				,DatabaseHandler.TRAINING_VIDEO_URL};

		// Only rows with published status 1 are read; the date and taken columns are not selected,
		// so the beans carry just the ids, name and video URL.
		String whereClause = DatabaseHandler.TRAINING_PUBLISHED_STATUS +" =? ";
		String[] whereArgs = {"1"};

		Cursor cursor = sqliteDB.query(DatabaseHandler.TRAINING_TABLE, columns, whereClause, whereArgs, null, null, null);
		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				TrainingDetailsBean trainingDB = new TrainingDetailsBean();
				trainingDB.setTrain_id(cursor.getInt(cursor.getColumnIndex(DatabaseHandler._TRAIN_ID)));
				trainingDB.setTrainId(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.TRAINING_ID))));
				trainingDB.setTrainingName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.TRAINING_NAME)));
				trainingDB.setTrainingVideoUrl(cursor.getString(cursor.getColumnIndex(DatabaseHandler.TRAINING_VIDEO_URL)));

				trainingDetailsList.add(trainingDB);	
			}
		}
		cursor.close();
		dbHandler.close();

		return trainingDetailsList;
	}

	// Deleting training data
	public int deleteTrainingData(String nid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		String where = DatabaseHandler.TRAINING_ID +" =? ";
		// The count returned is 0 or 1 because TRAINING_ID is UNIQUE.
		String[] whereArgs = {nid};

		return sqliteDB.delete(DatabaseHandler.TRAINING_TABLE, where, whereArgs);
	}

	// Updating training table data 
	public int updateTrainingData(String nid, String trainingPublishedStatus)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// Only the status changes: setting "0" keeps the row but hides it from getTrainingData,
		// which reads status 1 only, while getTrainingId still lists it.
		Integer trainingStatus = Integer.valueOf(trainingPublishedStatus);
		contentValues.put(DatabaseHandler.TRAINING_PUBLISHED_STATUS, trainingStatus);

		String where = DatabaseHandler.TRAINING_ID +" =? ";
		String[] whereArgs = {nid};

		id = sqliteDB.update(DatabaseHandler.TRAINING_TABLE, contentValues, where, whereArgs);
		dbHandler.close();

		return id;
	}



	/*get product name based on product nid to open pdf and video items*/
	public String getProductNameByNidToOpenPDFAndVideo(String nid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		Integer nodeId = Integer.valueOf(nid);
		String[] columns = {DatabaseHandler.PRODUCT_NAME};
		// Runs the same query as getProductNodeNameByNid: the product name for a node id, or an
		// empty string when none is stored.
		String whereClause = DatabaseHandler.NID + " = '"+ nodeId + "'" ;

		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_DETAILS_TABLE, columns, whereClause, null, null, null, null);

		String productName = new String();

		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				productName = cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_NAME));
			}
		}
		cursor.close();
		dbHandler.close();
		return productName;
	}

	/*insert customer data*/
	public long insertCustomerDataList(List<CustomerListBean> customerDataBeanList)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// Each bean is inserted on its own with no transaction, so rows written before a failed
		// one stay; the return is only the last insert's row id or -1, and 0 for an empty list.
		for(CustomerListBean customerDataBean : customerDataBeanList)

		{
			ContentValues contentValues = new ContentValues();
			contentValues.put(DatabaseHandler.CUSTOMER_ID, customerDataBean.getCustomerId());
			// The contact person id is UNIQUE and NOT NULL, so a bean that repeats a stored
			// contact person gets -1 for its own insert and the loop goes on with the next bean.
			contentValues.put(DatabaseHandler.CUSTOMER_CONTACT_PERSON_ID, customerDataBean.getCustomerContactPersonid());
			contentValues.put(DatabaseHandler.CUSTOMER_NAME, customerDataBean.getCustomerName());
			contentValues.put(DatabaseHandler.CUSTOMER_TYPE, customerDataBean.getCustomerType());
			contentValues.put(DatabaseHandler.CUSTOMER_PLACE, customerDataBean.getCustomerPlace());
			contentValues.put(DatabaseHandler.CUSTOMER_ADDRESS_NAME, customerDataBean.getCustomerAddress());
			contentValues.put(DatabaseHandler.CUSTOMER_ADDRESS_DATA, customerDataBean.getCustomerAddressData());
			id = sqliteDB.insert(DatabaseHandler.CUSTOMER_LIST_TABLE, null, contentValues);
		}
		dbHandler.close();

		return id;
	}

	/* Get customer data */
	public List<CustomerListBean> getCustomerDataList(String cids)
	{
		List<CustomerListBean> customerDataList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = { DatabaseHandler.CUSTOMER_ID, DatabaseHandler.CUSTOMER_CONTACT_PERSON_ID, DatabaseHandler.CUSTOMER_NAME,
				DatabaseHandler.CUSTOMER_TYPE, DatabaseHandler.CUSTOMER_PLACE,DatabaseHandler.CUSTOMER_ADDRESS_NAME,
				DatabaseHandler.CUSTOMER_ADDRESS_DATA};
		Cursor cursor;
		Integer cid = Integer.valueOf(cids);
		// A positive id filters on the contact person id, giving at most one customer because that
		// column is UNIQUE; "0" or a negative id returns the whole table, so "15" yields one
		// customer and "0" yields all.
		if(cid>0)
		{
			String whereClause = DatabaseHandler.CUSTOMER_CONTACT_PERSON_ID + " = '"+ cid + "'";
			cursor = sqliteDB.query(DatabaseHandler.CUSTOMER_LIST_TABLE, columns, whereClause, null, null, null, null);
		}
		else
		{
			cursor = sqliteDB.query(DatabaseHandler.CUSTOMER_LIST_TABLE, columns, null, null, null, null, null);
		}
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				CustomerListBean customerDB = new CustomerListBean();
				customerDB.setCustomerId(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_ID)));
				customerDB.setCustomerContactPersonid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_CONTACT_PERSON_ID)));
				customerDB.setCustomerName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_NAME)));
				customerDB.setCustomerType(cursor.getString(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_TYPE)));
				customerDB.setCustomerPlace(cursor.getString(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_PLACE)));
				customerDB.setCustomerAddress(cursor.getString(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_ADDRESS_NAME)));
				customerDB.setCustomerAddressData(cursor.getString(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_ADDRESS_DATA)));
				customerDataList.add(customerDB);
			}
		}
		cursor.close();
		dbHandler.close();
		return customerDataList;
	}

	/*insert customerPitchItemList*/
	public long insertCustomerPitchItemListDataList(List<CustomerPitchItemListBean> customerPitchItemDataBeanList)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// Same per-row pattern as insertCustomerDataList; the item table has no UNIQUE column, so
		// an item inserted twice is stored twice, and the return is the last row id, or 0 for an
		// empty list.
		for(CustomerPitchItemListBean customerPitchItemDataBean : customerPitchItemDataBeanList)

		{
			ContentValues contentValues = new ContentValues();
			// ITEM_PID and ITEM_NID are NOT NULL, so a bean with a NULL pid or nid is rejected
			// with -1 while the other beans still go in.
			contentValues.put(DatabaseHandler.ITEM_NID, customerPitchItemDataBean.getNid());
			contentValues.put(DatabaseHandler.ITEM_FID, customerPitchItemDataBean.getFid());
			contentValues.put(DatabaseHandler.ITEM_PID, customerPitchItemDataBean.getPid());
			contentValues.put(DatabaseHandler.ITEM_TITLE, customerPitchItemDataBean.getItemName());
			contentValues.put(DatabaseHandler.ITEM_ENTITY_TYPE, customerPitchItemDataBean.getEntityType());
			contentValues.put(DatabaseHandler.ITEM_FILE_URL, customerPitchItemDataBean.getFileUrl());
			id = sqliteDB.insert(DatabaseHandler.ITEM_LIST_TABLE, null, contentValues);
		}
		dbHandler.close();

		return id;
	}

	/*insert detaling document list*/
	public long insertDetailingDocumentItemListDataList(List<DetailingDocumentListBean> detailingDocumentItemListBeans)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// Rows carry the product nid, document nid and fid that
		// deleteDetailingDocumentUnpublishedContentData matches on; no constraint stops
		// duplicates, so a repeated triple is stored again.
		for(DetailingDocumentListBean detailingDocumentItemListBean : detailingDocumentItemListBeans)
		{
			ContentValues contentValues = new ContentValues();
			contentValues.put(DatabaseHandler.DD_ITEM_PROD_NID, detailingDocumentItemListBean.getProdNid());
			contentValues.put(DatabaseHandler.DD_ITEM_NID, detailingDocumentItemListBean.getDdnid());
			contentValues.put(DatabaseHandler.DD_ITEM_FID, detailingDocumentItemListBean.getFid());
			contentValues.put(DatabaseHandler.DD_ITEM_TITLE, detailingDocumentItemListBean.getItemName());
			contentValues.put(DatabaseHandler.DD_ITEM_FILE_URL, detailingDocumentItemListBean.getFileUrl());
			contentValues.put(DatabaseHandler.DD_ITEM_FILE_NAME, detailingDocumentItemListBean.getFileName());
			id = sqliteDB.insert(DatabaseHandler.DD_ITEM_LIST_TABLE, null, contentValues);
		}
		dbHandler.close();
		return id;
	}

	// Deleting the detailing document documents when unpublish on user side.
	public int deleteDetailingDocumentUnpublishedContentData(List<DetailingTripleCheck> deleteDetailingItemList)
	{
		int id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		for(DetailingTripleCheck deletedDetailingFiles : deleteDetailingItemList)
		{
			// Each value is turned into text with String.valueOf and compared through the columns'
			// INTEGER affinity, so an id of 12 matches the stored 12.
			String prodNid = String.valueOf(deletedDetailingFiles.getProdNid());
			String fid = String.valueOf(deletedDetailingFiles.getFid());
			String ddnid = String.valueOf(deletedDetailingFiles.getDdnid());

			// A row is removed only when all three values match, so a file shared by two documents
			// or products stays for the others.
			String where = DatabaseHandler.DD_ITEM_PROD_NID +" =? "+" AND "+ DatabaseHandler.DD_ITEM_FID +" =? "+" AND "+ DatabaseHandler.DD_ITEM_NID +" =? ";
			String[] whereArgs = {prodNid, fid, ddnid};

			// id is overwritten for each entry, so the return is the count deleted for the last
			// entry only, not the total; an empty list returns 0.
			id = sqliteDB.delete(DatabaseHandler.DD_ITEM_LIST_TABLE, where, whereArgs);
		}
		dbHandler.close();

		return id;
	}

	/* Get customer pitch item data */
	public List<CustomerPitchItemListBean> getCustomerPitchItemDataList(String pid, String entity_type)
	{
		List<CustomerPitchItemListBean> customerPitchItemDataList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = { DatabaseHandler.ITEM_NID, DatabaseHandler.ITEM_PID, DatabaseHandler.ITEM_FID,
				DatabaseHandler.ITEM_TITLE, DatabaseHandler.ITEM_ENTITY_TYPE,DatabaseHandler.ITEM_FILE_URL };
		Cursor cursor;
		// An empty entity type means no type filter, so all items of the pitch come back;
		// otherwise only items of that type. A null entity_type throws NullPointerException here.
		if(entity_type.isEmpty())
		{
			String whereClause = DatabaseHandler.ITEM_PID + " = ?";
			// String.valueOf turns a null pid into the text "null", which matches no stored pitch
			// id, so the result is then an empty list.
			String[] whereArgs = {String.valueOf(pid)};
			cursor = sqliteDB.query(DatabaseHandler.ITEM_LIST_TABLE, columns, whereClause, whereArgs, null, null, null);
		}
		else
		{
			String whereClause = DatabaseHandler.ITEM_PID +" =? AND "+ DatabaseHandler.ITEM_ENTITY_TYPE +" =?";
			String[] whereArgs = {pid, entity_type};
			cursor = sqliteDB.query(DatabaseHandler.ITEM_LIST_TABLE, columns, whereClause, whereArgs, null, null, null);
		}
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				CustomerPitchItemListBean customerPitchItemListDB = new CustomerPitchItemListBean();
				customerPitchItemListDB.setNid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.ITEM_NID)));
				customerPitchItemListDB.setFid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.ITEM_FID)));
				customerPitchItemListDB.setPid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.ITEM_PID)));
				customerPitchItemListDB.setItemName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.ITEM_TITLE)));
				customerPitchItemListDB.setEntityType(cursor.getString(cursor.getColumnIndex(DatabaseHandler.ITEM_ENTITY_TYPE)));
				customerPitchItemListDB.setFileUrl(cursor.getString(cursor.getColumnIndex(DatabaseHandler.ITEM_FILE_URL)));
				customerPitchItemDataList.add(customerPitchItemListDB);
			}
		}
		cursor.close();
		dbHandler.close();
		return customerPitchItemDataList;
	}

	/* Get detailing document item data */
	public List<DetailingDocumentListBean> getDetailingDocumentItemDataList(String prodnid)
	{
		List<DetailingDocumentListBean> detailingDocumentList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = { DatabaseHandler.DD_ITEM_PROD_NID, DatabaseHandler.DD_ITEM_NID, DatabaseHandler.DD_ITEM_FID,
				DatabaseHandler.DD_ITEM_TITLE, DatabaseHandler.DD_ITEM_FILE_URL, DatabaseHandler.DD_ITEM_FILE_NAME};
		Cursor cursor = null;

		// An empty product nid returns every detailing document; any other value filters on that
		// product. A null prodnid throws NullPointerException at isEmpty.
		if(!prodnid.isEmpty())
		{
			String whereClause = DatabaseHandler.DD_ITEM_PROD_NID + " = ?";
			String[] whereArgs = {prodnid};
			cursor = sqliteDB.query(DatabaseHandler.DD_ITEM_LIST_TABLE, columns, whereClause, whereArgs, null, null, null);
		}
		else if(prodnid.isEmpty())
		{
			cursor = sqliteDB.query(DatabaseHandler.DD_ITEM_LIST_TABLE, columns, null, null, null, null, null);
		}
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				DetailingDocumentListBean detailingDocumentListDB = new DetailingDocumentListBean();
				detailingDocumentListDB.setProdNid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.DD_ITEM_PROD_NID)));
				detailingDocumentListDB.setDdnid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.DD_ITEM_NID)));
				detailingDocumentListDB.setFid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.DD_ITEM_FID)));
				detailingDocumentListDB.setItemName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.DD_ITEM_TITLE)));
				detailingDocumentListDB.setFileUrl(cursor.getString(cursor.getColumnIndex(DatabaseHandler.DD_ITEM_FILE_URL)));
				detailingDocumentListDB.setFileName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.DD_ITEM_FILE_NAME)));
				detailingDocumentList.add(detailingDocumentListDB);
			}
		}
		cursor.close();
		dbHandler.close();
		return detailingDocumentList;
	}

	/*Get pitch ids based on the pitch item node ids*/
	public ArrayList<String> getPitchIdByNidInItemList(String itemNId)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		Integer pNID = Integer.valueOf(itemNId);
		String[] columns = {DatabaseHandler.ITEM_PID};
		// One item node can belong to several pitches, so each matching row adds its pitch id; a
		// pid repeats when the same item was stored twice for one pitch.
		String whereClause = DatabaseHandler.ITEM_NID + " = '"+ pNID + "'";
		Cursor cursor = sqliteDB.query(DatabaseHandler.ITEM_LIST_TABLE, columns, whereClause, null, null, null, null);
		ArrayList<String> pitchIDList = new ArrayList<>();


		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				pitchIDList.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.ITEM_PID))));
			}
		}
		cursor.close();
		dbHandler.close();
		return pitchIDList;
	}

	/*get all customer  ids*/
	public ArrayList<String> getContactPersonId()
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		String[] columns = {DatabaseHandler.CUSTOMER_CONTACT_PERSON_ID};
		// Every contact person id in the customer table is returned as text; the column is UNIQUE,
		// so the list has no repeats.
		Cursor cursor = sqliteDB.query(DatabaseHandler.CUSTOMER_LIST_TABLE, columns, null, null, null, null, null);
		ArrayList<String> contactPersonIdList = new ArrayList<>();

		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				contactPersonIdList.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.CUSTOMER_CONTACT_PERSON_ID))));
			}
		}
		cursor.close();
		dbHandler.close();
		return contactPersonIdList;
	}


	public void truncateCustomerListTable()
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// A DELETE without WHERE empties the table but keeps it and its AUTOINCREMENT counter, so
		// the _cid of later inserts continues above the previous highest value.
		String truncateQuery = "DELETE FROM " + DatabaseHandler.CUSTOMER_LIST_TABLE;
		sqliteDB.execSQL(truncateQuery);
	}

	/*Insert the pitch start data for pitches*/
	public long insertPitchStartData(List<StartPitchBean> startPitchBeansList)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		// Header rows have no key constraint; the guid in each bean is what updatePitchStartData,
		// deletePitchTrackerHeaderData and the detail-table lookups use to find the pitch. The
		// return is the last row id, or 0 for an empty list.
		for(StartPitchBean startBean : startPitchBeansList)
		{
			ContentValues contentValues = new ContentValues();

			contentValues.put(DatabaseHandler.PT_PID, startBean.getPitchId());
			contentValues.put(DatabaseHandler.PT_CID, startBean.getCustomerId());
			contentValues.put(DatabaseHandler.PT_CPID, startBean.getCustomerContactPersonid());
			contentValues.put(DatabaseHandler.PT_LATITUDE, startBean.getLatitude());
			contentValues.put(DatabaseHandler.PT_LONGITUDE, startBean.getLongitude());
			contentValues.put(DatabaseHandler.PT_START_TIME, startBean.getStartTime());
			contentValues.put(DatabaseHandler.PT_END_TIME, startBean.getEndTime());
			contentValues.put(DatabaseHandler.PT_GUID, startBean.getGuid());
			contentValues.put(DatabaseHandler.PT_CREATED_BY, startBean.getCreatedBy());
			id = sqliteDB.insert(DatabaseHandler.PITCH_TRACKER_HEADER, null, contentValues);
		}
		dbHandler.close();
		return id;
	}

	/*Updating the end time for pitch end date*/
	public int updatePitchStartData(String guid, String endTime)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHandler.PT_END_TIME, endTime);

		// Sets the end time on every header row with this guid and returns how many changed, 0
		// when the guid is unknown.
		String where = DatabaseHandler.PT_GUID +" =? ";
		String[] whereArgs = {guid};

		id = sqliteDB.update(DatabaseHandler.PITCH_TRACKER_HEADER, contentValues, where, whereArgs);
		dbHandler.close();
		return id;
	}

	/*get started pitch data*/
	public List<StartPitchBean> getStartedPitchData()
	{
		List<StartPitchBean> startPitchList = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		String[] columns = {DatabaseHandler.PT_PID, DatabaseHandler.PT_CID, DatabaseHandler.PT_CPID,  DatabaseHandler.PT_LATITUDE,
				DatabaseHandler.PT_LONGITUDE, DatabaseHandler.PT_START_TIME, DatabaseHandler.PT_END_TIME, DatabaseHandler.PT_GUID, 
				DatabaseHandler.PT_CREATED_BY};

		// Every header row is read, whether or not its end time has been set yet, so the caller
		// gets both ended and open pitches.
		Cursor cursor = sqliteDB.query(DatabaseHandler.PITCH_TRACKER_HEADER, columns, null, null, null, null, null);

		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				StartPitchBean startPitchBeanDB = new StartPitchBean();
				startPitchBeanDB.setPitchId(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PT_PID)));
				startPitchBeanDB.setCustomerId(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PT_CID)));
				startPitchBeanDB.setCustomerContactPersonid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PT_CPID)));
				startPitchBeanDB.setLatitude(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PT_LATITUDE)));
				startPitchBeanDB.setLongitude(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PT_LONGITUDE)));
				startPitchBeanDB.setStartTime(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PT_START_TIME)));
				startPitchBeanDB.setEndTime(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PT_END_TIME)));
				startPitchBeanDB.setGuid(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PT_GUID)));
				startPitchBeanDB.setCreatedBy(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PT_CREATED_BY)));

				startPitchList.add(startPitchBeanDB);
			}
		}
		cursor.close();
		dbHandler.close();

		return startPitchList;
	}

	// delete started pitches using GUID after posting the pitches.
	public int deletePitchTrackerHeaderData(String guid)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		// Only header rows are removed; detail rows in the pitch tracker detail table with the
		// same guid stay in place.
		String where = DatabaseHandler.PT_GUID +" =? ";
		String[] whereArgs = {guid};

		id = sqliteDB.delete(DatabaseHandler.PITCH_TRACKER_HEADER, where, whereArgs);
		dbHandler.close();

		return id;
	}


	/*insert pitch tracker detail data*/
	public long insertPitchTrackerDetailData(Integer pNid, Integer pFid, String startTime, String endTime, String guid, String entity_type)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// The detail table has no constraint beyond column types, so a null pNid or pFid is stored
		// as NULL, and the same file opened twice in one pitch adds two rows.
		contentValues.put(DatabaseHandler.PTD_NID, pNid);
		contentValues.put(DatabaseHandler.PTD_FID, pFid);
		contentValues.put(DatabaseHandler.PTD_START_TIME, startTime);
		contentValues.put(DatabaseHandler.PTD_END_TIME, endTime);
		contentValues.put(DatabaseHandler.PTD_GUID, guid);
		contentValues.put(DatabaseHandler.PTD_ENTITY_TYPE, entity_type);

		id = sqliteDB.insert(DatabaseHandler.PITCH_TRACKER_DETAIL, null, contentValues);
		dbHandler.close();
		return id;
	}

	/*Update end time in pitch detail tracker*/
	public int updatePitchTrackerDetailData(String guid, String fid, String endTime)
	{
		int id;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHandler.PTD_END_TIME, endTime);

		// Matches guid and fid together, so every detail row for that file within the pitch gets
		// the end time. fid is bound as text and compared as an integer through column affinity.
		String where = DatabaseHandler.PTD_GUID +" =? "+" AND "+ DatabaseHandler.PTD_FID +" =? ";
		String[] whereArgs = {guid,fid};

		id = sqliteDB.update(DatabaseHandler.PITCH_TRACKER_DETAIL, contentValues, where, whereArgs);
		dbHandler.close();
		return id;
	}

	/*Get product node ids tracked for the given pitch guid*/
	public ArrayList<String> getProductNodeIDByGuid(String pGuid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler.PTD_NID};
		// One entry is added per detail row, so a product opened three times in a pitch appears
		// three times; the nid is read with getString, giving text such as "42".
		String whereClause = DatabaseHandler.PTD_GUID + " = ?" ;
		// String.valueOf makes a null guid the text "null", which matches no real guid, so the
		// list comes back empty.
		String[] whereArgs = {String.valueOf(pGuid)};

		Cursor cursor = sqliteDB.query(DatabaseHandler.PITCH_TRACKER_DETAIL, columns, whereClause, whereArgs, null, null, null);
		ArrayList<String> prodNidList = new ArrayList<>();

		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				prodNidList.add(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PTD_NID)));
			}
		}
		cursor.close();
		dbHandler.close();
		return prodNidList;
	}

	/*Get attachment types of the items clicked for the given pitch guid*/
	public ArrayList<String> getProductClickedItemTypesByGuid(String pGuid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler.PTD_ENTITY_TYPE};
		// Uses the same guid filter as getProductNodeIDByGuid and gives the attachment type of
		// each matching detail row.
		String whereClause = DatabaseHandler.PTD_GUID + " = ?" ;
		String[] whereArgs = {String.valueOf(pGuid)};
		Cursor cursor = sqliteDB.query(DatabaseHandler.PITCH_TRACKER_DETAIL, columns, whereClause, whereArgs, null, null, null);
		ArrayList<String> attachmentTypeList = new ArrayList<>();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				attachmentTypeList.add(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PTD_ENTITY_TYPE)));
			}
		}
		cursor.close();
		dbHandler.close();
		return attachmentTypeList;
	}

	/*Get pitch detail data for the given pitch guid*/
	public List<PitchTrackerDetailsBean> getPitchTrackerDetailsData(String pGuid)
	{
		List<PitchTrackerDetailsBean> pitchTrackerDetails = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		// The guid and attachment type are not selected, so each bean carries only the node id,
		// the file id and the two times.
		String[] columns = {DatabaseHandler.PTD_NID, DatabaseHandler.PTD_FID, DatabaseHandler.PTD_START_TIME,
				DatabaseHandler.PTD_END_TIME};
		String whereClause = DatabaseHandler.PTD_GUID + " = ?" ;
		String[] whereArgs = {String.valueOf(pGuid)};

		Cursor cursor = sqliteDB.query(DatabaseHandler.PITCH_TRACKER_DETAIL, columns, whereClause, whereArgs, null, null, null);
		if(cursor.getCount()>0)
		{
			while(cursor.moveToNext())
			{
				PitchTrackerDetailsBean pitchTrackerDetailsBeanDB = new PitchTrackerDetailsBean();
				pitchTrackerDetailsBeanDB.setNid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PTD_NID)));
				pitchTrackerDetailsBeanDB.setFid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PTD_FID)));
				pitchTrackerDetailsBeanDB.setStartTime(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PTD_START_TIME)));
				pitchTrackerDetailsBeanDB.setEndTime(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PTD_END_TIME)));
				pitchTrackerDetails.add(pitchTrackerDetailsBeanDB);
			}
		}
		cursor.close();
		dbHandler.close();

		return pitchTrackerDetails;
	}

	/*get product node name for corresponding nid*/
	public String getProductNodeNameByNid(String nid)
	{
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		Integer nodeId = Integer.valueOf(nid);
		String[] columns = {DatabaseHandler.PRODUCT_NAME};
		// NID is UNIQUE, so the result is the one product's name, or an empty string when no
		// product has that nid.
		String whereClause = DatabaseHandler.NID + " = '"+ nodeId + "'" ;
		Cursor cursor = sqliteDB.query(DatabaseHandler.PRODUCT_DETAILS_TABLE, columns, whereClause, null, null, null, null);
		String productNodeName = new String();
		if(cursor.getCount()>0 && cursor!=null)
		{
			while(cursor.moveToNext())
			{
				productNodeName = cursor.getString(cursor.getColumnIndex(DatabaseHandler.PRODUCT_NAME));
			}
		}
		cursor.close();
		dbHandler.close();
		return productNodeName;
	}


	/*insert customerPitchList*/
	public long insertPitchListData(List<CustomerPitchListBean> customerPitchListBeans)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		for(CustomerPitchListBean customerPitchListBean : customerPitchListBeans)

		{
			ContentValues contentValues = new ContentValues();

			// PITCH_ID is UNIQUE, so a pitch already stored returns -1 and keeps its old name,
			// time, description and image; the method returns the last insert's result.
			contentValues.put(DatabaseHandler.PITCH_ID, customerPitchListBean.getPitchId());
			contentValues.put(DatabaseHandler.PITCH_NAME, customerPitchListBean.getPitchName());
			contentValues.put(DatabaseHandler.PITCH_ESTIMATED_TIME, customerPitchListBean.getPitchEstimatedTime());
			contentValues.put(DatabaseHandler.PITCH_DESCRIPTION, customerPitchListBean.getPitchDescription());
			contentValues.put(DatabaseHandler.PITCH_IMAGE_URL, customerPitchListBean.getPitchImageUrl());

			id = sqliteDB.insert(DatabaseHandler.PITCH_LIST_TABLE, null, contentValues);
		}
		dbHandler.close();
		return id;
	}

	/* Get pitch list data */
	public List<CustomerPitchListBean> getPitchListData()
	{
		List<CustomerPitchListBean> customerPitchListBeans = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler.PITCH_ID, DatabaseHandler.PITCH_NAME, DatabaseHandler.PITCH_ESTIMATED_TIME,
				DatabaseHandler.PITCH_DESCRIPTION, DatabaseHandler.PITCH_IMAGE_URL};


		// Every pitch is read unfiltered and mapped column by column into a bean; an empty table
		// gives an empty list.
		Cursor cursor = sqliteDB.query(DatabaseHandler.PITCH_LIST_TABLE, columns, null, null, null, null, null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				CustomerPitchListBean customerPitchListBeanDB = new CustomerPitchListBean();

				customerPitchListBeanDB.setPitchId(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PITCH_ID)));
				customerPitchListBeanDB.setPitchName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PITCH_NAME)));
				customerPitchListBeanDB.setPitchEstimatedTime(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PITCH_ESTIMATED_TIME)));
				customerPitchListBeanDB.setPitchDescription(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PITCH_DESCRIPTION)));
				customerPitchListBeanDB.setPitchImageUrl(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PITCH_IMAGE_URL)));

				customerPitchListBeans.add(customerPitchListBeanDB);
			}
		}
		cursor.close();
		dbHandler.close();
		return customerPitchListBeans;
	}

	/*insert question data*/
	public long insertQuestionListData(List<CustomerQuestionListBean> customerQuestionListBeans)
	{
		long id = 0;
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();

		// The question table has no UNIQUE column, so inserting the same question list twice
		// stores every question twice.
		for(CustomerQuestionListBean customerQuestionListBean : customerQuestionListBeans)
		{
			ContentValues contentValues = new ContentValues();

			contentValues.put(DatabaseHandler.QUESTION_ID, customerQuestionListBean.getQuestionId());
			contentValues.put(DatabaseHandler.QUESTION_SID, customerQuestionListBean.getQuestionSid());
			contentValues.put(DatabaseHandler.QUESTION_TRACK_ID, customerQuestionListBean.getQuestionTrackId());
			contentValues.put(DatabaseHandler.QUESTION_ISDEFAULT, customerQuestionListBean.getQuestionIsDefault());
			contentValues.put(DatabaseHandler.QUESTION_YESNO, customerQuestionListBean.getQuestionYesNo());
			contentValues.put(DatabaseHandler.QUESTION_ALLOW_PHOTO, customerQuestionListBean.getQuestionAllowPhoto());
			contentValues.put(DatabaseHandler.QUESTION_COMMENT, customerQuestionListBean.getQuestionIsComment());
			contentValues.put(DatabaseHandler.QUESTION_CUSTOMER_TYPE, customerQuestionListBean.getQuestionCustomerType());
			contentValues.put(DatabaseHandler.QUESTION_TITLE, customerQuestionListBean.getQuestionTitle());

			id = sqliteDB.insert(DatabaseHandler.QUESTIONS_LIST_TABLE, null, contentValues);
		}
		dbHandler.close();
		return id;
	}

	/* Get question list data */
	public List<CustomerQuestionListBean> getQuestionListData()
	{
		List<CustomerQuestionListBean> customerQuestionListBeans = new ArrayList<>();
		SQLiteDatabase sqliteDB = dbHandler.getWritableDatabase();
		String[] columns = {DatabaseHandler.QUESTION_ID, DatabaseHandler.QUESTION_SID, DatabaseHandler.QUESTION_TRACK_ID,
				DatabaseHandler.QUESTION_ISDEFAULT, DatabaseHandler.QUESTION_YESNO, DatabaseHandler.QUESTION_ALLOW_PHOTO, 
				DatabaseHandler.QUESTION_COMMENT, DatabaseHandler.QUESTION_TITLE, DatabaseHandler.QUESTION_CUSTOMER_TYPE};

		// All questions are read unfiltered; the customer type comes back as text on each bean and
		// is not used to select rows.
		Cursor cursor = sqliteDB.query(DatabaseHandler.QUESTIONS_LIST_TABLE, columns, null, null, null, null, null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				CustomerQuestionListBean customerQuestionListBeansDB = new CustomerQuestionListBean();
				customerQuestionListBeansDB.setQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.QUESTION_ID)));
				customerQuestionListBeansDB.setQuestionSid(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.QUESTION_SID)));
				customerQuestionListBeansDB.setQuestionTrackId(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.QUESTION_TRACK_ID)));
				customerQuestionListBeansDB.setQuestionIsDefault(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.QUESTION_ISDEFAULT)));
				customerQuestionListBeansDB.setQuestionYesNo(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.QUESTION_YESNO)));
				customerQuestionListBeansDB.setQuestionAllowPhoto(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.QUESTION_ALLOW_PHOTO)));
				customerQuestionListBeansDB.setQuestionIsComment(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.QUESTION_COMMENT)));
				customerQuestionListBeansDB.setQuestionTitle(cursor.getString(cursor.getColumnIndex(DatabaseHandler.QUESTION_TITLE)));
				customerQuestionListBeansDB.setQuestionCustomerType(cursor.getString(cursor.getColumnIndex(DatabaseHandler.QUESTION_CUSTOMER_TYPE)));

				customerQuestionListBeans.add(customerQuestionListBeansDB);
			}
		}
		cursor.close();
		dbHandler.close();
		return customerQuestionListBeans;
	}

	// checks whether the table Name exists in the DB or not.
	public boolean isTableExists(String tableName) 
	{
		// getReadableDatabase hands back a writable database when it can, which is what the
		// isReadOnly check below looks for.
		SQLiteDatabase sqliteDB = dbHandler.getReadableDatabase();
		if (sqliteDB == null || !sqliteDB.isOpen())
		{
			sqliteDB = dbHandler.getReadableDatabase();
		}
		// A writable handle is closed and a readable one requested again before the lookup runs.
		if (!sqliteDB.isReadOnly())
		{ 
			sqliteDB.close();
			sqliteDB = dbHandler.getReadableDatabase();
		}
		// sqlite_master lists a table and its indexes under the same tbl_name, so DISTINCT folds
		// them into one row and any row at all means the table exists; the name is bound, not
		// spliced into the SQL.
		String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?"; 
		Cursor cursor = sqliteDB.rawQuery(query, new String[]{String.valueOf(tableName)});

		if (cursor!=null) 
		{
			if (cursor.getCount()>0)
			{
				cursor.close();
				return true;
			}
			cursor.close();

		}
		return false;
	}


	/*create local database to store the data on the mobile app side*/
	static class DatabaseHandler extends SQLiteOpenHelper{
		// database name
		private static final String DATABASE_NAME = "garmevoSandiskDatabase";

		// table names
		private static final String PRODUCT_CATEGORY_TABLE = "productCategorySandisk";
		/**
		 * These strings are the only link between the methods above and the schema built in
		 * onCreate; onUpgrade renames nothing, so a changed name reaches only new installs.
		 */
		private static final String PRODUCT_DETAILS_TABLE = "productDetailsSandisk";
		private static final String USER_PROFILE_TABLE = "sandiskUserProfile";
		private static final String TRAINING_TABLE = "trainingSandisk";
		private static final String NEWS_TABLE = "newsSandisk";
		private static final String ANNOUNCEMENT_DETAILS_TABLE = "annoucementDetailsTable";
		private static final String ANNOUNCEMENT_URLS_TABLE = "announcementUrlsTable";
		private static final String NOTIFICATION_TABLE = "notificationTable";
		private static final String CUSTOMER_LIST_TABLE = "customerListTable";
		private static final String ITEM_LIST_TABLE = "pitchItemListTable";
		private static final String DD_ITEM_LIST_TABLE = "detailingDocumentItemListTable";
		private static final String PITCH_TRACKER_HEADER = "pitch_tracker_header";
		private static final String PITCH_TRACKER_DETAIL = "pitch_tracker";
		private static final String PITCH_LIST_TABLE = "pitch_list_table";
		private static final String QUESTIONS_LIST_TABLE = "question_list_table";

		// db version
		private static final int DATABASE_VERSION = 2;

		// products category
		private static final String _TID = "_tid";
		private static final String TID = "tid";
		private static final String PRODUCT_CATEGORY_NAME = "product_category_name";

		// products details
		private static final String _NID = "_nid";
		/**
		 * NID is the server node id and carries a UNIQUE constraint, while _NID is the local
		 * AUTOINCREMENT key; the lookups, updates and deletes above all go by NID.
		 */
		private static final String NID = "nid";
		private static final String PTID = "ptid";
		private static final String PRODUCT_NAME = "product_name";
		/**
		 * Same column name as PRODUCT_CATEGORY_NAME, but it belongs to the product details table,
		 * so the two do not clash.
		 */
		private static final String PRODUCT_BELONGS_CATEGORY = "product_category_name";
		private static final String PRODUCT_RATING = "product_rating";
		private static final String PRODUCT_FULL_NODE = "product_node_data";
		private static final String PRODUCT_STATUS = "product_status";

		// user profile
		private static final String _UID = "_uid";
		/**
		 * UID is the server user id, UNIQUE in the profile table; _UID is the local key and is not
		 * read by any method above.
		 */
		private static final String UID = "uid";
		private static final String USER_NAME = "sandiskUserName";
		private static final String USER_MAIL = "sandiskUserMail";
		private static final String USER_MOBILE = "sandiskUserMobile";
		private static final String USER_LEVEL = "sandiskUserLevel";
		private static final String USER_POINTS = "sandiskUserPoints";
		private static final String USER_ZONE = "sandiskUserZone";
		private static final String USER_CITY = "sandiskUserCity";
		private static final String USER_RETAILER = "sandiskUserRetailer";
		private static final String USER_RETAILER_TYPE = "sandiskUserRetailerType";
		private static final String USER_PIC = "sandiskUserPic";

		/*notification data*/
		private static final String N_NID = "notificationNodeId";
		private static final String N_TYPE   = "notificationNodeType";



		// training data
		private static final String _TRAIN_ID = "_train_id";
		private static final String TRAINING_NAME = "training_name";
		/**
		 * The server id of a training is stored under this column name, and all training lookups,
		 * updates and deletes match on it.
		 */
		private static final String TRAINING_ID = "training_node_id";
		private static final String TRAINING_DATE = "training_date";
		private static final String TRAINING_TAKEN = "training_taken";
		private static final String TRAINING_PUBLISHED_STATUS = "training_published_status";
		private static final String TRAINING_VIDEO_URL = "training_video_url";


		// news details table data
		private static final String _NEWS_ID = "_news_id";
		private static final String NEWS_ID = "news_id";
		private static final String NEWS_TITLE = "news_title";
		private static final String NEWS_DETAILS = "news_details";

		// announcent details table Data
		private static final String _A_NID = "a_nid";
		/**
		 * _A_NID (a_nid) and A_NID (aNid) are different columns: the first is the local key, the
		 * second the server id used in lookups.
		 */
		private static final String A_NID = "aNid";
		private static final String ANNOUNCEMENT_TITLE = "annocement_title";
		private static final String ANNOUNCEMENT_BODY = "announcement_body";
		private static final String ANNOUNCEMENT_CREATED_DATE = "announcement_created_date";

		//announcement URL data
		private static final String _A_URL_UID = "_aUid";
		/**
		 * Links each URL row to its announcement through the server id held in A_NID.
		 */
		private static final String A_URL_NID = "aNodeId";
		private static final String A_FID = "announcement_fid";
		private static final String ANNOUNCEMENT_FILE_URL = "announcement_url";

		//customer list data
		private static final String _CUSTOMER_ID = "_cid";
		private static final String CUSTOMER_ID = "cid";
		/**
		 * The customer column that carries UNIQUE is this one, not cid, and getCustomerDataList
		 * filters on it.
		 */
		private static final String CUSTOMER_CONTACT_PERSON_ID = "customer_contact_person_id";
		private static final String CUSTOMER_NAME = "customer_name";
		private static final String CUSTOMER_TYPE = "customer_type";
		private static final String CUSTOMER_PLACE = "customer_place";
		private static final String CUSTOMER_ADDRESS_NAME = "address";
		private static final String CUSTOMER_ADDRESS_DATA = "customer_address_data";

		//ITEM List data
		private static final String _ITEM_ID = "_id";
		private static final String ITEM_NID = "item_nid";
		private static final String ITEM_FID = "item_fid";
		private static final String ITEM_PID = "item_pid";
		private static final String ITEM_TITLE = "item_title";
		private static final String ITEM_ENTITY_TYPE = "item_entity_type";
		private static final String ITEM_FILE_URL = "item_file_url";

		//Detailing Documnet item list
		private static final String DD_ITEM_PROD_NID = "detailingDocument_item_product_nid";
		private static final String DD_ITEM_NID = "detailingDocument_item_nid";
		private static final String DD_ITEM_FID = "detailingDocument_item_fid";
		private static final String DD_ITEM_TITLE = "detailingDocument_item_title";
		private static final String DD_ITEM_FILE_URL = "detailingDocument_item_file_url";
		private static final String DD_ITEM_FILE_NAME = "detailingDocument_item_file_name";

		//Pitch list data
		private static final String PITCH_ID = "pid";
		/**
		 * Shares the column name pid with PT_PID, but the two belong to the pitch list and pitch
		 * tracker header tables.
		 */
		private static final String PITCH_NAME = "pitch_name";
		private static final String PITCH_ESTIMATED_TIME = "estimated_time";
		private static final String PITCH_DESCRIPTION = "pitch_description";
		private static final String PITCH_IMAGE_URL = "pitch_image_url";

		//Question list data
		private static final String QUESTION_ID = "question_id";
		private static final String QUESTION_SID = "question_sid";
		private static final String QUESTION_TRACK_ID = "question_track_id";
		private static final String QUESTION_ISDEFAULT = "isdefault";
		private static final String QUESTION_YESNO = "yesno";
		private static final String QUESTION_ALLOW_PHOTO = "allow_photo";
		private static final String QUESTION_COMMENT = "gen_comment";
		private static final String QUESTION_TITLE = "question_title";
		private static final String QUESTION_CUSTOMER_TYPE = "question_cusotmer_type";

		// PITCH TRACKER HEADER
		private static final String PT_PID = "pid";
		private static final String PT_CID = "cid";
		private static final String PT_CPID = "cpid";
		private static final String PT_LATITUDE = "latitude";
		private static final String PT_LONGITUDE = "longitude";
		private static final String PT_START_TIME = "start_time";
		private static final String PT_END_TIME = "end_time";
		private static final String PT_GUID = "guid";
		private static final String PT_CREATED_BY = "created_by";

		// PITCH TRACKER Detailed DATA
		private static final String PTD_NID = "ptdNid";
		private static final String PTD_FID = "ptdFid";
		/**
		 * Same column names as the header's start_time, end_time and guid; they live in a separate
		 * table, and the guid value is what links a detail row to its header.
		 */
		private static final String PTD_START_TIME = "start_time";
		private static final String PTD_END_TIME = "end_time";
		private static final String PTD_GUID = "guid";
		private static final String PTD_ENTITY_TYPE = "attachmentType";

		// DROP TABLES
		private static final String DROP_PRODUCT_CATEGORY_TABLE = "DROP TABLE IF EXISTS "+ PRODUCT_CATEGORY_TABLE;
		private static final String DROP_PRODUCT_DETAILS_TABLE = "DROP TABLE IF EXISTS "+ PRODUCT_DETAILS_TABLE;
		private static final String DROP_USER_PROFILE_TABLE = "DROP TABLE IF EXISTS "+ USER_PROFILE_TABLE;
		private static final String DROP_TRAINING_TABLE = "DROP TABLE IF EXISTS "+ TRAINING_TABLE;
		private static final String DROP_NEWS_TABLE = "DROP TABLE IF EXISTS "+  NEWS_TABLE;
		private static final String DROP_ANNOUNCEMENT_DETAILS_TABLE =  "DROP TABLE IF EXISTS "+ ANNOUNCEMENT_DETAILS_TABLE;
		private static final String DROP_ANNOUNCEMENT_URLS_TABLE = "DROP TABLE IF EXISTS "+  ANNOUNCEMENT_URLS_TABLE;
		private static final String DROP_NOTIFICATION_TABLE = "DROP TABLE IF EXISTS"+ NOTIFICATION_TABLE;

		// CREATE TABLES
		private static final String CREATE_PRODUCT_CATEGORY_TABLE = "CREATE TABLE "+ PRODUCT_CATEGORY_TABLE + "("+ _TID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +TID + " INTEGER NOT NULL UNIQUE, "+ PRODUCT_CATEGORY_NAME+ " TEXT);";
		/**
		 * Product categories, product details, user profile, training, news, announcements,
		 * announcement URLs, customers and pitch items get an AUTOINCREMENT local key, and the
		 * server ids marked NOT NULL UNIQUE are what make the repeated inserts above return -1.
		 */
		private static final String CREATE_PRODUCT_DETAILS_TABLE = "CREATE TABLE "+ PRODUCT_DETAILS_TABLE + "("+ _NID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ PTID +" INTEGER ," + NID+" INTEGER NOT NULL UNIQUE, "+ PRODUCT_NAME + " TEXT, "+ PRODUCT_BELONGS_CATEGORY+ " TEXT, "+ PRODUCT_STATUS+ " INTEGER, "+ PRODUCT_RATING+ " INTEGER, "+ PRODUCT_FULL_NODE + " TEXT);";
		private static final String CREATE_USER_PROFILE_TABLE = "CREATE TABLE "+ USER_PROFILE_TABLE + "("+ _UID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ UID + " INTEGER NOT NULL UNIQUE, "+ USER_NAME + " VARCHAR(255), "+ USER_MAIL + " TEXT, "+ USER_MOBILE + " TEXT, "+ USER_LEVEL + " VARCHAR(255), "+ USER_POINTS + " INTEGER, "+ USER_ZONE + " VARCHAR(255), "+ USER_CITY+ " VARCHAR(255), "+ USER_RETAILER + " VARCHAR(255), "+ USER_RETAILER_TYPE+ " VARCHAR(255), "+ USER_PIC+" TEXT);";
		private static final String CREATE_TRAINING_TABLE = "CREATE TABLE "+ TRAINING_TABLE + "( "+ _TRAIN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ TRAINING_NAME + " VARCHAR(255), "+ TRAINING_ID + " INTEGER NOT NULL UNIQUE, "+ TRAINING_DATE + " TEXT, "+ TRAINING_TAKEN + " TEXT, "+ TRAINING_PUBLISHED_STATUS + " INTEGER, "+ TRAINING_VIDEO_URL + " TEXT);";
		private static final String CREATE_NEWS_TABLE = "CREATE TABLE "+ NEWS_TABLE + "(" + _NEWS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NEWS_ID + " INTEGER NOT NULL UNIQUE, " + NEWS_TITLE + " VARCHAR(255), " + NEWS_DETAILS + " TEXT);";
		private static final String CREATE_ANNOUNCEMENT_DETAILS_TABLE = "CREATE TABLE "+ ANNOUNCEMENT_DETAILS_TABLE + "(" + _A_NID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + A_NID + " INTEGER NOT NULL UNIQUE, " + ANNOUNCEMENT_TITLE + " VARCHAR(255), " + ANNOUNCEMENT_CREATED_DATE +" VARCHAR(255), "+ ANNOUNCEMENT_BODY + " TEXT);";
		private static final String CREATE_ANNOUNCEMENT_URLS_TABLE = "CREATE TABLE "+ ANNOUNCEMENT_URLS_TABLE + "(" + _A_URL_UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + A_URL_NID + " INTEGER NOT NULL , " + A_FID + " INTEGER NOT NULL , " + ANNOUNCEMENT_FILE_URL + " TEXT);";
		/**
		 * From here on the statements use IF NOT EXISTS; on the empty database onCreate sees this
		 * changes nothing, but it lets onUpgrade run CREATE_DD_ITEM_LIST_TABLE again without
		 * error.
		 */
		private static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS "+ NOTIFICATION_TABLE + "(" + N_NID + " INTEGER , " + N_TYPE + " TEXT);";
		/**
		 * Because the contact person id is UNIQUE and cid is not, two contact persons of the same
		 * customer can both be stored, while a repeated contact person is refused.
		 */
		private static final String CREATE_CUSTOMER_LIST_TABLE = "CREATE TABLE IF NOT EXISTS "+ CUSTOMER_LIST_TABLE+ "(" + _CUSTOMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ CUSTOMER_ID +" INTEGER NOT NULL , "+ CUSTOMER_CONTACT_PERSON_ID +" INTEGER NOT NULL UNIQUE, "+ CUSTOMER_NAME +" VARCHAR(255), "+ CUSTOMER_TYPE +" VARCHAR(255), "+ CUSTOMER_PLACE+" VARCHAR(255), "+ CUSTOMER_ADDRESS_NAME +" VARCHAR(255), "+CUSTOMER_ADDRESS_DATA+" TEXT);";
		private static final String CREATE_ITEM_LIST_TABLE = "CREATE TABLE IF NOT EXISTS "+ ITEM_LIST_TABLE+ "(" + _ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ ITEM_PID +" INTEGER NOT NULL , "+ ITEM_NID +" INTEGER NOT NULL , "+ ITEM_FID + " INTEGER , "+ ITEM_TITLE + " VARCHAR(255), "+ ITEM_ENTITY_TYPE +" VARCHAR(255), "+ ITEM_FILE_URL +"  TEXT);";
		/**
		 * The header has no key column; rows are found by guid, and nothing in the schema forces a
		 * guid to be unique.
		 */
		private static final String CREATE_PITCH_TRACKER_HEADER = " CREATE TABLE IF NOT EXISTS "+ PITCH_TRACKER_HEADER+ "(" + PT_PID + " INTEGER, "+ PT_CID +" INTEGER, "+ PT_CPID +" INTEGER, "+ PT_LATITUDE + "  VARCHAR(255)," + PT_LONGITUDE + " VARCHAR(255)," + PT_START_TIME + " VARCHAR(255), "+ PT_END_TIME + " VARCHAR(255), "+ PT_GUID + " VARCHAR(255), " +  PT_CREATED_BY + " INTEGER );";
		private static final String CREATE_PITCH_TRACKER_DETAIL = " CREATE TABLE IF NOT EXISTS "+ PITCH_TRACKER_DETAIL+ "(" + PTD_NID + " INTEGER, "+PTD_FID +" INTEGER, "+ PTD_START_TIME + " VARCHAR(255), "+ PTD_END_TIME + " VARCHAR(255), "+ PTD_ENTITY_TYPE + " VARCHAR(255), "+ PTD_GUID + " VARCHAR(255)); ";
		/**
		 * PITCH_ID is the only constraint in this table and there is no local key, so the server
		 * pitch id alone identifies a row.
		 */
		private static final String CREATE_PITCH_LIST_TABLE = " CREATE TABLE IF NOT EXISTS "+ PITCH_LIST_TABLE+ "("+ PITCH_ID + " INTEGER NOT NULL UNIQUE, "+ PITCH_NAME + " VARCHAR(255), "+ PITCH_ESTIMATED_TIME +" VARCHAR(255), "+ PITCH_DESCRIPTION+" VARCHAR(255), "+ PITCH_IMAGE_URL + " TEXT); ";
		private static final String CREATE_QUESTIONS_LIST_TABLE = " CREATE TABLE IF NOT EXISTS "+ QUESTIONS_LIST_TABLE+ "("+ QUESTION_ID + " INTEGER NOT NULL, "+ QUESTION_TRACK_ID + " INTEGER NOT NULL, "+ QUESTION_TITLE + " VARCHAR(255), "+ QUESTION_SID +" INTEGER, "+ QUESTION_YESNO+" INTEGER, "+ QUESTION_ISDEFAULT + " INTEGER, "+ QUESTION_ALLOW_PHOTO+ " INTEGER, "+QUESTION_COMMENT+" INTEGER, "+ QUESTION_CUSTOMER_TYPE + " VARCHAR(255));";
		/**
		 * All three ids are NOT NULL, matching the three-way match used by
		 * deleteDetailingDocumentUnpublishedContentData.
		 */
		private static final String CREATE_DD_ITEM_LIST_TABLE =
			"CREATE TABLE IF NOT EXISTS "+ DD_ITEM_LIST_TABLE+ "(" + DD_ITEM_PROD_NID + " INTEGER NOT NULL , "+ DD_ITEM_NID +" INTEGER NOT NULL , "+ DD_ITEM_FID +" INTEGER NOT NULL , "+ DD_ITEM_TITLE + " TEXT, "+ DD_ITEM_FILE_NAME + "  TEXT, "+  DD_ITEM_FILE_URL +"  TEXT);";
		/**
		 * Kept only so that onCreate and onUpgrade can report SQL errors.
		 */
		private Context context;

		public DatabaseHandler(Context context)
		{
			// DATABASE_VERSION is what SQLiteOpenHelper compares against the stored version to decide
			// on onUpgrade. onCreate runs only when the database file does not exist yet.
			super(context, DATABASE_NAME,null,DATABASE_VERSION);
			this.context = context;
		}

		// create all local tables
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			try
			{
				// The statements run in order; if one throws SQLException the rest are skipped,
				// the error is reported and onCreate returns normally, so later tables can be
				// missing.
				db.execSQL(CREATE_PRODUCT_CATEGORY_TABLE);
				db.execSQL(CREATE_PRODUCT_DETAILS_TABLE);
				db.execSQL(CREATE_USER_PROFILE_TABLE);
				db.execSQL(CREATE_TRAINING_TABLE);
				db.execSQL(CREATE_NEWS_TABLE);
				db.execSQL(CREATE_ANNOUNCEMENT_DETAILS_TABLE);
				db.execSQL(CREATE_ANNOUNCEMENT_URLS_TABLE);
				db.execSQL(CREATE_NOTIFICATION_TABLE);
				db.execSQL(CREATE_CUSTOMER_LIST_TABLE);
				db.execSQL(CREATE_ITEM_LIST_TABLE);
				db.execSQL(CREATE_PITCH_TRACKER_HEADER);
				db.execSQL(CREATE_PITCH_TRACKER_DETAIL);
				db.execSQL(CREATE_PITCH_LIST_TABLE);
				db.execSQL(CREATE_QUESTIONS_LIST_TABLE);
				db.execSQL(CREATE_DD_ITEM_LIST_TABLE);
			}
			catch(SQLException e)
			{
				// The exception text is passed to both ToastUserMessage.message and
				// GarmevoUtil.showAlertDialog through the stored context.
				ToastUserMessage.message(context, "" + e);
				GarmevoUtil.showAlertDialog(context, e.toString(), "");
				e.printStackTrace();
			}
		}

		/**
		 * Runs only when an installed database has a lower version than DATABASE_VERSION. It adds just
		 * the detailing document table, whose statement uses IF NOT EXISTS, so it does not fail
		 * when that table is already there. Every other table and its rows are left as they are. A
		 * table added later needs its CREATE statement in onCreate, a line here and a higher
		 * DATABASE_VERSION, or upgraded installs will not have it.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			try
			{
				db.execSQL(CREATE_DD_ITEM_LIST_TABLE);
			}
			catch(SQLException e)
			{
				// Here only ToastUserMessage.message receives the error; unlike onCreate, no alert
				// dialog is requested.
				ToastUserMessage.message(context, "" + e);
				e.printStackTrace();
			}
		}
	}
}
