/*
 * Robolectric tests that drive the Device tab's band rows and the camera screen reached from it.
 * They check what was written to the simulated band, which dialogs and toasts appeared, and what
 * the database and content resolver recorded. Each band action opens the tab through deviceTab,
 * clicks a row, confirms in the dialog, and compares the first bytes of the frame recorded for one
 * command code. The camera tests enter ShakeCameraActivity through cameraFromDeviceTab and poll
 * galleryImages, because pictures are saved off the main thread. Events records every BaseEvent
 * posted on the default EventBus.
 */
package com.belnono.itech;

import static com.belnono.itech.BandSettingsJobsTest.bytes;
import static com.belnono.itech.BandSettingsJobsTest.click;
import static com.belnono.itech.BandSettingsJobsTest.connected;
import static com.belnono.itech.BandSettingsJobsTest.dialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.belnono.itech.db.DaoSession;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.model.WaterModel;
import com.belnono.itech.model.WeightModel;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.device.ShakeCameraActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The Device tab's band actions, clearing phone data and the band-triggered camera. */
@RunWith(RobolectricTestRunner.class)
public class BandActionsJobsTest {

    @Test
    public void findBandSendsMode6() {
        Band band = connected();
        click(deviceTab().findViewById(R.id.ir_find_band));
        // Only the first three bytes are compared (command 0x04, mode 6, then 0), so anything
        // later in the frame is ignored.
        assertArrayEquals(bytes(0x04, 6, 0), Arrays.copyOf(band.frames(0x04).get(0), 3));
    }

    @Test
    public void rebootIsSentOnlyFromTheConfirmButton() {
        Band band = connected();
        MainActivity main = deviceTab();
        click(main.findViewById(R.id.ir_reset_band));
        Dialog confirm = dialog();
        // The negative button must close the dialog and write no 0x0E frame; the second click on
        // the row below opens a new dialog, which dialog() then returns.
        click(confirm.findViewById(R.id.tv_comm_dialog_negative));
        assertFalse(confirm.isShowing());
        assertTrue(band.frames(0x0E).isEmpty());

        click(main.findViewById(R.id.ir_reset_band));
        click(dialog().findViewById(R.id.tv_comm_dialog_positive));
        // The confirmed reboot is the first 0x0E frame and carries sub-code 1; clearing band data
        // in the next test uses sub-code 2 under the same command.
        assertArrayEquals(bytes(0x0E, 1), Arrays.copyOf(band.frames(0x0E).get(0), 2));
    }

    @Test
    public void resetBandDataAfterConfirmSends0E02() {
        Band band = connected();
        click(deviceTab().findViewById(R.id.ir_clear_band_data));
        click(dialog().findViewById(R.id.tv_comm_dialog_positive));
        assertArrayEquals(bytes(0x0E, 2), Arrays.copyOf(band.frames(0x0E).get(0), 2));
    }

    @Test
    public void deleteMessagesAfterConfirmSends11() {
        Band band = connected();
        click(deviceTab().findViewById(R.id.ir_delete_message));
        click(dialog().findViewById(R.id.tv_comm_dialog_positive));
        // Only the number of 0x11 frames is checked, not their bytes.
        assertEquals(1, band.frames(0x11).size());
    }

    @Test
    public void bandActionsOnlyToastWhenNoBandIsConnected() {
        // The band is bound but never connected, so each row must stop at the disconnect toast and
        // open no confirm dialog.
        Band.bind();
        MainActivity main = deviceTab();
        for (int row : new int[]{R.id.ir_find_band, R.id.ir_reset_band, R.id.ir_clear_band_data, R.id.ir_delete_message}) {
            // Resetting the toast shadow for each row makes the assertion read only the toast from
            // that row's click.
            ShadowToast.reset();
            click(main.findViewById(row));
            assertEquals(main.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void clearPhoneDataEmptiesTheDataTablesAndPostsTheEvent() {
        DaoSession db = AppApplication.getInstance().getDaoSession();
        db.getStepAndSleepModelDao().insert(new StepAndSleepModel());
        db.getSportDataModelDao().insert(new SportDataModel());
        db.getDBModelDao().insert(new DBModel());
        db.getWeightModelDao().insert(new WeightModel());
        db.getWaterModelDao().insert(new WaterModel());
        db.getRunModelDao().insert(new RunModel());
        // An alarm row is inserted as well; the final count of 1 shows that clearing phone data
        // leaves alarms while it empties the six data tables.
        db.getClockModelDao().insert(new ClockModel(null, true, 1, 7, 0, 0, 127, null));
        Band.bind();
        Events events = new Events();
        // Registering before the click lets Events record the CLEAR_PHONE_DATA event when the
        // confirm button posts it.
        EventBus.getDefault().register(events);

        click(deviceTab().findViewById(R.id.ir_clear_phone_data));
        click(dialog().findViewById(R.id.tv_comm_dialog_positive));

        // The six counts are summed, so one leftover row in any of these tables fails the test.
        assertEquals(0, db.getStepAndSleepModelDao().count() + db.getSportDataModelDao().count() + db.getDBModelDao().count()
                + db.getWeightModelDao().count() + db.getWaterModelDao().count() + db.getRunModelDao().count());
        assertEquals(1, db.getClockModelDao().count());
        assertTrue(events.types.contains(BaseEvent.EventType.CLEAR_PHONE_DATA));
    }

    // ---- band-triggered camera ----

    @Test
    public void bandShutterAndButtonSavePicturesAndTheCameraModeEndsOnLeaving() throws Exception {
        // Granting both permissions up front lets the camera screen start without going through
        // the refusal path tested further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Band band = connected();
        ActivityController<ShakeCameraActivity> camera = cameraFromDeviceTab();
        // Opening the camera screen writes 0x07 with 1 as the first frame for that command;
        // leaving it must add a second 0x07 frame carrying 0.
        assertArrayEquals(bytes(0x07, 1), Arrays.copyOf(band.frames(0x07).get(0), 2));

        // 0x06 0x02 from the band works as a remote shutter; the toast shows at once, but the
        // gallery insert runs on a background thread, hence the wait.
        band.send(0x06, 0x02);
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        awaitGalleryImages(1);
        click(camera.get().findViewById(R.id.take_picture));
        // The on-screen shutter adds a second picture, so the count goes from 1 to 2.
        awaitGalleryImages(2);

        camera.get().findViewById(R.id.iv_left).performClick();
        assertTrue(camera.get().isFinishing());
        // Finishing alone does not run the lifecycle under Robolectric, so the controller drives
        // pause, stop and destroy before the closing 0x07 frame is checked.
        camera.pause().stop().destroy();
        Band.idle();
        assertEquals(2, band.frames(0x07).size());
        assertArrayEquals(bytes(0x07, 0), Arrays.copyOf(band.frames(0x07).get(1), 2));
    }

    @Test
    public void aLandscapePictureIsSavedWholeAndTheAlbumButtonOpensTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.ViewActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(gallery);
        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        pm.addIntentFilterForActivity(gallery, images);
        Band.bind();
        ShakeCameraActivity camera = cameraFromDeviceTab().get();
        CountDownLatch closed = new CountDownLatch(1);
        // close() only counts the latch down, so the bytes stay readable and the test knows when
        // the save has finished writing.
        ByteArrayOutputStream saved = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed.countDown();
            }
        };
        // Whatever the screen writes to this media URI lands in saved.
        shadowOf(camera.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), saved);

        ByteArrayOutputStream landscape = new ByteArrayOutputStream();
        // A 640x480 JPEG stands for a landscape shot from the camera.
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, landscape);
        // The CameraView's private listeners list is read by reflection, so the screen's own
        // CameraListener receives the bytes as if the camera had taken the picture.
        Field listeners = CameraView.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (CameraListener listener : (List<CameraListener>) listeners.get(camera.findViewById(R.id.camera))) {
            listener.onPictureTaken(landscape.toByteArray());
        }
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The saved image must be 480 wide and 640 tall: the landscape frame is turned upright
        // with all of its pixels kept.
        assertEquals(480 + "x" + 640, picture.getWidth() + "x" + picture.getHeight());

        camera.findViewById(R.id.rl_right).performClick();
        Intent album = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, album.getAction());
        assertEquals("image/*", album.getType());
    }

    @Test
    public void cameraRefusedItsPermissionTakesNoPictureAndLeavesTheBandAlone() {
        Band band = connected();
        ActivityController<ShakeCameraActivity> camera = cameraFromDeviceTab();
        // Every permission the screen last asked for is answered as denied, in an array as long as
        // the request.
        String[] asked = shadowOf(camera.get()).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        camera.get().onRequestPermissionsResult(1, asked, denied);
        Band.idle();

        band.send(0x06, 0x02);
        click(camera.get().findViewById(R.id.take_picture));
        // After a refusal neither the band shutter nor the button saves anything, and no 0x07
        // frame is written at all, not even the one sent on opening when permission is granted.
        assertTrue(band.frames(0x07).isEmpty());
        assertTrue(galleryImages().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    static MainActivity deviceTab() {
        // setup() runs the activity through create, start and resume; tv_device switches to the
        // Device tab before the rows are looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_device).performClick();
        Band.idle();
        return main;
    }

    static ActivityController<ShakeCameraActivity> cameraFromDeviceTab() {
        MainActivity main = deviceTab();
        click(main.findViewById(R.id.ir_band_take_photo));
        // The row must start ShakeCameraActivity, and that same intent builds the controller, so
        // the screen receives whatever extras the tab put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShakeCameraActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShakeCameraActivity> camera = Robolectric.buildActivity(ShakeCameraActivity.class, intent).setup();
        Band.idle();
        return camera;
    }

    static List<ShadowContentResolver.InsertStatement> galleryImages() {
        List<ShadowContentResolver.InsertStatement> images = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            // Only JPEG inserts into the external images table count; any other insert the app
            // makes is ignored.
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())
                    && "image/jpeg".equals(s.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE))) {
                images.add(s);
            }
        }
        return images;
    }

    /** The picture is saved on the screen's background thread. */
    static void awaitGalleryImages(int count) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 s, and stops early once enough pictures exist;
        // assertEquals then also fails if there are more than count.
        for (int i = 0; i < 100 && galleryImages().size() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, galleryImages().size());
    }

    public static class Events {
        /**
         * Event types in the order they were delivered to onEvent.
         */
        final List<BaseEvent.EventType> types = new ArrayList<>();

        @Subscribe
        public void onEvent(BaseEvent event) {
            types.add(event.getEventType());
        }
    }
}
