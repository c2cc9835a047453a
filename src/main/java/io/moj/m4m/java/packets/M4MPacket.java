package io.moj.m4m.java.packets;

/**
 * A packet as it goes over the wire: header followed by the (possibly encrypted) payload.
 */
public abstract class M4MPacket {

    public final byte[] wireFormatPacket;

    protected M4MPacket(byte[] wireFormatPacket) {
        if (wireFormatPacket == null) {
            throw new IllegalArgumentException("wireFormatPacket is null");
        }
        this.wireFormatPacket = wireFormatPacket;
    }
}
