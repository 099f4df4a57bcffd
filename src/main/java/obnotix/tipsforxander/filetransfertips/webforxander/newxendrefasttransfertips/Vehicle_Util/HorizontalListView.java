/*
 * Lays out every item of a ListAdapter side by side in one row that scrolls by dragging. Touches
 * go to a GestureDetector: a drag adds to scrollOffset and requests a layout, and a tap reports
 * the child under the finger as an item click. onLayout creates the children from the adapter
 * once, then measures them, clamps the offset and places them shifted left by it. setAdapter
 * clears the children so the next layout rebuilds them.
 */
package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int scrollOffset;
    private GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // receiving the moves and the up event that scrolls and taps need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a drag left from 250 to 100
                // adds 150 and reveals items further right. Clamping waits for onLayout.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // The child index doubles as the item position because onLayout adds one
                        // child per adapter item, in adapter order.
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // the adapter's items, made once, are laid out left to right and shifted by the drag so far
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() == 0 && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                addViewInLayout(child, -1, child.getLayoutParams(), true);
            }
        }
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            width += child.getMeasuredWidth();
        }
        // Example: ten 100 px items in a 300 px view give width 1000, so the offset is kept in
        // 0..700. Content narrower than the view makes the upper bound negative, and the offset
        // becomes 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, width - (right - left)));
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
            x = child.getRight();
        }
    }
}
