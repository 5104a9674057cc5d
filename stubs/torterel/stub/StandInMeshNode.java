/*
 * Stand-in for the platform's BLE radio and the mesh node behind it, for the tests and the
 * example: no radio is used. It plays one node in memory that exposes the proxy or the
 * provisioning service, answers on one background daemon thread, in order, after each call
 * returns, and while notifications are on sends every PDU written to it back on data out.
 */
package torterel.stub;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import rogo.iot.module.platform.ble.callback.IoTBleConnectionCallback;
import rogo.iot.module.platform.ble.gatt.IoTBleGattCharacteristic;
import rogo.iot.module.platform.ble.gatt.IoTBleGattDescriptor;
import rogo.iot.module.platform.ble.gatt.IoTBleGattService;
import rogo.iot.module.platform.ble.handler.IoTBleConnectionHandler;
import rogo.iot.module.platform.entity.IoTBleDevice;
import torterel.MeshProxyConnection;

public class StandInMeshNode implements IoTBleConnectionHandler {

    /** The largest MTU the node accepts. */
    private static final int NODE_MTU = 247;

    private final IoTBleGattService service;
    private final UUID dataOut;
    private final BlockingQueue<Runnable> radio = new LinkedBlockingQueue<>();
    private volatile IoTBleConnectionCallback callback;
    private volatile boolean connected;
    private volatile boolean localNotify;
    private volatile boolean nodeNotify;

    /**
     * A node with the proxy or the provisioning service of MeshProxyConnection; without
     * withDataOut the service lacks its data-out characteristic.
     */
    public StandInMeshNode(UUID serviceUuid, boolean withDataOut) {
        boolean proxy = MeshProxyConnection.PROXY_SERVICE.equals(serviceUuid);
        IoTBleGattCharacteristic in = new IoTBleGattCharacteristic(uuid16(proxy ? 0x2ADD : 0x2ADB));
        dataOut = uuid16(proxy ? 0x2ADE : 0x2ADC);
        IoTBleGattCharacteristic out = new IoTBleGattCharacteristic(dataOut, new IoTBleGattDescriptor(uuid16(0x2902)));
        service = withDataOut ? new IoTBleGattService(serviceUuid, in, out) : new IoTBleGattService(serviceUuid, in);
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    radio.take().run();
                }
            } catch (InterruptedException stopped) {
                // the JVM or the example runner is ending
            }
        }, "stand-in-radio");
        thread.setDaemon(true);
        thread.start();
    }

    /** Queues a callback to the link as it stands now. */
    private void post(Consumer<IoTBleConnectionCallback> event) {
        IoTBleConnectionCallback link = callback;
        radio.add(() -> event.accept(link));
    }

    private static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", shortUuid));
    }

    @Override
    public void connect(IoTBleDevice device, IoTBleConnectionCallback callback) {
        this.callback = callback;
        connected = true;
        post(link -> link.onConnectionStateChange(2));
    }

    @Override
    public void close() {
        connected = false;
        localNotify = false;
        nodeNotify = false;
    }

    @Override
    public void disconnect() {
        close();
        post(link -> link.onConnectionStateChange(0));
    }

    @Override
    public void discoveryService() {
        post(link -> link.onConnectionStateChange(11));
    }

    @Override
    public IoTBleGattService getBleService(UUID uuid) {
        return service.getUuid().equals(uuid) ? service : null;
    }

    @Override
    public void requestMtu(int mtu) {
        post(link -> link.onMtuSize(Math.min(mtu, NODE_MTU)));
    }

    @Override
    public void enableCharacteristicNotify(UUID service, UUID characteristic, boolean enable) {
        localNotify = enable;
    }

    @Override
    public void enableDescriptor(UUID service, UUID characteristic, UUID descriptor, boolean enable) {
        nodeNotify = enable;
        byte[] value = {(byte) (enable ? 0x01 : 0x00), 0x00};
        post(link -> link.onDescriptorWritten(descriptor, value));
    }

    @Override
    public boolean isConnectionReady() {
        return connected;
    }

    @Override
    public void write(IoTBleGattCharacteristic characteristic, byte[] pdu) {
        byte[] value = pdu.clone();
        post(link -> link.onDataSent(service.getUuid(), 0, value));
        if (localNotify && nodeNotify) {
            post(link -> {
                link.onCharacteristicChanged(dataOut, value.length);
                link.onDataReceived(service.getUuid(), 0, value);
            });
        }
    }
}
