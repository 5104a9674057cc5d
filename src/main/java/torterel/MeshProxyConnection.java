/*
 * Opens a BLE GATT link to a mesh node and prepares it for PDU exchange, using the proxy service
 * when the node has one and the provisioning service otherwise. The inner bleCallback drives the
 * setup in order. The connected state starts service discovery. Discovery picks the data-in and
 * data-out characteristics and requests a larger MTU. The MTU reply stores the negotiated size and
 * enables notifications. The confirmed descriptor write then marks the proxy ready. BLE events are
 * forwarded to the mesh callback given to connect, and sendPdu writes on the chosen data-in
 * characteristic.
 */
package torterel;

import java.util.UUID;

import rogo.iot.module.platform.ILogR;
import rogo.iot.module.platform.IoTPlatform;
import rogo.iot.module.platform.ble.callback.IoTBleConnectionCallback;
import rogo.iot.module.platform.ble.gatt.IoTBleGattCharacteristic;
import rogo.iot.module.platform.ble.gatt.IoTBleGattService;
import rogo.iot.module.platform.ble.handler.IoTBleConnectionHandler;
import rogo.iot.module.platform.entity.IoTBleDevice;
import rogo.iot.module.platform.utils.ByteUtil;
import rogo.iot.module.rogocore.basesdk.radionwk.mesh.IoTMeshProxyConnectionCallback;
import rogo.iot.module.rogocore.basesdk.radionwk.mesh.IoTMeshProxyConnectionHandler;

/**
 * Mesh Proxy / Provisioning connection over GATT.
 * When GATT is connected and services are discovered, the MTU is requested,
 * then notifications are enabled on the data out characteristic.
 * Then, GATT writes/reads are ready to sending/receiving packets
 */
public class MeshProxyConnection implements IoTMeshProxyConnectionHandler {
    private final String TAG = "IoTMeshProxyConnection";

    /**
     * 23 is the ATT MTU before any negotiation, which allows 20-byte writes until onMtuSize
     * replaces it.
     */
    private static final int DEFAULT_MTU = 23;
    /**
     * Requested MTU, 512 + 5 = 517. The link may negotiate less; getMaximumPacketSize follows the
     * negotiated mtu.
     */
    private static final int MAX_MTU = 512 + 5;
    // Provisioning service, data in/out
    public static final UUID PROVISIONING_SERVICE = UUID.fromString("00001827-0000-1000-8000-00805F9B34FB");
    private static final UUID PROVISIONING_DATA_IN = UUID.fromString("00002ADB-0000-1000-8000-00805F9B34FB");
    private static final UUID PROVISIONING_DATA_OUT = UUID.fromString("00002ADC-0000-1000-8000-00805F9B34FB");
    // Proxy service, data in/out
    public static final UUID PROXY_SERVICE = UUID.fromString("00001828-0000-1000-8000-00805F9B34FB");
    private static final UUID PROXY_DATA_IN = UUID.fromString("00002ADD-0000-1000-8000-00805F9B34FB");
    private static final UUID PROXY_DATA_OUT = UUID.fromString("00002ADE-0000-1000-8000-00805F9B34FB");
    private IoTBleDevice device;
    private int mtu = DEFAULT_MTU;
    /**
     * Set to true when discovery finds the proxy service and to false when only the provisioning
     * service is found. If neither service is found, it keeps its earlier value.
     */
    private boolean proxyFromProvisioned;
    private IoTMeshProxyConnectionCallback meshCallback;
    private IoTBleConnectionHandler bleHandler;
    private boolean proxyReady = false;
    /**
     * These three fields are filled during service discovery and read later by onMtuSize and
     * sendPdu.
     */
    private IoTBleGattService service;
    private IoTBleGattCharacteristic writeCharacteristic;
    private IoTBleGattCharacteristic notifyCharacteristic;
    private final IoTBleConnectionCallback bleCallback = new IoTBleConnectionCallback() {
        @Override
        public void onDataReceived(UUID service, int result, byte[] value) {
            meshCallback.onDataReceived(service, result, value);
        }

        @Override
        public void onDataSent(UUID service, int result, byte[] value) {
            meshCallback.onDataSent(service, result, value);
        }

        @Override
        public void onDescriptorWritten(UUID characteristic, byte[] value) {
            meshCallback.onDescriptorWritten(characteristic, value);
            // The two bytes 0x01, 0x00 are the client-configuration value that enables
            // notifications. Any other descriptor write is still forwarded but does not mark the
            // proxy ready.
            if (value != null && value.length == 2 && (value[0] == 0x01 && value[1] == 0x00)) {
                ILogR.D(TAG, "onDescriptorWritten:onProxyReady");
                proxyReady = true;
                meshCallback.onProxyReady();
            }
        }

        @Override
        public void onCharacteristicChanged(UUID characteristic, int length) {
            ILogR.D(TAG, "onCharacteristicChanged");
            meshCallback.onCharacteristicChanged(characteristic, length);
        }

        @Override
        public void onConnectionStateChange(int state) {
            ILogR.D(TAG, "onConnectionStateChange", state);
            switch (state){
                case 2: // connected
                    // The result of discovery comes back through this same method as state 11.
                    bleHandler.discoveryService();
                    break;
                case 11: // services discovered
                    // The provisioning service is looked up only when the proxy service is
                    // missing.
                    service = bleHandler.getBleService(PROXY_SERVICE);
                    if (service != null) {
                        writeCharacteristic = service.getBleCharacteristic(PROXY_DATA_IN);
                        notifyCharacteristic = service.getBleCharacteristic(PROXY_DATA_OUT);
                        proxyFromProvisioned = true;
                        // If either characteristic is missing, the method returns early, so no MTU
                        // is requested and the setup chain stops here.
                        if (writeCharacteristic == null || notifyCharacteristic == null) {
                            ILogR.D(TAG, "SERVICES_DISCOVERED for proxy device but not found characteristic");
                            return;
                        } else {
                            ILogR.D(TAG, "SERVICES_DISCOVERED for proxy device");
                        }
                    } else {
                        service = bleHandler.getBleService(PROVISIONING_SERVICE);
                        if (service != null) {
                            proxyFromProvisioned = false;
                            writeCharacteristic = service.getBleCharacteristic(PROVISIONING_DATA_IN);
                            notifyCharacteristic = service.getBleCharacteristic(PROVISIONING_DATA_OUT);
                            if (writeCharacteristic == null || notifyCharacteristic == null) {
                                ILogR.D(TAG, "SERVICES_DISCOVERED for provision device but not found characteristic");
                                return;
                            } else {
                                ILogR.D(TAG, "SERVICES_DISCOVERED for provision device");
                            }
                        } else {
                            ILogR.D(TAG, "SERVICES_DISCOVERED found nothing service");
                            return;
                        }
                    }
                    /*must call requestMtu to start connect*/
                    bleHandler.requestMtu(MAX_MTU);
                    return;
                default:
                    break;
            }
            // Only states other than 11 reach the mesh callback, including the connected state
            // after discovery has been started.
            meshCallback.onConnectionStateChange(state);
        }

        public void onMtuSize(int mtu) {
            ILogR.D(TAG, "onMtuSize", mtu);
            // MTU set done
            MeshProxyConnection.this.mtu = mtu;
            // Enable notification data out
            bleHandler.enableCharacteristicNotify(service.getUuid(), notifyCharacteristic.getUuid(), true);
            // Uses the first descriptor of the data-out characteristic. The result of this write
            // comes back in onDescriptorWritten, which signals readiness.
            bleHandler.enableDescriptor(service.getUuid(), notifyCharacteristic.getUuid(), notifyCharacteristic.getDescriptors()[0].getUuid(), true);
        }
    };
    public MeshProxyConnection() {
        // The handler comes from the platform factory once per instance and is reused across later
        // connects.
        bleHandler = IoTPlatform.facBleConnectionHandler();
    }
    @Override
    public void connect(IoTBleDevice device, IoTBleConnectionCallback connectionCallback) {
        // A null callback makes connect do nothing. The cast requires the callback to be an
        // IoTMeshProxyConnectionCallback, because every forwarded event goes to that type.
        if(connectionCallback!=null){
            meshCallback = (IoTMeshProxyConnectionCallback) connectionCallback;
            this.device = device;
            if (bleHandler != null) {
                // Closing first ends any earlier link held by the handler before the new connect
                // starts the bleCallback chain.
                bleHandler.close();
                bleHandler.connect(device, bleCallback);
            }
        }
    }

    @Override
    public void disconnect() {
        if (bleHandler != null) {
            bleHandler.disconnect();
        }
    }

    @Override
    public void close() {
        if (bleHandler != null) {
            bleHandler.close();

        }
    }

    /**
     * Always returns false; this connection reports itself as a GATT proxy through isBleGattProxy
     * instead.
     */
    public boolean isLegacyProxy() {
        return false;
    }

    @Override
    public boolean isProxyFromProvisionned() {
        return this.proxyFromProvisioned;
    }

    public boolean isConnectionReady() {
        // Returns false when the platform factory produced no handler.
        return bleHandler != null ? bleHandler.isConnectionReady() : false;
    }

    @Override
    public void sendPdu(byte[] pdu) {
        ILogR.D(TAG, "sendPdu", ByteUtil.bytesToHex(pdu));
        // writeCharacteristic is the data-in characteristic chosen at discovery, so PDUs go to
        // whichever service was found, proxy or provisioning.
        bleHandler.write(writeCharacteristic, pdu);
    }

    /**
     * With the default MTU of 23 this returns 20, and with the full 517 it returns 514.
     */
    @Override
    public int getMaximumPacketSize() {
        // A GATT write carries at most mtu - 3 bytes (3 for the ATT header).
        return mtu - 3;
    }

    @Override
    public boolean isBleGattProxy() {
        return true;
    }

    @Override
    public long timeBetweenSendingPdu() {
        // Returns a fixed 250 whatever the MTU or the service in use.
        return 250;
    }
}
