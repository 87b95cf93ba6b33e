/*
 * Item decoration that draws a solid-colour line just below each visible RecyclerView child, over
 * the children, spanning the parent's width inside its horizontal padding. The line's thickness is
 * fixed by the constructor.
 */
package us.ixbebex.util.view.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a solid color normal divider between items in a {@link RecyclerView}
 */
public class SimpleVerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

	private Drawable mDivider;

	public SimpleVerticalDividerItemDecoration(final int heightPx, final int color) {
		final GradientDrawable colorDrawable = new GradientDrawable();
		colorDrawable.setShape(GradientDrawable.RECTANGLE);
		colorDrawable.setColor(color);
		// The size set here becomes the drawable's intrinsic height, which onDrawOver reads. The
		// width is overridden because bounds are set per child.
		colorDrawable.setSize(heightPx, heightPx);
		mDivider = colorDrawable;
	}

	@Override
	public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The line starts below the child's bottom margin; with bottom 200, margin 8 and
			// height 2 it covers 208 to 210.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();

			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
