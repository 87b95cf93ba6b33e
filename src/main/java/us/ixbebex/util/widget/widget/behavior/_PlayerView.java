/*
 * Widget view base for anything with a play state, adding only the setPlaying and isPlaying pair
 * on top of _WidgetView. Each constructor forwards its arguments unchanged, so layout inflation
 * and view binding still happen in the parent before any subclass constructor body runs.
 */
package us.ixbebex.util.widget.widget.behavior;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import us.ixbebex.util.widget.widget._WidgetView;

public abstract class _PlayerView extends _WidgetView
{
    public _PlayerView(Context context)
    {
        super(context);
    }

    public _PlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public _PlayerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public _PlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public _PlayerView(View v)
    {
        super(v);
    }

    public abstract void setPlaying(boolean isPlaying);
    public abstract boolean isPlaying();

}
