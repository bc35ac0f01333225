/*
 * A TextView whose typeface comes from font files in the app's assets, picked by the tvf_textStyle
 * attribute when the view is built.
 */
package com.belnono.itech.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belnono.itech.R;

@SuppressLint("AppCompatCustomView")
public class TextViewFont extends TextView{
    private String textStyle;
    public TextViewFont(Context context) {
        this(context,null);
    }

    public TextViewFont(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextViewFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.TextViewFont);
        // getString returns null when the attribute is absent.
        textStyle=array.getString(R.styleable.TextViewFont_tvf_textStyle);
        array.recycle();
        initText(context);
    }
    private void initText(Context context){
        Typeface fontFace = null;
        // Only the exact strings bold and light pick their fonts; any other value, or no attribute
        // at all, falls back to the medium font. Each view loads its asset anew.
        if("bold".equals(textStyle)){
            fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/GOTHAM-BOLD_0.OTF");
        }else if("light".equals(textStyle)){
            fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/GOTHAM-LIGHT.TTF");
        }else{
            fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/GOTHAM-MEDIUM.TTF");
        }
        setTypeface(fontFace);
    }
}
