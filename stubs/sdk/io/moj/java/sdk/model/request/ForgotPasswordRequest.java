// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.request;

import java.io.Serializable;

public class ForgotPasswordRequest implements Serializable {

    private String EmailOrPhone;

    public ForgotPasswordRequest(String emailOrPhone) {
        this.EmailOrPhone = emailOrPhone;
    }

    public String getEmailOrPhone() {
        return EmailOrPhone;
    }

    public void setEmailOrPhone(String emailOrPhone) {
        this.EmailOrPhone = emailOrPhone;
    }
}
