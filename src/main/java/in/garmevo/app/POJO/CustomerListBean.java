/*
 * Plain holder for one customer contact person row. The integer ids stay 0 until they are set, and
 * the strings stay null.
 */
package in.garmevo.app.POJO;

/**
 * One customer contact person row: the customer and contact person ids, the names and the
 * address.
 */
public class CustomerListBean {

	private int customerId;
	/**
	 * The contact person id is a separate id from customerId; one customer can appear with
	 * different contact person ids.
	 */
	private int customerContactPersonid;
	private String customerName;
	private String customerType;
	private String customerPlace;
	/**
	 * customerAddress and customerAddressData are two independent strings; nothing here ties one
	 * to the other.
	 */
	private String customerAddress;
	private String customerAddressData;

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getCustomerContactPersonid() {
		return customerContactPersonid;
	}

	public void setCustomerContactPersonid(int customerContactPersonid) {
		this.customerContactPersonid = customerContactPersonid;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getCustomerPlace() {
		return customerPlace;
	}

	public void setCustomerPlace(String customerPlace) {
		this.customerPlace = customerPlace;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getCustomerAddressData() {
		return customerAddressData;
	}

	public void setCustomerAddressData(String customerAddressData) {
		this.customerAddressData = customerAddressData;
	}
}
