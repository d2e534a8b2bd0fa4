/*
 * Holds the four text fields of one customer search entry, each filled by the constructor and
 * readable and replaceable through its own getter and setter pair.
 */
package in.garmevo.app.POJO;

/**
 * The only constructor takes all four values, so there is no empty instance to fill field by field
 * later.
 */
public class SearchCustomerBean {

	private String customerName;
	private String customerTypes;
	private String customerPlace;
	private String customerAddress;

	/**
	 * Search customer details bean
	 */
	public SearchCustomerBean(String customerName, String customerTypes,
			String customerPlace, String customerAddress) {

		// No argument is checked, so a null passed in is stored as given and the matching getter
		// returns null.
		this.customerName = customerName;
		this.customerTypes = customerTypes;
		// The third argument, customerPlace, is stored here and is what getCustomerPlace
		// returns.
		this.customerPlace = customerPlace;
		this.customerAddress = customerAddress;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerTypes() {
		return customerTypes;
	}

	public void setCustomerTypes(String customerTypes) {
		this.customerTypes = customerTypes;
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

}
