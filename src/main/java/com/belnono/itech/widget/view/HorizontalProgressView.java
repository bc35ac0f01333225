/*
 * Draws a horizontal progress bar: a thin outlined track centred vertically, a vertical mark at
 * its right end, and a fill whose width follows a 0–100 progress value. setProgress clamps the
 * value and restarts the fill from zero. onDraw then grows the shown value a step per frame and
 * calls invalidate until it reaches the target. The fill is a diagonal gradient from the progress
 * colour to the background colour, and it turns solid progress colour at 100. onMeasure must run
 * before drawing, as it supplies the size and the stroke width used as the inset.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belnono.itech.R;

public class HorizontalProgressView extends View {
    private boolean isUpdate  = true;//判断是否需要更新view
    private int width;
    private int height;
    private int progress;//记录当前进度
    private Paint emptyPaint;
    private RectF rectF = new RectF();//滚动条进度位置
    private float lineWidth;//边界线（线条）的宽度
    private Paint linePaint;
    private Paint proPaint;
    /**
     * Fill percentage currently drawn; it lags behind progress while the fill animates, and
     * setProgress resets it to 0.
     */
    private float tempProgress;//中间变量（进度）
    private float item_height;
    private int bgColor;
    private int proColor;
    public HorizontalProgressView(Context context) {
        this(context,null);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressView);
        // Track thickness in pixels; when an attribute is absent, it and both colours fall back to
        // the app's dimension and colour resources.
        item_height = ta.getDimension(R.styleable.HorizontalProgressView_hpv_itemHeight,getResources().getDimension(R.dimen.magin3));
        bgColor = ta.getColor(R.styleable.HorizontalProgressView_hpv_bgColor, context.getResources().getColor(R.color.theme_color));
        proColor = ta.getColor(R.styleable.HorizontalProgressView_hpv_proColor, context.getResources().getColor(R.color.step_blue));
        ta.recycle();
        initPaint();
    }

    private void initPaint() {
        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(0.5f);
        emptyPaint.setColor(proColor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(proColor);

        proPaint = new Paint();
        proPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The outline stroke width (0.5) doubles as the inset for the track edges and the fill in
        // onDraw.
        lineWidth = emptyPaint.getStrokeWidth();
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rectF.left = lineWidth ;
        // height/2 is integer division, so with an odd height such as 11 the track is centred on
        // 5, not 5.5.
        rectF.top = height/2 - item_height/2;
        rectF.bottom = rectF.top + item_height;
        rectF.right = width - lineWidth * 2;
        canvas.drawRect(rectF,emptyPaint);//绘制空白滚动条

        canvas.drawLine(width - lineWidth * 2,0,width - lineWidth * 2,height,linePaint);//添加右边界
        // At progress 0 only the empty track and the right mark are drawn, and no further frames
        // are requested.
        if(progress != 0){
            if (tempProgress < progress){
                // Each frame adds 2% of the target, so the fill reaches it in about 50 frames
                // whatever its size; for example, progress 40 grows by 0.8 per frame. The last
                // step stops at the target.
                tempProgress = Math.min(tempProgress + progress * 0.02f, progress);
                isUpdate = true;
            }else{
                isUpdate = false;
            }

            // Insets the fill one stroke width inside the outline on the left, top and bottom.
            rectF.left +=lineWidth;
            rectF.top +=lineWidth;
            rectF.bottom -= lineWidth;
            // Maps 0–100 onto the track: with width 300 and stroke 0.5, 100 gives 0.5 + 298.5 =
            // 299, the outline's right edge, and 50 gives 149.75.
            rectF.right = lineWidth + tempProgress * (width - 3 * lineWidth)/100;

            if(tempProgress != 100){
                // The gradient is rebuilt every frame because its end points follow the current
                // fill rectangle.
                LinearGradient linearGradient = new LinearGradient(rectF.left,rectF.bottom,rectF.right,rectF.top,proColor,bgColor, Shader.TileMode.MIRROR);
                proPaint.setShader(linearGradient);
            }else{
                proPaint.setShader(null);
                proPaint.setColor(proColor);
            }

            canvas.drawRect(rectF,proPaint);//绘制进度滚动条
            // Further frames are scheduled only while the fill is still growing, so the redraw
            // loop stops on its own.
            if(isUpdate){
                invalidate();
            }
        }

    }

    /**
     * Recolours the outline, the right mark and the gradient start; bgColor, the gradient end,
     * keeps its attribute value.
     */
    public void setColor(int color){
        this.proColor = color;
        emptyPaint.setColor(this.proColor);
        linePaint.setColor(this.proColor);
        invalidate();
    }

    public void setProgress(int progress){
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
        if (progress>100){
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        tempProgress = 0;
        invalidate();
    }
}
