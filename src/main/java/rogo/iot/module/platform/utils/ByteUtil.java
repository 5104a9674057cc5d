package rogo.iot.module.platform.utils;

/**
 * Hex and unsigned conversions. Hex is written in uppercase and read in either case.
 */
public class ByteUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(hex);
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * The low 8 bits as an unsigned value, 0..255.
     */
    public static int getUByte(int value) {
        return value & 0xFF;
    }

    /**
     * The low 16 bits as four hex digits, high byte first; e.g. 0x1234 gives "1234".
     */
    public static String getShortHex(int value) {
        return String.format("%04X", value & 0xFFFF);
    }
}
