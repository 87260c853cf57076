package org.meltevel.object;

/**
 * Ussd_Codes_Bean.java
 * Bean class for ussd codes
 */
public class Ussd_Codes_Bean {
	String ussd_code;
	String ussd_name;
	int ussd_id;

	public int getUssd_id() {
		return ussd_id;
	}

	public void setUssd_id(int ussd_id) {
		this.ussd_id = ussd_id;
	}

	/**
	 * Parameterized Constructor
	 * @param key_ussd_code
	 * @param key_ussd_name
	 */
	public Ussd_Codes_Bean(String key_ussd_code, String key_ussd_name) {
		// The id stays 0 until setUssd_id is called.
		ussd_code=key_ussd_code;
		ussd_name=key_ussd_name;
	}

	/**
	 * Constructor
	 */
	public Ussd_Codes_Bean() {
		// Name and code default to empty strings and the id to 0. AUTOINCREMENT starts at 1, so 0
		// never matches a stored row.
		ussd_code = "";
		ussd_name = "";
	}

	/**
	 * getter method for ussd code
	 * @return
	 */
	public String getUssd_code() {
		return ussd_code;
	}

	/**
	 * setter method for ussd code
	 * @param ussd_code
	 */
	public void setUssd_code(String ussd_code) {
		this.ussd_code = ussd_code;
	}

	/**
	 * getter method for ussd name
	 * @return
	 */
	public String getUssd_name() {
		return ussd_name;
	}

	/**
	 * setter method for ussd name
	 * @param ussd_name
	 */
	public void setUssd_name(String ussd_name) {
		this.ussd_name = ussd_name;
	}
}
