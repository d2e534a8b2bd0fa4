/*
 * Carries one training entry: a numeric id, a separate text id, a name and a video URL. It can be
 * filled at once through the four-argument constructor, or built empty and filled through the
 * setters.
 */
package in.garmevo.app.POJO;

public class TrainingDetailsBean {

	/**
	 * train_id and trainId are independent fields; after the empty constructor the int starts at 0
	 * and the String at null.
	 */
	private int train_id;
	private String trainId;
	private String trainingName;
	private String trainingVideoUrl;

	/**
	 * Constructor.
	 */
	public TrainingDetailsBean() {

	}

	/**
	 * TrainingDetails bean
	 */
	public TrainingDetailsBean(int train_id, String trainID,
			String trainingName, String trainingVideoUrl) {
		this.train_id = train_id;
		// The parameter trainID, with a capital D, feeds the trainId field.
		this.trainId = trainID;
		this.trainingName = trainingName;
		this.trainingVideoUrl = trainingVideoUrl;
	}

	public int getTrain_id() {
		return train_id;
	}

	public void setTrain_id(int train_id) {
		this.train_id = train_id;
	}

	public String getTrainId() {
		return trainId;
	}

	public void setTrainId(String trainId) {
		this.trainId = trainId;
	}

	public String getTrainingName() {
		return trainingName;
	}

	public void setTrainingName(String trainingName) {
		this.trainingName = trainingName;
	}

	public String getTrainingVideoUrl() {
		return trainingVideoUrl;
	}

	public void setTrainingVideoUrl(String trainingVideoUrl) {
		this.trainingVideoUrl = trainingVideoUrl;
	}

}
