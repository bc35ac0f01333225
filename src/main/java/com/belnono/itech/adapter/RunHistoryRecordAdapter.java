/*
 * Renders a list of recorded runs, each row showing the record date, distance in miles, elapsed
 * time, pace in minutes per mile and calories. Rows are reused through a holder stored in the view
 * tag. All figures are derived from the RunModel inside getView.
 */
package com.belnono.itech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnono.itech.R;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.TextViewFont;

import java.util.List;

public class RunHistoryRecordAdapter extends BaseAdapter {

    private List<RunModel> runModels;

    public void setDatas(List<RunModel> runModels) {
        this.runModels = runModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return runModels == null ? 0 : runModels.size();
    }

    @Override
    public RunModel getItem(int position) {
        return runModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_run_history_record, parent, false);
            myViewHolder = new MyViewHolder();
            myViewHolder.tv_date = view.findViewById(R.id.tv_date);//日期
            myViewHolder.tv_distance = view.findViewById(R.id.tv_distance);//距离（英里）
            myViewHolder.tv_time = view.findViewById(R.id.tv_time);//时间(mm:ss)
            myViewHolder.tv_speed = view.findViewById(R.id.tv_speed);//配速（分钟/英里）
            myViewHolder.tv_cal = view.findViewById(R.id.tv_cal);//热量（卡路里）
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        RunModel runModel = runModels.get(position);
        float distance = runModel.getTotal_distence();
        long seconds = runModel.getTotal_time();
        float cal = runModel.getCal();
        myViewHolder.tv_date.setText(TimeUtils.milliseconds2HMMDY(runModel.getRecordTime()));
        // Divides the stored distance by 1609 to show miles, as the field note says; e.g. 3218
        // gives 2.00.
        myViewHolder.tv_distance.setText(String.format("%.2f", distance / 1609f));
        // Splits total seconds into minutes and seconds, e.g. 1200 becomes 20:00; minutes are not
        // wrapped into hours.
        myViewHolder.tv_time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        // Pace is seconds per mile divided by 60 and truncated: 1200 s over 3218 gives 1200 × 1609
        // / 3218 / 60 = 10, shown as 10'. Zero distance shows 0' instead of dividing by zero.
        if (distance != 0)
            myViewHolder.tv_speed.setText(String.format("%d'", (int) ((seconds * 1609) / distance / 60f)));
        else
            myViewHolder.tv_speed.setText("0'");
        myViewHolder.tv_cal.setText(String.format("%.2f", cal));
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is inflated.
     */
    class MyViewHolder {
        TextView tv_date;
        TextViewFont tv_distance, tv_time, tv_speed, tv_cal;
    }
}
