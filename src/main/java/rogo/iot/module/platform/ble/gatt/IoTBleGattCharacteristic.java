/*
 * A GATT characteristic: its UUID and the descriptors given at construction, which getDescriptors
 * returns as the same array.
 */
package rogo.iot.module.platform.ble.gatt;

import java.util.UUID;

public class IoTBleGattCharacteristic {

    private final UUID uuid;
    private final IoTBleGattDescriptor[] descriptors;

    public IoTBleGattCharacteristic(UUID uuid, IoTBleGattDescriptor... descriptors) {
        this.uuid = uuid;
        this.descriptors = descriptors;
    }

    public UUID getUuid() {
        return uuid;
    }

    public IoTBleGattDescriptor[] getDescriptors() {
        return descriptors;
    }
}
