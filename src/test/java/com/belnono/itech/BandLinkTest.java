/*
 * Drives the app against a simulated band: connecting stores the band's address in the
 * preferences, heart-rate packets the band sends become DBModel rows for that address, and
 * commands the app writes are recorded in band.written, one entry per piece.
 */
package com.belnono.itech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    @Test
    public void heartRatePacketFromTheBandLandsInTheDatabase() {
        Band band = Band.connected();
        assertEquals(Band.ADDRESS, SPUtils.getString(RuntimeEnvironment.getApplication(), SPUtils.MAC_ADDRESS));

        // Bounds 121 and 60: the stored average 90 is (121 + 60) / 2 with the half dropped.
        band.send(0x14, 0, 121, 60);

        List<DBModel> rows = AppApplication.getInstance().getDaoSession().getDBModelDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(90, rows.get(0).getAvg_hr());
        assertEquals(Band.ADDRESS, rows.get(0).getMacAddress());
    }

    @Test
    public void heartRatePacketWithAZeroBoundIsDropped() {
        Band band = Band.connected();
        band.send(0x14, 0, 121, 0);
        assertEquals(0, AppApplication.getInstance().getDaoSession().getDBModelDao().count());
    }

    @Test
    public void longCommandReachesTheBandIn20BytePieces() {
        Band band = Band.connected();
        // Drops whatever connecting wrote, so only the alert's pieces are counted.
        band.written.clear();

        CommandManager.getInstance(RuntimeEnvironment.getApplication()).setMsgAlertContent(4, "Incoming Call: Alice Example".getBytes());
        // Runs the main looper so the queued pieces are written before they are checked.
        Band.idle();

        // 3 header bytes and 28 of text: one full piece and the 11 bytes left.
        assertEquals(2, band.written.size());
        assertEquals(20, band.written.get(0).length);
        assertEquals(11, band.written.get(1).length);
        byte[] first = band.written.get(0);
        assertArrayEquals(new byte[]{0x12, 4, 3}, Arrays.copyOf(first, 3));
    }
}
