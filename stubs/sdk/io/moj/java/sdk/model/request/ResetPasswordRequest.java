// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.request;

import java.io.Serializable;

public class ResetPasswordRequest implements Serializable {

    private String Password;
    private String ConfirmPassword;
    private String ResetToken;

    public ResetPasswordRequest(String password, String confirmPassword, String resetToken) {
        this.Password = password;
        this.ConfirmPassword = confirmPassword;
        this.ResetToken = resetToken;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.ConfirmPassword = confirmPassword;
    }

    public String getResetToken() {
        return ResetToken;
    }

    public void setResetToken(String resetToken) {
        this.ResetToken = resetToken;
    }
}
