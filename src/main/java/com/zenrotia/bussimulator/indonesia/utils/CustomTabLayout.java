/*
 * Tab strip whose default tab labels use the custom_font resource; only the typeface changes, and
 * everything else comes from the base tab view.
 */
package com.zenrotia.bussimulator.indonesia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenrotia.bussimulator.indonesia.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CustomTabLayout extends SmartTabLayout {

    /**
     * The Context and AttributeSet constructor lets the view be declared in layout XML.
     */
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView createDefaultTabView(CharSequence text) {
        TextView view = super.createDefaultTabView(text);
        view.setTypeface(
            ResourcesCompat.getFont(getContext(), R.font.custom_font));
        return view;
    }
}
