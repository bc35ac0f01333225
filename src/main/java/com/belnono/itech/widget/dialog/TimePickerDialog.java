/*
 * Builds a bottom dialog with three wheels (am/pm, hour 1 to 12 and minute 0 to 59) and returns
 * the chosen time in 24-hour form. The Builder keeps the current selection in its timeType, hour
 * and minute fields. Setters seed those fields, and create() inflates the layout and calls
 * initWheelView. The wheel listeners write each change back into the same fields, and the confirm
 * button converts them when tapped. Cancel only dismisses.
 */
package com.belnono.itech.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnono.itech.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间
 */
public class TimePickerDialog extends BaseDialog {
    public TimePickerDialog(Context context) {
        super(context);
    }

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private String title;
        /**
         * 0 means am and 1 means pm; it doubles as the am/pm wheel index. It is not derived from
         * the hour given to setCurrentHour, so callers set both.
         */
        private int timeType;
        /**
         * Held in 12-hour form, 1 to 12, matching the values on the hour wheel.
         */
        private int hour;
        private int minute;
        private OnSureClickListener onSureClickListener;
        private int gravity = Gravity.BOTTOM;
        /**
         * Kept as fields so initWheelView can reach them; create() assigns them before calling it.
         */
        private WheelView wv_am;
        private WheelView wv_hour;
        private WheelView wv_min;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置显示上午还是下午
         * @param timeType setCurrentItem(1) 显示为pm 其余显示为am
         */
        public Builder setCurrentTimeType(int timeType) {
            this.timeType = timeType;
            return this;
        }

        /**
         * 设置列表显示的小时数为12小时，若超过12则自动转为12小时制
         * @param hour 实际时间内的小时数
         */
        public Builder setCurrentHour(int hour) {
            // Maps 24-hour input onto the wheel's range: 15 becomes 3, 0 becomes 12, and 12 stays
            // 12. It expects 0 to 23.
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
            this.hour = hour;
            return this;
        }

        /**
         * 设置列表显示的分钟
         * @param minute 分钟数
         */
        public Builder setCurrentMinute(int minute) {
            // Used directly as the minute wheel index, so it is expected to be 0 to 59.
            this.minute = minute;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnSureClickListener(OnSureClickListener onSureClickListener) {
            this.onSureClickListener = onSureClickListener;
            return this;
        }

        public TimePickerDialog create() {
            // 实例化dialog
            final TimePickerDialog dialog = new TimePickerDialog(context, R.style.common_dialog_style);
            //加载布局文件
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.dialog_time_picker_layout, null);
            TextView btnCancel = contentView.findViewById(R.id.btnCancel);
            TextView btnSubmit = contentView.findViewById(R.id.btnSubmit);
            TextView tvTitle = contentView.findViewById(R.id.tvTitle);
            wv_am = contentView.findViewById(R.id.wv_am);
            wv_hour = contentView.findViewById(R.id.wv_hour);
            wv_min = contentView.findViewById(R.id.wv_min);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            //取消按钮
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //确定按钮
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the fields at tap time, so they hold whatever the wheels last
                    // reported, or the seeded values if no wheel moved.
                    if (onSureClickListener != null) {
                        int currentHour;
                        if (timeType == 0) {
                            // For am, 12 is midnight, so 12 maps to 0 while 1 to 11 stay as they
                            // are.
                            currentHour = hour == 12 ? 0 : hour;
                        } else {
                            // For pm, 12 stays 12 (noon) and other hours add 12, so pm 3 gives 15.
                            currentHour = hour == 12 ? hour : hour +12;
                        }
                        onSureClickListener.onSureClick(timeType, currentHour, minute);
                    }
                    // Dismisses whether or not a listener is set.
                    dialog.dismiss();
                }
            });
            // 选择时间
            initWheelView();
            //将布局设置给Dialog
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(contentView, layoutParams);
            //获取Dialog的窗体
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
            // Content fills the screen width; with the default BOTTOM gravity the dialog sits
            // along the bottom edge.
            windowParams.width = WindowManager.LayoutParams.FILL_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(windowParams);
            //设置dialog弹出位置，默认从底部弹出
            dialogWindow.setGravity(gravity);
            return dialog;
        }

        public interface OnSureClickListener {
            /**
             *
             * @param timeType 0：上午 1：下午
             * @param hour 小时 24小时制
             * @param minute 分钟
             */
            void onSureClick(int timeType, int hour, int minute);
        }

        private void initWheelView() {
            List<String> list = new ArrayList<>();
            list.add("am");
            list.add("pm");
            ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
            wv_am.setAdapter(arrayWheelAdapter);
            wv_am.setCyclic(false);
            wv_am.setTextSize(18f);
            // Index 0 is am and index 1 is pm, so timeType selects the wheel item directly.
            wv_am.setCurrentItem(timeType);
            wv_am.setTextColorCenter(context.getResources().getColor(R.color.textColor3));
            wv_am.setLineSpacingMultiplier(2f);
            wv_am.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    timeType = index;
                }
            });
            final NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(1, 12);
            wv_hour.setAdapter(hourWheelAdapter);
            wv_hour.setCyclic(false);
            // Hour 1 sits at index 0, so hour 3 selects index 2.
            wv_hour.setCurrentItem(hour - 1);
            wv_hour.setTextSize(18f);
            wv_hour.setTextColorCenter(context.getResources().getColor(R.color.textColor3));
            wv_hour.setLineSpacingMultiplier(2f);
            wv_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // getItem returns the displayed number, so index 2 stores hour 3.
                    hour = (int) hourWheelAdapter.getItem(index);
                }
            });
            final NumericWheelAdapter minWheelAdapter = new NumericWheelAdapter(0, 59);
            wv_min.setAdapter(minWheelAdapter);
            // Only the minute wheel wraps from 59 back to 0; the am/pm and hour wheels stop at
            // their ends.
            wv_min.setCyclic(true);
            // Minute 0 is at index 0, so the index equals the minute.
            wv_min.setCurrentItem(minute);
            wv_min.setTextSize(18f);
            wv_min.setTextColorCenter(context.getResources().getColor(R.color.textColor3));
            wv_min.setLineSpacingMultiplier(2f);
            wv_min.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    minute = (int) minWheelAdapter.getItem(index);
                }
            });
        }

    }
}
