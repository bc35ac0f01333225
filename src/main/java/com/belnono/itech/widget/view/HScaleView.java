/*
 * Draws a horizontal ruler of ticks from minValue to maxValue and lets the user drag or fling it
 * under a fixed centre indicator to pick an integer value. All movement is kept as
 * mCurrentDistance, a pixel offset from minValue where each unit step is scaleGap pixels. Touch
 * handling and computeScroll change that offset, calculateValue and scrollToGradation turn it into
 * currentValue and tell the listener, and onDraw lays the ticks out around the view centre from
 * it. A fling is run by the Scroller between 0 and mNumberRangeDistance and ends snapped to the
 * nearest tick.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.belnono.itech.R;
import com.belnono.itech.util.ConvertUtils;

/**
 * 自定义水平尺
 */
public class HScaleView extends View {
    //控件宽度
    private int mWidth;
    private int mHeight;
    /**
     * Runs flings on the x axis only, in the same pixel units as mCurrentDistance.
     */
    private Scroller mScroller;
    /**
     * Obtained on the first touch event and recycled on up or cancel, so each gesture measures its
     * own velocity.
     */
    private VelocityTracker mVelocityTracker;
    //速度
    private final int MIN_FLING_VELOCITY;
    private final int MAX_FLING_VELOCITY;

    private TextPaint mTextPaint;
    private Paint mPaint;
    //指示器线的颜色
    private int indicatorLineColor;
    private int textColor;
    //两个刻度之间的间隔
    private int scaleGap;
    //字体和刻度之间的间隔
    private int scaleNumberGap;
    private int shortLineWidth;
    private int middleLineWidth;
    private int longLineWidth;
    private int indicatorLineWidth;

    private int shortLineLen;
    private int middleLineLen;
    private int longLineLen;
    private int indicatorLineLen;
    //最大值
    private int maxValue = 500;
    //最小值
    private int minValue = 0;
    /**
     * Integer value under the indicator, kept within minValue..maxValue by the clamps in
     * calculateValue, scrollToGradation and setCurrentValue.
     */
    private int currentValue = 130;

    /**
     * Position of the previous touch event, which is the base of each move's delta.
     */
    private int mLastX;
    private int mLastY;
    // 从开始到现在,滑动的距离
    private int mCurrentDistance;

    private int mDownX;
    /**
     * X position of the indicator; the tick whose offset equals mCurrentDistance is drawn here.
     */
    private int mHalfWidth;
    private OnValueChangedListener mValueChangedListener;

    // 是否已开始滑动 True:滑动距离已超过最小值,可以移动
    // False：刚按下或者直接点击
    private boolean isMoved;
    // 滑动的范围,刻度区间的宽度(像素)
    private int mNumberRangeDistance;
    //控件宽度内有多少个刻度
    private int mWidthRangeNumber;
    /**
     * Distance the finger must travel from the down point before a drag starts moving the ruler.
     */
    private final int TOUCH_SLOP;
    private Context context;

    public HScaleView(Context context) {
        this(context, null);
    }

    public HScaleView(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public HScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewConfiguration vc = ViewConfiguration.get(context);
        //滑动最小距离
        TOUCH_SLOP = vc.getScaledTouchSlop();
        //速度
        MIN_FLING_VELOCITY = vc.getScaledMinimumFlingVelocity();
        MAX_FLING_VELOCITY = vc.getScaledMaximumFlingVelocity();
        init();
    }

    /**
     * All sizes are multiples of one dp in pixels, so the ruler scales with screen density; e.g.
     * with 1 dp = 3 px, ticks are 30 px apart and the range 0..500 spans 15000 px.
     */
    private void init() {
        //最短刻度线宽度
        shortLineWidth = ConvertUtils.dp2px(context, 1);
        //不同刻度长宽
        middleLineWidth = 2 * shortLineWidth;
        longLineWidth = 2 * shortLineWidth;
        indicatorLineWidth = 3 * shortLineWidth;
        shortLineLen = 6 * shortLineWidth;
        middleLineLen = shortLineLen * 2;
        longLineLen = shortLineWidth * 32;
        indicatorLineLen = shortLineWidth * 91;

        scaleGap = 10 * shortLineWidth;
        scaleNumberGap = 10 * shortLineWidth;

        // The offset is derived from the value here because both fields describe the same position
        // and must agree before the first draw.
        mCurrentDistance = (currentValue - minValue) * scaleGap;
        mNumberRangeDistance = (maxValue - minValue) * scaleGap;
        // At construction mWidth is still 0, so mWidthRangeNumber is left for onMeasure to set.
        if (mWidth != 0) {
            mWidthRangeNumber = mWidth / scaleGap;
        }

        indicatorLineColor = context.getResources().getColor(R.color.yellow);
        textColor = context.getResources().getColor(R.color.textColor_def);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(shortLineWidth);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(ConvertUtils.sp2px(context, 16));
        mTextPaint.setColor(textColor);
        mTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/GOTHAM-MEDIUM.TTF"));
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the measure mode, so wrap_content gets all the space
        // the parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mHalfWidth = mWidth / 2;
        // Recounted on every measure with a nonzero width, so a wider view draws enough ticks.
        if (mWidth != 0) {
            mWidthRangeNumber = mWidth / scaleGap;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 如果屏幕在滚动或者惯性滑动，就停止
                mScroller.forceFinished(true);
                // 记录down的点
                mDownX = x;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断滑动距离
                int dx = x - mLastX;
                //没有移动
                if (!isMoved) {
                    int dy = y - mLastY;
                    // 只有水平方向的滑动才处理
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        //判断是否大于滑动的最小值
                        int absX = Math.abs(x - mDownX);
                        if (absX >= TOUCH_SLOP) {
                            isMoved = true;
                            // A finger moving right gives a positive dx and lowers the offset, so
                            // the ruler follows the finger toward smaller values.
                            mCurrentDistance += -dx;
                            //滑动
                            calculateValue();
                        }
                    }
                } else {
                    //滑动
                    mCurrentDistance += -dx;
                    calculateValue();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 记录移动的速度
                mVelocityTracker.computeCurrentVelocity(1000, MAX_FLING_VELOCITY);
                int xVelocity = (int) mVelocityTracker.getXVelocity();
                // 判断当前速度是否达到最小速度
                if (Math.abs(xVelocity) >= MIN_FLING_VELOCITY) {
                    // Velocity is negated for the same reason as dx on move; the scroller bounds x
                    // to 0..mNumberRangeDistance, and computeScroll feeds each frame back.
                    mScroller.fling(mCurrentDistance, 0, -xVelocity, 0, 0,
                            mNumberRangeDistance, 0, 0);
                    invalidate();
                } else {
                    // A slow release still snaps, so the value never rests between two ticks.
                    scrollToGradation();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent that takes the gesture over leaves the ruler on the nearest tick.
                scrollToGradation();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * 计算当前刻度值(滑动后的刻度值)
     */
    private void calculateValue() {
        // Clamps the offset to the range, then floors it to a step: with scaleGap 30, an offset of
        // 3915 gives 130. This runs on every move and fling frame, so the listener can receive the
        // same value many times.
        mCurrentDistance = Math.min(Math.max(mCurrentDistance, 0), mNumberRangeDistance);
        currentValue = minValue + mCurrentDistance / scaleGap;
        if (mValueChangedListener != null) {
            mValueChangedListener.onValueChanged(currentValue);
        }
        invalidate();
    }

    /**
     * 滚动到对应的刻度
     */
    private void scrollToGradation() {
        // Rounds instead of flooring, so the same offset 3915 gives 131, and the offset is reset
        // to 3930, an exact tick under the indicator.
        currentValue = minValue + Math.round((float) mCurrentDistance / scaleGap);
        currentValue = Math.min(Math.max(currentValue, minValue), maxValue);
        mCurrentDistance = (currentValue - minValue) * scaleGap;
        if (mValueChangedListener != null) {
            mValueChangedListener.onValueChanged(currentValue);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame follows the scroller through calculateValue, whose
        // invalidate() keeps frames coming. The last frame takes the final x and snaps to a tick.
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrX() != mScroller.getFinalX()) {
                mCurrentDistance = mScroller.getCurrX();
                calculateValue();
            } else {
                mCurrentDistance = mScroller.getCurrX();
                scrollToGradation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The indicator is drawn first, so the ticks at the centre paint over it.
        drawIndicator(canvas);
        drawGradation(canvas);
    }

    private void drawGradation(Canvas canvas) {
        // 显示区域能显示的第一个刻度值
        int start = ((mCurrentDistance - mHalfWidth) / scaleGap) + minValue - 2;
        start = start < minValue ? minValue : start;
        // 显示区域能显示的最后一个刻度值
        int end = start + 2 + mWidthRangeNumber + 2;
        end = end > maxValue ? maxValue : end;
        // start开始位置绘制的x坐标
        float startX = mHalfWidth - (mCurrentDistance - ((start - minValue) * scaleGap));
        float startY = mHeight;
        for (int i = start; i <= end; i++) {
            String text;
            // 长线
            if (i % 10 == 0) {
                mPaint.setStrokeWidth(longLineWidth);
                mPaint.setColor(indicatorLineColor);
                canvas.drawLine(startX, startY, startX, startY - longLineLen, mPaint);

                // 当前值以外的长线绘制数字
                if (currentValue != i) {
                    text = String.valueOf(i);
                    float textWidth = mTextPaint.measureText(text);
                    canvas.drawText(text, startX - textWidth / 2,
                            mHeight - longLineLen - scaleNumberGap, mTextPaint);
                }
            }
            // 中线
            else if (i % 5 == 0) {
                mPaint.setStrokeWidth(middleLineWidth);
                mPaint.setColor(indicatorLineColor);
                canvas.drawLine(startX, startY, startX, startY - middleLineLen, mPaint);
            }
            // 短线
            else {
                mPaint.setStrokeWidth(shortLineWidth);
                mPaint.setColor(textColor);
                canvas.drawLine(startX, startY, startX, startY - shortLineLen, mPaint);
            }
            // 位置增加
            startX += scaleGap;
        }
    }

    private void drawIndicator(Canvas canvas) {
        mPaint.setColor(indicatorLineColor);
        mPaint.setStrokeWidth(indicatorLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(mHalfWidth, mHeight, mHalfWidth,
                mHeight - indicatorLineLen, mPaint);
        // The cap is set back to BUTT so the tick lines drawn afterwards keep square ends.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Clamps the value and stops any running fling so computeScroll cannot overwrite it; the
     * listener is not called here, and postInvalidate allows a call from a non-UI thread.
     */
    public void setCurrentValue(int currentValue) {
        if (currentValue < minValue) {
            currentValue = minValue;
        }
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        this.currentValue = currentValue;
        mCurrentDistance = (currentValue - minValue) * scaleGap;
        postInvalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        mValueChangedListener = onValueChangedListener;
    }

    /**
     * Receives the value after each drag step, each fling frame and each snap to a tick.
     */
    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

}
