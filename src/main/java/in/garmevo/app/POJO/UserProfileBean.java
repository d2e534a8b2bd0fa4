/*
 * Plain holder for a user's stored profile, with no validation. Each field is a string that stays
 * null until its setter is called.
 */
package in.garmevo.app.POJO;

/**
 * The stored profile of one user; every value is text, the points too.
 */
public class UserProfileBean {

	/**
	 * uid has a setter but no getter, so the id is written but not read through this class.
	 */
	private String uid;
	private String userName;
	private String userMail;
	private String userMobile;
	private String userLevel;
	/**
	 * Points are text, so callers must parse them before doing arithmetic; a non-numeric value
	 * would fail there and not here.
	 */
	private String userPoints;
	private String userZone;
	private String userCity;
	private String userRetailer;
	private String userRetailerType;
	/**
	 * userPic holds whatever picture string is set; this class doesn't load or check it.
	 */
	private String userPic;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(String userPoints) {
		this.userPoints = userPoints;
	}

	public String getUserZone() {
		return userZone;
	}

	public void setUserZone(String userZone) {
		this.userZone = userZone;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserRetailer() {
		return userRetailer;
	}

	public void setUserRetailer(String userRetailer) {
		this.userRetailer = userRetailer;
	}

	public String getUserRetailerType() {
		return userRetailerType;
	}

	public void setUserRetailerType(String userRetailerType) {
		this.userRetailerType = userRetailerType;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
}
