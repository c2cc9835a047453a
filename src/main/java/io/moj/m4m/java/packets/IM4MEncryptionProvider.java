package io.moj.m4m.java.packets;

import io.moj.m4m.java.packets.enums.M4MEncryptionType;

/**
 * Encrypts a payload for the given encryption type; the result may differ in length from the input.
 */
public interface IM4MEncryptionProvider {
    byte[] encrypt(byte[] buffer, M4MEncryptionType encryptionType);
}
