/*
 * Lays children out left to right and wraps them onto a new row when the next one would pass the
 * right padding, with configurable horizontal and vertical gaps. onMeasure measures the children
 * and sizes the layout. onLayout then places the children using their measured sizes and the same
 * wrap rule. Gone children take no space in either pass.
 */
package com.lanneren;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        this.loadAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.loadAttributes(context, attrs);
    }

    /**
     * If reading a dimension throws, the exception is ignored and the spacing keeps its earlier
     * value, which is 0 on the first load.
     */
    void loadAttributes(Context context, AttributeSet attrs) {
        // AttributeIds.flowLayoutAttrs is R.styleable.flowLayoutAttrs, so the R.styleable indices
        // below are positions in it.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttributeIds.flowLayoutAttrs, 0, 0);

        try {
            horizontalSpacing = ta.getDimensionPixelSize(R.styleable.flowLayoutAttrs_flowHorizontalSpacing, 0);
            verticalSpacing = ta.getDimensionPixelSize(R.styleable.flowLayoutAttrs_flowVerticalSpacing, 0);
        } catch (Exception ignored) {

        } finally {
            ta.recycle();
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // Width available in the layout's own coordinates.
        int right = r - l;
        int lineHeight = 0;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            // Wrap below the lowest child placed so far.
            if (x + childWidth + getPaddingRight() > right) {
                x = getPaddingLeft();
                // lineHeight is the bottom edge of the lowest child so far, not a row height. With
                // top padding 10, a 40-pixel row and spacing 8, the next row starts at 10 + 40 + 8
                // = 58.
                y = verticalSpacing + lineHeight;
            }

            view.layout(x, y, x + childWidth, y + childHeight);

            x += childWidth + horizontalSpacing;

            if (y + childHeight > lineHeight) {
                lineHeight = y + childHeight;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int maxHeight = 0;
        // resolveSize keeps the spec size for EXACTLY, takes the smaller of 100 and the spec size
        // for AT_MOST, and uses 100 when UNSPECIFIED.
        int width = 100;

        width = resolveSize(width, widthMeasureSpec);
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);

            if (view.getVisibility() == View.GONE) {
                continue;
            }

            // Children are measured against the parent's own specs, with no padding taken off.
            view.measure(getChildMeasureSpec(widthMeasureSpec, 0, view.getLayoutParams().width),
                    getChildMeasureSpec(heightMeasureSpec, 0, view.getLayoutParams().height));

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            rowHeight = Math.max(childHeight, rowHeight);

            if (x + childWidth + getPaddingRight() > width) {
                x = getPaddingLeft();
                y = verticalSpacing + maxHeight;
                rowHeight = childHeight;
            }

            x += childWidth + horizontalSpacing;

            if (y + childHeight > maxHeight) {
                maxHeight = y + childHeight;
            }

        }

        // y is the top of the last row and rowHeight its tallest child. With the last row at 58, a
        // height of 40 and bottom padding 10, the height is 108.
        int actualHeight = 0 + (y + rowHeight) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(actualHeight, heightMeasureSpec));
    }
}
