package in.garmevo.app.POJO;

/**
 * One stored product: the row id, the category and node ids as text, name, category name, rating
 * as text and the whole node.
 */
public class ProductDetailsBean {

	private int _nid;
	private String ptid;
	private String nid;
	private String productName;
	private String productBelongsCategory;
	private String productRating;
	private String productFullNodeData;

	public void set_nid(int _nid) {
		this._nid = _nid;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductBelongsCategory() {
		return productBelongsCategory;
	}

	public void setProductBelongsCategory(String productBelongsCategory) {
		this.productBelongsCategory = productBelongsCategory;
	}

	public String getProductRating() {
		return productRating;
	}

	public void setProductRating(String productRating) {
		this.productRating = productRating;
	}

	public void setProductFullNodeData(String productFullNodeData) {
		this.productFullNodeData = productFullNodeData;
	}
}
