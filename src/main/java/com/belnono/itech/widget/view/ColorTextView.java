/*
 * Colors chosen substrings of the view's own text. The substrings come from a list separated by
 * '|', set in XML or through setColorTexts. Each occurrence is wrapped in a font tag with one
 * shared color and shown through Html.fromHtml. Any exception during the rewrite is printed, and
 * the text is left as it was.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnono.itech.R;

import java.util.ArrayList;
import java.util.List;

public class ColorTextView extends AppCompatTextView {
    private List<String> mColorTexts = new ArrayList<>();
    /**
     * One integer color is used for every substring, and it is 0 when the attribute is absent.
     */
    private int color;

    private String mCurrentText;
    private String colorTexts;

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ColorTextView, 0, 0);

        colorTexts = ta.getString(R.styleable.ColorTextView_ctv_colorTexts);
        color = ta.getColor(R.styleable.ColorTextView_ctv_color, 0);

        ta.recycle();

        initData(colorTexts);
    }

    private void initData(String colorTexts) {
        try {
            if (!TextUtils.isEmpty(colorTexts)) {
                // split takes a regular expression, so the bar must be escaped; "a|b" gives "a"
                // and "b".
                String[] split = colorTexts.split("\\|");
                if (split != null && split.length != 0) {
                    for (int i = 0; i < split.length; i++) {
                        // Entries are appended to those from earlier calls, so setColorTexts adds
                        // substrings rather than replacing them.
                        mColorTexts.add(split[i]);
                    }
                }
            }
            // Starts again from the view's current text as plain characters, so formatting from an
            // earlier pass is not carried in.
            mCurrentText = getText().toString();
            setHtmlText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHtmlText() {
        try {
            if (!TextUtils.isEmpty(mCurrentText) && mColorTexts != null) {
                // Each substring first becomes a private-use mark, so a later substring cannot
                // match inside the markup put in for an earlier one.
                for (int i = 0; i < mColorTexts.size(); i++) {
                    // Entries are applied in list order, so an earlier one claims overlapping text
                    // first: with "ab" and then "b", the text "abc" marks only "ab".
                    mCurrentText = mCurrentText.replace(mColorTexts.get(i), String.valueOf((char) (0xE000 + i)));
                }
                for (int i = 0; i < mColorTexts.size(); i++) {
                    mCurrentText = mCurrentText.replace(String.valueOf((char) (0xE000 + i)), color(color, mColorTexts.get(i)));
                }
                if (!TextUtils.isEmpty(mCurrentText)) setText(Html.fromHtml(mCurrentText));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String color(int color, String text) {
        // The color is written into the tag as its decimal int value.
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    public void setColorTexts(String colorText) {
        initData(colorText);
    }
}
