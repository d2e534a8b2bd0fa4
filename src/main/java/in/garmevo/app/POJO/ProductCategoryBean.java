package in.garmevo.app.POJO;

/**
 * One stored product category: the row id, the taxonomy id as text and the category name.
 */
public class ProductCategoryBean {

	private int _tid;
	private String tid;
	private String productCategoryName;

	public int get_tid() {
		return _tid;
	}

	public void set_tid(int _tid) {
		this._tid = _tid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getProductCategoryName() {
		return productCategoryName;
	}

	public void setProductCategoryName(String productCategoryName) {
		this.productCategoryName = productCategoryName;
	}
}
