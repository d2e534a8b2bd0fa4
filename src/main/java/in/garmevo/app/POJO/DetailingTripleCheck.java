package in.garmevo.app.POJO;

/**
 * The product node id, file id and document node id that together name one stored detailing
 * document to delete.
 */
public class DetailingTripleCheck {

	private int prodNid;
	private int fid;
	private int ddnid;

	public int getProdNid() {
		return prodNid;
	}

	public void setProdNid(int prodNid) {
		this.prodNid = prodNid;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getDdnid() {
		return ddnid;
	}

	public void setDdnid(int ddnid) {
		this.ddnid = ddnid;
	}
}
