package rogo.iot.module.rogocore.basesdk.radionwk.mesh;

import rogo.iot.module.platform.ble.callback.IoTBleConnectionCallback;

public interface IoTMeshProxyConnectionCallback extends IoTBleConnectionCallback {

    /**
     * Notifications on data out are on: PDUs can be sent and received.
     */
    void onProxyReady();
}
