/*
 * Reads big-endian unsigned integers and byte-length-prefixed ASCII strings from a byte array.
 * Each read advances one shared cursor past its field, so calls must follow the order in which the
 * fields were written.
 */
package io.moj.m4m.java.packets;

import java.io.UnsupportedEncodingException;

public class BinaryDecoder {
    private byte[] buffer;
    private int currentDecodingIndex;

    public int getCurrentDecodingIndex() {
        return currentDecodingIndex;
    }

    public  BinaryDecoder(byte[] buffer, int startingIndex) {
        this.buffer = buffer;
        this.currentDecodingIndex = startingIndex;
    }

    public  byte ReadByte() {
        return buffer[currentDecodingIndex++];
    }

    public  int ReadUshort() {
        // The shift sign-extends the first byte, and the 0xFFFF mask drops those extra bits, so
        // bytes 0x01, 0x02 give 258.
        int value = ((buffer[currentDecodingIndex] << 8) & 0xFFFF)
                | (buffer[currentDecodingIndex + 1] & 0xFF);
        currentDecodingIndex += 2;
        return value;
    }

    public long ReadUint() {
        long value = ((long)(buffer[currentDecodingIndex] << 24) & 0xFF000000L)
                | (buffer[currentDecodingIndex + 1] << 16) & 0xFF0000L
                | (buffer[currentDecodingIndex + 2] << 8) & 0xFF00L
                | buffer[currentDecodingIndex + 3] & 0xFFL;
        currentDecodingIndex += 4;
        return value;
    }

    public String ReadAsciiStringWithByteLength() {
        // The single length byte is read unsigned, which allows strings of 0 to 255 characters.
        short stringLength = (short)(buffer[currentDecodingIndex++] & 0xFF);

        String result = null;
        try {
            result = new String(buffer, currentDecodingIndex, stringLength, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        currentDecodingIndex += stringLength;

        return result;
    }
}
