package rogo.iot.module.platform.ble.handler;

import java.util.UUID;

import rogo.iot.module.platform.ble.callback.IoTBleConnectionCallback;
import rogo.iot.module.platform.ble.gatt.IoTBleGattCharacteristic;
import rogo.iot.module.platform.ble.gatt.IoTBleGattService;
import rogo.iot.module.platform.entity.IoTBleDevice;

/**
 * The platform's GATT link to one device. The platform hands in the implementation through
 * IoTPlatform; results come back on the callback given to connect.
 */
public interface IoTBleConnectionHandler {

    void connect(IoTBleDevice device, IoTBleConnectionCallback callback);

    void close();

    void disconnect();

    void discoveryService();

    IoTBleGattService getBleService(UUID service);

    void requestMtu(int mtu);

    void enableCharacteristicNotify(UUID service, UUID characteristic, boolean enable);

    void enableDescriptor(UUID service, UUID characteristic, UUID descriptor, boolean enable);

    boolean isConnectionReady();

    void write(IoTBleGattCharacteristic characteristic, byte[] value);
}
