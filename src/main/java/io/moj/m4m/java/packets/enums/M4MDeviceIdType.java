package io.moj.m4m.java.packets.enums;

/**
 * Kind of device id carried by an acknowledged packet; the integer value is the header byte.
 */
public enum M4MDeviceIdType {
    IMEI(0);

    private final int integerValue;

    M4MDeviceIdType(int integerValue) {
        this.integerValue = integerValue;
    }

    public int getIntegerValue() {
        return integerValue;
    }
}
