/*
 * Keeps a GATT link to the band whose MAC is stored in preferences, connecting on creation and
 * again after each disconnect while a MAC is still stored. Frames that arrive by local broadcast
 * are cut into pieces and queued. writeNext sends one piece, and the write callback, through
 * onWritten, sends the next, so mBusy and mWriteQueue are shared between the send receiver and the
 * reposted callbacks. An OTA runs as an empty start frame, then an EventBus request once the band
 * accepts it, then the image streamed piece by piece behind any queued frames, with progress and
 * failure reported to an OtaUpdateListener.
 */
package com.belnono.itech.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * The band link: one GATT connection to the band's UART-style service. Frames broadcast by
 * CommandManager are written in pieces of 20 bytes, one write outstanding at a time; notifications
 * from the band are broadcast as ACTION_DATA_AVAILABLE. GATT callbacks are handled on the main
 * thread, where the broadcasts also arrive.
 */
public class BleService extends Service {

    private static final UUID UART_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Characteristic that every outgoing piece is written to.
     */
    private static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Characteristic the band notifies on; its values become ACTION_DATA_AVAILABLE broadcasts.
     */
    private static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * turns on notifications.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Largest piece per write: a 45-byte frame goes out as 20, 20 and 5 bytes, and each image
     * piece takes the next 20 bytes.
     */
    private static final int PACKET_SIZE = 20;

    /**
     * BluetoothProfile's STATE_DISCONNECTED, STATE_CONNECTING or STATE_CONNECTED.
     */
    public int mConnState;
    /**
     * Returned by onBind; getService hands bound clients this same instance, so only clients in
     * this process can use it.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Main-thread handler; the connection, discovery and write callbacks are reposted through it
     * so they run in turn with the send receiver.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set once the band's service is found, cleared on disconnect; frames are dropped while null.
     */
    private BluetoothGattCharacteristic mRxCharacteristic;
    /**
     * Pieces of ordinary frames and the empty OTA frames, sent in arrival order and always ahead
     * of the next image piece.
     */
    private final LinkedList<byte[]> mWriteQueue = new LinkedList<>();
    /**
     * True while a characteristic or descriptor write waits for its callback.
     */
    private boolean mBusy;
    /**
     * The piece now in flight; onWritten checks its length to spot an empty OTA frame.
     */
    private byte[] mWritingPiece;
    /**
     * Whether the piece in flight was cut from the image rather than taken from the queue.
     */
    private boolean mWritingOta;
    /**
     * Set by the empty start frame and cleared by a second empty frame, by the end of the image, by
     * a failure or by a disconnect. So an empty frame after a finished image starts a new OTA.
     */
    private boolean mOta;
    /**
     * Image being streamed; null when no image is pending.
     */
    private byte[] mOtaImage;
    /**
     * Index of the first image byte not yet handed to writeCharacteristic.
     */
    private int mOtaOffset;
    /**
     * Last percent given to the listener; it starts at -1 so the first finished piece is always
     * reported, even at 0.
     */
    private int mOtaPercent;
    /**
     * May be null; progress and failure then go unreported.
     */
    private OtaUpdateListener mOtaUpdateListener;

    /**
     * Called on the main thread from onWritten and otaFail.
     */
    public interface OtaUpdateListener {
        /**
         * 100 means the whole image has been written.
         */
        void updateProgress(int percent);

        /**
         * Called after the OTA flag and the image have been cleared, so a new OTA may be started
         * from here.
         */
        void otaFail();
    }

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        IntentFilter filter = new IntentFilter("ACTION_SEND_DATA_TO_BLE");
        filter.addAction("ACTION_SEND_OTA_DATA_TO_BLE");
        // Sends come only through LocalBroadcastManager, so only this process can queue frames.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSendReceiver, filter);
        // Connects with autoConnect true when a MAC is already stored.
        reconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSendReceiver);
        if (mBluetoothGatt != null) {
            // Closing the client ends its callbacks, so no disconnect handling or reconnect
            // follows.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        super.onDestroy();
    }

    public void setOtaUpdateListener(OtaUpdateListener listener) {
        mOtaUpdateListener = listener;
    }

    /**
     * Drops any earlier link or pending attempt and connects to the band at address.
     */
    public void connect(String address, boolean autoConnect) {
        if (mBluetoothGatt != null) {
            // Closed first so the old client stops calling back; any callback already posted fails
            // the gatt check in onStateChange.
            mBluetoothGatt.close();
        }
        resetLink();
        // reconnect passes autoConnect true, so the stack waits for the band to come in range
        // rather than trying once.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, autoConnect, mGattCallback);
        // Only onStateChange sets STATE_CONNECTED, once the stack reports it.
        mConnState = BluetoothProfile.STATE_CONNECTING;
    }

    /**
     * Reconnects the bound band; an empty MAC means none is bound (or the user unbound it).
     */
    private void reconnect() {
        String address = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(address)) {
            connect(address, true);
        }
    }

    /**
     * The disconnect callback then reconnects unless the stored MAC was cleared first.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Only asks the stack to disconnect; cleanup and the reconnect happen in onStateChange
            // when the callback arrives.
            mBluetoothGatt.disconnect();
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            // status is ignored; only newState drives the handling.
            mHandler.post(() -> onStateChange(gatt, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // status is ignored; onDiscovered only looks for the service.
            mHandler.post(() -> onDiscovered(gatt));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> {
                // Ends the wait begun in onDiscovered, whatever the status, so queued frames start
                // to flow.
                mBusy = false;
                writeNext();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            // Any status other than success counts as a failed write.
            mHandler.post(() -> onWritten(status == BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Not reposted: the broadcast goes out from the callback thread, and the value is
            // cloned so the intent holds its own copy of the bytes.
            Intent intent = new Intent("ACTION_DATA_AVAILABLE");
            intent.putExtra("value", characteristic.getValue().clone());
            LocalBroadcastManager.getInstance(BleService.this).sendBroadcast(intent);
        }
    };

    private void onStateChange(BluetoothGatt gatt, int newState) {
        // Callbacks from a client that connect has already replaced are ignored.
        if (gatt != mBluetoothGatt) return;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            mConnState = BluetoothProfile.STATE_CONNECTED;
            // The address is stored on each connect, so a band reached through connect becomes the
            // one reconnect uses.
            SPUtils.putString(this, SPUtils.MAC_ADDRESS, gatt.getDevice().getAddress());
            broadcast("ACTION_GATT_CONNECTED");
            // Writes stay blocked until discovery sets mRxCharacteristic.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            LogUtils.i("lq", "ACTION_GATT_DISCONNECTED");
            // The client is closed, not reused; reconnect opens a new one.
            gatt.close();
            mBluetoothGatt = null;
            mConnState = BluetoothProfile.STATE_DISCONNECTED;
            // An image still pending means the OTA did not finish, so the listener is told before
            // resetLink wipes the state.
            if (mOtaImage != null) {
                otaFail();
            }
            resetLink();
            broadcast("ACTION_GATT_DISCONNECTED");
            // Reconnects only while a MAC is stored; clearing it before disconnect leaves the link
            // down.
            reconnect();
        }
    }

    private void onDiscovered(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(UART_SERVICE_UUID);
        // If the band lacks the service, mRxCharacteristic stays null and every frame sent is
        // dropped.
        if (gatt != mBluetoothGatt || service == null) return;
        mRxCharacteristic = service.getCharacteristic(RX_CHAR_UUID);
        BluetoothGattCharacteristic tx = service.getCharacteristic(TX_CHAR_UUID);
        gatt.setCharacteristicNotification(tx, true);
        BluetoothGattDescriptor descriptor = tx.getDescriptor(CCCD_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // mBusy takes the result, so writeNext waits for onDescriptorWrite; if the write could not
        // be started, no callback comes and mBusy stays false.
        mBusy = gatt.writeDescriptor(descriptor);
        // Sent after the descriptor write starts, so frames sent in response queue behind it.
        broadcast("ACTION_GATT_SERVICES_DISCOVERED");
    }

    private void resetLink() {
        // Nulling the characteristic stops writeNext and the receiver until discovery runs again.
        mRxCharacteristic = null;
        mWriteQueue.clear();
        mBusy = false;
        mOta = false;
        mOtaImage = null;
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    private final BroadcastReceiver mSendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] data = intent.getByteArrayExtra("send_data");
            // Frames are dropped, not kept, until discovery has found the characteristic.
            if (mRxCharacteristic == null) return;
            if ("ACTION_SEND_OTA_DATA_TO_BLE".equals(intent.getAction())) {
                if (data.length == 0) {
                    // Empty frame: starts OTA, or ends it when already started.
                    mOta = !mOta;
                    mWriteQueue.add(data);
                } else {
                    // The whole image; writeNext streams it after the queued frames.
                    mOtaImage = data;
                    mOtaOffset = 0;
                    mOtaPercent = -1;
                }
            } else {
                // A 45-byte frame gives pieces at offsets 0, 20 and 40 with lengths 20, 20 and 5;
                // an empty frame adds none.
                for (int i = 0; i < data.length; i += PACKET_SIZE) {
                    mWriteQueue.add(Arrays.copyOfRange(data, i, Math.min(i + PACKET_SIZE, data.length)));
                }
            }
            // Does nothing while a write is in flight; that write's callback picks up the new
            // pieces.
            writeNext();
        }
    };

    private void writeNext() {
        if (mBusy || mRxCharacteristic == null) return;
        byte[] piece;
        // Queued pieces go before image pieces, so a frame sent during an OTA is written between
        // two image pieces.
        if (!mWriteQueue.isEmpty()) {
            piece = mWriteQueue.poll();
            mWritingOta = false;
        } else if (mOtaImage != null) {
            // With offset 40 and a 50-byte image, end is 50 and the piece holds the last 10 bytes.
            int end = Math.min(mOtaOffset + PACKET_SIZE, mOtaImage.length);
            piece = Arrays.copyOfRange(mOtaImage, mOtaOffset, end);
            mOtaOffset = end;
            mWritingOta = true;
        } else {
            return;
        }
        // Recorded before the write so onWritten knows what it is finishing.
        mWritingPiece = piece;
        mBusy = true;
        mRxCharacteristic.setValue(piece);
        if (!mBluetoothGatt.writeCharacteristic(mRxCharacteristic)) {
            // A write the stack refuses is handled at once as a failed write: a queued piece is
            // skipped, and an image piece fails the OTA.
            onWritten(false);
        }
    }

    private void onWritten(boolean success) {
        // Ignores a callback when nothing is in flight, such as one arriving after resetLink.
        if (!mBusy) return;
        mBusy = false;
        if (mWritingOta) {
            if (!success) {
                otaFail();
            } else {
                // Percent of the image handed out so far: 1000 of 4000 bytes gives 25.
                int percent = mOtaOffset * 100 / mOtaImage.length;
                // Last piece done: the image is dropped and OTA mode ends, so the next empty frame
                // starts a new OTA.
                if (mOtaOffset == mOtaImage.length) {
                    mOtaImage = null;
                    mOta = false;
                }
                // Only changes are reported: with 20-byte pieces of a 4000-byte image, each piece
                // is half a percent, so every second write reports.
                if (percent != mOtaPercent && mOtaUpdateListener != null) {
                    mOtaUpdateListener.updateProgress(percent);
                }
                mOtaPercent = percent;
            }
        } else if (mWritingPiece.length == 0 && mOta) {
            // The band took the start frame: the image may follow.
            if (success) {
                // Posts SEND_OTA_DATA on the default EventBus to ask for the image; the empty
                // frame that ends an OTA finds mOta already false and gets no action.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SEND_OTA_DATA));
            } else {
                otaFail();
            }
        }
        // Keeps the chain going whatever the outcome.
        writeNext();
    }

    private void otaFail() {
        // Cleared before the listener runs.
        mOta = false;
        mOtaImage = null;
        if (mOtaUpdateListener != null) {
            mOtaUpdateListener.otaFail();
        }
    }
}
