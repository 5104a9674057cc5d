/*
 * Checks how IrRawEncryptUtil.encryptType1 packs IR records into per-key hex strings plus a shared
 * header under key 65534.
 */
package rogo.iot.module.rogocore.basesdk.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class IrRawEncryptUtilTest {

    // Three codes take 2 bits each: index 0 is "00", 1 is "01", 2 is "10"; the last byte is
    // padded with 1 bits.
    private final ArrayList<Integer> codes = new ArrayList<>(Arrays.asList(1, 2, 3));

    @Test
    public void sharedRunMovesIntoHeader() {
        // Both records hold 13 codes and agree on the first 12 (all code 1, index 0), so 24 zero
        // bits move into the header.
        int[] first = new int[13];
        int[] second = new int[13];
        Arrays.fill(first, 1);
        Arrays.fill(second, 1);
        first[12] = 2;  // 00 00 00 | 01 111111 = 7F
        second[12] = 3; // 00 00 00 | 10 111111 = BF
        HashMap<Integer, int[]> irDatas = new HashMap<>();
        irDatas.put(7, first);
        irDatas.put(8, second);

        HashMap<Integer, String> result = IrRawEncryptUtil.encryptType1(irDatas, codes);

        // Three entries: the header and one for each record key.
        assertEquals(3, result.size());
        // codes 1, 2, 3; one range, bytes 0..2, all 00
        assertEquals("0A0003000100020003" + "01" + "0000" + "0002" + "000000", result.get(65534));
        // 000D is the 13-code record length; the last code and its padding fill the final byte.
        assertEquals("000D" + "0004" + "7f", result.get(7));
        assertEquals("000D" + "0004" + "bf", result.get(8));
    }

    @Test
    public void noSharedRunGivesEmptyRangeSection() {
        HashMap<Integer, int[]> irDatas = new HashMap<>();
        irDatas.put(7, new int[]{2});
        irDatas.put(8, new int[]{3});

        HashMap<Integer, String> result = IrRawEncryptUtil.encryptType1(irDatas, codes);

        assertEquals(3, result.size());
        // With no shared run, the header ends right after the code list with a range count of 00.
        assertEquals("0A0003000100020003" + "00", result.get(65534));
        // A single code fits in one byte: two index bits followed by six 1 bits.
        assertEquals("0001" + "0001" + "7F", result.get(7));
        assertEquals("0001" + "0001" + "BF", result.get(8));
    }
}
