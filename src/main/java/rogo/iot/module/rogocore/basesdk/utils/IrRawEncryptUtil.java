/*
 * Compresses raw IR timing arrays by replacing each value with its position in a shared code
 * table, written as a fixed-width bit field and packed into bytes. encryptType1 then finds byte
 * ranges of at least three positions that are identical in every packed entry, stores them once in
 * a header and strips them from each entry. The returned map holds, per irDatas key, a hex string
 * of original value count, packed byte count and remaining bytes, plus key 65534 holding the
 * header: "0A", the code count, the codes, and the shared ranges with their bytes.
 */
package rogo.iot.module.rogocore.basesdk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rogo.iot.module.platform.utils.ByteUtil;

public class IrRawEncryptUtil {
    public static HashMap<Integer, String> encryptType1(HashMap<Integer, int[]> irDatas, ArrayList<Integer> codes) {

        HashMap<Integer, byte[]> tmpEncrypts = new HashMap<>();

        // Bit width per value; 5 codes need 3 bits for indexes 0 to 4.
        int sizeBit = getBitSize(codes.size());

        HashMap<Integer, String> bitMaps = new HashMap<>();
        // bitMaps first maps each code index to its zero-padded binary text; it is cleared and
        // reused for the output later.
        for (int i = 0; i < codes.size(); i++) {
            String binary = Integer.toBinaryString(i);
            binary = getBinary(binary, sizeBit);
            bitMaps.put(i, binary);
        }

        // Tracks the shortest packed entry; only positions below it are compared.
        int minLength = 999999;


        for (Map.Entry<Integer, int[]> entry : irDatas.entrySet()) {

            String stEncypts = "";

            for (int keyIdx : entry.getValue()) {
                stEncypts += bitMaps.get(codes.indexOf(keyIdx));
            }

            // Pads with 1 bits to a byte boundary: 3 values of 3 bits make 9 bits, so 7 ones are
            // appended.
            int modVal = stEncypts.length() % 8;
            if (modVal > 0) {
                modVal = 8 - modVal;
                for (int i = 0; i < modVal; i++) {
                    stEncypts += "1";
                }
            }

            String sendKey = "";

            // The \G lookbehind splits after every 8 characters, giving one string per byte.
            String[] binaries = stEncypts.split("(?<=\\G.{8})");
            for (String byteStr : binaries) {
                String sByte = binaryToHex(byteStr);
                sendKey += sByte;
            }

            int actLength = ByteUtil.hexToBytes(sendKey).length;
            if (minLength > actLength)
                minLength = actLength;

            tmpEncrypts.put(entry.getKey(), ByteUtil.hexToBytes(sendKey));


        }

        // Holds the byte the first compared entry has at each position; later entries are checked
        // against it.
        HashMap<Integer, Byte> commonValues = new HashMap<>();

        ArrayList<int[]> commonIdx = new ArrayList<>();

        int firstIdx = -1;
        int lastIdx = -1;


        // find byte ranges shared by every encrypted key
        for (int i = 0; i < minLength; i++) {
            boolean isCommon = true;
            for (Map.Entry<Integer, byte[]> entry : tmpEncrypts.entrySet()) {
                if (!commonValues.containsKey(i)) {
                    commonValues.put(i, entry.getValue()[i]);
                } else {
                    if (commonValues.get(i) != entry.getValue()[i]) {
                        isCommon = false;
                        break;
                    }
                }
            }

            if (isCommon) {
                if (firstIdx == -1)
                    firstIdx = i;

                lastIdx = i;
            } else {
                // Only runs spanning at least three positions are kept: 4..6 is recorded, 4..5 is
                // dropped.
                if (lastIdx - firstIdx > 1) {
                    commonIdx.add(new int[]{firstIdx, lastIdx});
                    firstIdx = -1;
                    lastIdx = -1;
                } else {
                    firstIdx = -1;
                    lastIdx = -1;
                }
            }
        }
        // A run that reaches minLength has no mismatch after it to record it above.
        if (lastIdx - firstIdx > 1)
            commonIdx.add(new int[]{firstIdx, lastIdx});

        bitMaps.clear();

        // Header block: the range count as a byte, then per range its start, end and shared bytes
        // in order; "00" alone means no ranges.
        String sCommIdx = "00";
        if (commonIdx.size() > 0) {
            sCommIdx = String.format("%02x", ByteUtil.getUByte(commonIdx.size()));

            for (int[] data : commonIdx) {
                sCommIdx += ByteUtil.getShortHex(data[0]) + ByteUtil.getShortHex(data[1]);

                String sCom = "";
                for (int i = data[0]; i <= data[1]; i++) {
                    sCom += String.format("%02x", commonValues.get(i));
                }

                sCommIdx += sCom;
            }

            for (Map.Entry<Integer, byte[]> entry : tmpEncrypts.entrySet()) {

                int codeIdx = entry.getKey();
                byte[] data = entry.getValue();

                String sExcept = "";

                // Bytes at positions inside any shared range are left out; those outside all
                // ranges are kept in order.
                for (int i = 0; i < data.length; i++) {

                    boolean isExcept = true;

                    for (int[] cData : commonIdx) {
                        if (i >= cData[0] && i <= cData[1]) {
                            isExcept = false;
                            break;
                        }
                    }

                    if (isExcept) {
                        sExcept += String.format("%02x", data[i]);
                    }
                }
                // len ir data + len encrypt data + data
                String finalData = ByteUtil.getShortHex(irDatas.get(codeIdx).length) + ByteUtil.getShortHex(data.length) + sExcept;

                bitMaps.put(entry.getKey(), finalData);
            }
        } else {
            // Without shared ranges each entry keeps all its packed bytes.
            sCommIdx = "00";
            for (Map.Entry<Integer, byte[]> entry : tmpEncrypts.entrySet()) {
                byte[] data = entry.getValue();
                String sKey = ByteUtil.bytesToHex(entry.getValue());

                // len ir data + len encrypt data + data
                String finalData = ByteUtil.getShortHex(irDatas.get(entry.getKey()).length) + ByteUtil.getShortHex(data.length) + sKey;
                bitMaps.put(entry.getKey(), finalData);
            }
        }

        // Codes are listed in table order, so a bit field's value is its position in this list.
        String keyList = "";
        for (int key : codes) {
            keyList += ByteUtil.getShortHex(key);
        }

        // type + len code + list code
        String sKeyList = "0A" + ByteUtil.getShortHex(codes.size()) + keyList;

        sKeyList += sCommIdx;

        // The header sits under the fixed key 65534 beside the per-entry keys.
        bitMaps.put(65534, sKeyList);

        return bitMaps;
    }

    /**
     * Reads the string as base 2 and returns two uppercase hex digits: "10100101" gives 165, "A5";
     * zero gives "00".
     */
    private static String binaryToHex(String str) {
        int num = 0, i = 0;
        int temp = str.length() - 1;
        while (i < str.length()) {

            num += Integer.parseInt("" + str.charAt(i)) * Math.pow(2, temp);
            temp--;
            i++;
        }

        String val = decimalToHex(num);

        if (val.length() == 0) {
            val = "00";
        } else if (val.length() == 1) {
            val = "0" + val;
        }

        return val;
    }

    /**
     * Builds digits by repeated division by 16, most significant first; 0 gives an empty string.
     */
    private static String decimalToHex(int n) {
        String ans = "";
        while (n != 0) {
            int rem = 0;

            // Approach similar to decimal to binary
            // conversion
            rem = n % 16;
            char ch = toHexChar(rem);
            ans = ch + ans;
            n = n / 16;
        }
        return ans;
    }

    /**
     * Maps 0..9 to '0'..'9' (48 is '0') and 10..15 to 'A'..'F' (65 is 'A').
     */
    private static char toHexChar(int num) {
        if (num <= 9 && num >= 0)
            return (char) (num + 48);
        else
            return (char) (num - 10 + 65);
    }


    /**
     * Smallest width, at least 2, whose range covers count indexes: 17 codes need 5 bits; above
     * 4096 it returns 8.
     */
    private static int getBitSize(int count) {
        if (count <= 4)
            return 2;
        if (count <= 8)
            return 3;
        if (count <= 16)
            return 4;
        if (count <= 32)
            return 5;
        if (count <= 64)
            return 6;
        if (count <= 128)
            return 7;
        if (count <= 256)
            return 8;
        if (count <= 512)
            return 9;
        if (count <= 1024)
            return 10;
        if (count <= 2048)
            return 11;
        if (count <= 4096)
            return 12;

        return 8;
    }

    /**
     * Left-pads with zeros to sizeBit: "101" at width 5 becomes "00101".
     */
    private static String getBinary(String binary, int sizeBit) {
        int lenBit = binary.length();

        if (lenBit == sizeBit) {
            return binary;
        } else if (lenBit < sizeBit) {
            for (int i = 0; i < sizeBit - lenBit; i++) {
                binary = "0" + binary;
            }

            return binary;
        } else {
            binary.substring(lenBit - sizeBit);
            return binary;
        }

    }
}
