/*
 * A ViewPager subclass that only forwards the two standard view constructors and adds no behavior
 * of its own.
 */
package com.lordefen.wk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MViewPager extends ViewPager {

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
