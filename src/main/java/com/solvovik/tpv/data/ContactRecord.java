/*
 * Holds one contact's type code and nine text fields in memory and builds its display label from
 * them. Every text field has a getter and a setter, but the type has only a getter, so it is fixed
 * when the record is constructed. toString is what list adapters and similar callers would show
 * for the record.
 */
package com.solvovik.tpv.data;

public class ContactRecord {

    /**
     * Only compared with 0 inside this class; any other value makes toString add the address to
     * the label.
     */
    int type;
    String name;
    String code;
    String ref;
    String alias;
    String phone;
    String address;
    String city;
    String zip;
    String email;

    public ContactRecord(int type, String name, String code, String ref,
            String alias, String phone, String address, String city,
            String zip, String email) {
        this.type = type;
        this.name = name;
        this.code = code;
        this.ref = ref;
        this.alias = alias;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.zip = zip;
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setName(String newName) {
        name = newName;
    }

    public String getName() {
        return name;
    }

    public void setCode(String newCode) {
        code = newCode;
    }

    public String getCode() {
        return code;
    }

    public void setRef(String newRef) {
        ref = newRef;
    }

    public String getRef() {
        return ref;
    }

    public void setAlias(String newAlias) {
        alias = newAlias;
    }

    public String getAlias() {
        return alias;
    }

    public void setPhone(String newPhone) {
        phone = newPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String newAddress) {
        address = newAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setCity(String newCity) {
        city = newCity;
    }

    public String getCity() {
        return city;
    }

    public void setZip(String newZip) {
        zip = newZip;
    }

    public String getZip() {
        return zip;
    }

    public void setEmail(String newEmail) {
        email = newEmail;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Type 0 gives just the name; any other type gives the name followed by the address in
     * parentheses, so name "Central" with address "Plaza 2" becomes "Central (Plaza 2)". A null
     * address prints as "null" inside the parentheses, because Java string concatenation turns
     * null into that text.
     */
    @Override
    public String toString() {
        String customerLabel;

        if (getType() == 0) {
            customerLabel = getName();
        } else {
            // Reads the name field directly rather than calling getName; both return the same
            // value.
            customerLabel = name + " (" + getAddress() + ")";
        }

        return customerLabel;
    }
}
