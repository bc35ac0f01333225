/*
 * Shows the user's profile page: a name, an avatar, four goal rows (steps, weight, water, sleep)
 * read from SPUtils preferences, and a step summary built from stored device records.
 * onViewCreated binds the views, registers with EventBus, restores a pending camera URI and starts
 * a ReadStepDataTask, which runs again each time the fragment is shown. Clicks on the bound views
 * go through onClick, either to other activities or to an avatar dialog. Camera and gallery
 * results come back through onActivityResult, which displays the picture and stores its URI under
 * PROFILE_IMAGE_URL. Goal changes saved elsewhere arrive as BaseEvent posts and refresh only the
 * affected row.
 */
package com.belnono.itech.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.ui.mine.MyDedalActivity;
import com.belnono.itech.ui.mine.MyWeeklyActivity;
import com.belnono.itech.ui.setting.SettingActivity;
import com.belnono.itech.ui.setting.SleepTargetSettingActivity;
import com.belnono.itech.ui.setting.StepSettingActivity;
import com.belnono.itech.ui.setting.WaterTargetSettingActivity;
import com.belnono.itech.ui.setting.WeightSettingActivity;
import com.belnono.itech.util.DataUtils;
import com.belnono.itech.util.IntentUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.dialog.ModifyHeadPortraitDialog;
import com.belnono.itech.widget.layout.ItemLeftDrawableLayout;
import com.belnono.itech.widget.view.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @BindView(R.id.tv_step_value)
    TextView tv_step_value;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.tv_standrad_count)
    TextView tv_standrad_count;

    @BindView(R.id.ir_target_step)
    ItemLeftDrawableLayout ir_target_step;
    @BindView(R.id.ir_target_weight)
    ItemLeftDrawableLayout ir_target_weight;
    @BindView(R.id.ir_target_water)
    ItemLeftDrawableLayout ir_target_water;
    @BindView(R.id.ir_target_sleep)
    ItemLeftDrawableLayout ir_target_sleep;

    /**
     * Avatar URI string last read from preferences; when it is empty, the bundled default drawable
     * is shown instead.
     */
    private String profile_image_url;

    /**
     * Daily step goal; onPostExecute counts a day toward the goal when that day's total is at
     * least this value.
     */
    private int target_step;

    /**
     * Directory where the camera is asked to write new photos, resolved once per view creation.
     */
    private String albumPath;
    /**
     * URI of the current avatar source: the camera target while a capture is pending, or the
     * picked gallery item afterwards.
     */
    private Uri photoUri;

    /**
     * Fetched in onViewCreated before the first task runs, because doInBackground queries it.
     */
    private StepAndSleepModelDao stepAndSleepModelDao;

    private int target_weight;

    private int target_water;

    /**
     * A float because the sleep goal is shown with one decimal, e.g. 7.5 shows as "7.5 hours".
     */
    private float target_sleep;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are ignored; the fragment
        // manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which writes to the bound views.
        ButterKnife.bind(this, view);

        // Registered once per view creation and unregistered in onDestroyView; the target rows
        // update through onEventMainThread while this is registered.
        EventBus.getDefault().register(this);

        // The camera's result may come to a new instance, after the process was killed meanwhile.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        // The fixed path is used only when the public Pictures directory path comes back empty.
        albumPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
        if (TextUtils.isEmpty(albumPath)) {
            albumPath = "/storage/self/primary";
        }

        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();

        initView();

        // Loads the step summary off the main thread; the bound views are filled in onPostExecute.
        new ReadStepDataTask().execute();
    }


    /**
     * Runs when a transaction shows or hides the fragment without recreating its view, so the
     * stats reload on every reshow; onViewCreated covers the first display.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            new ReadStepDataTask().execute();
        }
    }

    private void initView() {

        String name = SPUtils.getString(getContext(), SPUtils.USER_NAME);
        // An unset user name falls back to the literal "Profile".
        tv_name.setText(TextUtils.isEmpty(name) ? "Profile" : name);
        initHeadPortrait();

        // Defaults apply when no goal was saved: 10000 steps, 130 lbs, 12 cups and 8 hours.
        target_step = SPUtils.getInt(getContext(), SPUtils.TARGET_STEP, 10000);
        target_weight = SPUtils.getInt(getContext(), SPUtils.TARGET_WEIGHT, 130);
        target_water = SPUtils.getInt(getContext(), SPUtils.TARGET_WATER, 12);
        target_sleep = SPUtils.getFloat(getContext(), SPUtils.TARGET_SLEEP, 8);

        ir_target_step.setRightText(String.format("%d steps", target_step));
        ir_target_weight.setRightText(String.format("%d lbs", target_weight));
        ir_target_water.setRightText(String.format("%d cups", target_water));
        ir_target_sleep.setRightText(String.format("%.1f hours", target_sleep));
    }

    /**
     * Called at start and on UPDATE_HEAD_PORTRAIT; a stored URI is loaded through Glide and
     * cropped to a circle.
     */
    private void initHeadPortrait() {
        profile_image_url = SPUtils.getString(getContext(), SPUtils.PROFILE_IMAGE_URL);
        if (TextUtils.isEmpty(profile_image_url)) {
            iv_head_portrait.setImageResource(R.drawable.head_portrait);
        } else {
            Glide.with(getActivity())
                    .load(profile_image_url)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(iv_head_portrait);
        }
        Log.d("头像", "initHeadPortrait: " + profile_image_url);
    }

    @OnClick(value = {R.id.iv_head_portrait, R.id.tv_weekly, R.id.tv_medal, R.id.ir_setting, R.id.ir_target_step, R.id.ir_target_weight, R.id.ir_target_water, R.id.ir_target_sleep})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_portrait:
                showHeadPortraitDialog();
                break;
            case R.id.tv_weekly:
                startAct(MyWeeklyActivity.class);
                break;
            case R.id.tv_medal:
                startAct(MyDedalActivity.class);
                break;
            case R.id.ir_setting:
                startAct(SettingActivity.class);
                break;
            case R.id.ir_target_step:
                // The step and weight screens get a "source" extra whose value is "MineFragment";
                // the other targets open through startAct with no extras.
                Intent stepIntent = new Intent(getContext(), StepSettingActivity.class);
                stepIntent.putExtra("source", MineFragment.class.getSimpleName());
                startActivity(stepIntent);
                break;
            case R.id.ir_target_weight:
                Intent weightIntent = new Intent(getContext(), WeightSettingActivity.class);
                weightIntent.putExtra("source", MineFragment.class.getSimpleName());
                startActivity(weightIntent);
                break;
            case R.id.ir_target_water:
                startAct(WaterTargetSettingActivity.class);
                break;
            case R.id.ir_target_sleep:
                startAct(SleepTargetSettingActivity.class);
                break;
        }
    }

    /**
     * Each goal event rereads one preference and rewrites only its row. For example,
     * TARGET_STEP_CHANGE after 8000 was saved sets target_step to 8000 and shows "8000 steps".
     * That new goal also applies to the next goal-day count. Event types without a case leave the
     * view unchanged.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event){
        switch (event.getEventType()) {
            case UPDATE_HEAD_PORTRAIT:
                initHeadPortrait();
                break;
            case TARGET_STEP_CHANGE:
                target_step = SPUtils.getInt(getContext(), SPUtils.TARGET_STEP, 10000);
                ir_target_step.setRightText(String.format("%d steps", target_step));
                break;
            case TARGET_WEIGHT_CHANGE:
                target_weight = SPUtils.getInt(getContext(), SPUtils.TARGET_WEIGHT, 130);
                ir_target_weight.setRightText(String.format("%d lbs", target_weight));
                break;
            case TARGET_WATER_CHANGE:
                target_water = SPUtils.getInt(getContext(), SPUtils.TARGET_WATER, 8);
                ir_target_water.setRightText(String.format("%d cups", target_water));
                break;
            case TARGET_SLEEP_CHANGE:
                target_sleep = SPUtils.getFloat(getContext(), SPUtils.TARGET_SLEEP, 8);
                ir_target_sleep.setRightText(String.format("%.1f hours", target_sleep));
                break;
        }
    }

    /**
     * Position 1 launches the camera with request code 1; any other position opens the gallery
     * picker with request code 2.
     */
    private void showHeadPortraitDialog() {
        ModifyHeadPortraitDialog dialog = new ModifyHeadPortraitDialog(getContext());
        dialog.show();
        dialog.setOnSelectedListener(new ModifyHeadPortraitDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                if (position == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The URI is kept in a field (and the saved state) because the camera writes
                    // the image to EXTRA_OUTPUT and returns no data. onActivityResult reads the
                    // picture back from this URI.
                    photoUri = IntentUtils.getUriForFile(getContext(), new File(albumPath, System
                            .currentTimeMillis() + ".jpg"));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    // Below Android 11 the handler is checked with resolveActivity first, and
                    // nothing happens when none exists. From Android 11 on, package visibility can
                    // hide handlers from resolveActivity, so the launch is tried directly and any
                    // exception is caught and printed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (getContext().getPackageManager()
                                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivityForResult(intent, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Picks a single image from the shared external image collection; the chosen
                    // item's URI returns in the result's data.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (getContext().getPackageManager()
                                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivityForResult(intent, 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            startActivityForResult(intent, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated, so a recreated view can register again;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a camera result can still find its file if the fragment is recreated.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns no image data, so the picture is read back from photoUri. Storing its
        // string lets initHeadPortrait reload it on later starts.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            Glide.with(getActivity())
                    .load(photoUri)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(iv_head_portrait);

            SPUtils.putString(getContext(), SPUtils.PROFILE_IMAGE_URL, photoUri.toString());

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A null result or a null URI leaves the avatar and preference unchanged.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                photoUri = uri;
                Glide.with(getActivity())
                        .load(photoUri)
                        .transform(new GlideCircleTransform(getContext()))
                        .into(iv_head_portrait);

                SPUtils.putString(getContext(), SPUtils.PROFILE_IMAGE_URL, photoUri.toString());
            }
        }
    }

    /**
     * Reads this device's step records in the background and reports the average steps per day,
     * the total distance and the number of days that reached the goal.
     */
    private class ReadStepDataTask extends AsyncTask<Void, Void, Map<String, Integer>> {
        /**
         * Summed in doInBackground and read in onPostExecute; each run uses a new task, so it
         * starts at zero.
         */
        int total_distance = 0;

        @Override
        protected Map<String, Integer> doInBackground(Void... voids) {
            // Selects only records for the saved device MAC address with data type 0 and a
            // positive step count.
            String mac_address = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS, "");
            Map<String, Integer> stepsMap = null;
            List<StepAndSleepModel> step_and_sleep = stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.MacAddress.eq(mac_address),
                    StepAndSleepModelDao.Properties.Data_type.eq(0), StepAndSleepModelDao.Properties.Step.gt(0)).list();
            if (step_and_sleep != null && step_and_sleep.size() != 0) {
                stepsMap = new HashMap<>();
                for (StepAndSleepModel model : step_and_sleep) {
                    // Records are grouped by calendar day: two records on one day with 3000 and
                    // 2500 steps give that day 5500.
                    String currentDay = TimeUtils.getYYYYMMdd(model.getTimeInMillis());
                    total_distance += model.getDistance();
                    if (stepsMap.containsKey(currentDay)) {
                        stepsMap.put(currentDay, stepsMap.get(currentDay) + model.getStep());
                    } else {
                        stepsMap.put(currentDay, model.getStep());
                    }
                }
            }
            // Returns null when no records match; onPostExecute then shows 0 steps and 0 goal
            // days.
            return stepsMap;
        }

        @Override
        protected void onPostExecute(Map<String, Integer> stepsMap) {
            int step_sum = 0;
            int stand_day_count = 0;
            if (stepsMap != null && stepsMap.size() != 0) {
                Set<String> keySet = stepsMap.keySet();
                if (keySet != null && keySet.size() != 0) {
                    for (String key : keySet) {
                        int steps_count = stepsMap.get(key);
                        step_sum += steps_count;
                        if (steps_count >= target_step) {
                            stand_day_count++;
                        }
                    }
                }
                // Integer average over days with data: with days of 5500 and 12000 steps and a
                // goal of 10000, the sum is 17500, the average is 8750, and one day counts.
                step_sum = step_sum / stepsMap.size();
            }
            tv_step_value.setText(String.valueOf(step_sum));
            // total_distance is divided by 1609, the number of metres in a mile, and passed with a
            // scale of 2 to DataUtils.getFloatRoundFloor before display.
            tv_total_distance.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, total_distance / 1609f)));
            tv_standrad_count.setText(String.valueOf(stand_day_count));
        }
    }
}
