/*
 * Writes a packet with ByteBuilderUtil and reads it back with ByteReaderUtil, then checks how both
 * handle bad or short input.
 */
package rogo.iot.module.rogocore.basesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ByteBuilderReaderTest {

    @Test
    public void packetReadsBackFieldByField() {
        ByteBuilderUtil builder = new ByteBuilderUtil(32);
        builder.addByte((byte) 0x7F);
        builder.addShort(0x1234);
        builder.addInt(-2);
        builder.addString("abc", true, true);
        builder.addString("abc", true);
        builder.addHex("0aFF", true);
        byte[] packet = builder.build();
        // A byte, a short and an int take 1, 2 and 4 bytes; the two strings and the hex take 6, 5
        // and 4 bytes, so 22 in all.
        assertEquals(1 + 2 + 4 + 6 + 5 + 4, packet.length);

        ByteReaderUtil reader = new ByteReaderUtil(packet);
        assertEquals(0x7F, reader.readByte());
        assertEquals(0x1234, reader.readShort());
        assertEquals(-2, reader.readInt());
        assertEquals("abc", reader.readString(true));
        assertEquals("abc", reader.readString(false));
        // Hex written as "0aFF" reads back in lowercase.
        assertEquals("0aff", reader.readHex());
        assertEquals(packet.length, reader.getIndex());
    }

    @Test
    public void errorPaths() {
        ByteBuilderUtil builder = new ByteBuilderUtil(2);
        for (String badHex : new String[]{"abc", "0g"}) {
            try {
                // An odd digit count and a non-hex digit are both refused with
                // IllegalArgumentException.
                builder.addHex(badHex);
                fail(badHex);
            } catch (IllegalArgumentException expected) {
            }
        }
        // The short fills the 2-byte builder, so the next byte overflows it.
        builder.addShort(1);
        try {
            builder.addByte((byte) 1);
            fail("wrote past the size given");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }

        ByteReaderUtil reader = new ByteReaderUtil(new byte[]{1, 2, 3});
        // With 3 bytes, a 4-byte read returns 0 or an empty array and leaves the index at 0.
        assertEquals(0, reader.readInt());
        assertEquals(0, reader.readByteArray(4).length);
        assertEquals(0, reader.getIndex());
        assertEquals(0x0102, reader.readShort());
        // One byte left: readShort gives 0, readString gives null, and the index stays at 2.
        assertEquals(0, reader.readShort());
        assertNull(reader.readString(false));
        assertEquals(2, reader.getIndex());
    }
}
