/*
 * Runs MeshProxyConnection against StandInMeshNode and checks what reaches the callback. The
 * recorder turns each callback into a string on the node's radio thread, and the test thread takes
 * them from a queue. connect registers a fresh node factory and then opens the link, so each test
 * gets its own node. The tests cover readiness for both mesh services, the PDU echo, disconnect,
 * and links that never become ready.
 */
package torterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import rogo.iot.module.platform.IoTPlatform;
import rogo.iot.module.platform.entity.IoTBleDevice;
import rogo.iot.module.platform.utils.ByteUtil;
import rogo.iot.module.rogocore.basesdk.radionwk.mesh.IoTMeshProxyConnectionCallback;
import torterel.stub.StandInMeshNode;

public class MeshProxyConnectionTest {

    /**
     * Shared by every connection in a test, so errorPaths also sees events from its earlier links.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final IoTMeshProxyConnectionCallback recorder = new IoTMeshProxyConnectionCallback() {
        @Override
        public void onProxyReady() {
            events.add("ready");
        }

        @Override
        public void onDataReceived(UUID service, int result, byte[] value) {
            events.add("received " + ByteUtil.bytesToHex(value));
        }

        @Override
        public void onDataSent(UUID service, int result, byte[] value) {
            events.add("sent " + ByteUtil.bytesToHex(value));
        }

        @Override
        public void onDescriptorWritten(UUID characteristic, byte[] value) {
            events.add("descriptor " + ByteUtil.bytesToHex(value));
        }

        @Override
        public void onCharacteristicChanged(UUID characteristic, int length) {
            events.add("changed " + length);
        }

        @Override
        public void onConnectionStateChange(int state) {
            events.add("state " + state);
        }
    };

    /**
     * The factory is set before connect, so the new connection is built with this node.
     */
    private MeshProxyConnection connect(UUID service, boolean withDataOut) {
        IoTPlatform.setBleConnectionHandlerFactory(() -> new StandInMeshNode(service, withDataOut));
        MeshProxyConnection connection = new MeshProxyConnection();
        connection.connect(new IoTBleDevice("C0:FF:EE:00:00:01"), recorder);
        return connection;
    }

    /**
     * Skips other events on the way; each poll waits up to 5 seconds, and the test fails once a
     * wait runs out.
     */
    private void awaitEvent(String expected) throws InterruptedException {
        for (String event; (event = events.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (event.equals(expected)) {
                return;
            }
        }
        fail("never got: " + expected);
    }

    @Test
    public void proxyNodeGetsReady() throws InterruptedException {
        MeshProxyConnection connection = connect(MeshProxyConnection.PROXY_SERVICE, true);
        awaitEvent("ready");
        // The proxy service counts as a node already provisioned; the provisioning test expects
        // false.
        assertTrue(connection.isProxyFromProvisionned());
        // the stand-in node negotiates an MTU of 247
        assertEquals(247 - 3, connection.getMaximumPacketSize());
    }

    @Test
    public void provisioningNodeGetsReady() throws InterruptedException {
        MeshProxyConnection connection = connect(MeshProxyConnection.PROVISIONING_SERVICE, true);
        awaitEvent("ready");
        assertFalse(connection.isProxyFromProvisionned());
    }

    @Test
    public void sentPduComesBack() throws InterruptedException {
        MeshProxyConnection connection = connect(MeshProxyConnection.PROXY_SERVICE, true);
        awaitEvent("ready");
        connection.sendPdu(new byte[]{0x00, 0x01, (byte) 0xAB});
        // The node posts onDataSent before the echo, so the sent event arrives first.
        awaitEvent("sent 0001AB");
        awaitEvent("received 0001AB");
    }

    @Test
    public void disconnectReachesCallback() throws InterruptedException {
        MeshProxyConnection connection = connect(MeshProxyConnection.PROXY_SERVICE, true);
        awaitEvent("ready");
        connection.disconnect();
        awaitEvent("state 0");
        // The node clears its connected flag inside disconnect, before state 0 is delivered.
        assertFalse(connection.isConnectionReady());
    }

    @Test
    public void errorPaths() throws InterruptedException {
        connect(MeshProxyConnection.PROXY_SERVICE, false);
        awaitEvent("state 2");
        // Without data out, the link reaches state 2 but nothing else arrives within 500 ms, so
        // ready is never reported.
        assertNull("the link went on without data out", events.poll(500, TimeUnit.MILLISECONDS));

        // a node with neither mesh service: the link stays usable and can be taken down
        MeshProxyConnection other = connect(UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"), true);
        // A service that is neither proxy nor provisioning also stops after state 2.
        awaitEvent("state 2");
        assertNull("the link went on without a mesh service", events.poll(500, TimeUnit.MILLISECONDS));
        other.disconnect();
        awaitEvent("state 0");

        MeshProxyConnection connection = new MeshProxyConnection();
        // With a null callback, nothing is queued and the connection never becomes ready.
        connection.connect(new IoTBleDevice("C0:FF:EE:00:00:02"), null);
        assertFalse(connection.isConnectionReady());
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }
}
