package rogo.iot.module.platform.ble.callback;

import java.util.UUID;

/**
 * What a BLE connection handler reports back to the one that drives it.
 */
public interface IoTBleConnectionCallback {

    void onDataReceived(UUID service, int result, byte[] value);

    void onDataSent(UUID service, int result, byte[] value);

    void onDescriptorWritten(UUID characteristic, byte[] value);

    void onCharacteristicChanged(UUID characteristic, int length);

    /**
     * 2 is connected, 11 is services discovered, 0 is disconnected.
     */
    void onConnectionStateChange(int state);

    /**
     * Called after requestMtu with the negotiated MTU.
     */
    default void onMtuSize(int mtu) {
    }
}
