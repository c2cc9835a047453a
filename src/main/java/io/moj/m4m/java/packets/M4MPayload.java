package io.moj.m4m.java.packets;

/**
 * The message body of a packet, already in wire format and not yet encrypted.
 */
public class M4MPayload {

    public final byte[] wireFormatBuffer;

    public M4MPayload(byte[] wireFormatBuffer) {
        this.wireFormatBuffer = wireFormatBuffer;
    }
}
