/*
 * Feeds a list view a sliding window of at most itemSize movie rows taken from a larger list, and
 * draws one row in a taller selected style with a poster. Callers move focus with addPosition or
 * minusPosition, which bound-check currentPosition and set isChange, and then call removeTop or
 * addBottom, which rebuild currentItems around the new position and refresh. When focus cannot
 * advance, removeTop instead asks the listener for the next page. changeDataVisable picks which
 * row index is drawn selected. A SeriesScrollBar, sized after layout from the total count, moves
 * one step each time focus crosses a group of itemSize items.
 */
package com.mirono.epg.corelib.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.ImageManager;
import com.gntv.tv.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MironoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row index inside the visible window, not an index into items, that getItemViewType draws in
     * the selected style.
     */
    private int lastPosition;
    private List<MovieItem> items;
    /**
     * The rows getView reads; the constructor fills it with every item, and addItems and
     * removeItems later replace it with exactly itemSize entries.
     */
    private List<MovieItem> currentItems = new ArrayList<MovieItem>();
    /**
     * Index into items of the focused movie; addPosition and minusPosition keep it within 0 to
     * items.size() - 1.
     */
    private int currentPosition;
    public int itemSize = 5;
    /**
     * Set when the last focus move succeeded; removeTop and addBottom read it to decide whether to
     * rebuild and refresh, then reset it to false.
     */
    private boolean isChange;
    /**
     * Raised only by removeTop, just before it asks the listener for that page.
     */
    private int currentPager = 1;
    private int totalPagers = 1;
    /**总条数，用于计算滚动条滑块高度*/
    private int number;
    /**
     * While this is null, removeTop never requests another page.
     */
    private MovieViewListener listener;
    /**scrollbar*/
    private SeriesScrollBar vScrollBar;
    /**
     * Pixel height of the scrollbar thumb, also used as the step per group; it stays zero until
     * the layout callback in instanceScroll runs.
     */
    private int scrollDistance;
    /**
     * Group index, currentPosition / itemSize, that the scrollbar was last moved to.
     */
    private int scrollPosition;
    
    public MironoAdapter(Context context, List<MovieItem> items) {
        super();
        // A null list is replaced by an empty one so later size calls work; a non-null list is
        // kept by reference, so setNewItems and getTotalItem act on the caller's own list.
        if (items == null) {
            items = new ArrayList<MovieItem>();
        }
        this.items = items;
        int len = items.size();
        
        for (int i = 0; i < len; i ++) {
            currentItems.add(items.get(i));
        }
        this.context = context;
    }

    public void setMovieViewListener(MovieViewListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        // With at least itemSize items the count is fixed at itemSize, otherwise it is the
        // window's size; for example 12 items give 5 rows and 3 items give 3.
        return items.size() >= itemSize ? itemSize : currentItems.size();
    }

    @Override
    public MovieItem getItem(int position) {
        // Ignores position and returns the focused movie at currentPosition, just as getItemId
        // returns currentPosition.
        return items.get(currentPosition);
    }

    @Override
    public long getItemId(int position) {
        return currentPosition;
    }
    
    private class ViewHolder {
        private ImageView ivLeft;
        private TextView tvTop;
        private TextView tvBottom;
    }
    
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // position indexes currentItems, so getCount must never exceed its size.
        MovieItem item = currentItems.get(position);
        //判断当前的view是Unselect  还是selected
        if (convertView == null) {
            // Recycled views come back only for the same view type because getViewTypeCount
            // returns 2, so the casts below match the layout the holder was built with.
            switch (getItemViewType(position)) {
            
            case 0:
                holder = new ViewHolder();
                convertView = new NoSelectItem(context);
                holder.tvTop = ((NoSelectItem)convertView).getTvTop();
                holder.tvBottom = ((NoSelectItem)convertView).getTvBottom();
                LogUtil.d("-----------------》" + DisplayManager.GetInstance().getScreenHeight() / (itemSize + 1));
                // Plain rows take screen height / (itemSize + 1); with itemSize 5 on a 1080-pixel
                // screen that is 1080 / 6 = 180 pixels.
                AbsListView.LayoutParams noselectParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayManager.GetInstance().getScreenHeight() / (itemSize + 1));
                convertView.setLayoutParams(noselectParams);
                ((LinearLayout.LayoutParams)((NoSelectItem)convertView).getTvTop().getLayoutParams()).setMargins(25, 0, 0, 0);
                ((LinearLayout.LayoutParams)((NoSelectItem)convertView).getTvBottom().getLayoutParams()).setMargins(25, 0, 0, 0);
                break;
            case 1:
                holder = new ViewHolder();
                convertView = new SelectedItem(context);
                holder.ivLeft = ((SelectedItem)convertView).getIvLeft();
                holder.tvTop = ((SelectedItem)convertView).getTvTop();
                holder.tvBottom = ((SelectedItem)convertView).getTvBottom();
                LogUtil.d("-----------------》" + DisplayManager.GetInstance().getScreenHeight() * 1.8 / (itemSize + 1));
                // The integer division happens before the multiply by 1.8, so a 1080-pixel screen
                // gives 180 * 1.8 = 324 pixels, and four plain rows plus this one fill 1044 of
                // 1080.
                AbsListView.LayoutParams selectedParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(DisplayManager.GetInstance().getScreenHeight() / (itemSize + 1)* 1.8));
                convertView.setLayoutParams(selectedParams);
                break;
            }
            
            if (convertView != null) {
                convertView.setTag(holder);
            }
            
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // Binding runs for both new and recycled views, so the texts always match the item now at
        // this row.
        switch (getItemViewType(position)) {
        
        case 0:
            holder.tvTop.setText(item.movieName);
            holder.tvBottom.setText(item.WatchFocus);
            break;
        case 1:
            
            holder.tvTop.setText(item.movieName);
            holder.tvBottom.setText(item.WatchFocus);
            // The selected row fades in over 300 ms each time it is bound, including after every
            // notifyDataSetChanged.
            ObjectAnimator.ofFloat(convertView, "alpha", 0F, 1F).setDuration(300).start();
            ImageManager.GetInstance().displayImage(item.imgUrl, holder.ivLeft);
            android.view.ViewGroup.LayoutParams params = holder.ivLeft.getLayoutParams();
            // The poster is scaled from a 1920x1080 layout; a 1280x720 screen gives 1280 * 192 /
            // 1920 = 128 wide and 720 * 268 / 1080 = 178 high after integer division.
            params.width = DisplayManager.GetInstance().getScreenWidth() *192 / 1920;
            params.height = DisplayManager.GetInstance().getScreenHeight() * 268 / 1080;
            break;
        }
        
        return convertView;
    }
    
    
    //记录选中位置并刷新
    public void changeDataVisable(View view, int position) {
        // position is a row index within the window, compared with getView's position by
        // getItemViewType.
        lastPosition = position;
        if (currentPosition < items.size()) {
            notifyDataSetChanged();
        }
    }
    
    public void addPosition() {
        currentPosition ++;
        // A step past the last item is undone, and isChange false then tells removeTop that the
        // end of the loaded items is reached.
        if (currentPosition <= items.size() -1) {
            isChange = true;
            changeScroll();
        } else {
            currentPosition --;
            isChange = false;
        }
    }
    
    
    /**
     * The bar moves only when the group changes: with itemSize 5, moving from 4 to 5 changes group
     * 0 to 1 and shifts the bar by one scrollDistance, while moves inside a group leave it alone.
     */
    private void changeScroll () {
        //跨过一组itemSize时， scroll需要移动到下一个一部分
        if (currentPosition / itemSize  != scrollPosition) {
            scrollPosition = currentPosition / itemSize;
            if (vScrollBar != null)
                vScrollBar.setVScroll(scrollDistance * scrollPosition);
        }
    }
    
    public void removeTop() {
        if (currentPosition < items.size()) {
            // After a successful step the window is rebuilt to end at currentPosition; otherwise
            // the next page is requested if one remains.
            if (isChange) {
                addItems(currentPosition);
                notifyDataSetChanged();
                isChange = false;
            } else {  //已到末尾，加载下一页
                if (listener != null  && currentPager < totalPagers) {
                    currentPager ++;
                    isChange = true;
                    listener.onGotoPage(currentPager);
                }
            }
        }
    }
    
    public void setNewItems (List<MovieItem> newItems) {
        // New page items are appended to the same list, so currentPosition still points at the
        // same movie and addPosition can step into the new items.
        items.addAll(newItems);
    }
    
    private void addItems(int currentPosition) {
        currentItems.clear();
        // The window of itemSize items ends at currentPosition: position 7 with itemSize 5 takes
        // indices 3 to 7, so currentPosition must be at least itemSize - 1.
        for (int i = (currentPosition - itemSize + 1); i < currentPosition + 1; i ++) {
            currentItems.add(items.get(i));
        }
    }
    
    public void minusPosition() {
        currentPosition --;
        // Stepping above the first item is undone and isChange is cleared, mirroring addPosition.
        if (currentPosition >= 0) {
            isChange = true;
            changeScroll();
        } else {
            currentPosition ++;
            isChange = false;
        }
    }
    
    public void addBottom() {
        // The window is rebuilt even after a failed step, but the list is refreshed only after a
        // successful one.
        if (currentPosition >= 0) {
            removeItems(currentPosition);
            if (isChange) {
                notifyDataSetChanged();
                isChange = false;
            }
            
        }
    }
    
    //从currentPosition开始重新填充显示数据
    private void removeItems(int currentPosition) {
        
        currentItems.clear();
        // The window starts at currentPosition: position 3 with itemSize 5 takes 3 to 7, so
        // currentPosition + itemSize must not exceed items.size().
        for (int i = currentPosition; i < itemSize + currentPosition; i ++) {
          currentItems.add(items.get(i));
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only the single row at lastPosition gets the selected type.
        return position == lastPosition ? 1 : 0;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    public void setTotalPagers (int totalPagers, int number) {
        this.totalPagers = totalPagers;
        // A number of 0 falls back to the count of items loaded so far.
        this.number = number == 0 ? items.size() : number;
        // setScrollBar and setTotalPagers may run in either order; whichever runs with both a bar
        // and more than one page sizes the thumb.
        if (vScrollBar != null && totalPagers > 1) {
            instanceScroll();
            vScrollBar.setVisibility(View.VISIBLE);
        }
    }
    
    public int getCurrentPager () {
        return currentPager;
    }
    
    public List<MovieItem> getTotalItem () {
        // Returns the live list, so changes to it show up in this adapter.
        return items;
    }
    
    public int getCurrrentPosition() {
        return currentPosition;
    }
    
    public void setScrollBar(SeriesScrollBar vScrollBar) {
        if (vScrollBar != null) {
            this.vScrollBar = vScrollBar;
            // totalPagers starts at 1, so a bar set before setTotalPagers is hidden until that
            // call shows it.
            if (totalPagers == 1) {
                vScrollBar.setVisibility(View.INVISIBLE);
            } else {
                instanceScroll();
            }
            
        }
    }
    
    public void instanceScroll() {
        // Needs a bar from setScrollBar first. Its height is 0 until it is laid out, so sizing
        // waits for the next global layout.
        ViewTreeObserver vto = vScrollBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so sizing runs once per instanceScroll call.
                vScrollBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = vScrollBar.getHeight();
                //按组数计算滑块高度
                int temp = number % itemSize == 0 ? (number / itemSize) : (number / itemSize + 1);
                vScrollBar.getSelectedView().getLayoutParams().height = height / temp;
                scrollDistance = height  / temp;
            }
        });
    }

    public int getItemSize () {
        return itemSize;
    }
    
    public void setItemSize (int itemSize) {
        // Only the field changes; the current window, existing row heights and the thumb are
        // recomputed only when their code runs again.
        this.itemSize = itemSize;
    }
}
