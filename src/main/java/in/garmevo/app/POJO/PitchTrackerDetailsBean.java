package in.garmevo.app.POJO;

/**
 * One tracked visit of a pitch item: node and file ids with start and end times.
 */
public class PitchTrackerDetailsBean {

	private int nid;
	private int fid;
	private String startTime;
	private String endTime;

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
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
}
