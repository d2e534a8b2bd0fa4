/*
 * Plain holder for one pitch row. pitchId stays 0 until it is set, and the text fields stay null.
 */
package in.garmevo.app.POJO;

/**
 * One pitch: its id, name, estimated time, description and image URL.
 */
public class CustomerPitchListBean {

	private int pitchId;
	private String pitchName;
	/**
	 * The estimated time is held as text and is never parsed here, so any format the source gives
	 * passes through.
	 */
	private String pitchEstimatedTime;
	private String pitchDescription;
	private String pitchImageUrl;

	public int getPitchId() {
		return pitchId;
	}

	public void setPitchId(int pitchId) {
		this.pitchId = pitchId;
	}

	public String getPitchName() {
		return pitchName;
	}

	public void setPitchName(String pitchName) {
		this.pitchName = pitchName;
	}

	public String getPitchEstimatedTime() {
		return pitchEstimatedTime;
	}

	public void setPitchEstimatedTime(String pitchEstimatedTime) {
		this.pitchEstimatedTime = pitchEstimatedTime;
	}

	public String getPitchDescription() {
		return pitchDescription;
	}

	public void setPitchDescription(String pitchDescription) {
		this.pitchDescription = pitchDescription;
	}

	public String getPitchImageUrl() {
		return pitchImageUrl;
	}

	public void setPitchImageUrl(String pitchImageUrl) {
		this.pitchImageUrl = pitchImageUrl;
	}
}
