// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.request;

import java.io.Serializable;

/** Body of the account registration; JSON {"Email","Password","PhoneNumber"}. */
public class RegistrationRequest implements Serializable {

    private String Email;
    private String Password;
    private String PhoneNumber;

    public static class Builder {

        private final RegistrationRequest request = new RegistrationRequest();

        public Builder email(String email) {
            request.Email = email;
            return this;
        }

        public Builder password(String password) {
            request.Password = password;
            return this;
        }

        public Builder phone(String phone) {
            request.PhoneNumber = phone;
            return this;
        }

        public RegistrationRequest build() {
            return request;
        }
    }
}
