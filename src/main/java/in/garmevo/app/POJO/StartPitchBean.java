/*
 * Plain holder for one started pitch. The integer ids and createdBy default to 0, and the text
 * fields default to null until they are set.
 */
package in.garmevo.app.POJO;

/**
 * One started pitch: pitch, customer and contact person ids, the location, start and end times,
 * its guid and the user who started it.
 */
public class StartPitchBean {

	private int pitchId;
	private int customerId;
	private int customerContactPersonid;
	/**
	 * The coordinates are kept as strings, so they are stored without numeric parsing or range
	 * checks.
	 */
	private String latitude;
	private String longitude;
	/**
	 * The start and end times are text; this class doesn't compare or order them.
	 */
	private String startTime;
	private String endTime;
	/**
	 * The guid string is stored as given; nothing here generates or checks it.
	 */
	private String guid;
	/**
	 * Creator user id as an int, 0 when unset.
	 */
	private int createdBy;

	public int getPitchId() {
		return pitchId;
	}

	public void setPitchId(int pitchId) {
		this.pitchId = pitchId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getCustomerContactPersonid() {
		return customerContactPersonid;
	}

	public void setCustomerContactPersonid(int customerContactPersonid) {
		this.customerContactPersonid = customerContactPersonid;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}
}
