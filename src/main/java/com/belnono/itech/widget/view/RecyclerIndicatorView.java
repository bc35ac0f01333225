/*
 * Shows the days as weeks in a reversed horizontal list of screen-wide HorizontalPicker items:
 * week 0 ends with today, each later item is one week further back, and each day slot's progress
 * comes from the sleep score stored under its day position. setParams must run first, since it
 * sets the day counts and creates the adapter that setDatas refreshes. A slot the user picks
 * becomes a day position; onItemSelect scrolls the paired RecyclerPageView there and tells the
 * listener. The page view answers through smoothScrollIndicatorToPosition, and isFollowPage keeps
 * that answer from scrolling the page back.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.R;
import com.belnono.itech.model.SleepTempModel;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.ScreenUtils;

import java.util.Map;

public class RecyclerIndicatorView extends RecyclerView {
    private LinearLayoutManager linearLayoutManager;
    private int todayIndexOfWeek;
    private int selectedDayIndexOfWeek;
    /**
     * Days back from today of the selected slot, 0 being today; smoothScrollIndicatorToPosition
     * also compares against it to drop repeated calls.
     */
    private int dayPosition;
    private int weekPosition;
    private int weekCount;
    /**
     * Week whose view is cached in currentView; -1 until the first lookup.
     */
    private int tempPosition = -1;

    private IndicatorAdapter indicatorAdapter;

    private int screenWidth;
    private int offsetX;
    private RecyclerPageView recyclerPageView;
    /**
     * True while the indicator is moving to match the page view, so onItemSelect does not scroll
     * the page.
     */
    private boolean isFollowPage;
    /**
     * Cleared after the first onScrolled callback; until then a selection does not scroll the page
     * view.
     */
    private boolean isFirstLoad = true;
    private OnIndicatorSelectedListener onIndicatorSelectedListener;
    /**
     * Sleep data keyed by day position, 0 being today.
     */
    private Map<Integer, SleepTempModel> datas;
    private View currentView;

    private HorizontalPicker.OnSelectionChangeListener onSelectionChangeListener = new HorizontalPicker.OnSelectionChangeListener() {
        @Override
        public void onItemSelect(HorizontalPicker picker, int index) {
            LogUtils.i("lq", "isFollowPage:" + isFollowPage + ",isFirstLoad:" + isFirstLoad);
            selectedDayIndexOfWeek = index;
            // Slot todayIndexOfWeek of week 0 is today and lower slots are older, e.g. with
            // todayIndexOfWeek 3, week 1, slot 2 gives 7 + 3 - 2 = 8 days back.
            dayPosition = weekPosition * 7 + todayIndexOfWeek - index;
            // Only a selection made by the user after the first load moves the page; one made
            // while following the page would send it back again.
            if (recyclerPageView != null && !isFollowPage && !isFirstLoad) {
                recyclerPageView.scrollPageToPosition(dayPosition);
            }
            if (onIndicatorSelectedListener != null) {
                onIndicatorSelectedListener.onIndicatorSelectedPosition(dayPosition, weekPosition);
            }
        }
    };

    public interface OnIndicatorSelectedListener {
        void onIndicatorSelectedPosition(int dayPostion, int weekPosition);
    }

    class IndicatorAdapter extends RecyclerView.Adapter<IndicatorViewHolder> {

        @Override
        public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HorizontalPicker horizontalPicker = new HorizontalPicker(getContext());
            horizontalPicker.setLayoutParams(new RecyclerView.LayoutParams(screenWidth, RecyclerView.LayoutParams.MATCH_PARENT));
            horizontalPicker.setGravity(Gravity.CENTER);
            return new IndicatorViewHolder(horizontalPicker);
        }

        @Override
        public void onBindViewHolder(IndicatorViewHolder holder, int position) {
            // Week 0 has only slots 0 to todayIndexOfWeek and other weeks have all seven, so the
            // loop runs over day positions from position*7+todayIndexOfWeek-dayIndex up to
            // position*7+todayIndexOfWeek.
            int dayIndex = position == 0 ? todayIndexOfWeek : 6;
            for (int i = position * 7 + todayIndexOfWeek - dayIndex; i < position * 7 + todayIndexOfWeek + 1; i++) {
                if (datas != null && datas.containsKey(i)) {
                    SleepTempModel model = datas.get(i);
                    int score = model.getSleep_score();
                    // Inverts the day formula from onItemSelect: with todayIndexOfWeek 3, day 0
                    // goes to slot 3 and day 8 to slot 6 - 11 % 7 = 2.
                    holder.horizontalPicker.setProgress(6 - (6 - todayIndexOfWeek + i) % 7, score);
                }
            }

            if (position == 0) {
                holder.textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.textView.setTextColor(getResources().getColor(R.color.textColor8));
            }

            // Only the week at weekPosition shows a selection; a recycled view from that week gets
            // -1 elsewhere.
            if (position == weekPosition) {
                holder.horizontalPicker.setSelectedIndex(selectedDayIndexOfWeek);
            } else {
                holder.horizontalPicker.setSelectedIndex(-1);
            }

            holder.horizontalPicker.setClickEnable(position, todayIndexOfWeek);
        }

        @Override
        public int getItemCount() {
            return weekCount;
        }
    }

    class IndicatorViewHolder extends RecyclerView.ViewHolder {
        HorizontalPicker horizontalPicker;
        View view;
        TextView textView;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            horizontalPicker = (HorizontalPicker) itemView;
            // Reads todayIndexOfWeek, so holders must be created after setParams has set it.
            view = horizontalPicker.getChildAt(todayIndexOfWeek);
            textView = view.findViewById(R.id.tv_date);
            horizontalPicker.setChangeListener(onSelectionChangeListener);
        }
    }

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        screenWidth = ScreenUtils.getScreenWidth(context);
        // reverseLayout puts week 0 at the end edge of the list, with older weeks following it.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
    }

    public void setParams(int dayCount, RecyclerPageView recyclerPageView, OnIndicatorSelectedListener listener) {
        this.recyclerPageView = recyclerPageView;
        this.onIndicatorSelectedListener = listener;
        // Example: 10 days gives todayIndexOfWeek 3 and weekCount 2, and 14 days gives 0 and 3.
        // Week 0 holds todayIndexOfWeek + 1 days, so the days after it fill dayCount / 7 more
        // items, a partial week counting as a whole item.
        todayIndexOfWeek = dayCount % 7;
        // The first selection is today's slot in week 0.
        selectedDayIndexOfWeek = todayIndexOfWeek;
        weekCount = dayCount / 7 + 1;
        initAdapter();
    }

    public void setDatas(Map<Integer, SleepTempModel> datas) {
        this.datas = datas;
        // Precondition: setParams must have run, since it creates indicatorAdapter.
        indicatorAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        setHasFixedSize(true);
        setLayoutManager(linearLayoutManager);
        indicatorAdapter = new IndicatorAdapter();
        setAdapter(indicatorAdapter);
        addOnScrollListener(new OnScrollListener() {
            // Sum of dx since the listener was added; calculateMiddlePosition negates it, so
            // moving to older weeks makes it negative.
            int trax = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                trax += dx;

                if (isFirstLoad) {
                    // The first callback also centers the week and applies its selection, without
                    // waiting for an idle state.
                    calculateMiddlePosition(trax);
                    scrollOffsetX();
                    isFirstLoad = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snap on idle: find the week nearest the center, then either scroll the
                    // remainder, which ends in another idle and another pass, or, once centered,
                    // apply the selection.
                    calculateMiddlePosition(trax);
                    scrollOffsetX();
                }
            }
        });
    }

    private void calculateMiddlePosition(int trax) {
        // Rounds the scrolled distance to whole screen widths, e.g. trax -1400 with screenWidth
        // 1080 gives rint(1.296) = 1.
        weekPosition = (int) (Math.rint(-trax * 1.0F / screenWidth));
        if (tempPosition != weekPosition) {
            // findViewByPosition returns null when that week is not laid out, and scrollOffsetX
            // then does nothing.
            currentView = linearLayoutManager.findViewByPosition(weekPosition);
            tempPosition = weekPosition;
        }
    }

    public void scrollOffsetX() {
        if (currentView != null) {
            // Distance from the view's center to the screen center, e.g. left -200 and right 880
            // on a 1080 screen give 540 - 340 = 200, so the list scrolls by -200.
            offsetX = screenWidth / 2 - (currentView.getRight() + currentView.getLeft()) / 2;
            if (offsetX != 0) {
                smoothScrollBy(-offsetX, 0);
            } else {
                LogUtils.i("lq", "todayIndexOfWeek:" + todayIndexOfWeek);
                // Week 0 has no slots past todayIndexOfWeek, so a slot carried over from a full
                // week is clamped to today.
                if (weekPosition == 0 && selectedDayIndexOfWeek > todayIndexOfWeek) {
                    ((HorizontalPicker) currentView).setSelectedIndex(todayIndexOfWeek);
                } else {
                    ((HorizontalPicker) currentView).setSelectedIndex(selectedDayIndexOfWeek);
                }
                // Ends a follow started in smoothScrollIndicatorToPosition.
                isFollowPage = false;
            }
        }
    }

    public void smoothScrollIndicatorToPosition(int position) {
        LogUtils.i("lq", "smoothScrollIndicatorToPosition:" + position + ",dayPosition:" + dayPosition);
        // A call for the day already shown, such as the echo of a page scroll that onItemSelect
        // started, is ignored.
        if (dayPosition != position) {
            isFollowPage = true;
            dayPosition = position;
            // Inverse of the day formula: with todayIndexOfWeek 3, days 0 to 3 give week 0, days 4
            // to 10 week 1 and day 11 week 2; day 4 gets slot 7 + 3 - 4 = 6.
            weekPosition = (dayPosition + 6 - todayIndexOfWeek) / 7;
            selectedDayIndexOfWeek = weekPosition * 7 + todayIndexOfWeek - position;
            if (tempPosition != weekPosition) {
                // The selection is applied when this scroll goes idle in scrollOffsetX, which also
                // clears isFollowPage.
                smoothScrollToPosition(weekPosition);
            } else {
                if (currentView != null) {
                    ((HorizontalPicker) currentView).setSelectedIndex(selectedDayIndexOfWeek);
                }
                isFollowPage = false;
            }
        }
    }
}
