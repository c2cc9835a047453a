package io.moj.m4m.java.packets.enums;

/**
 * Encryption of a packet's payload; the integer value is the header byte.
 */
public enum M4MEncryptionType {
    NONE(0);

    private final int integerValue;

    M4MEncryptionType(int integerValue) {
        this.integerValue = integerValue;
    }

    public int getIntegerValue() {
        return integerValue;
    }
}
