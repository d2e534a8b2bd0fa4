package in.garmevo.app.POJO;

/**
 * One received notification: its node id as text and its node type.
 */
public class NotificationListBean {

	private String notificationId;
	private String notificationNodeType;

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public String getNotificationNodeType() {
		return notificationNodeType;
	}

	public void setNotificationNodeType(String notificationNodeType) {
		this.notificationNodeType = notificationNodeType;
	}
}
