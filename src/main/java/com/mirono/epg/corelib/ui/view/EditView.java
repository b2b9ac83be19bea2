package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;

/**
 * The edit bar of a film list (history, favourites), right-aligned, from the arrays
 * cs_uicore_edit_name/_icon/_icon_focused: Edit and Clear while browsing (status 0), Delete and Back
 * while editing (status 1).
 */
public class EditView extends BaseLinearLayout {
	public static final int STATUS_BROWSE = 0;
	public static final int STATUS_EDIT = 1;

	public static interface EditViewListener {
		public void onEdit();

		public void onDelete();

		public void onClear();

		public void onBack();
	}

	private final MenuItemView[] items;
	private EditViewListener editViewListener = null;
	private int status = STATUS_BROWSE;

	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.RIGHT);
		String[] names = getResources().getStringArray(R.array.cs_uicore_edit_name);
		TypedArray icons = getResources().obtainTypedArray(R.array.cs_uicore_edit_icon);
		TypedArray iconsFocused = getResources().obtainTypedArray(R.array.cs_uicore_edit_icon_focused);
		items = new MenuItemView[names.length];
		for (int i = 0; i < names.length; i++) {
			items[i] = new MenuItemView(mContext, icons.getDrawable(i), iconsFocused.getDrawable(i));
			items[i].setText(names[i]);
			final int which = i;
			items[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(which);
				}
			});
			addView(items[i], new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		icons.recycle();
		iconsFocused.recycle();
		setStatus(STATUS_BROWSE);
	}

	private void onItemClick(int which) {
		if (editViewListener == null) {
			return;
		}
		switch (which) {
		case 0:
			editViewListener.onEdit();
			break;
		case 1:
			editViewListener.onDelete();
			break;
		case 2:
			editViewListener.onClear();
			break;
		default:
			editViewListener.onBack();
			break;
		}
	}

	public void setEditViewListener(EditViewListener editViewListener) {
		this.editViewListener = editViewListener;
	}

	public int getStatus() {
		return status;
	}

	/** STATUS_BROWSE shows Edit and Clear, STATUS_EDIT Delete and Back. */
	public void setStatus(int status) {
		this.status = status;
		for (int i = 0; i < items.length; i++) {
			boolean editItem = i == 1 || i == 3;
			items[i].setVisibility(editItem == (status == STATUS_EDIT) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void execGc() {
	}
}
