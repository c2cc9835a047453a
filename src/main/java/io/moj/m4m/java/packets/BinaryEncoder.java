/*
 * Writes big-endian unsigned integers and byte-length-prefixed ASCII strings into a
 * caller-supplied byte array, in the same field formats that BinaryDecoder reads. Each append
 * writes at the shared cursor and then advances it, so the buffer must be sized in advance for
 * every field.
 */
package io.moj.m4m.java.packets;

import java.io.UnsupportedEncodingException;

public class BinaryEncoder {
    private byte[] buffer;
    private int currentEncodingIndex;

    public int getCurrentEncodingIndex() {
        return currentEncodingIndex;
    }

    public BinaryEncoder(byte[] buffer, int startingIndex) {
        this.buffer = buffer;
        this.currentEncodingIndex = startingIndex;
    }

    public void AppendByte(byte value) {
        buffer[currentEncodingIndex++] = value;
    }

    public void AppendUshort(int value) {
        // Values outside 0..65535 are rejected before anything is written, so the cursor is
        // unchanged on failure.
        if (value < 0 || value > 0xFFFF) {
            throw new IllegalArgumentException(
                String.format("Provided value %d is outside the range of a 2-byte unsigned short integer", value)
                );
        }

        // The high byte goes first, so 258 is written as 0x01 and then 0x02.
        buffer[currentEncodingIndex] = (byte) (value >> 8);
        buffer[currentEncodingIndex + 1] = (byte) value;
        currentEncodingIndex += 2;
    }

    public void AppendUint(long value) {
        if (value < 0 || value > 0xFFFFFFFFL) {
            throw new IllegalArgumentException(
                    String.format("Provided value %d is outside the range of an unsigned 4-byte integer", value)
            );
        }

        // The range check above guarantees the top byte fits, so 4278190081 is written as 0xFF,
        // 0x00, 0x00, 0x01.
        buffer[currentEncodingIndex] = (byte) (value >> 24);
        buffer[currentEncodingIndex + 1] = (byte) (value >> 16 & 0xFF);
        buffer[currentEncodingIndex + 2] = (byte) (value >> 8 & 0xFF);
        buffer[currentEncodingIndex + 3] = (byte) (value & 0xFF);
        currentEncodingIndex += 4;
    }

    public void AppendStringWithByteLength(String value) {
        // The length byte is written before the string is encoded, so the cursor has already moved
        // one place when the characters are copied in.
        this.AppendByte((byte)value.length());

        byte[] stringValueBytes = null;
        try {
            stringValueBytes = value.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        System.arraycopy(stringValueBytes, 0, buffer, currentEncodingIndex, stringValueBytes.length);
        currentEncodingIndex += stringValueBytes.length;
    }
}
