/*
 * Sends push messages through the driver, as type@nid@title, and checks the notifications posted.
 * A repeated nid posts nothing new. Each notification targets MainActivity, and starting the
 * info_dispenser one ends on the announcement list with every notification cleared.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;

public class PushNotificationTest extends AppTest {

	private List<Notification> notifications() {
		// Robolectric keeps each posted notification, readable through the manager's shadow.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Intent target(Notification notification) {
		// The saved intent is the one the content PendingIntent would send.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void newMessagesArePostedForTheirTypeAndARepeatIsNot() throws Exception {
		login();
		driver.run("push info_dispenser@5002@Monsoon Offers");
		assertEquals(1, notifications().size());
		driver.run("push training@5003@New training");
		driver.run("push info_dispenser@5002@Monsoon Offers");
		// Two, not three: the repeated 5002 message posted nothing.
		assertEquals(2, notifications().size());
		assertEquals(MainActivity.class.getName(), target(notifications().get(1)).getComponent().getClassName());
		driver.start(target(notifications().get(0)));
		assertTrue(driver.current() instanceof AnnouncementListActivity);
		assertTrue(notifications().isEmpty());
	}
}
