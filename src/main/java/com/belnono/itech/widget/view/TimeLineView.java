/*
 * Shows a horizontal strip of labels such as days, weeks or months that the user scrolls or taps,
 * snaps the chosen label to the screen centre in the selected style, and reports its index and
 * start time to a ScrollListener. setParameter pads the labels with blanks and installs a new
 * adapter and scroll listener. The listener sums the scrolled distance, turns it into the centre
 * adapter position, restyles the holders and scrolls the chosen one to centre. Only when a snap
 * leaves no offset does downloadData compute the timestamp and call the listener.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.R;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.ScreenUtils;
import com.belnono.itech.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间轴控件
 */

public class TimeLineView extends FrameLayout {
    // 选中文字大小
    private int selectedTextSize;
    // 未选中文字大小
    private int unselectedTextSize;
    // 选中文字颜色
    private int selectedTextColor;
    // 未选中文字颜色
    private int unselectedTextColor;
    // 日类型
    public static final int DAY_TYPE = 1;
    // 周类型
    public static final int WEEK_TYPE = 2;
    // 月类型
    public static final int MONTH_TYPE = 3;
    // 其他类型
    public static final int OTHER_TYPE = 4;
    // 正在拖动控件
    private boolean isDargDown = false;
    // 第一次加载数据
    private boolean isFirstLoad = true;
    // 数据类型
    private int dateType;
    /**
     * Screen width less 8 dp on each side; divided by num for the item width.
     */
    private int width;
    /**
     * Item slots across width; num / 2 is the centre slot.
     */
    private int num;
    private RecyclerView recyclerView;
    private RecyAdapter adapter;
    private List<String> datas;
    // 一天毫秒数
    public static long TimeInMillisPerDay = 24 * 60 * 60 * 1000;
    // 当前选中Textview位置
    private int tempCount;
    /**
     * Adapter position at the centre after the last calculation; the data index is this minus num
     * / 2.
     */
    private int currentCount;
    // 需要向后台请求数据标志
    private boolean isDownLoadData = false;
    private ScrollListener listener;
    // 当前选中控件
    private RecyViewHolder currentViewHolder;
    private int screenWidth;
    // 每一个Textview 宽度
    private int itemWidth;
    private int offsetX;

    public TimeLineView(Context context) {
        this(context,null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineView);
        selectedTextColor = typedArray.getColor(R.styleable.TimeLineView_tlv_selectedTextColor, getResources().getColor(R.color.yellow));
        unselectedTextColor = typedArray.getColor(R.styleable.TimeLineView_tlv_unselectedTextColor, getResources().getColor(R.color.textColor_def));
        selectedTextSize = typedArray.getColor(R.styleable.TimeLineView_tlv_selectedTextSize, 13);
        unselectedTextSize = typedArray.getColor(R.styleable.TimeLineView_tlv_unselectedTextSize, 11);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        int padding = ConvertUtils.dp2px(context, 8);
        screenWidth = ScreenUtils.getScreenWidth(context);

        width = screenWidth - 2 * padding;
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        // reverseLayout true puts adapter position 0 at the right end, so later labels lie to its
        // left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(recyclerView, params);
    }

    /**
     * 设置相关参数  调用展示数据
     *
     * @param dateType
     * @param datas
     * @param num
     * @param listener
     */
    public void setParameter(int dateType, List<String> datas, int num, ScrollListener listener) {
        this.dateType = dateType;
        this.num = num;
        // Integer division, so num must be above zero. Example: width 1000 and num 7 give 142 px
        // items.
        itemWidth = width / num;
        this.listener = listener;
        this.datas = new ArrayList<>();
        // num - 1 blanks, with the labels inserted at num / 2, let both end labels reach the
        // centre slot. E.g. num 5 and labels A, B give blank, blank, A, B, blank, blank.
        for (int i = 0; i < num - 1; i++) {
            this.datas.add("");
        }
        this.datas.addAll(num / 2, datas);
        // A new list starts unselected and snaps to its first entry as on the first load.
        isFirstLoad = true;
        tempCount = 0;
        currentViewHolder = null;
        initAdapter();
    }

    private void initAdapter() {
        adapter = new RecyAdapter();
        recyclerView.setAdapter(adapter);
        // The new adapter starts at the first entry, so the listener of an earlier list goes.
        recyclerView.clearOnScrollListeners();
        // The listener keeps trax, the sum of every dx since it was added, which measures how far
        // the list has moved from its start.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滑动所走的距离
            int trax = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.i("lq", "onScrolled:" + dx);
                trax += dx;
                // Snaps at once only on the first call after setParameter or after setScrollBy;
                // other scrolls wait for the idle state.
                if (isDargDown || isFirstLoad) {
                    //计算滑动后中间位置
                    calculateMiddlePosition(trax);
                    // 滑动使中间textview 居中
                    scrollOffsetX();

                    isDargDown = false;
                    isFirstLoad = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.i("lq", "onScrolled:" + newState);
                // Each smoothScrollBy ends in another idle callback, so this repeats until the
                // centred item has no offset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //计算滑动后中间位置
                    calculateMiddlePosition(trax);
                    //滑动使中间textview 居中
                    scrollOffsetX();
                }
            }
        });
    }

    private void calculateMiddlePosition(int trax) {
        // Rounds the distance to whole items and adds the centre slot. Example: itemWidth 100, num
        // 5 and trax -230 give rint(2.3) + 2 = 4, data index 2. A change marks data to report once
        // the snap settles.
        currentCount = (int) Math.rint(-trax * 1.0f / itemWidth) + num / 2;
        if (tempCount != currentCount) {
            adapter.setSelectedTextView(currentCount);
            tempCount = currentCount;
            isDownLoadData = true;

        }
    }

    /**
     * 外界调用使RecyclerView 滑动选中某个Textview
     *
     * @param count
     */
    public void setScrollBy(int count) {
        // count is a pixel distance; the flag makes the next onScrolled snap and select
        // immediately.
        isDargDown = true;
        recyclerView.scrollBy(count, 0);
    }

    public void scrollOffsetX() {
        if (currentViewHolder != null) {
            // Compares the holder's centre with half the screen width. A nonzero offset scrolls by
            // it and the idle callback runs this again; only a zero offset with a pending change
            // reports, so the listener fires once per settled selection.
            offsetX = screenWidth / 2 - (currentViewHolder.textView.getRight() + currentViewHolder.textView.getLeft()) / 2;
            if (offsetX != 0) {
                recyclerView.smoothScrollBy(-offsetX, 0);
            } else if (isDownLoadData) {
                downloadData();
                isDownLoadData = false;
            }
        }
    }

    //根据当前日期 计算出需要返回给后台的时间
    private void downloadData() {
        if (listener != null) {
            // 中间位置减 在队列里的排名
            int currentIndex = currentCount - num / 2;
            switch (dateType) {
                case DAY_TYPE:
                    listener.onSelectedItem(currentIndex, TimeUtils.getStartTimeStampOfDay(new Date()) - currentIndex * TimeInMillisPerDay);
                    break;
                case WEEK_TYPE:
                    listener.onSelectedItem(currentIndex, TimeUtils.getStartTimeStampOfDay(new Date()) - currentIndex * TimeInMillisPerDay * 7);
                    break;
                case MONTH_TYPE:
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(TimeUtils.getStartTimeStampOfDay(new Date())));
                    calendar.add(Calendar.MONTH, -currentIndex);
                    listener.onSelectedItem(currentIndex, calendar.getTimeInMillis());
                    break;
                case OTHER_TYPE:
                    listener.onSelectedItem(currentIndex, 0);
                    break;
            }
        }
    }

    /**
     * Receives the data index, 0 for the first label, and that index's start time in milliseconds.
     */
    public interface ScrollListener {
        void onSelectedItem(int count, long timeStamp);
    }


    class RecyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        int position;

        public RecyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    class RecyAdapter extends RecyclerView.Adapter<RecyViewHolder> {
        /**
         * Keeps every holder created, none removed, so selection restyles all of them.
         */
        private List<RecyViewHolder> recyViewHolders = new ArrayList<>();

        @Override
        public RecyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextViewFont textView = new TextViewFont(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(unselectedTextColor);
            textView.setTextSize(unselectedTextSize);
            RecyViewHolder recyViewHolder = new RecyViewHolder(textView);
            recyViewHolders.add(recyViewHolder);
            textView.setOnClickListener(onClickListener);
            return recyViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyViewHolder holder, int position) {
            holder.textView.setText(datas.get(position));
            holder.textView.setTextColor(unselectedTextColor);
            // Stores the bound position for setSelectedTextView to match; rebinding resets the
            // color but not the size.
            holder.position = position;
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * If no kept holder is bound to position, currentViewHolder stays as before.
         */
        public void setSelectedTextView(int position) {
            for (RecyViewHolder recyViewHolder : recyViewHolders) {
                if (recyViewHolder.position == position) {
                    recyViewHolder.textView.setTextColor(selectedTextColor);
                    recyViewHolder.textView.setTextSize(selectedTextSize);
                    currentViewHolder = recyViewHolder;
                } else {
                    recyViewHolder.textView.setTextColor(unselectedTextColor);
                    recyViewHolder.textView.setTextSize(unselectedTextSize);
                }
            }
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Takes the tapped item's adapter position as the new centre; the scroll that centres
            // it ends in the idle callback, which reports it.
            int currentCount = recyclerView.getChildAdapterPosition(v);

            if (tempCount != currentCount) {
                adapter.setSelectedTextView(currentCount);
                tempCount = currentCount;
                isDownLoadData = true;
            }
            scrollOffsetX();
        }
    };
}
