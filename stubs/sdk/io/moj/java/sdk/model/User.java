// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model;

import io.moj.java.sdk.model.values.Email;
import io.moj.java.sdk.model.values.PhoneNumber;
import java.io.Serializable;
import java.util.List;

public class User implements MojioObject, Serializable {

    private String Id;
    private String FirstName;
    private String LastName;
    private String UserName;
    private Long CreatedOn;
    private List<Email> Emails;
    private PhoneNumber[] PhoneNumbers;
    private Long _id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public Long getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.CreatedOn = createdOn;
    }

    public List<Email> getEmails() {
        return Emails;
    }

    public void setEmails(List<Email> emails) {
        this.Emails = emails;
    }

    public PhoneNumber[] getPhoneNumbers() {
        return PhoneNumbers;
    }

    public void setPhoneNumbers(PhoneNumber[] phoneNumbers) {
        this.PhoneNumbers = phoneNumbers;
    }
}
