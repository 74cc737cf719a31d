/*
 * Arranges its visible children in rows that wrap, like a flow layout. onMeasure estimates the
 * size. The width is the widest single child. The height grows by one child's height each time the
 * running total of child widths crosses another multiple of screenWidth, the display width read in
 * the constructor. onLayout then measures each child again against the padded content box and
 * places it left to right, starting a new row when the child would reach the right padding edge.
 * GONE children take part in neither pass.
 */
package com.dordavio.carphotobackgroundedit.Library;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class Car_EchoMirrorView extends ViewGroup {

    /**
     * Display width in pixels, set once in the constructor; onMeasure divides by it, so it has to
     * be above zero.
     */
    public int screenWidth;

    public Car_EchoMirrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    // Places children left to right and wraps to a new row when the right edge is reached.
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int rowHeight = 0;
        int childLeft = paddingLeft + 0;
        int childTop = getPaddingTop();
        int contentRight = getMeasuredWidth() - getPaddingRight();
        int availableWidth = contentRight - paddingLeft;
        int availableHeight = (getMeasuredHeight() - getPaddingBottom()) - getPaddingTop();
        int index = 0;
        while (index < childCount) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() == View.GONE) {
                index++;
                continue;
            }
            // Integer.MIN_VALUE is MeasureSpec's AT_MOST mode, so each child may take up to the
            // padded content width and height but no more.
            childAt.measure(MeasureSpec.makeMeasureSpec(availableWidth, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE));
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // The test is >=, so a child that would end exactly on the edge also wraps: with
            // paddingLeft 0, contentRight 300 and childLeft 200, a child 100 wide goes to the next
            // row.
            if (childLeft + measuredWidth >= contentRight) {
                childTop += rowHeight;
                rowHeight = 0;
                childLeft = paddingLeft;
            }
            childAt.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
            childLeft += measuredWidth;
            // rowHeight tracks the tallest child in the current row and is added to childTop when
            // the next row begins.
            if (rowHeight < measuredHeight) {
                rowHeight = measuredHeight;
            }
            index++;
        }
    }

    /**
     * Example with screenWidth 1000 and three children 400 wide and 50, 60 and 70 high: the totals
     * 400 and 800 divide to 0, so the height stays at the maximum, 60. The total 1200 divides to
     * 1, which is above rowCount 0, so 70 is added for 130 and rowCount becomes 1.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int widthSofar = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        int rowCount = 0;
        int childState = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                widthSofar += child.getMeasuredWidth();
                if ((widthSofar / screenWidth) > rowCount) {
                    maxHeight += child.getMeasuredHeight();
                    rowCount++;
                } else {
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                }
                childState = View.combineMeasuredStates(childState, child.getMeasuredState());
            }
        }
        // getMeasuredState keeps the height state shifted down by 16 bits, so shifting childState
        // left by 16 puts those bits back where resolveSizeAndState expects them for the height.
        setMeasuredDimension(View.resolveSizeAndState(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec, childState), View.resolveSizeAndState(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec, childState << 16));
    }
}
