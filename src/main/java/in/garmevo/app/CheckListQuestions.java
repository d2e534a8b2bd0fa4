/*
 * Holds one checklist question: its title, a boolean answer, whether it is asked as yes/no, and a
 * text entry value, each changeable through a setter.
 */
package in.garmevo.app;

public class CheckListQuestions {
	 	
	private boolean value;
	private String title;
	private boolean isYesNo;
	
	private String editTextV;
	public CheckListQuestions(String title,  boolean value, boolean isYesNo, String editTextV) {
		
		this.value = value;
		this.title = title;
		this.isYesNo = isYesNo;
		this.editTextV = editTextV;
		
	}
	public String getEditTextV() {
		return editTextV;
	}
	public void setEditTextV(String editTextV) {
		this.editTextV = editTextV;
	}
	public boolean isYesNo() {
		return isYesNo;
	}
	public void setYesNo(boolean isYesNo) {
		this.isYesNo = isYesNo;
	}
	
	public boolean getValue() {
		return value;
	}
	public void setValue(boolean value) {
		this.value = value;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns only the title, so anything that prints or lists this object shows the question
	 * text.
	 */
	@Override
    public String toString() {
         return title;
    }
}
