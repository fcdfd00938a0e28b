/*
 * Holds the company's identity data and its licence key. InstallTask creates one with license
 * "Demo", and ActivationManager reads getLicense from the first stored row. A twelve-argument
 * constructor fills the fields in column order. Every field except id has a setter, so one
 * instance can be edited in place.
 */
package com.solvovik.tpv.data;

/**
 * One Local_Info row, fields in column order. It also carries the licence key.
 */
public class CompanyInfo {
	private int id;
	private String commercialName;
	private String fiscalName;
	private String address;
	private String postalCode;
	private String town;
	private String phone;
	private String email;
	private String cifNif;
	private String logo;
	private String province;
	/**
	 * ActivationManager reads this value, but its check returns false for every key, and it passes
	 * null when no row exists.
	 */
	private String license;

	/**
	 * Eleven String parameters follow id in a row. Swapping two of them still compiles, so callers
	 * must match this order.
	 */
	public CompanyInfo(int id, String commercialName, String fiscalName, String address, String postalCode, String town, String phone, String email, String cifNif, String logo, String province, String license) {
		this.id = id;
		this.commercialName = commercialName;
		this.fiscalName = fiscalName;
		this.address = address;
		this.postalCode = postalCode;
		this.town = town;
		this.phone = phone;
		this.email = email;
		this.cifNif = cifNif;
		this.logo = logo;
		this.province = province;
		this.license = license;
	}

	public int getId() { return id; }
	public String getCommercialName() { return commercialName; }
	public String getFiscalName() { return fiscalName; }
	public String getAddress() { return address; }
	public String getPostalCode() { return postalCode; }
	public String getTown() { return town; }
	public String getPhone() { return phone; }
	public String getEmail() { return email; }
	public String getCifNif() { return cifNif; }
	public String getLogo() { return logo; }
	public String getProvince() { return province; }
	public String getLicense() { return license; }
	/**
	 * getName and getLicenseKey return the same fields as getCommercialName and getLicense.
	 */
	public String getName() { return commercialName; }
	public String getLicenseKey() { return license; }
	/**
	 * Setter names do not always match the field they write: setName writes commercialName,
	 * setCity writes town and setCif writes cifNif.
	 */
	public void setName(String commercialName) { this.commercialName = commercialName; }
	public void setAddress(String address) { this.address = address; }
	public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
	public void setCity(String town) { this.town = town; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setEmail(String email) { this.email = email; }
	public void setCif(String cifNif) { this.cifNif = cifNif; }
	public void setLogo(String logo) { this.logo = logo; }
	public void setProvince(String province) { this.province = province; }
	public void setLicense(String license) { this.license = license; }
	public void setFiscalName(String fiscalName) { this.fiscalName = fiscalName; }
}
