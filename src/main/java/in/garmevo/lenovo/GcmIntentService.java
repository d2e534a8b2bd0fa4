/*
 * Turns incoming cloud messages into status bar notifications. onHandleIntent sorts each intent by
 * message type. Regular messages carry a type@nid@title payload; its nid is looked up and stored
 * through checkAddNotifications, and only an nid not seen before leads to sendNotification. The
 * parsed type and the database row id live in static fields, so sendNotification reads whatever
 * the latest message left there. A shared preference flag records whether any notification has
 * been stored yet, and the wake lock taken by the receiver is released at the end of every call.
 */
package in.garmevo.lenovo;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import in.garmevo.app.AnnouncementListActivity;
import in.garmevo.app.GcmBroadcastReceiver;
import in.garmevo.app.MainActivity;
import in.garmevo.app.POJO.NotificationListBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

public class GcmIntentService extends IntentService {
	
	public static String TAG = "LENOVO_GCM";
	
	/**
	 * Row id found or created for the current nid; sendNotification uses it as the notification
	 * id, so a repeated id replaces the earlier notification instead of adding one.
	 */
	private static int nodeId;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	/**
	 * Static, so values parsed from one message persist into later calls, including the error and
	 * deleted-message notifications, which parse nothing.
	 */
	private static String title;
	private static String type;
	private static String nid;
	
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editSharedPreferences;
	public static boolean isFirstNotification;
	SandiskDatabaseHandler sandiskDatabaseHandler = new SandiskDatabaseHandler(this);
	

	public GcmIntentService() {
		super("GcmIntentService");
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		Bundle extras = intent.getExtras();
		sharedPreferences = getSharedPreferences("garmevo_login_check", MODE_PRIVATE);
		editSharedPreferences = sharedPreferences.edit();
		// Defaults to true until the first successful insert below sets it to false.
		isFirstNotification = sharedPreferences.getBoolean("notification_id", true);
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Empty extras skip all handling but still reach the wake lock release at the end.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type and ignore any message
			 * types not handled here.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				
				try {
					System.out.println(extras.toString());
					
					// Payload format: type@nid@title
					String message=extras.getString("message");
					Log.v(TAG, message);
					if(message.contains("@")){
						// For example "news@42@Sale now" gives type "news", nid "42" and title
						// "Sale now"; a message with fewer than three parts throws here and is
						// only printed by the catch below.
						String[] fields=message.split("@");
						type=fields[0].trim();
						nid=fields[1].trim();
						title=fields[2].trim();
					
						if(!title.isEmpty()){
							
							// Must run before sendNotification because it sets the static nodeId
							// that becomes the notification id, and before the first-notification
							// insert below, which would make the nid look stored already.
							boolean notify = checkAddNotifications(type,nid);

							if(isFirstNotification){
								
								NotificationListBean nlb = new NotificationListBean();
								nlb.setNotificationId(nid);
								nlb.setNotificationNodeType(type);
								// A positive row id means the insert succeeded; only then is the
								// flag cleared, so a failed insert is tried again on the next
								// message.
								long id = sandiskDatabaseHandler.insertNotification(nlb);
								if(id>0){
									editSharedPreferences.putBoolean("notification_id", false);
									editSharedPreferences.commit();
								}
							}
							
							System.out.println("Node id "+nodeId);
							System.out.println("Node id "+nodeId);
							System.out.println("notify "+notify);
							System.out.println("notify "+notify);
							System.out.println(notify);
							System.out.println(notify);
							System.out.println("notify "+notify);
							System.out.println("notify "+notify);
							if(notify){
								sendNotification(title);
							}
						}
						
					}
					
				} catch (Exception	 e) {
					e.printStackTrace();
				}

				Log.i(TAG, "Received: " + extras.toString());
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
		        .getSystemService(Context.NOTIFICATION_SERVICE);
		 PendingIntent contentIntent;
	// Type info_dispenser opens the announcement list; any other type, or none parsed yet, opens
	// the main screen.
	if("info_dispenser".equalsIgnoreCase(type)){
			// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one
			// PendingIntent, which is updated on each call.
			contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, AnnouncementListActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		 }
	else{		contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
			}
	
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.appicon)
		        .setContentTitle("Lenovo Pro India")
		        .setStyle(new NotificationCompat.BigTextStyle()
		        .bigText(msg))
		        .setContentText(msg);
		
		mBuilder.setAutoCancel(true);
		
		// Builds a resource URI for the bundled raw sound.
		Uri path = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.iphone_noti);
		
		mBuilder.setSound(path);
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(nodeId,mBuilder.build());
	}
	
	// Returns true if the notification was not stored yet; stores it and updates nodeId.
	public boolean checkAddNotifications(String type,String nid){
		
		boolean status = false;
				// A result of 0 is taken to mean the nid is not stored; after inserting, the
				// lookup runs again to get the new row's id.
				nodeId =  sandiskDatabaseHandler.getNotificationNid(nid);
				if(nodeId==0){
					status=true;
					NotificationListBean nlb = new NotificationListBean();
					nlb.setNotificationId(nid);
					nlb.setNotificationNodeType(type);
					sandiskDatabaseHandler.insertNotification(nlb);
					nodeId = sandiskDatabaseHandler.getNotificationNid(nid);
				}
			return status;
	}
	
	
	/**
	 * 
	 * To clear all Android status bar notifications
	 */
	public static void clearNotificationManager(Context c) {

		try {
			NotificationManager mNotificationManager = (NotificationManager) c
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels every notification this app has posted, whatever its id.
			mNotificationManager.cancelAll();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
