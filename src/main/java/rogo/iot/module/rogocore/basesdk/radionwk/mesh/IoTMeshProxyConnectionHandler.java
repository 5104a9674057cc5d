package rogo.iot.module.rogocore.basesdk.radionwk.mesh;

import rogo.iot.module.platform.ble.callback.IoTBleConnectionCallback;
import rogo.iot.module.platform.entity.IoTBleDevice;

/**
 * A link to a mesh node that carries PDUs.
 */
public interface IoTMeshProxyConnectionHandler {

    /**
     * The callback must be an IoTMeshProxyConnectionCallback.
     */
    void connect(IoTBleDevice device, IoTBleConnectionCallback connectionCallback);

    void disconnect();

    void close();

    boolean isProxyFromProvisionned();

    void sendPdu(byte[] pdu);

    int getMaximumPacketSize();

    boolean isBleGattProxy();

    long timeBetweenSendingPdu();
}
