/*
 * Builds the wire-format bytes of an outgoing packet from a payload. Create validates its
 * arguments, encrypts the payload through the supplied provider when encryption is requested, and
 * sizes one array to hold both header and payload. It then fills the header with a BinaryEncoder
 * and copies the payload in after it. The header holds the total length, a fixed two-byte field,
 * the acknowledgement flag, the device id fields when acknowledgement is wanted, the encryption
 * type, a zero byte and the sequence number.
 */
package io.moj.m4m.java.packets;

import io.moj.m4m.java.packets.enums.M4MDeviceIdType;
import io.moj.m4m.java.packets.enums.M4MEncryptionType;

public class M4MOutgoingPacket extends M4MPacket {

    private M4MOutgoingPacket(byte[] wireFormatPacket){
        super(wireFormatPacket);
    }

    public static M4MOutgoingPacket Create(
            M4MPayload payload,
            IM4MEncryptionProvider encryptionProvider,
            M4MEncryptionType encryptionType,
            long messageSequenceNumber,
            boolean wantsAcknowledgement,
            M4MDeviceIdType deviceIdType,
            String deviceId) {
        if (payload == null) {
            throw new IllegalArgumentException("payload is null");
        }

        if (payload.wireFormatBuffer == null) {
            throw new IllegalArgumentException("payload.wireFormatBuffer is null");
        }

        // A device id must be given exactly when acknowledgement is wanted, and these two checks
        // enforce both directions.
        if (wantsAcknowledgement && deviceId == null) {
            throw new IllegalArgumentException("deviceId is null");
        }

        if (!wantsAcknowledgement && deviceId != null) {
            throw new IllegalArgumentException("deviceId is not null");
        }

        // 13 bytes of fixed header; an acknowledged packet adds the device id type byte,
        // the device id length byte and the device id itself
        int headerLength = 0;
        if (wantsAcknowledgement) {
			headerLength = 13 + 2 + deviceId.length();
		} else {
			headerLength = 13;
		}

        byte[] payloadBuffer;

        if (encryptionType != M4MEncryptionType.NONE) {
            // A provider is needed only when the encryption type is not NONE.
            if (encryptionProvider == null) {
                throw new IllegalArgumentException("Encryption provider is null");
            }

            payloadBuffer = encryptionProvider.encrypt(payload.wireFormatBuffer, encryptionType);
        } else {
            payloadBuffer = payload.wireFormatBuffer;
        }

        // The limit is checked against the length after any encryption, and the header length is
        // subtracted first so that the int sum below cannot overflow.
        if (payloadBuffer.length > 2147483639 - headerLength) {
            throw new IllegalArgumentException(String.format(
                    "payload is of length %d, after encryption if applicable, which makes the total packet length longer than the maximum possible length %d. Encryption type: %s",
                    payloadBuffer.length, 2147483639, encryptionType));
        }

        int fullWirePayloadLength = headerLength + payloadBuffer.length;
        M4MOutgoingPacket result = new M4MOutgoingPacket(new byte[fullWirePayloadLength]);

        BinaryEncoder encoder = new BinaryEncoder(result.wireFormatPacket, 0);
		encoder.AppendUint((long)fullWirePayloadLength);
		encoder.AppendUshort(256);
		encoder.AppendByte((byte)(wantsAcknowledgement ? 1 : 0));

        if (wantsAcknowledgement) {
			encoder.AppendByte((byte)deviceIdType.getIntegerValue());
			encoder.AppendStringWithByteLength(deviceId);
		}
		encoder.AppendByte((byte)encryptionType.getIntegerValue());
		encoder.AppendByte((byte)0);
		// This append throws for sequence numbers outside 0..4294967295.
		encoder.AppendUint(messageSequenceNumber);

        // The encoder's cursor now equals headerLength, for example 18 for device id "ABC", so the
        // payload fills the rest of the array exactly.
        System.arraycopy(payloadBuffer, 0, result.wireFormatPacket, encoder.getCurrentEncodingIndex(), payloadBuffer.length);

        return result;
    }
}
