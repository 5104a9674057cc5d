package rogo.iot.module.platform;

import java.util.function.Supplier;

import rogo.iot.module.platform.ble.handler.IoTBleConnectionHandler;

/**
 * Gives the library the platform's parts. The library's caller registers how they are made.
 */
public class IoTPlatform {

    private static volatile Supplier<IoTBleConnectionHandler> bleConnectionHandlerFactory;

    public static void setBleConnectionHandlerFactory(Supplier<IoTBleConnectionHandler> factory) {
        bleConnectionHandlerFactory = factory;
    }

    /**
     * A new handler from the registered factory, or null while none is registered.
     */
    public static IoTBleConnectionHandler facBleConnectionHandler() {
        Supplier<IoTBleConnectionHandler> factory = bleConnectionHandlerFactory;
        return factory != null ? factory.get() : null;
    }
}
