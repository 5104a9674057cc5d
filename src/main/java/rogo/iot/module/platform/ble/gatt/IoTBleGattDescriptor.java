/*
 * A GATT descriptor, known only by its UUID.
 */
package rogo.iot.module.platform.ble.gatt;

import java.util.UUID;

public class IoTBleGattDescriptor {

    private final UUID uuid;

    public IoTBleGattDescriptor(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
