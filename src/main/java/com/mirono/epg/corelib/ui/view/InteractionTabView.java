/*
 * Builds a vertical, right-aligned column of MenuItemView tabs from three array resources named by
 * the XML attributes: labels, normal icons and focused icons. The two-argument constructor loads
 * those arrays and sets ITEM_SIZE before init creates the tabs. The other constructors call init
 * with ITEM_SIZE still 0, so they add no tabs. Each tab's view id is its index, and a click passes
 * that id to the registered listener.
 */
package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;

public class InteractionTabView extends BaseLinearLayout {
    /**
     * Receives the zero-based index of the clicked tab, read from the view id that init assigns.
     */
    public static interface CardTabViewListener {
        public void OnItemClick(int position);
    }

	private MenuItemView[] items = null;;
	/**
	 * Number of tabs, equal to the length of the label array; both icon arrays are sized to it and
	 * read up to it.
	 */
	private int ITEM_SIZE = 0;
	private String[] cardNames = null;
	private Drawable[] cardIconDrawables = null;
	private Drawable[] cardIconFocusedDrawables = null;
	private int cardNameresId = 0;
	private int cardIconId = 0;
	private int cardIconFocusedId = 0;
	private CardTabViewListener cardTabViewListener = null;

	public InteractionTabView(Context context) {
		super(context);
		init();
	}

	public InteractionTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.CardTabView);
		cardNameresId = tArray.getResourceId(R.styleable.CardTabView_cardName,
				0);
		cardIconId = tArray.getResourceId(R.styleable.CardTabView_cardIcon, 0);
		cardIconFocusedId = tArray.getResourceId(
				R.styleable.CardTabView_cardIconFocused, 0);
		tArray.recycle();

		// The cardName attribute must name a string array, because the resource id defaults to 0
		// when the attribute is absent.
		cardNames = getResources().getStringArray(cardNameresId);

		ITEM_SIZE = cardNames.length;

		TypedArray cardIconDrawablesTA = getResources().obtainTypedArray(
				cardIconId);
		cardIconDrawables = new Drawable[ITEM_SIZE];
		buildArray(cardIconDrawables, cardIconDrawablesTA);

		TypedArray cardIconFocusedDrawablesTA = getResources().obtainTypedArray(
				cardIconFocusedId);
		cardIconFocusedDrawables = new Drawable[ITEM_SIZE];
		buildArray(cardIconFocusedDrawables, cardIconFocusedDrawablesTA);

		init();
	}

	public InteractionTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public void setCardTabViewListener(CardTabViewListener cardTabViewListener) {
		this.cardTabViewListener = cardTabViewListener;
	}

	@Override
	public void execGc() {

	}

	private void init() {

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.RIGHT);
		items = new MenuItemView[ITEM_SIZE];
		// Every tab gets one eighth of the screen height, for example 1080 / 8 = 135 px, and all
		// tabs share this one LayoutParams object.
		int height = DisplayManager.GetInstance().getScreenHeight() / 8;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		for (int i = 0; i < ITEM_SIZE; i++) {
			items[i] = new MenuItemView(mContext, cardIconDrawables[i],
					cardIconFocusedDrawables[i]);
			// Using the index as the id lets the shared click handler recover the position with
			// v.getId() alone.
			items[i].setId(i);

			items[i].setLayoutParams(p);
			items[i].setText(cardNames[i]);
			items[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no listener set, clicks are ignored.
					if (cardTabViewListener != null)
						cardTabViewListener.OnItemClick(v.getId());

				}
			});

			// Pointing the last tab's down focus at itself keeps D-pad focus from leaving the
			// column at the bottom.
			if (i == ITEM_SIZE - 1)
				items[i].setNextFocusDownId(i);

			addView(items[i]);

		}

	}

	/**
	 * Copies entries 0 to ITEM_SIZE-1 into the given array, then recycles the TypedArray, so
	 * callers must not use it afterwards.
	 */
	private void buildArray(Drawable[] drawable, TypedArray typedArray) {
		for (int i = 0; i < ITEM_SIZE; i++) {
			drawable[i] = typedArray.getDrawable(i);
		}

		typedArray.recycle();
	}

}
