// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.response;

import java.io.Serializable;

public class MessageResponse implements Serializable {

    private String Message;
    private java.util.Map<String, java.util.List<String>> ModelState;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public java.util.Map<String, java.util.List<String>> getModelState() {
        return ModelState;
    }
}
