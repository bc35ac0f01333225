/*
 * Exercises the app's firmware and app-update flows under Robolectric against a local ApiServer
 * that serves the files under stubs/server. Each test starts a fresh server on a free port and
 * publishes its address through the api.base.url system property, which is cleared again after the
 * test. A Band object is fed messages with send and records what the app writes to it in its
 * written list. The click and await helpers keep the main looper running through Band.idle, so
 * that work posted from background threads reaches the UI while a test waits.
 */
package com.belnono.itech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnono.itech.manager.UpdateManager;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.device.FirmwareUpdateActivity;
import com.belnono.itech.ui.setting.SettingActivity;
import com.belnono.itech.widget.dialog.CommDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/** The firmware update and UpdateManager's check, against the server replacement of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so api.base.url can only be set once start has
        // returned the real port.
        server = ApiServer.start(0, "stubs/server");
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        // stopServer stops whichever server is current, including one that a test put in place of
        // the first.
        System.clearProperty("api.base.url");
        server.stop();
    }

    /** A band of type 2 on firmware 1200 (asks for type 2 * 256 + 12 = 524) with battery at percent. */
    private static Band bandOnFirmware1200(int battery) {
        Band band = Band.connected();
        band.send(0x0C, 0xB0, 0x04, 0, 0, 0, 0, 0, 0, 0x00, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        band.send(0x0B, battery, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        return band;
    }

    @Test
    public void mainOffersTheNewerFirmwareOnceAndTheUpdateSendsItsImageToTheBand() throws Exception {
        Band band = bandOnFirmware1200(80);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Repeats the firmware report the band already sent, then gives any second check 300 ms
        // plus an idle pass; the offer must still be the latest dialog, so it is shown once.
        band.send(0x0C, 0xB0, 0x04, 0, 0, 0, 0, 0, 0, 0x00, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        Thread.sleep(300);
        Band.idle();
        assertEquals(offer, ShadowDialog.getLatestDialog());

        click(offer.findViewById(R.id.tv_comm_dialog_positive));
        // The positive button starts the update screen, so the test builds FirmwareUpdateActivity
        // from the intent that MainActivity recorded.
        FirmwareUpdateActivity update = Robolectric.buildActivity(FirmwareUpdateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView tvUpdate = update.findViewById(R.id.tv_update);
        await(() -> tvUpdate.getVisibility() == View.VISIBLE);
        // Clearing the band's log here leaves only the writes caused by the update tap.
        band.written.clear();
        click(tvUpdate);
        await(() -> !band.written.isEmpty());
        assertEquals(0, band.written.get(0).length);
        // Advances the main looper's clock by a second so that delayed posts run before the
        // success text is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> update.getString(R.string.upgrade_succeed).equals(tvUpdate.getText().toString()));

        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Every write after the first empty one must be at most 20 bytes, and in order they must
        // rebuild the image file exactly.
        for (byte[] piece : band.written.subList(1, band.written.size())) {
            assertTrue(piece.length <= 20);
            image.write(piece);
        }
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/band-524-1300.bin")), image.toByteArray());
    }

    @Test
    public void updateIsRefusedWhenTheBandIsNotConnectedOrUnder20Percent() throws Exception {
        // With only Band.bind() and no connected band, the tap is expected to give the
        // not-connected toast.
        Band.bind();
        FirmwareUpdateActivity update = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        click(update.findViewById(R.id.tv_update));
        assertEquals(update.getString(R.string.unconnect_device), ShadowToast.getTextOfLatestToast());

        // A battery of 19 is one below the 20 percent threshold named in the test.
        Band band = bandOnFirmware1200(19);
        update = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        TextView tvUpdate = update.findViewById(R.id.tv_update);
        await(() -> tvUpdate.getVisibility() == View.VISIBLE);
        band.written.clear();
        // The request count is taken before the tap, so an unchanged count afterwards shows no
        // download was asked for.
        int asked = server.requests();
        click(tvUpdate);
        assertEquals(update.getString(R.string.charge_battery), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        Band.idle();
        assertEquals(asked, server.requests());
        assertTrue(band.written.isEmpty());
    }

    @Test
    public void updateManagerOffersTheNewerAppAndDownloadsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UpdateManager manager = new UpdateManager(activity);
        AtomicReference<File> downloaded = new AtomicReference<>();
        manager.setDownloadApkCompletedListener(downloaded::set);

        // Checking with current version 1 lets the stub server's version 2 count as newer.
        manager.checkUpdate(1);
        await(() -> ShadowDialog.getLatestDialog() instanceof CommDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Version 2: faster sync with the band",
                ((TextView) offer.findViewById(R.id.tv_comm_dialog_content)).getText().toString());
        click(offer.findViewById(R.id.tv_comm_dialog_positive));
        // Once the offer is accepted, the latest dialog is the progress dialog, which must be
        // closed when the download completes.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> downloaded.get() != null && !progress.isShowing());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/itech-app-2.apk")), Files.readAllBytes(downloaded.get().toPath()));
    }

    @Test
    public void aSecondDialogFromTheSameBuilderTakesTheContentView() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View content = new TextView(activity);
        CommDialog.Builder builder = new CommDialog.Builder(activity).setContentView(content);
        builder.create();
        Dialog second = builder.create();
        // The second create must move the shared view into its own content container; Android
        // refuses to add a view that still has a parent.
        assertEquals(second.findViewById(R.id.ll_comm_dialog_content), content.getParent());
    }

    @Test
    public void updateManagerDownloadsAnAppSentWithNoLengthTwice() throws Exception {
        byte[] apk = new byte[3000];
        // The fixed seed gives the same 3000 bytes on every run.
        new Random(7).nextBytes(apk);
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // 0: chunked, no content length
            try (OutputStream out = ex.getResponseBody()) {
                // Closing the body after the write ends the chunked response, the only end-of-data
                // signal the client gets.
                out.write(apk);
            }
        });
        chunked.start();
        Path dir = Files.createTempDirectory("firmware");
        // The new listing points the app download at the chunked server rather than at a stored
        // file.
        Files.write(dir.resolve("firmware.txt"), ("2,2,http://127.0.0.1:" + chunked.getAddress().getPort() + "/app.apk,New\n").getBytes());
        server.stop();
        // Replaces the default server with one serving the temporary directory; the property must
        // then be reset to the new port.
        server = ApiServer.start(0, dir.toString());
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            UpdateManager manager = new UpdateManager(Robolectric.buildActivity(SettingActivity.class).setup().get());
            AtomicReference<File> downloaded = new AtomicReference<>();
            manager.setDownloadApkCompletedListener(downloaded::set);
            // A second round checks that a download without a length still works after one has
            // already completed.
            for (int i = 0; i < 2; i++) {
                // Resetting the reference makes the await below wait for this round's file, not
                // the previous one.
                downloaded.set(null);
                manager.checkUpdate(1);
                // Requiring a showing CommDialog keeps a dismissed dialog from the first round
                // from satisfying the wait.
                await(() -> ShadowDialog.getLatestDialog() instanceof CommDialog && ShadowDialog.getLatestDialog().isShowing());
                click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive));
                Dialog progress = ShadowDialog.getLatestDialog();
                await(() -> downloaded.get() != null && !progress.isShowing());
                assertArrayEquals(apk, Files.readAllBytes(downloaded.get().toPath()));
            }
        } finally {
            // Only the chunked server needs stopping here; the replacement ApiServer is stopped by
            // stopServer.
            chunked.stop(0);
        }
    }

    @Test
    public void aFailedFirmwareDownloadSaysSoAndCanBeTriedAgain() throws Exception {
        bandOnFirmware1200(80);
        FirmwareUpdateActivity update = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        TextView tvUpdate = update.findViewById(R.id.tv_update);
        await(() -> tvUpdate.getVisibility() == View.VISIBLE);
        // Stopping the server after the button is visible makes the firmware download fail at the
        // tap.
        server.stop();
        click(tvUpdate);
        // The button being enabled again is what marks the failed attempt as finished and
        // retryable.
        await(tvUpdate::isEnabled);
        assertEquals(update.getString(R.string.upgrade_failed), tvUpdate.getText().toString());
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debouncing waits for it). */
    private static void click(View view) {
        view.performClick();
        Band.idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds, failing with "timed out" once the deadline
        // passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling on each pass runs main-looper tasks posted by background threads, without
            // which the condition could never turn true.
            Band.idle();
        }
    }
}
