/*
 * Checks IoTAttribute.isEventAttrs against fixed codes, each failure naming the code in hex.
 */
package rogo.iot.module.rogocore.basesdk.define;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IoTAttributeTest {

    @Test
    public void isEventAttrsTellsReportedCodesFromOthers() {
        // Six codes that must be accepted, among them ONOFF, LEVEL and ACT_ONOFF.
        for (int code : new int[]{IoTAttribute.ONOFF, IoTAttribute.LEVEL, IoTAttribute.HUMID_EVT,
                IoTAttribute.KNOB_EVT, IoTAttribute.EVT_HUMID, IoTAttribute.ACT_ONOFF}) {
            assertTrue("0x" + Integer.toHexString(code), IoTAttribute.isEventAttrs(code));
        }
        // Six codes that must be rejected, among them NONE, MODE and both SMOKE codes.
        for (int code : new int[]{IoTAttribute.NONE, IoTAttribute.MODE, IoTAttribute.SMOKE_EVT,
                IoTAttribute.LEVEL_EVT, IoTAttribute.EVT_SMOKE, IoTAttribute.EVT_GENERIC_BOOLEAN}) {
            assertFalse("0x" + Integer.toHexString(code), IoTAttribute.isEventAttrs(code));
        }
    }
}
