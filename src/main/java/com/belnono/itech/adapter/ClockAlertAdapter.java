/*
 * Shows each stored alarm as a list row with its 12-hour time, an am/pm marker, a readable
 * repeat-day summary and an on/off switch. setDatas replaces the list and refreshes it, and
 * getView reuses rows through a holder kept in the view tag. Tapping a switch flips the alarm's
 * open flag and writes it back through the DAO. It then sends the alarm and its content to the
 * watch through CommandManager, using the row position as the slot, and posts a CLOCK_ALERT event.
 */
package com.belnono.itech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnono.itech.R;
import com.belnono.itech.db.ClockModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.ClockModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClockAlertAdapter extends BaseAdapter {


    /**
     * Null until setDatas is called; getCount then reports zero, so getView is never asked for a
     * row.
     */
    private List<ClockModel> clockModels;
    private Context context;
    private ClockModelDao clockModelDao;

    public ClockAlertAdapter(Context context, ClockModelDao clockModelDao) {
        this.context = context;
        this.clockModelDao = clockModelDao;
    }

    public void setDatas(List<ClockModel> clockModels) {
        this.clockModels = clockModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return clockModels == null ? 0 : clockModels.size();
    }

    @Override
    public ClockModel getItem(int position) {
        return clockModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ClockViewHolder clockViewHolder;
        // A fresh row is inflated and its child views are looked up once; recycled rows reuse the
        // holder stored in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_clock, parent, false);
            clockViewHolder = new ClockViewHolder();
            clockViewHolder.tv_time = view.findViewById(R.id.tv_time);
            clockViewHolder.tv_time_type = view.findViewById(R.id.tv_time_type);
            clockViewHolder.tv_repeat = view.findViewById(R.id.tv_repeat);
            clockViewHolder.iv_switch = view.findViewById(R.id.iv_switch);
            view.setTag(clockViewHolder);
        } else {
            clockViewHolder = (ClockViewHolder) view.getTag();
        }
        final ClockModel clockModel = clockModels.get(position);
        boolean isOpen = clockModel.getIsOpen();
        int repeat = clockModel.getRepeat();
        StringBuilder stringBuilder = new StringBuilder();
        // repeat is a weekday bitmask, Monday = 1 through Sunday = 64, as the branches below show.
        // 127 sets all seven bits and 31 sets Monday to Friday, so those get a single word. 128
        // lies outside the weekday bits and is shown as a one-time reminder.
        if (repeat == 128) {
            stringBuilder.append(context.getString(R.string.only_remind_once));
        } else if (repeat == 127) {
            stringBuilder.append(context.getString(R.string.everyday));
        } else if (repeat == 31) {
            stringBuilder.append(context.getString(R.string.working_day));
        } else {
            // Otherwise each set bit appends its day name plus a space; e.g. repeat 65 (1 + 64)
            // gives the Monday and Sunday names, and repeat 0 leaves the text empty.
            if ((repeat & 1) == 1) {
                stringBuilder.append(context.getString(R.string.mon)).append(" ");
            }
            if ((repeat & 2) == 2) {
                stringBuilder.append(context.getString(R.string.tues)).append(" ");
            }
            if ((repeat & 4) == 4) {
                stringBuilder.append(context.getString(R.string.wed)).append(" ");
            }
            if ((repeat & 8) == 8) {
                stringBuilder.append(context.getString(R.string.thurs)).append(" ");
            }
            if ((repeat & 16) == 16) {
                stringBuilder.append(context.getString(R.string.fri)).append(" ");
            }
            if ((repeat & 32) == 32) {
                stringBuilder.append(context.getString(R.string.satur)).append(" ");
            }
            if ((repeat & 64) == 64) {
                stringBuilder.append(context.getString(R.string.sun)).append(" ");
            }
        }
        clockViewHolder.tv_repeat.setText(stringBuilder.toString());
        int hour = clockModel.getHour();
        // am/pm is decided from the 24-hour value before it is converted below.
        if (hour < 12) {
            clockViewHolder.tv_time_type.setText("am");
        } else {
            clockViewHolder.tv_time_type.setText("pm");
        }
        // Converts to 12-hour form: 13 becomes 1 pm, 12 stays 12 pm, and 0 becomes 12 am.
        if (hour > 12) {
            hour -= 12;
        } else if (hour == 0) {
            hour = 12;
        }
        clockViewHolder.tv_time.setText(String.format("%02d:%02d", hour, clockModel.getMinute()));
        clockViewHolder.iv_switch.setImageResource(isOpen ? R.drawable.switch_on : R.drawable.switch_off);
        // A new listener is set on every bind, so a recycled switch acts on its current position
        // rather than the one it was first created for.
        clockViewHolder.iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the model again at click time and updates only the tapped ImageView
                // instead of rebinding the list.
                ClockModel clickedClock = clockModels.get(position);
                boolean isOpen = !clickedClock.getIsOpen();
                ((ImageView) view).setImageResource(isOpen ? R.drawable.switch_on : R.drawable.switch_off);
                clickedClock.setIsOpen(isOpen);
                // Persists the new state before the watch commands, so the database and the watch
                // get the same value.
                clockModelDao.update(clickedClock);

                //同步到手表
                CommandManager.getInstance(context).setClockAlert(clickedClock, position);
                CommandManager.getInstance(context).setClockAlertContent(clickedClock, position);
                // Posted after both commands are issued, so subscribers see the alarm in its
                // updated state.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
            }
        });
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ClockViewHolder {
        TextView tv_time, tv_time_type, tv_repeat;
        ImageView iv_switch;
    }
}
