package com.zenrotia.bussimulator.indonesia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenrotia.bussimulator.indonesia.R;

import ka.c_2;

public class CustomTabLayout extends c_2 {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every tab text view made by the parent gets the custom font before it is returned.
     */
    @Override
    public TextView a(CharSequence text) {
        TextView view = super.a(text);
        view.setTypeface(
            ResourcesCompat.getFont(getContext(), R.font.custom_font));
        return view;
    }
}
