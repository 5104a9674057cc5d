/*
 * Maps each controllable or reportable device attribute to an int code, grouped in numeric bands:
 * basic on/off-style codes and battery near 0x01, climate from 0x11, streaming from 0x15, lighting
 * from 0x1C, sensor events from 0x30, IR from 0x51, AC from 0x101, push-button actions from 0x136,
 * read-only information from 0xB000, settings from 0xF200, and generic actions and events from
 * 0xFF00. Most codes have an ACT_ or EVT_ alias that holds the same int value, so either name
 * matches wherever a code is compared. The static helper isEventAttrs tells whether a code is one
 * the device itself reports.
 */
package rogo.iot.module.rogocore.basesdk.define;

/**
 * Defines the abstract attributes of device that are used to control it from the APP
 */
public class IoTAttribute {
    /**
     * Zero means no attribute, and isEventAttrs returns false for it.
     */
    public static final int NONE = 0x00;

    public static final int ONOFF = 0x01;
    /**
     * Aliases are plain int copies, so ACT_ONOFF == ONOFF. A switch may list only one of the two,
     * because duplicate case labels do not compile.
     */
    public static final int ACT_ONOFF = ONOFF;
    public static final int OPEN_CLOSE_CTL = 0x02;
    public static final int ACT_OPEN_CLOSE = OPEN_CLOSE_CTL;
    public static final int LOCK_UNLOCK = 0x03;
    public static final int ACT_LOCK_UNLOCK = LOCK_UNLOCK;
    public static final int ACT_START_STOP = 0x04;
    /**
     * Battery sits in the low band with the action codes but carries an EVT_ alias, and
     * isEventAttrs treats it as device-reported.
     */
    public static final int BATTERY = 0x09;
    public static final int EVT_BATTERY = BATTERY;

    public static final int MODE = 0x11;
    public static final int ACT_MODE = MODE;
    public static final int FAN_SWING = 0x12;
    public static final int ACT_FAN_SWING = FAN_SWING;
    public static final int FAN_SPEED = 0x13;
    public static final int ACT_FAN_SPEED = FAN_SPEED;
    public static final int TEMP_SET = 0x14;
    public static final int ACT_TEMP_SET = TEMP_SET;

    /**
     * Streaming and calling codes exist only under ACT_ names and fill 0x15 to 0x17, directly
     * after TEMP_SET.
     */
    public static final int ACT_AUDIO_STREAMING = 0x15;
    public static final int ACT_VIDEO_STREAMING = 0x16;
    public static final int ACT_CALLING = 0x17;

    // Color
    public static final int BRIGHTNESS = 0x1C;
    public static final int ACT_BRIGHTNESS = BRIGHTNESS;
    public static final int KELVIN = 0x1D;
    public static final int ACT_KELVIN = KELVIN;
    /**
     * The combined attribute has its own code rather than one built from its parts: 0x1C | 0x1D is
     * 0x1D and 0x1C + 0x1D is 0x39, neither of which is 0x1E.
     */
    public static final int BRIGHTNESS_KELVIN = 0x1E;
    public static final int ACT_BRIGHTNESS_KELVIN = BRIGHTNESS_KELVIN;
    public static final int COLOR_HSV = 0x1F;
    public static final int ACT_COLOR_HSV = COLOR_HSV;
    public static final int COLOR_HSL = 0x20;
    public static final int ACT_COLOR_HSL = COLOR_HSL;
    public static final int COLOR_HSV_CHANNEL = 0x21;
    public static final int ACT_COLOR_HSV_CHANNEL = COLOR_HSV_CHANNEL;

    // others
    public static final int LEVEL = 0x24;
    public static final int ACT_LEVEL = LEVEL;

    // sensors event >> 0x30
    public static final int HUMID_EVT = 0x30;
    public static final int EVT_HUMID = HUMID_EVT;
    public static final int TEMP_EVT = 0x31;
    public static final int EVT_TEMP = TEMP_EVT;
    /**
     * The combined temperature-humidity event has its own code, 0x32, distinct from HUMID_EVT
     * (0x30) and TEMP_EVT (0x31), so a listener must check all three to see every temperature or
     * humidity report.
     */
    public static final int TEMP_HUMID_EVT = 0x32;
    public static final int EVT_TEMP_HUMID = TEMP_HUMID_EVT;
    public static final int OPEN_CLOSE_EVT = 0x33;
    public static final int EVT_OPEN_CLOSE = OPEN_CLOSE_EVT;
    public static final int MOTION_LUX_EVT = 0x34;
    public static final int EVT_MOTION_LUX = MOTION_LUX_EVT;
    public static final int MOTION_EVT = 0x35;
    public static final int EVT_MOTION = MOTION_EVT;
    public static final int LUX_EVT = 0x36;
    public static final int EVT_LUX = LUX_EVT;
    /**
     * SMOKE_EVT lies in the sensor-event band but is not listed in isEventAttrs, so that helper
     * returns false for it.
     */
    public static final int SMOKE_EVT = 0x37;
    public static final int EVT_SMOKE = SMOKE_EVT;
    public static final int WALL_MOUNTED_EVT = 0x38;
    public static final int EVT_WALL_MOUNTED = WALL_MOUNTED_EVT;

    public static final int BUTTON_PRESS_EVT = 0x3C;
    public static final int EVT_BUTTON_PRESS = BUTTON_PRESS_EVT;
    public static final int KNOB_EVT = 0x3D;
    public static final int EVT_KNOB = KNOB_EVT;
    public static final int LEVEL_EVT = 0x3E;
    public static final int EVT_LEVEL = LEVEL_EVT;

    /**
     * The presence codes start at 0x46, and isEventAttrs lists neither of them.
     */
    public static final int PRESENCE_EVT = 0x46;
    public static final int EVT_PRESENCE = PRESENCE_EVT;
    public static final int PRESENCE_MULTI_ZONE_EVT = 0x47;
    public static final int EVT_PRESENCE_MULTI_ZONE = PRESENCE_MULTI_ZONE_EVT;

    // IR
    public static final int IR = 0x51;
    public static final int IR_KEY = 0x52;
    public static final int ACT_IR_KEY = IR_KEY;
    public static final int IR_RAW = 0x53;
    public static final int ACT_IR_RAW = IR_RAW;

    public static final int AC = 0x101;
    public static final int ACT_AC = AC;
    public static final int AC_EXTRA = 0x103;

    // -- for push button --
    public static final int REVERSE_ONOFF = 0x136;
    public static final int ACT_REVERSE_ONOFF = REVERSE_ONOFF;
    public static final int SYNC_ONOFF_NORMAL = 0x137;
    public static final int ACT_SYNC_ONOFF_NORMAL = SYNC_ONOFF_NORMAL;
    public static final int SYNC_ONOFF_REVERSING = 0x138;
    public static final int ACT_SYNC_ONOFF_REVERSING = SYNC_ONOFF_REVERSING;
    public static final int SYNC_ONOFF_STAIR_SWITCH = 0x139;
    public static final int ACT_SYNC_ONOFF_STAIR_SWITCH = SYNC_ONOFF_STAIR_SWITCH;
    public static final int SYNC_ONOFF_NO_TRIGGER = 0x13A;
    public static final int ACT_SYNC_ONOFF_NO_TRIGGER = SYNC_ONOFF_NO_TRIGGER;
    public static final int BRIGHTNESS_UP = 0x140;
    public static final int ACT_BRIGHTNESS_UP = BRIGHTNESS_UP;
    public static final int BRIGHTNESS_DOWN = 0x141;
    public static final int ACT_BRIGHTNESS_DOWN = BRIGHTNESS_DOWN;
    public static final int KELVIN_WARM_UP = 0x142;
    public static final int ACT_KELVIN_WARM_UP = KELVIN_WARM_UP;
    public static final int KELVIN_WARM_DOWN = 0x143;
    public static final int ACT_KELVIN_WARM_DOWN = KELVIN_WARM_DOWN;
    public static final int COLOR_HSV_CHANNEL_UP = 0x144;
    public static final int ACT_COLOR_HSV_CHANNEL_UP = COLOR_HSV_CHANNEL_UP;
    public static final int COLOR_HSV_CHANNEL_DOWN = 0x145;
    public static final int ACT_COLOR_HSV_CHANNEL_DOWN = COLOR_HSV_CHANNEL_DOWN;
    public static final int TEMP_UP = 0x146;
    public static final int ACT_TEMP_UP = TEMP_UP;
    public static final int TEMP_DOWN = 0x147;
    public static final int ACT_TEMP_DOWN = TEMP_DOWN;
    public static final int UP_OTHER_ATTR = 0x148;
    public static final int ACT_UP_OTHER_ATTR = UP_OTHER_ATTR;
    public static final int DOWN_OTHER_ATTR = 0x149;
    public static final int ACT_DOWN_OTHER_ATTR = DOWN_OTHER_ATTR;
    public static final int PUSH_NOTIFICATION = 0x14A;
    public static final int ACT_PUSH_NOTIFICATION = PUSH_NOTIFICATION;

    // -- INFORMATION --
    public static final int INFO_OS_VER = 0xB000;
    public static final int INFO_FW_VER = 0xB001;

    /**
     * The numbered entries step by one from 0xB010, and INFO_NETWORK_INF_N takes 0xB01F, the last
     * code of that sixteen-value block. The USB accessory entries follow the same pattern from
     * 0xB400 to 0xB40F.
     */
    public static final int INFO_NETWORK_INF_1 = 0xB010;
    public static final int INFO_NETWORK_INF_2 = 0xB011;
    public static final int INFO_NETWORK_INF_3 = 0xB012;
    public static final int INFO_NETWORK_INF_4 = 0xB013;
    public static final int INFO_NETWORK_INF_N = 0xB01F;
    public static final int INFO_NETWORK_SOFTAP = 0xB02F;

    public static final int INFO_NETWORK_CHANNEL = 0xB0FE;
    public static final int INFO_NETWORK_SIGNAL_STRENGTH = 0xB0FF;

    public static final int INFO_DEVICE_ACTIVE_STATUS = 0xB200;
    public static final int INFO_DEVICE_MEMORY_STATUS = 0xB2FF;

    public static final int INFO_ACCESSORY_USB_DEVICE_1 = 0xB400;
    public static final int INFO_ACCESSORY_USB_DEVICE_2 = 0xB401;
    public static final int INFO_ACCESSORY_USB_DEVICE_3 = 0xB402;
    public static final int INFO_ACCESSORY_USB_DEVICE_4 = 0xB403;
    public static final int INFO_ACCESSORY_USB_DEVICE_N = 0xB40F;
    // end INFORMATION

    public static final int STT_LOCK_BUTTON = 0xF200;

    public static final int STT_MOTION_SENSITIVE = 0xF201;
    public static final int STT_MOTION_DETECT_INTERVAL = 0xF202;

    public static final int STT_PRESENCE_MULTI_ZONE_SENSITIVE = 0xF210;

    public static final int STT_WORKING_PARAMS = 0xF220;

    public static final int STT_NOTIFICATION = 0xF400;

    public static final int STT_EQUALIZER = 0xF500;

    // actions
    public static final int ACT_GENERIC_ENUM = 0xFF00;

    // events
    public static final int EVT_GENERIC_BOOLEAN = 0xFF10;
    public static final int EVT_GENERIC_ENUM = 0xFF11;
    public static final int EVT_GENERIC_NUMBER = 0xFF12;

    /**
     * Some attributes has events generate from device, but
     * some do not. So check this function prevent you to
     * subscribe/report unless attrs comes from device report.
     * @param attrs -- attribute defined in {@link IoTAttribute}
     * @return -- true if attributes is a generate by device via event report
     */
    public static boolean isEventAttrs(int attrs){
        // Matching is by int value only, so an alias such as EVT_BATTERY or ACT_ONOFF gives the
        // same answer as its base name. For example, 0x09 falls through to true, while 0x37
        // (SMOKE_EVT) reaches the return false below.
        switch (attrs){
            case IoTAttribute.ONOFF:
            case IoTAttribute.LOCK_UNLOCK:
            case IoTAttribute.BATTERY:
            case IoTAttribute.LEVEL:
            case IoTAttribute.HUMID_EVT:
            case IoTAttribute.TEMP_EVT:
            case IoTAttribute.TEMP_HUMID_EVT:
            case IoTAttribute.OPEN_CLOSE_EVT:
            case IoTAttribute.MOTION_LUX_EVT:
            case IoTAttribute.MOTION_EVT:
            case IoTAttribute.LUX_EVT:
            case IoTAttribute.WALL_MOUNTED_EVT:
            case IoTAttribute.BUTTON_PRESS_EVT:
            case IoTAttribute.KNOB_EVT:
                return true;
        }
        // Every value not listed ends here, including NONE, negative numbers and unassigned codes.
        return false;
    }
}
