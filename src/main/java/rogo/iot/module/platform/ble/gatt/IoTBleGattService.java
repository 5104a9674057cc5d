/*
 * A GATT service: its UUID and its characteristics, held in the order they were given.
 */
package rogo.iot.module.platform.ble.gatt;

import java.util.UUID;

public class IoTBleGattService {

    private final UUID uuid;
    private final IoTBleGattCharacteristic[] characteristics;

    public IoTBleGattService(UUID uuid, IoTBleGattCharacteristic... characteristics) {
        this.uuid = uuid;
        this.characteristics = characteristics;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * The characteristic with this UUID, or null when the service has none.
     */
    public IoTBleGattCharacteristic getBleCharacteristic(UUID characteristic) {
        // Scans in that order and returns the first UUID match, so with duplicates the earliest
        // wins; a null argument matches nothing.
        for (IoTBleGattCharacteristic candidate : characteristics) {
            if (candidate.getUuid().equals(characteristic)) {
                return candidate;
            }
        }
        return null;
    }
}
