/*
 * Plain holder for one stored announcement; it has no logic and is filled through its setters.
 */
package in.garmevo.app.POJO;

/**
 * One stored announcement: the row id, the announcement node id as text, its title, body and
 * created date.
 */
public class AnnouncementDetailsBean {

	/**
	 * a_nid has a setter but no getter, so nothing reads the row id back through this class.
	 */
	private int a_nid;
	/**
	 * The node id is kept as text, separate from the integer row id.
	 */
	private String aNid;
	private String announcementTitle;
	private String announcementDetails;
	/**
	 * The created date is kept as an unparsed string.
	 */
	private String announcementCreateDate;

	public void setA_nid(int a_nid) {
		this.a_nid = a_nid;
	}

	public String getaNid() {
		return aNid;
	}

	public void setaNid(String aNid) {
		this.aNid = aNid;
	}

	public String getAnnouncementTitle() {
		return announcementTitle;
	}

	public void setAnnouncementTitle(String announcementTitle) {
		this.announcementTitle = announcementTitle;
	}

	public String getAnnouncementDetails() {
		return announcementDetails;
	}

	public void setAnnouncementDetails(String announcementDetails) {
		this.announcementDetails = announcementDetails;
	}

	public String getAnnouncementCreateDate() {
		return announcementCreateDate;
	}

	public void setAnnouncementCreateDate(String announcementCreateDate) {
		this.announcementCreateDate = announcementCreateDate;
	}
}
