package in.garmevo.app;

/**
 * One visited item of a pitch: the product name and the kind of item that was opened.
 */
public class CheckListItem {

	private String productName;
	private String entityType;

	public CheckListItem(String productName, String entityType) {
		this.productName = productName;
		this.entityType = entityType;
	}

	public String getProductName() {
		return productName;
	}

	public String getEntityType() {
		return entityType;
	}
}
