/*
 * Draws a vertical ruler whose ticks scroll past a fixed horizontal indicator and reports the
 * value under that indicator. All position state lives in mCurrentDistance, a pixel offset that is
 * 0 at maxValue and mNumberRangeDistance at minValue, and currentValue is derived from it. A drag
 * shifts that offset directly. A fast release hands it to a Scroller whose frames are read in
 * computeScroll, while a slow release, a cancel or the fling's last frame snap it to the nearest
 * tick through scrollToGradation. onDraw lays ticks out relative to the indicator row mHalfHeight,
 * which onMeasure sets.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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

public class VScaleView extends View {
    //min和max为范围最大最小值
    private int minValue = 0;
    private int maxValue = 120;
    //刻度之间的间距
    private int scaleGap;
    private int textColor;
    //画笔
    private Paint mPaint;
    //文字画笔
    private TextPaint mTextPaint;

    //当前选中的item
    private int currentValue = 64;
    /**
     * Set only from the measure specs in onMeasure, so both stay 0 until the first measure pass.
     */
    private int mWidth, mHeight;
    //指示线所在的y坐标
    private int mHalfHeight;

    private Scroller mScroller;        //配合fling
    private VelocityTracker mVelocityTracker;          //测速度
    private int mDownY;     //按下的位置的y坐标
    /**
     * mLastY holds the y of the previous touch event, so each ACTION_MOVE moves by the step since
     * then; mCurrentDistance stays within 0 at maxValue and mNumberRangeDistance at minValue.
     */
    private int mLastX, mLastY, mCurrentDistance;           //用于滑动的处理
    /**
     * Set in onMeasure as mHeight / scaleGap; drawGradation draws this many ticks plus a few
     * extra.
     */
    private int mHeightRangeNumber;           //view高度范围内的刻度数
    private boolean isMoved;
    /**
     * Read from ViewConfiguration in the constructor, so they follow the device's scaled values.
     */
    private final int TOUCH_SLOP;
    private final int MIN_FLING_VELOCITY;
    private final int MAX_FLING_VELOCITY;
    private Context context;
    private int shortLineWidth;
    private int shortLineLen;
    private int middleLineWidth;
    private int middleLineLen;
    private int longLineWidth;
    private int longLineLen;
    private int scaleNumberGap;
    private int indicatorLineColor;
    private int indicatorLineLen;
    private int indicatorLineWidth;
    private int mNumberRangeDistance;//刻度总高度

    public VScaleView(Context context) {
        this(context, null);
    }

    public VScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        TOUCH_SLOP = configuration.getScaledTouchSlop();
        //fling速度范围
        MIN_FLING_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_FLING_VELOCITY = configuration.getScaledMaximumFlingVelocity();
        // init runs only after context has been stored, because every size and resource lookup in
        // it goes through context.
        init();
    }

    private void init() {
        //一些尺寸的初始化设置
        shortLineWidth = ConvertUtils.dp2px(context, 1.0F);
        // All sizes are multiples of shortLineWidth; the traces below assume it is 3 px, which
        // makes scaleGap 30 px.
        middleLineWidth = longLineWidth = shortLineWidth * 2;
        indicatorLineWidth = shortLineWidth * 3;

        shortLineLen = shortLineWidth * 6;
        middleLineLen = shortLineLen * 2;
        longLineLen = shortLineWidth * 32;
        //标记分割线间距
        scaleGap = shortLineWidth * 10;
        //标记数字距离竖线的距离
        scaleNumberGap = shortLineWidth * 10;

        //当前值与最大值之间的距离
        mCurrentDistance = (maxValue - currentValue) * scaleGap;
        //获取刻度总高度
        mNumberRangeDistance = (maxValue - minValue) * scaleGap;
        //获取高度范围内 有多少个刻度如果mHeigh有值说明是给了固定值 如果是wrap-content那么就是 0
        if (mHeight != 0) {
            mHeightRangeNumber = mHeight / scaleGap;
        }
        indicatorLineColor = context.getResources().getColor(R.color.yellow);
        //初始化画笔
        textColor = context.getResources().getColor(R.color.textColor_def);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(shortLineWidth);
        //初始化文字画笔
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(ConvertUtils.sp2px(context, 16.0F));
        mTextPaint.setColor(textColor);
        // createFromAsset throws if the font file is not in the app's assets, which would fail
        // view construction.
        mTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/GOTHAM-MEDIUM.TTF"));
        // The Scroller only animates a number; the view itself is never scrolled, and
        // computeScroll copies that number into mCurrentDistance.
        mScroller = new Scroller(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //AT_MOST；说明child View要求多大的空间它就会最大化多大的空间，一般父容器大小最多只能提供到多大，就设置为父容器大小
        //EXACTLY；在布局参数中为我们指定了margin, padding或者为marginLeft等属性设置了固定的值
        //UNSPECIFIED；view想要多大就给它提供多大，一般出现在 custom view中。
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Spec sizes are taken whatever their mode, so the view fills what the parent offers and
        // is 0 tall under a spec of size 0.
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The indicator row sits at a fixed fraction of the height, e.g. 640 / 3.2 = 200 px from
        // the top.
        mHalfHeight = (int) (mHeight/3.2f);
        // The indicator spans the right two thirds of the width, ending at the right edge like the
        // ticks.
        indicatorLineLen = 2 * mWidth/3;
        //刷新显示的刻度范围，每次测得非零高度时重新计算
        if (mHeight != 0) {
            // Recounted on every measure with a nonzero height, so a taller view draws enough
            // ticks.
            mHeightRangeNumber = mHeight / scaleGap;
        }
        //onMeasure中要求setMeasuredDimension来把对自己的实际大小进行设置
        //你的宽高就需要在onMeasure中根据你的测量计算出来，然后调用这个方法。当然，不这么做也行，可是就会直接抛出异常了
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // A tracker is obtained lazily and released on UP or CANCEL, so each gesture collects its
        // own samples.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //ACTION_DOWN的时候停止动画
                mScroller.forceFinished(true);
                mDownY = y;
                // Cleared on every DOWN so the slop check applies afresh to each gesture.
                isMoved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // mLastY still holds the previous event's y here because it is only updated after
                // the switch.
                int dy = y - mLastY;
                //在第一次有移动距离的时候才处理拖动效果
                if (!isMoved) {
                    /*滑动距离大于自身，处理滑动效果  滑动距离大于最小滑动单位处理滑动效果*/
                    if (Math.abs(dy) >= Math.abs(y - mLastY) && Math.abs(y - mDownY) >= TOUCH_SLOP) {
                        // Dragging starts only once the finger is TOUCH_SLOP or more from mDownY,
                        // so small jitter during a tap does not move the ruler.
                        isMoved = true;
                        // A finger moving down 60 px lowers the distance by 60 and, with a 30 px
                        // gap, raises the value by 2.
                        mCurrentDistance -= dy;
                        calculateValue();
                    }
                } else {
                    mCurrentDistance -= dy;   //减号是因为现在向上滑动会使滑块向下 而我们预期的是希望滑块上升
                    //根据显示要求进行处理
                    calculateValue();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity comes out in px per second, capped at MAX_FLING_VELOCITY.
                mVelocityTracker.computeCurrentVelocity(1000, MAX_FLING_VELOCITY);
                int yVelocity = (int) mVelocityTracker.getYVelocity();
                //如果满足MIN_VELOCITY和MAX_VELOCITY的限制则对其处理使其自由滚动
                if (Math.abs(yVelocity) >= MIN_FLING_VELOCITY) {
                    //fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
                    mScroller.fling(0, mCurrentDistance, 0, -yVelocity, 0, 0, 0, mNumberRangeDistance);
                    // invalidate starts the draw loop in which computeScroll consumes the fling
                    // frame by frame.
                    invalidate();
                } else {
                    // A slow release snaps straight to the nearest tick.
                    scrollToGradation();
                }
                // The tracker is nulled after recycling so the next event obtains a fresh one.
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

        // Returning true claims the gesture, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    /**
     * 拖动的处理
     * 根据mcurrentDistance的值来计算此时表示的数字
     * 这个方法做的事就是检测mcurrentDistance的合法性，将其规范在指定范围内
     */
    private void calculateValue() {
        //mCurrentDistance不能小于0也不能超过最大值减去最小值的绝对值
        mCurrentDistance = Math.min(Math.max(mCurrentDistance, 0), mNumberRangeDistance);
        //根据当前mCurrentDistance来计算当前值
        currentValue = maxValue - (mCurrentDistance / scaleGap);
        // Floor division holds a value until a whole gap has passed: distance 1700 with a 30 px
        // gap gives 56 and value 64. This runs on every drag step and fling frame, so the listener
        // can get the same value repeatedly.
        if (mValueChangedListener != null)
            mValueChangedListener.onValueChanged(currentValue);

        //重绘
        invalidate();
    }

    /**
     * 根据所在的刻度位置回滚
     */
    private void scrollToGradation() {
        //当前刻度数字
        currentValue = maxValue - Math.round((float) mCurrentDistance / scaleGap);
        //规范在范围内
        currentValue = Math.min(Math.max(currentValue, minValue), maxValue);
        // Rounding picks the nearest tick: 1694 / 30 = 56.47 rounds to 56 (value 64), 1710 / 30
        // gives 57 (value 63); the distance is then rebuilt so that tick sits exactly on the
        // indicator.
        mCurrentDistance = (maxValue - currentValue) * scaleGap;

        if (mValueChangedListener != null)
            mValueChangedListener.onValueChanged(currentValue);
        //重绘
        invalidate();
    }


    /**
     * The framework calls this while drawing; each calculateValue invalidates, which schedules the
     * next frame and so the next call, until the Scroller reaches its final y.
     */
    @Override
    public void computeScroll() {
        //fling滚动结束，就需要将指针校准到刻度尺上。
        if (mScroller.computeScrollOffset()) {
            //还没结束，计数据即可
            if (mScroller.getCurrY() != mScroller.getFinalY()) {
                mCurrentDistance = mScroller.getCurrY();
                calculateValue();
            } else {
                // On the frame the fling reaches its final y, take that y and snap to a tick.
                mCurrentDistance = mScroller.getCurrY();
                scrollToGradation();
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The indicator is drawn first, so a tick crossing mHalfHeight paints over it.
        drawIndicator(canvas);
        drawGradation(canvas);
    }

    /**
     * 绘制刻度刻度范围在 绘制顶点到绘制底点之间 即
     * 数字 left-mHeightRangeNumber-4 到 left 之间（left 不超过 maxValue）
     * 多绘制几个是因为 显示的刻度范围显示位置超过了view的底部或者顶部
     */
    private void drawGradation(Canvas canvas) {

        // left is the value at the top edge plus two: height 640, mHalfHeight 200, gap 30,
        // distance 1680 give (1680 - 200) / 30 = 49 and left = 120 - 49 + 2 = 73.
        int left = maxValue - (mCurrentDistance - mHalfHeight) / scaleGap + 2;
        left = left > maxValue ? maxValue : left;
        // start goes four below the ticks that fit in the height, clamped at minValue: 73 - 21 - 4
        // = 48 for a 640 px view.
        int start = left - mHeightRangeNumber - 4 < minValue ? minValue : (left - mHeightRangeNumber - 4);

        //绘制变量，注意mCurrentDistance属于做了对最大值减法的 最大值对应 0，最小值对应最大距离
        float tempHeight = mHalfHeight - (mCurrentDistance - (maxValue - left) * scaleGap);

        // Value i sits at mHalfHeight - (distance - (maxValue - i) * scaleGap); in the trace 73
        // starts at -70 and 48 ends at 680, just past both edges.
        for (int i = left; i >= start; i--, tempHeight += scaleGap) {
            // Every 12th value gets a long line and a label of i / 12 (120 is labelled 10), every
            // 6th a middle line, and the rest short lines in the text colour.
            if (i % 12 == 0) {
                mPaint.setStrokeWidth(longLineWidth);
                mPaint.setColor(indicatorLineColor);
                canvas.drawLine(mWidth - longLineLen, tempHeight, mWidth, tempHeight, mPaint);
                if (currentValue != i) {
                    String strMi = String.valueOf(i / 12);
                    // The label's right edge ends scaleNumberGap left of the long line, and it is
                    // shifted down half its bounds height to sit around the tick.
                    canvas.drawText(strMi, mWidth - longLineLen - scaleNumberGap - getTextWidth(strMi), tempHeight + getTextHeight(strMi) / 2, mTextPaint);
                }
            } else if (i % 6 == 0) {
                mPaint.setStrokeWidth(middleLineWidth);
                mPaint.setColor(indicatorLineColor);
                canvas.drawLine(mWidth - middleLineLen, tempHeight, mWidth, tempHeight, mPaint);
            } else {
                mPaint.setStrokeWidth(shortLineWidth);
                mPaint.setColor(textColor);
                canvas.drawLine(mWidth - shortLineLen, tempHeight, mWidth, tempHeight, mPaint);
            }

        }

    }

    /**
     * 绘制中央刻度指示线
     */
    private void drawIndicator(Canvas canvas) {
        mPaint.setColor(indicatorLineColor);
        mPaint.setStrokeWidth(indicatorLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(mWidth - indicatorLineLen, mHalfHeight, mWidth, mHalfHeight, mPaint);
        // The cap is reset so tick lines drawn afterwards keep square ends.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * 得到文字的宽度
     */
    private int getTextWidth(String text) {
        Rect rect = new Rect();
        if (mTextPaint != null) {
            mTextPaint.getTextBounds(text, 0, text.length(), rect);
        }
        // With no text paint the Rect stays empty and the width is 0.
        return rect.width();
    }

    /**
     * 得到文字的高度
     */
    private int getTextHeight(String text) {
        Rect rect = new Rect();
        if (mTextPaint != null) {
            mTextPaint.getTextBounds(text, 0, text.length(), rect);
        }
        // This is the bounds height of the string's own glyphs, so different digits can give
        // slightly different heights.
        return rect.height();
    }

    /**
     * Called from calculateValue and scrollToGradation; setCurrentValue does not call it.
     */
    public interface OnValueChangedListener {
        /**
         * 动态显示数字
         */
        void onValueChanged(int value);
    }

    private OnValueChangedListener mValueChangedListener;

    public void setCurrentValue(int value) {
        if (value < minValue)
            value = minValue;
        if (value > maxValue)
            value = maxValue;

        // A running fling is stopped first, otherwise computeScroll would overwrite the new
        // distance on its next frame.
        if (!mScroller.isFinished()) mScroller.forceFinished(true);
        currentValue = value;
        mCurrentDistance = (maxValue - value) * scaleGap;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        // Only one listener is kept; a new call replaces it and null stops notifications.
        mValueChangedListener = listener;
    }

}
