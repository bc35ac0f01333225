package com.belnono.itech;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;


import com.belnono.itech.ble.BleService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The host's part and the band, for tests and the start command: lets BleService bind to the app as
 * Android would, and stands in for the band through
 * Robolectric's Bluetooth shadows (its GATT service, the frames written to it, its notifications).
 */
public final class Band {
    public static final String ADDRESS = "C0:11:22:33:44:55";
    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BleService service;
    /** Every piece written to the band's characteristic, in order. */
    public final List<byte[]> written = new ArrayList<>();
    public BluetoothGatt gatt;
    private BluetoothGattCharacteristic tx;

    private Band(BleService service) {
        this.service = service;
    }

    /**
     * Lets the app's bindService complete: with robolectric.bindRealServices (surefire's argLine)
     * Robolectric creates BleService and hands its binder over, as Android does.
     */
    public static Band bind() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        idle();
        return new Band(AppApplication.getInstance().getBleService());
    }

    /** Binds, connects the band at ADDRESS and lets the app push its settings. */
    public static Band connected() {
        Band band = bind();
        band.service.connect(ADDRESS, false);
        band.accept();
        return band;
    }

    /** Plays the band's side of the GATT connection the app has started. */
    public void accept() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService uart = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        shadow.addDiscoverableService(uart);
        shadow.allowCharacteristicNotification(tx);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.add(c.getValue().clone());
                app.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
            }
        });
        shadow.notifyConnection(ADDRESS);
        idle();
    }

    /** The band notifies a packet. */
    public void send(int... packet) {
        byte[] bytes = new byte[packet.length];
        for (int i = 0; i < packet.length; i++) {
            bytes[i] = (byte) packet[i];
        }
        tx.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
        idle();
    }

    /** The pieces written so far whose first byte is command, each as unsigned ints. */
    public List<byte[]> frames(int command) {
        List<byte[]> frames = new ArrayList<>();
        for (byte[] piece : written) {
            if (piece.length > 0 && (piece[0] & 0xff) == command) {
                frames.add(piece);
            }
        }
        return frames;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
