package in.garmevo.app;

/**
 * One row of the brochure list: its icon, title and description.
 */
public class BrochureItem {

	private int imageId;
	private String title;
	private String description;

	public BrochureItem(int imageId, String title, String description) {
		this.imageId = imageId;
		this.title = title;
		this.description = description;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
