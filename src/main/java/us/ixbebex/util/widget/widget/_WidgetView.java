/*
 * FrameLayout base that fills itself from a subclass layout and then lets the subclass look up its
 * child views. The standard constructors inflate getLayoutResId into this view, while the View
 * constructor wraps an already built view instead.
 */
package us.ixbebex.util.widget.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class _WidgetView extends FrameLayout {

    public _WidgetView(Context context)
    {
        super(context);
        init(context, null, 0, 0);
    }

    public _WidgetView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public _WidgetView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public _WidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Skips getLayoutResId entirely, so bindViews sees only the wrapped view as a child.
     */
    public _WidgetView(View v)
    {
        super(v.getContext());
        addView(v);
        bindViews();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // Runs from the constructor before subclass field initializers, so implementations can
        // rely only on constants; returning 0 inflates nothing but still binds.
        int layoutResId = getLayoutResId();
        if (layoutResId != 0)
        {
            LayoutInflater.from(context).inflate(layoutResId, this, true);
        }
        bindViews();
    }

    protected abstract void bindViews();

}
