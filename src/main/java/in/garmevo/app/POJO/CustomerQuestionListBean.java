/*
 * Plain holder for one checklist question with no logic of its own. Every integer field defaults
 * to 0 until it is set, and the strings default to null.
 */
package in.garmevo.app.POJO;

/**
 * One checklist question. The numeric fields hold the server's ids and 0/1 flags; questionYesNo is
 * the question type, 0 for a comment-only question.
 */
public class CustomerQuestionListBean {

	private int questionId;
	/**
	 * questionSid and questionTrackId are separate ids stored next to questionId; the setters
	 * check nothing.
	 */
	private int questionSid;
	private int questionTrackId;
	/**
	 * These four flags accept any int. Nothing here limits them to 0 or 1, so callers decide how
	 * to read other values.
	 */
	private int questionIsDefault;
	private int questionYesNo;
	private int questionAllowPhoto;
	private int questionIsComment;
	private String questionTitle;
	/**
	 * The customer type is free text, compared or shown by callers as it is.
	 */
	private String questionCustomerType;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getQuestionSid() {
		return questionSid;
	}

	public void setQuestionSid(int questionSid) {
		this.questionSid = questionSid;
	}

	public int getQuestionTrackId() {
		return questionTrackId;
	}

	public void setQuestionTrackId(int questionTrackId) {
		this.questionTrackId = questionTrackId;
	}

	public int getQuestionIsDefault() {
		return questionIsDefault;
	}

	public void setQuestionIsDefault(int questionIsDefault) {
		this.questionIsDefault = questionIsDefault;
	}

	public int getQuestionYesNo() {
		return questionYesNo;
	}

	public void setQuestionYesNo(int questionYesNo) {
		this.questionYesNo = questionYesNo;
	}

	public int getQuestionAllowPhoto() {
		return questionAllowPhoto;
	}

	public void setQuestionAllowPhoto(int questionAllowPhoto) {
		this.questionAllowPhoto = questionAllowPhoto;
	}

	public int getQuestionIsComment() {
		return questionIsComment;
	}

	public void setQuestionIsComment(int questionIsComment) {
		this.questionIsComment = questionIsComment;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getQuestionCustomerType() {
		return questionCustomerType;
	}

	public void setQuestionCustomerType(String questionCustomerType) {
		this.questionCustomerType = questionCustomerType;
	}
}
