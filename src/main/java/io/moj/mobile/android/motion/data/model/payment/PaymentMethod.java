/*
 * A saved payment card read from JSON through read-only getters. Each field accepts either a
 * camel-case or a capitalised key, so both spellings fill it. Gson leaves a field null when the
 * JSON has neither key, so isDefault can return null.
 */
package io.moj.mobile.android.motion.data.model.payment;

import com.google.gson.annotations.SerializedName;

import io.moj.java.sdk.model.MojioObject;

/**
 * A saved payment card; only the masked number leaves the server.
 */
public class PaymentMethod implements MojioObject {
    private Long _id;
    @SerializedName(value = "id", alternate = {"Id"})
    private String Id;
    @SerializedName(value = "maskedNumber", alternate = {"MaskedNumber"})
    private String MaskedNumber;
    @SerializedName(value = "isDefault", alternate = {"IsDefault"})
    private Boolean IsDefault;

    @Override
    public String getId() {
        return Id;
    }

    public String getMaskedNumber() {
        return MaskedNumber;
    }

    public Boolean isDefault() {
        return IsDefault;
    }
}
