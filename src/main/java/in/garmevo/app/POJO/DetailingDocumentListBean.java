package in.garmevo.app.POJO;

/**
 * One detailing document of a product: the product node id, the document node id, the file id,
 * its title, file URL and file name.
 */
public class DetailingDocumentListBean {

	private int prodNid;
	private int ddnid;
	private int fid;
	private String itemName;
	private String fileUrl;
	private String fileName;

	public int getProdNid() {
		return prodNid;
	}

	public void setProdNid(int prodNid) {
		this.prodNid = prodNid;
	}

	public int getDdnid() {
		return ddnid;
	}

	public void setDdnid(int ddnid) {
		this.ddnid = ddnid;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
