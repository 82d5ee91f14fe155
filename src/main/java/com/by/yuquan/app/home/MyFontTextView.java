/*
 * Provides an AppCompatTextView that draws its text with a font file read from the app's assets
 * when the view is built.
 */
package com.by.yuquan.app.home;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The single-argument and attribute-set constructors load Helvetica.ttc from assets. Views built
 * with the three-argument constructor keep their default typeface.
 */
public class MyFontTextView extends AppCompatTextView {

    /**
     * Shared by all instances but reassigned on each construction through the one- or two-argument
     * constructor, so every such view loads the font from assets again.
     */
    private static Typeface typeface;
    private static String fontFileName = "Helvetica.ttc";

    public MyFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);
        this.setTypeface(typeface);
    }

    public MyFontTextView(Context context) {
        super(context);

        typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);
        this.setTypeface(typeface);
    }


}
