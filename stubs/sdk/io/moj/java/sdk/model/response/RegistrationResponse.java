// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegistrationResponse implements Serializable {

    private List<Error> Errors = new ArrayList<>();
    private String Message;

    public static class Error implements Serializable {
        private String Code;
        private String Message;

        public Error() {
        }

        public String getCode() {
            return Code;
        }

        public String getMessage() {
            return Message;
        }
    }

    public String getMessage() {
        return Message;
    }

    public List<Error> getErrors() {
        return Errors;
    }

    public void setErrors(List<Error> errors) {
        this.Errors = errors;
    }
}
