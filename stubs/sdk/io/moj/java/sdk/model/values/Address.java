// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class Address implements Serializable {

    private String FormattedAddress;
    private String Road;
    private String HouseNumber;
    private String CountryCode;
    private String PostCode;

    public String getFormattedAddress() {
        return FormattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.FormattedAddress = formattedAddress;
    }

    public String getRoad() {
        return Road;
    }

    public void setRoad(String road) {
        this.Road = road;
    }

    public String getHouseNumber() {
        return HouseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.HouseNumber = houseNumber;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.CountryCode = countryCode;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        this.PostCode = postCode;
    }
}
