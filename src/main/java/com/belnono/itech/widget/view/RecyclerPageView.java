/*
 * Shows one screen-wide page of sleep details per day in a reversed horizontal list, position 0
 * being today and each next position one day earlier. setParams sets the day count and creates the
 * adapter. setDatas then supplies data keyed by day position, and setupWithIndicator links the
 * RecyclerIndicatorView to notify. Scrolling is summed into trax; on idle the nearest page is
 * found, nudged to the exact center, and its day position is passed to the indicator. The
 * indicator drives the other way through scrollPageToPosition, which jumps to a day and resets
 * trax to match.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.model.SleepTempModel;
import com.belnono.itech.util.ScreenUtils;
import com.belnono.itech.util.TimeUtils;

import java.util.Map;

public class RecyclerPageView extends RecyclerView {
    private LayoutInflater inflater;
    private LinearLayoutManager linearLayoutManager;
    private int currentPosition;
    private PageAdapter pageAdapter;
    private int todayIndexOfWeek;
    private int dayCount;
    private RecyclerIndicatorView recyclerIndicatorView;
    private String[] weekStrs;
    private Map<Integer, SleepTempModel> datas;
    private int screenWidth;
    /**
     * One day as a long (86,400,000), so position times it is computed in long arithmetic.
     */
    private static final long dayPerTimeInMills = 24 * 60 * 60 * 1000;

    /**
     * Position of the cached currentChildView; -1 until the first lookup.
     */
    private int tempPosition = -1;
    private View currentChildView;
    /**
     * Sum of dx across all scrolls; negated and divided by screenWidth it gives the centered page.
     */
    private int trax = 0;

    public RecyclerPageView(Context context) {
        this(context, null);
    }

    public RecyclerPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidth = ScreenUtils.getScreenWidth(context);
        inflater = LayoutInflater.from(context);
        init(context);
    }

    private void init(Context context) {
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        // Indexed with Sunday as 0; see onBindViewHolder.
        weekStrs = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    }

    public void setParams(int dayCount) {
        this.dayCount = dayCount;
        // Same rule as RecyclerIndicatorView.setParams, so the two views agree on today's slot.
        todayIndexOfWeek = dayCount % 7;
        initAdapter();
    }

    public void setDatas(Map<Integer, SleepTempModel> params, int todayIndexOfWeek) {
        this.datas = params;
        // Precondition: setParams must have run, since it creates pageAdapter.
        pageAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        setHasFixedSize(true);
        setLayoutManager(linearLayoutManager);
        pageAdapter = new PageAdapter();
        setAdapter(pageAdapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                trax += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same snap as in RecyclerIndicatorView: a nonzero offset starts another
                    // scroll, whose idle repeats this until the page is centered.
                    calculateMiddlePosition(trax);
                    scrollOffsetX();
                }
            }
        });
    }

    private void calculateMiddlePosition(int trax) {
        // E.g. trax -5400 with screenWidth 1080 gives page 5.
        currentPosition = (int) (Math.rint(-trax * 1.0F / screenWidth));
        // Also looks again when the view is null, as after scrollPageToPosition or for a position
        // not yet laid out.
        if (tempPosition != currentPosition || currentChildView == null) {
            currentChildView = linearLayoutManager.findViewByPosition(currentPosition);
            tempPosition = currentPosition;
        }
    }

    public void scrollOffsetX() {
        if (currentChildView != null) {
            int offsetX = screenWidth / 2 - (currentChildView.getRight() + currentChildView.getLeft()) / 2;
            if (offsetX != 0) {
                smoothScrollBy(-offsetX, 0);
            } else {
                if (recyclerIndicatorView != null) {
                    // The indicator ignores a day it already shows, so repeated idles do not
                    // restart it.
                    recyclerIndicatorView.smoothScrollIndicatorToPosition(currentPosition);
                }
            }
        }
    }

    public void scrollPageToPosition(int dayPostion) {
        currentPosition = dayPostion;
        // Set directly so calculateMiddlePosition maps it back to dayPostion, e.g. day 5 on a 1080
        // screen gives -5400.
        trax = -currentPosition * screenWidth;
        if (tempPosition != currentPosition) {
            scrollToPosition(currentPosition);
            tempPosition = currentPosition;
            // The jump lays the page out later; the next idle looks its view up.
            currentChildView = null;
        }
    }

    class PageAdapter extends RecyclerView.Adapter<PageViewHolder> {

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.recy_sleep_day_layout, parent, false);
            // Each page is exactly one screen wide, which the trax / screenWidth rounding depends
            // on.
            view.setLayoutParams(new RecyclerView.LayoutParams(screenWidth, RecyclerView.LayoutParams.MATCH_PARENT));
            return new PageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            // Position 0 gets weekStrs[todayIndexOfWeek], and each day back moves one name
            // earlier, wrapping from Sunday to Saturday: with todayIndexOfWeek 3, positions 0, 3
            // and 4 give Wednesday, Sunday and Saturday. The date is the current time minus
            // position whole days.
            holder.tv_date.setText(weekStrs[6 - (6 + position - todayIndexOfWeek) % 7] + ", " + TimeUtils.getMMddYYYY(System.currentTimeMillis() - position * dayPerTimeInMills));

            int sleep_score = 0;
            long sleep_time = 0;
            long sleep_time_next = 0;

            long deep_sleep_time = 0;

            if (datas != null && datas.containsKey(position)) {
                SleepTempModel model = datas.get(position);
                sleep_score = model.getSleep_score();
                sleep_time = model.getSleep_time();
                deep_sleep_time = model.getDeep_sleep_time();
            }

            // Days with no entry keep 0, so a zero sleep_time shows "--" and zero durations.
            holder.tv_sleep_score.setText(sleep_time == 0 ? "--" : String.valueOf(sleep_score));
            holder.pw_sleep_score.setProgress(sleep_score);
            // The zero check avoids dividing by zero; e.g. 85 deep of 425 minutes gives 20
            // percent.
            holder.pw_deep_sleep_percent.setProgress(sleep_time == 0 ? 0 : (int) (100 * deep_sleep_time / sleep_time));
            // sleep_time is split as minutes: 425 shows as 7 and "05".
            holder.tv_sleep_hour.setText(sleep_time == 0 ? "0" : String.valueOf(sleep_time / 60));
            holder.tv_sleep_minute.setText(sleep_time == 0 ? "00" : String.format("%02d", sleep_time % 60));

            // position + 1 is the day before, the value this day is compared against.
            if (datas != null && datas.containsKey(position + 1)) {
                SleepTempModel modelNext = datas.get(position + 1);
                sleep_time_next = modelNext.getSleep_time();
            }
            // go_down when the day before was longer, go_up otherwise, equal times included.
            holder.iv_time_diff.setImageResource(sleep_time_next > sleep_time ? R.drawable.go_down : R.drawable.go_up);
            if (sleep_time != sleep_time_next) {
                // E.g. 425 against 480 gives 55, shown as "0h 55m".
                long diffTime = Math.abs(sleep_time - sleep_time_next);
                holder.tv_time_diff.setText(String.format("%dh %02dm", diffTime / 60, diffTime % 60));
            } else {
                holder.tv_time_diff.setText("0h 00m");
            }

            // Whatever is not deep sleep counts as light sleep.
            long light_sleep_time = sleep_time - deep_sleep_time;
            holder.tv_sleep_time.setText(String.format("%dh %dm", sleep_time / 60, sleep_time % 60));
            holder.tv_deep_sleep_time.setText(String.format("%dh %dm", deep_sleep_time / 60, deep_sleep_time % 60));
            holder.tv_light_sleep_time.setText(String.format("%dh %dm", light_sleep_time / 60, light_sleep_time % 60));
        }

        @Override
        public int getItemCount() {
            return dayCount;
        }
    }

    class PageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.pw_deep_sleep_percent)
        ProgressWheel pw_deep_sleep_percent;
        @BindView(R.id.pw_sleep_score)
        ProgressWheel pw_sleep_score;
        @BindView(R.id.tv_sleep_score)
        TextView tv_sleep_score;
        @BindView(R.id.tv_sleep_hour)
        TextView tv_sleep_hour;
        @BindView(R.id.tv_sleep_minute)
        TextView tv_sleep_minute;
        @BindView(R.id.iv_time_diff)
        ImageView iv_time_diff;
        @BindView(R.id.tv_time_diff)
        TextView tv_time_diff;
        @BindView(R.id.tv_sleep_time)
        TextView tv_sleep_time;
        @BindView(R.id.tv_deep_sleep_time)
        TextView tv_deep_sleep_time;
        @BindView(R.id.tv_light_sleep_time)
        TextView tv_light_sleep_time;

        public PageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setupWithIndicator(RecyclerIndicatorView recyclerIndicatorView) {
        // Without this link scrollOffsetX reports the centered day to nobody.
        this.recyclerIndicatorView = recyclerIndicatorView;
    }

}
