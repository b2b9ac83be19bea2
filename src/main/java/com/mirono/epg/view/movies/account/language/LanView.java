/*
 * An image button that swaps between two drawables taken from the LanView XML attributes.
 * Unfocused, it shows the default image with no background; focused, it shows the focus image over
 * a highlight background.
 */
package com.mirono.epg.view.movies.account.language;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.mirono.epg.R;

public class LanView extends ImageButton {

    private Drawable img_default=null;
    private Drawable img_focus=null;


    public LanView(Context context) {
        super(context);
        init();
    }

    public LanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor reads the attributes, so with the other two constructors both
        // drawables stay null and the button shows no image.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.LanView);

        img_default= tArray.getDrawable(R.styleable.LanView_img_default);
        img_focus = tArray.getDrawable(R.styleable.LanView_img_focus);

        tArray.recycle();
        // init runs after the attributes are read so the default image is on screen before any
        // focus change.
        init();
    }

    public LanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setImageDrawable(img_default);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            setImageDrawable(img_focus);
            setBackgroundResource(R.drawable.cs_uicore_home_nav_focused);
        } else {
            setImageDrawable(img_default);
            // Resource id 0 clears the focus highlight set in the other branch.
            setBackgroundResource(0);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

}
