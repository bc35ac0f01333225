/*
 * Shows a row of seven weekday items, each a label over a progress wheel, and lets the user select
 * one by tapping. The layout listens to its own touches, maps a down event to the child under it
 * and passes that index to selectChild, which moves the highlight background and reports the index
 * to the listener. setClickEnable stops taps on days after today from selecting when the shown
 * week is the current one, and setProgress fills one day's wheel.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnono.itech.R;
import com.belnono.itech.util.ScreenUtils;

/**
 * 设置日期WeekDaySelector
 */
public class HorizontalPicker extends LinearLayout implements View.OnTouchListener {

	/**
	 * Index of the highlighted day, or -1 when none is; 0 is Sunday, following the order of weeks.
	 */
	private int selectedIndex = -1;
	private String[] weeks = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private int itemWidth;
	private OnSelectionChangeListener changeListener;
	private int width;
	private int todayIndexOfWeek;//今天是星期几
	private int position;//表示当为0时为最新一周,由于最新一周不能够点击大于今天的日期,所以需要用position记录下

	public interface OnSelectionChangeListener {
		public void onItemSelect(HorizontalPicker selector, int selIndex);
	}


	public HorizontalPicker(Context context) {
		this(context, null);
	}

	public HorizontalPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		selectedIndex = -1;
		width = ScreenUtils.getScreenWidth(context);
		// Each item takes one seventh of the screen width, not of this view's own width.
		itemWidth = width / 7;
		setGravity(Gravity.CENTER);
		initViews();
	}

	private void initViews() {
		removeAllViews();
		setOrientation(LinearLayout.HORIZONTAL);
		setOnTouchListener(this);
		LayoutInflater inflate = LayoutInflater.from(getContext());
		//根据星期数据把条目一个个添加进来
		for (String week : weeks) {
			View v = inflate.inflate(R.layout.item_sleep_tab_view, null);
			TextView date = v.findViewById(R.id.tv_date);
			date.setGravity(Gravity.CENTER);
			date.setText(week);
			ProgressWheel proWheel = v.findViewById(R.id.pro_wheel);
			// The wheel is a square 70% of the item width, and the item itself is made 1.5 times
			// as tall as it is wide.
			LayoutParams params = new LayoutParams((int) (itemWidth * 0.7f),
					(int) (itemWidth * 0.7f));
			proWheel.setLayoutParams(params);

			addView(v);
			// The params are read after addView, which gives the child this LinearLayout's params.
			LayoutParams lp = (LayoutParams) v.getLayoutParams();
			lp.width = itemWidth;
			lp.height = (int) (1.5 * lp.width);
			v.setLayoutParams(lp);
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			Rect frame = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).getHitRect(frame);
				if (frame.contains(x, y)) {
					//最新一周中今天之后的日期不能点击,直接返回true,不做出处理
					if (position == 0 && todayIndexOfWeek < i) {
						return true;
					}
					selectChild(i);
					return true;
				}
			}
			// Every event is consumed, so taps outside any item and all non-down events do nothing
			// further.
			return true;
		}
		return true;
	}

	private void selectChild(int index) {
		// Re-selecting the current day does nothing, while -1 always runs and clears every
		// highlight, leaving selectedIndex -1 with no callback; an index matching no child ends
		// the same way.
		if (selectedIndex != index || index == -1) {
			selectedIndex = -1;
			for (int i = 0; i < getChildCount(); i++) {
				if (i == index)
					getChildAt(i).findViewById(R.id.tv_date).setBackgroundResource(R.drawable.circle_blue_bg);
				else
					getChildAt(i).findViewById(R.id.tv_date).setBackground(null);
				if (i == index) {
					selectedIndex = index;
					if (changeListener != null)
						changeListener.onItemSelect(this, selectedIndex);
				}
			}
		}
	}



	public void setSelectedIndex(int index) {
		selectChild(index);
	}

	/**
	 * 设置指定位置的进度
	 *
	 * @param index:当前位置
	 * @param progress:进度
	 */
	public void setProgress(int index, int progress) {
		// An index outside the children leaves every wheel unchanged.
		for (int i = 0; i < getChildCount(); i++) {
			if (i == index) {
				ProgressWheel proWheel = getChildAt(i).findViewById(R.id.pro_wheel);
				proWheel.setProgress(progress);
				break;
			}
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getSelectedItem() {
		return selectedIndex;
	}


	public void setClickEnable(int position, int todayIndexOfWeek) {
		this.position = position;
		this.todayIndexOfWeek = todayIndexOfWeek;
	}

	public OnSelectionChangeListener getChangeListener() {
		return changeListener;
	}

	public void setChangeListener(
			OnSelectionChangeListener changeListener) {
		this.changeListener = changeListener;
	}
}
