/*
 * A plain AppCompatTextView subclass with the three standard view constructors, so layouts can
 * inflate it by class name. It adds no behaviour of its own.
 */
package com.jallerix.addonsminecraft.utils.customComponents;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The TextView the layouts use for the app's texts.
 */
public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
