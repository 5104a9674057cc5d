/*
 * Drives a MeshProxyConnection end to end against an in-memory StandInMeshNode. It registers the
 * node factory and connects, then waits for the proxy to be ready. It sends one PDU built with
 * ByteBuilderUtil, reads the echo back field by field, prints some IoTAttribute and
 * IrRawEncryptUtil results, and disconnects. The node runs its callbacks on its own daemon thread,
 * so the callback hands events to main through two latches and a queue, and main waits on each for
 * at most 5 seconds; await turns a missed wait into an IllegalStateException.
 */
package torterel.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rogo.iot.module.platform.IoTPlatform;
import rogo.iot.module.platform.entity.IoTBleDevice;
import rogo.iot.module.platform.utils.ByteUtil;
import rogo.iot.module.rogocore.basesdk.define.IoTAttribute;
import rogo.iot.module.rogocore.basesdk.radionwk.mesh.IoTMeshProxyConnectionCallback;
import rogo.iot.module.rogocore.basesdk.utils.ByteBuilderUtil;
import rogo.iot.module.rogocore.basesdk.utils.ByteReaderUtil;
import rogo.iot.module.rogocore.basesdk.utils.IrRawEncryptUtil;
import torterel.MeshProxyConnection;
import torterel.stub.StandInMeshNode;

/**
 * What an app does with the library: opens a mesh proxy link over the stand-in BLE radio, sends
 * a PDU and reads the echo back, then disconnects.
 */
public class MeshProxyExample {

    public static void main(String[] args) throws InterruptedException {
        // Registered before connect, and withDataOut is true because the connection test shows a
        // node that lacks data out never reports ready.
        IoTPlatform.setBleConnectionHandlerFactory(() -> new StandInMeshNode(MeshProxyConnection.PROXY_SERVICE, true));

        CountDownLatch ready = new CountDownLatch(1);
        CountDownLatch down = new CountDownLatch(1);
        BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        MeshProxyConnection connection = new MeshProxyConnection();
        connection.connect(new IoTBleDevice("C0:FF:EE:00:00:01"), new IoTMeshProxyConnectionCallback() {
            @Override
            public void onProxyReady() {
                System.out.println("link up: proxy ready");
                ready.countDown();
            }

            @Override
            public void onDataReceived(UUID service, int result, byte[] value) {
                System.out.println("PDU back: " + ByteUtil.bytesToHex(value));
                received.add(value);
            }

            @Override
            public void onDataSent(UUID service, int result, byte[] value) {
                System.out.println("PDU out: " + ByteUtil.bytesToHex(value) + " (result " + result + ")");
            }

            @Override
            public void onDescriptorWritten(UUID characteristic, byte[] value) {
                System.out.println("descriptor written: " + ByteUtil.bytesToHex(value));
            }

            @Override
            public void onCharacteristicChanged(UUID characteristic, int length) {
                System.out.println("data out changed: " + length + " bytes");
            }

            @Override
            public void onConnectionStateChange(int state) {
                System.out.println("connection state: " + state);
                // 0 means disconnected; the other states (2 connected, 11 services discovered)
                // also arrive here but are only printed.
                if (state == 0) {
                    down.countDown();
                }
            }
        });
        await(ready.await(5, TimeUnit.SECONDS), "the proxy to be ready");

        // The 16-byte size is a hard limit: the builder test shows that writing past it throws
        // ArrayIndexOutOfBoundsException.
        ByteBuilderUtil builder = new ByteBuilderUtil(16);
        builder.addByte((byte) 0x00);
        builder.addShort(IoTAttribute.ONOFF);
        builder.addString("on", true);
        connection.sendPdu(builder.build());

        // The node echoes each written PDU on data out while notifications are on; poll returns
        // null after 5 seconds, and await reports that.
        byte[] echo = received.poll(5, TimeUnit.SECONDS);
        await(echo != null, "the PDU to come back");
        ByteReaderUtil reader = new ByteReaderUtil(echo);
        // Fields are read in the same order and widths they were written; readString(false) reads
        // text written by addString with true, as in the builder test.
        System.out.println("read back: type " + reader.readByte() + ", attribute " + reader.readShort()
                + ", value " + reader.readString(false));

        // The attribute test expects true for ONOFF and false for SMOKE_EVT and MODE.
        for (int code : new int[]{IoTAttribute.ONOFF, IoTAttribute.TEMP_EVT, IoTAttribute.SMOKE_EVT, IoTAttribute.MODE}) {
            System.out.println("isEventAttrs(0x" + Integer.toHexString(code) + "): " + IoTAttribute.isEventAttrs(code));
        }

        HashMap<Integer, int[]> irDatas = new HashMap<>();
        irDatas.put(1, new int[]{100, 200, 300, 100});
        irDatas.put(2, new int[]{300, 200, 100, 100});
        // As the IR test shows, the result maps key 65534 to a shared header and maps each record
        // key, here 1 and 2, to its packed record.
        System.out.println("encryptType1: " + IrRawEncryptUtil.encryptType1(irDatas, new ArrayList<>(Arrays.asList(100, 200, 300))));

        connection.disconnect();
        await(down.await(5, TimeUnit.SECONDS), "the link to go down");
        System.out.println("link down");
    }

    private static void await(boolean happened, String what) {
        if (!happened) {
            throw new IllegalStateException("timed out waiting for " + what);
        }
    }
}
