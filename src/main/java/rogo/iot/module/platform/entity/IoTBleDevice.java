package rogo.iot.module.platform.entity;

/**
 * A BLE device to connect to, known by its address.
 */
public class IoTBleDevice {

    private final String address;

    public IoTBleDevice(String address) {
        this.address = address;
    }
}
