/*
 * Walks the profile and goal screens the way a user would, under Robolectric. Taps, wheel picks,
 * ruler drags and flings go through real views, and follow opens each screen the app started, so a
 * whole chain of activities can be traced. Results are checked in four places: the UserInfo rows
 * of the DAO session, the SPUtils preferences, the shown texts, and the profile frames (type 0x02)
 * that the connected Band records. Screens opened for a result get their result back through
 * giveResult. Picture tests act as camera or gallery by writing a JPEG where the app asks, then
 * poll until the picture is drawn. click, pick, swipe, follow and giveResult all end with
 * Band.idle, so posted main-thread work has run before the next assertion.
 */
package com.belnono.itech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.setting.AgeSettingActivity;
import com.belnono.itech.ui.setting.ChooseYourDeviceActivity;
import com.belnono.itech.ui.setting.HeightSettingActivity;
import com.belnono.itech.ui.setting.SetUpYourPerfileActivity;
import com.belnono.itech.ui.setting.SettingActivity;
import com.belnono.itech.ui.setting.StartTutorialActivity;
import com.belnono.itech.ui.setting.StepSettingActivity;
import com.belnono.itech.ui.setting.SuggestionFeedbackActivity;
import com.belnono.itech.ui.setting.TutorialEightActivity;
import com.belnono.itech.ui.setting.TutorialOneActivity;
import com.belnono.itech.ui.setting.TutorialSevenActivity;
import com.belnono.itech.ui.setting.TutorialSixActivity;
import com.belnono.itech.ui.setting.TutorialTwoActivity;
import com.belnono.itech.ui.setting.TutorialZeroActivity;
import com.belnono.itech.ui.setting.UnitSettingActivity;
import com.belnono.itech.ui.setting.UseHelpActivity;
import com.belnono.itech.ui.setting.UserInfoActivity;
import com.belnono.itech.ui.setting.WeightSettingActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileGoalsJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the first-run wizard from device choice to MainActivity, then checks the stored
     * profile, the goals and the last profile frame sent to the band.
     */
    @Test
    public void firstRunWizardStoresProfileAndGoalsAndSendsUserInfo() {
        Band band = Band.connected();
        band.written.clear();

        Activity screen = Robolectric.buildActivity(ChooseYourDeviceActivity.class).setup().get();
        click(screen, R.id.ll_itech_sport);
        screen = follow(); // age
        // Wheel indices start at 0: year index 90 is 1900 + 90 = 1990, month index 5 is stored as
        // 6, and day index 14 as the 15th.
        pick(screen.findViewById(R.id.wv_year), 1990 - 1900);
        pick(screen.findViewById(R.id.wv_month), 5);
        pick(screen.findViewById(R.id.wv_day), 14);
        click(screen, R.id.tv_continue);
        screen = follow(); // sex
        click(screen, R.id.rb_female);
        click(screen, R.id.tv_continue);
        screen = follow(); // height: the new row holds 0 in; the ruler dragged down 70 ticks
        // The ruler moves one tick per 10 px: a 700 px drag down gives 70 inches.
        swipe(screen.findViewById(R.id.vscaleview), 0, 700);
        click(screen, R.id.tv_continue);
        screen = follow(); // weight: from 0 lbs, the ruler dragged left 150 ticks
        // Dragging left 1500 px raises the weight by 150 lbs, again at 10 px per pound.
        swipe(screen.findViewById(R.id.hscaleview), -1500, 0);
        click(screen, R.id.tv_continue);
        screen = follow(); // start tutorial
        click(screen, R.id.tv_setting_goals);
        screen = follow(); // skip tutorial
        click(screen, R.id.tv_sure);
        screen = follow(); // step goal
        View seek = screen.findViewById(R.id.seek_bar);
        // The thumb starts in the middle; dragging it to three quarters of the bar's width gives a
        // step goal of 15000.
        swipe(seek, seek.getWidth() * 3 / 4f - seek.getWidth() / 2f, 0);
        click(screen, R.id.tv_continue);
        screen = follow(); // goal weight, from 130 lbs
        // A 100 px drag to the right lowers the goal weight by 10 lbs, from 130 to 120.
        swipe(screen.findViewById(R.id.hscaleview), 100, 0);
        click(screen, R.id.tv_continue);
        screen = follow(); // water
        // Water index 7 is stored as 8 cups (index + 1); sleep index 14 is stored as (14 + 1) / 2
        // = 7.5 hours.
        pick(screen.findViewById(R.id.wv_water), 7);
        click(screen, R.id.tv_continue);
        screen = follow(); // sleep
        pick(screen.findViewById(R.id.wv_sleep), 14);
        click(screen, R.id.tv_continue);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        List<UserInfo> rows = AppApplication.getInstance().getDaoSession().getUserInfoDao().loadAll();
        assertEquals(1, rows.size());
        UserInfo info = rows.get(0);
        assertEquals(TimeUtils.getCurrentYear() - 1990, info.getAge());
        assertEquals(1990, info.getYear());
        assertEquals(6, info.getMonth());
        assertEquals(15, info.getDay());
        assertEquals("0", info.getSex());
        assertEquals(70, info.getHeight());
        assertEquals(150, info.getWeight());
        assertEquals("34", SPUtils.getString(app, SPUtils.SELECTED_DEVICE));
        assertEquals(15000, SPUtils.getInt(app, SPUtils.TARGET_STEP, 0));
        assertEquals(120, SPUtils.getInt(app, SPUtils.TARGET_WEIGHT, 0));
        assertEquals(8, SPUtils.getInt(app, SPUtils.TARGET_WATER, 0));
        assertEquals(7.5f, SPUtils.getFloat(app, SPUtils.TARGET_SLEEP, 0), 0);

        // Two profile frames are expected, and the second carries the wizard's final values.
        List<byte[]> frames = band.frames(0x02);
        assertEquals(2, frames.size());
        byte[] last = frames.get(1);
        assertEquals(TimeUtils.getCurrentYear() - 1990, last[1]); // female: no +128
        // 177 is 70 in × 2.54 = 177.8 with the fraction dropped; 68 comes from 150 lb × 0.4536 ≈
        // 68.04.
        assertEquals(177, last[2] & 0xff); // 70 in
        assertEquals(68, last[3] & 0xff); // 150 lb
    }

    /**
     * Checks two pieces of input handling: day correction on the date wheels, and a gallery answer
     * that carries no picture.
     */
    @Test
    public void profileScreensCheckTheirInput() {
        // A day past the end of the newly chosen month is brought back to its last day.
        Activity screen = Robolectric.buildActivity(AgeSettingActivity.class).setup().get();
        pick(screen.findViewById(R.id.wv_year), 1990 - 1900);
        pick(screen.findViewById(R.id.wv_day), 30);
        // After day index 30 (the 31st), picking February pulls the day wheel to index 27, the
        // 28th, since 1990 is not a leap year. The month is picked last because that pick is what
        // brings on the correction.
        pick(screen.findViewById(R.id.wv_month), 1);
        assertEquals(27, ((WheelView) screen.findViewById(R.id.wv_day)).getCurrentItem());
        click(screen, R.id.tv_continue);
        UserInfo row = AppApplication.getInstance().getDaoSession().getUserInfoDao().queryBuilder().unique();
        assertEquals(2, row.getMonth());
        assertEquals(28, row.getDay());

        // A gallery answer without a picture leaves the avatar as it was.
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.tv_head_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lacol_picture).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // RESULT_OK comes with an Intent that has no data, so there is no picture URI to store.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("", SPUtils.getString(app, SPUtils.PROFILE_IMAGE_URL));
    }

    /**
     * The same tutorial pages end in different places. Started from StartTutorialActivity, the
     * last page opens the step goal screen in wizard form, with its button labelled Continue;
     * started from settings, it opens MainActivity. Each page finishes itself when tapped.
     */
    @Test
    public void tutorialPagesChainToStepGoalFromTheWizardAndToMainFromSettings() {
        Activity screen = Robolectric.buildActivity(StartTutorialActivity.class).setup().get();
        click(screen, R.id.tv_tutorial);
        for (String page : new String[]{"Two", "Third", "Four", "Five", "Six"}) {
            screen = follow();
            assertEquals("Tutorial" + page + "Activity", screen.getClass().getSimpleName());
            click(screen, R.id.root);
            assertTrue(screen.isFinishing());
        }
        screen = follow();
        assertEquals(StepSettingActivity.class, screen.getClass());
        assertEquals("Continue", text(screen, R.id.tv_continue));

        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(screen, R.id.ir_view_tatorial);
        // Five pages follow the settings entry; the fifth is TutorialSixActivity, whose tap starts
        // MainActivity.
        for (int page = 0; page < 5; page++) {
            screen = follow();
            click(screen, R.id.root);
        }
        assertEquals(TutorialSixActivity.class, screen.getClass());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Native graphics mode gives decoded bitmaps real pixels, which assertRoundPicture reads to
     * check the crop and the colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileStoresAndShowsEachChange() throws Exception {
        phoneStorage();
        Band band = Band.connected();
        band.written.clear();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ir_user_info);
        Activity info = follow();

        click(info, R.id.ir_nickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("  Ada  ");
        // The name was typed with spaces on both sides; it is both stored and shown trimmed to
        // 'Ada'.
        dialog.findViewById(R.id.tv_sure).performClick();
        Band.idle();
        assertEquals("Ada", SPUtils.getString(app, SPUtils.USER_NAME));
        assertEquals("Ada", right(info, R.id.ir_nickname));

        click(info, R.id.ir_sex);
        Activity screen = follow();
        // Opened from the profile, the sex screen labels its button Save and returns a result to
        // the caller, instead of moving on to the next wizard step.
        assertEquals("Save", text(screen, R.id.tv_continue));
        click(screen, R.id.rb_female);
        click(screen, R.id.tv_continue);
        giveResult(info, screen);
        assertEquals("Female", right(info, R.id.ir_sex));

        click(info, R.id.ir_age);
        screen = follow();
        pick(screen.findViewById(R.id.wv_year), 1985 - 1900);
        // Month index 2 is stored as 3; the new age is the current year minus 1985.
        pick(screen.findViewById(R.id.wv_month), 2);
        click(screen, R.id.tv_continue);
        giveResult(info, screen);
        assertEquals(String.valueOf(TimeUtils.getCurrentYear() - 1985), right(info, R.id.ir_age));

        click(info, R.id.ir_height);
        screen = follow();
        // 720 px down is 72 inches, shown as 6ft 0in because 72 = 6 × 12.
        swipe(screen.findViewById(R.id.vscaleview), 0, 720);
        click(screen, R.id.tv_continue);
        giveResult(info, screen);
        assertEquals("6ft 0in", right(info, R.id.ir_height));

        click(info, R.id.ir_weight);
        screen = follow();
        // 1800 px to the left is 180 lbs, at 10 px per pound.
        swipe(screen.findViewById(R.id.hscaleview), -1800, 0);
        click(screen, R.id.tv_continue);
        giveResult(info, screen);
        assertEquals("180 lbs", right(info, R.id.ir_weight));

        UserInfo row = AppApplication.getInstance().getDaoSession().getUserInfoDao().queryBuilder().unique();
        assertEquals("0", row.getSex());
        assertEquals(1985, row.getYear());
        assertEquals(3, row.getMonth());
        assertEquals(TimeUtils.getCurrentYear() - 1985, row.getAge());
        assertEquals(72, row.getHeight());
        assertEquals(180, row.getWeight());
        // The newest profile frame: 72 in × 2.54 = 182.88 becomes 182, and 180 lb × 0.4536 ≈ 81.6
        // becomes 81, so both values are cut rather than rounded.
        byte[] frame = band.frames(0x02).get(band.frames(0x02).size() - 1);
        assertEquals(182, frame[2] & 0xff);
        assertEquals(81, frame[3] & 0xff);

        // The avatar: the camera writes its picture to the place the app names.
        ImageView portrait = info.findViewById(R.id.iv_head_portrait);
        // The placeholder is kept so that the wait can tell when the loaded picture has replaced
        // it.
        Drawable placeholder = portrait.getDrawable();
        click(info, R.id.iv_head_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test takes the camera's part: it writes a JPEG to the URI the app put in
        // EXTRA_OUTPUT, then returns RESULT_OK with no data, as a camera does after saving to that
        // URI.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), SPUtils.getString(app, SPUtils.PROFILE_IMAGE_URL));
        assertRoundPicture(portrait, placeholder);
    }

    /**
     * Each screen is recreated between starting the camera and getting its result. The URI chosen
     * before recreation must still be the one stored afterwards, so the output location has to
     * survive in the new instance. In the UserInfoActivity half no picture is written, and the
     * stored value comes only from the capture intent's URI.
     */
    @Test
    public void cameraPictureReachesTheProfileTabAndScreenMadeAgainMeanwhile() throws Exception {
        phoneStorage();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tv_mine);
        click(main.get(), R.id.iv_head_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent capture = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // recreate replaces main.get() with a new activity, so the result below goes to the new
        // instance.
        main.recreate(); // the system ended the app while the camera was in front
        Band.idle();
        shadowOf(main.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), SPUtils.getString(app, SPUtils.PROFILE_IMAGE_URL));

        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(info.get(), R.id.iv_head_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent again = shadowOf(info.get()).getNextStartedActivityForResult().intent;
        info.recreate();
        shadowOf(info.get()).receiveResult(again, Activity.RESULT_OK, null);
        assertEquals(again.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), SPUtils.getString(app, SPUtils.PROFILE_IMAGE_URL));
    }

    /**
     * A fling past either end must leave the ruler on that end: 0 ft 0 in for an upward fling on
     * the height ruler, and 500 lbs for a fling left on the weight ruler.
     */
    @Test
    public void heightAndWeightRulersFlungPastTheirEndRestOnTheEnd() {
        Activity screen = Robolectric.buildActivity(HeightSettingActivity.class).setup().get();
        fling(screen.findViewById(R.id.vscaleview), 0, -100);
        assertEquals("0", text(screen, R.id.tv_height_feet));
        assertEquals("0", text(screen, R.id.tv_height_in));

        screen = Robolectric.buildActivity(WeightSettingActivity.class).setup().get();
        fling(screen.findViewById(R.id.hscaleview), -100, 0);
        assertEquals("500", text(screen, R.id.tv_weight));
    }

    /** A fast flick by twice (dx, dy) from the ruler's middle; a frame early in the fling, then the next one after it has ended. */
    private static void fling(View ruler, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = ruler.getWidth() / 2f;
        float y = ruler.getHeight() / 2f;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move and the up come 10 ms apart, fast enough to start a fling, unlike swipe's
        // one-second steps.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 2 * dx, y + 2 * dy, 0));
        // computeScroll is what drawing calls to move a scroller on. Calling it after 50 ms and
        // again after 5 s moves the ruler to the fling's early position and then to where it came
        // to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ruler.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ruler.computeScroll();
    }

    /**
     * Each goal row opens its screen in Save form and stores the value on tap. The four values
     * then appear in both the profile rows and the home cards; the home weight card adds a
     * trailing period.
     */
    @Test
    public void goalsSavedFromProfileRowsShowOnHomeAndProfile() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Band.idle();
        click(main, R.id.tv_mine);

        click(main, R.id.ir_target_step);
        Activity screen = follow();
        assertEquals("Save", text(screen, R.id.tv_continue));
        // Dragging the thumb half the bar's width left from the middle puts it at the left end,
        // which stores 5000 steps.
        swipe(screen.findViewById(R.id.seek_bar), -screen.findViewById(R.id.seek_bar).getWidth() / 2f, 0);
        click(screen, R.id.tv_continue);
        assertEquals(5000, SPUtils.getInt(app, SPUtils.TARGET_STEP, 0));

        click(main, R.id.ir_target_weight);
        screen = follow();
        // 50 px to the left of the starting 130 lbs adds 5, giving 135.
        swipe(screen.findViewById(R.id.hscaleview), -50, 0);
        click(screen, R.id.tv_continue);
        assertEquals(135, SPUtils.getInt(app, SPUtils.TARGET_WEIGHT, 0));

        click(main, R.id.ir_target_water);
        screen = follow();
        // Water index 19 is stored as 20 cups; sleep index 17 is stored as (17 + 1) / 2 = 9.0
        // hours.
        pick(screen.findViewById(R.id.wv_water), 19);
        click(screen, R.id.tv_continue);
        assertEquals(20, SPUtils.getInt(app, SPUtils.TARGET_WATER, 0));

        click(main, R.id.ir_target_sleep);
        screen = follow();
        pick(screen.findViewById(R.id.wv_sleep), 17);
        click(screen, R.id.tv_continue);
        assertEquals(9f, SPUtils.getFloat(app, SPUtils.TARGET_SLEEP, 0), 0);

        assertEquals("5000 steps", right(main, R.id.ir_target_step));
        assertEquals("135 lbs", right(main, R.id.ir_target_weight));
        assertEquals("20 cups", right(main, R.id.ir_target_water));
        assertEquals("9.0 hours", right(main, R.id.ir_target_sleep));
        assertEquals("5000 steps", homeTarget(main, R.id.homeStepView));
        assertEquals("135 lbs.", homeTarget(main, R.id.homeWeightView));
        assertEquals("20 cups", homeTarget(main, R.id.homeWaterView));
        assertEquals("9.0 hours", homeTarget(main, R.id.homeSleepView));
    }

    /**
     * Only the type-0 rows of Band.ADDRESS are expected to count. Day one sums to 6000 + 5000 =
     * 11000 and day two to 4000, so the average is (11000 + 4000) / 2 = 7500. The distance is 1609
     * + 1609 + 3218 = 6436, four times 1609, shown as 4.0. Only day one reaches the 10000 goal, so
     * the count is 1.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileTabSummarisesStoredStepsAndShowsNameAvatarAndGoals() throws Exception {
        // MAC_ADDRESS picks which band's rows the profile tab reads.
        SPUtils.putString(app, SPUtils.MAC_ADDRESS, Band.ADDRESS);
        SPUtils.putString(app, SPUtils.USER_NAME, "Ada");
        SPUtils.putInt(app, SPUtils.TARGET_STEP, 10000);
        StepAndSleepModelDao steps = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();
        long day = 24 * 3600 * 1000L;
        long start = System.currentTimeMillis() - 3 * day;
        steps.insert(stepRow(Band.ADDRESS, 0, start, 6000, 1609));
        steps.insert(stepRow(Band.ADDRESS, 0, start + 60_000, 5000, 1609)); // same day: 11000 meets the goal
        steps.insert(stepRow(Band.ADDRESS, 0, start + day, 4000, 3218));
        steps.insert(stepRow(Band.ADDRESS, 1, start + day, 9000, 9000)); // a live total, not history
        steps.insert(stepRow("AA:BB:CC:DD:EE:FF", 0, start, 30000, 9000)); // another band

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Band.idle();
        click(main, R.id.tv_mine);
        TextView average = main.findViewById(R.id.tv_step_value);
        // The summary is filled in after setup, so this loop waits up to 500 × 10 ms for the
        // average to appear, running main-thread work between checks.
        for (int i = 0; i < 500 && "".contentEquals(average.getText()); i++) {
            Thread.sleep(10);
            Band.idle();
        }
        assertEquals("7500", average.getText().toString());
        assertEquals("4.0", text(main, R.id.tv_total_distance));
        assertEquals("1", text(main, R.id.tv_standrad_count));
        assertEquals("Ada", text(main, R.id.tv_name));
        assertEquals("10000 steps", right(main, R.id.ir_target_step));

        // A new avatar from the gallery.
        phoneStorage();
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageView portrait = main.findViewById(R.id.iv_head_portrait);
        Drawable placeholder = portrait.getDrawable();
        click(main, R.id.iv_head_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lacol_picture).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked).toString(), SPUtils.getString(app, SPUtils.PROFILE_IMAGE_URL));
        assertRoundPicture(portrait, placeholder);
    }

    /**
     * Reopening the screen must show the stored choices checked and must leave both values false,
     * so restoring the radio buttons does not write defaults back.
     */
    @Test
    public void unitSettingStoresTheUnitsAndShowsThemWhenOpenedAgain() {
        Activity screen = Robolectric.buildActivity(UnitSettingActivity.class).setup().get();
        click(screen, R.id.rb_mile);
        click(screen, R.id.rb_pound);
        assertFalse(SPUtils.getBoolean(app, SPUtils.LENGHT_UNIT, true));
        assertFalse(SPUtils.getBoolean(app, SPUtils.WEIGHT_UNIT, true));

        screen = Robolectric.buildActivity(UnitSettingActivity.class).setup().get();
        assertEquals(R.id.rb_mile, ((RadioGroup) screen.findViewById(R.id.rg_lenght_unit)).getCheckedRadioButtonId());
        assertEquals(R.id.rb_pound, ((RadioGroup) screen.findViewById(R.id.rg_weight_unit)).getCheckedRadioButtonId());
        assertFalse(SPUtils.getBoolean(app, SPUtils.LENGHT_UNIT, true));
        assertFalse(SPUtils.getBoolean(app, SPUtils.WEIGHT_UNIT, true));
    }

    /**
     * The list has 12 rows; the first title is numbered '1.', and its answer stays hidden until
     * the title is tapped.
     */
    @Test
    public void useHelpListsTwelveQuestionsAndATapOpensTheAnswer() {
        Activity screen = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
        Band.idle();
        RecyclerView list = screen.findViewById(R.id.recy);
        assertEquals(12, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("1." + screen.getString(R.string.help_1), ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        View answer = first.findViewById(R.id.expandableLayout);
        assertEquals(View.GONE, answer.getVisibility());

        first.findViewById(R.id.tv_title).performClick();
        // Idling the main looper for one second lets the timed work the tap posted run before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(screen.getString(R.string.tip_no_search_ble), ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Starts screens directly and checks where each leads. SuggestionFeedbackActivity closes from
     * iv_left; SetUpYourPerfileActivity closes and opens AgeSettingActivity; TutorialZeroActivity,
     * TutorialOneActivity and TutorialSevenActivity chain to the next page. TutorialEightActivity
     * goes to MainActivity by default, and to StepSettingActivity when its source extra names
     * StartTutorialActivity.
     */
    @Test
    public void feedbackProfileIntroAndUnusedTutorialPagesWorkWhenStarted() {
        Activity screen = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
        assertEquals("意见反馈", text(screen, R.id.tv_title));
        click(screen, R.id.iv_left);
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(SetUpYourPerfileActivity.class).setup().get();
        click(screen, R.id.tv_desc);
        assertTrue(screen.isFinishing());
        assertEquals(AgeSettingActivity.class, follow().getClass());

        screen = Robolectric.buildActivity(TutorialZeroActivity.class).setup().get();
        click(screen, R.id.root);
        screen = follow();
        assertEquals(TutorialOneActivity.class, screen.getClass());
        click(screen, R.id.root);
        assertEquals(TutorialTwoActivity.class, follow().getClass());

        screen = Robolectric.buildActivity(TutorialSevenActivity.class).setup().get();
        click(screen, R.id.root);
        screen = follow();
        assertEquals(TutorialEightActivity.class, screen.getClass());
        click(screen, R.id.root);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        screen = Robolectric.buildActivity(TutorialEightActivity.class,
                new Intent(app, TutorialEightActivity.class).putExtra("source", "StartTutorialActivity")).setup().get();
        click(screen, R.id.root);
        assertEquals(StepSettingActivity.class, follow().getClass());
    }

    // ---- test-only helpers: the user's taps, drags and wheel scrolls ----

    private static Intent next() {
        // Takes the next intent the application recorded as started; each call removes it from the
        // queue, so every started screen is read exactly once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app started last, as Android would. */
    private static Activity follow() {
        Intent intent = next();
        try {
            // The activity is built with the very intent it was started with, so it sees those
            // extras; a class name that cannot be found fails the test.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Band.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The right-hand text of a settings row. */
    private static String right(Activity screen, int row) {
        // Looks up tv_right inside the row's own view, since every settings row has a child with
        // that id.
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_right)).getText().toString();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    private static void giveResult(Activity caller, Activity finished) {
        // finished.getIntent() is the intent the caller started, which is how Robolectric matches
        // this result to the caller's request code.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Band.idle();
    }

    /**
     * The host's part: on a phone the public Pictures folder lies inside external storage (the
     * FileProvider's external-path); Robolectric keeps the two apart unless told.
     */
    private static void phoneStorage() {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    /** A plain red picture, as a camera or the gallery would hand over. */
    private static Bitmap picture() {
        // 64 × 64 pixels filled with one colour, so both the middle and the corner of the shown
        // picture can be checked.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** Waits for Glide to show the picture: red in the middle, cut to a circle (clear corner). */
    private static void assertRoundPicture(ImageView view, Drawable before) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart (about 10 s), while the view still shows the
        // placeholder or nothing.
        for (int i = 0; i < 1000 && (view.getDrawable() == before || view.getDrawable() == null); i++) {
            Thread.sleep(10);
            Band.idle();
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // A fully clear corner pixel shows the circle crop; the colour test allows slack because
        // JPEG compression does not keep pure red exactly.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 50);
    }

    private static String homeTarget(Activity main, int card) {
        return ((TextView) main.findViewById(card).findViewById(R.id.tv_target_value)).getText().toString();
    }

    /**
     * In the summary test, data_type 0 marks a stored history row and 1 a live total; distance is
     * in the same units as the tab's total.
     */
    private static StepAndSleepModel stepRow(String mac, int type, long time, int step, int distance) {
        StepAndSleepModel row = new StepAndSleepModel();
        row.setMacAddress(mac);
        row.setData_type(type);
        row.setTimeInMillis(time);
        row.setStep(step);
        row.setDistance(distance);
        return row;
    }

    /**
     * Taps the view with this id, then runs pending main-thread work so the tap's effects can be
     * checked at once.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Band.idle();
    }

    /** A wheel scroll that comes to rest on index: the wheel moves there and tells its listener. */
    private static void pick(View view, int index) {
        WheelView wheel = (WheelView) view;
        // setCurrentItem moves the wheel. The private onItemSelectedListener is then fetched by
        // reflection and called with the same index, standing for a scroll coming to rest. A
        // missing field or a failed access fails the test.
        wheel.setCurrentItem(index);
        try {
            Field field = WheelView.class.getDeclaredField("onItemSelectedListener");
            field.setAccessible(true);
            ((OnItemSelectedListener) field.get(wheel)).onItemSelected(index);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Band.idle();
    }

    /** A slow drag from the view's centre by (dx, dy) pixels, then a release. */
    private static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Down, a move one second later and an up another second after that at the same point:
        // slow enough to be taken as a drag that ends where it is released, with no fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Band.idle();
    }
}
