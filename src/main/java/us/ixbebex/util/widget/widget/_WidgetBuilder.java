/*
 * Base for builders that turn a WidgetModel into a widget. buildWidget pulls the app and widget
 * property models out of the model, picks a layout and hands off to the concrete builder kind.
 * Group and view builders receive a freshly inflated view, while fragment builders receive none.
 * The layout starts as the constructor's default, can be replaced through with(), and can be
 * overridden per widget by a style string.
 */
package us.ixbebex.util.widget.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.WidgetModel;
import us.ixbebex.util.widget.model.properties.GroupProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;

public abstract class _WidgetBuilder<T extends _AppPropertiesModel, U extends _WidgetPropertiesModel, V extends _Widget>
{

    /**
     * Base name for style overrides, fixed by the constructor.
     */
    @LayoutRes private int mDefaultLayoutResId;
    @LayoutRes private int mLayoutResId;

    public _WidgetBuilder(@LayoutRes int defaultLayoutResId)
    {
        mDefaultLayoutResId = defaultLayoutResId;
        with(mDefaultLayoutResId);
    }

    public _WidgetBuilder<T, U, V> with(@LayoutRes int layoutResId)
    {
        mLayoutResId = layoutResId;
        return this;
    }

    protected int getLayoutResId(_WidgetPropertiesModel widgetProperties, Context context)
    {
        int layoutResId = mLayoutResId;

        // Null widget properties, or a subclass returning false from getAllowJsonStyleOverriding,
        // skip the style lookup.
        if (getAllowJsonStyleOverriding() && widgetProperties != null)
        {
            String style = widgetProperties.getStyle();

            if (!TextUtils.isEmpty(style))
            {
                Resources res = context.getResources();

                // The name comes from the default layout even when with() chose another one; for
                // example default entry widget_text with style dark looks up layout
                // widget_text_dark in the app package, and a result of 0 keeps the current layout.
                int overrideResId = res.getIdentifier(res.getResourceEntryName(mDefaultLayoutResId) + "_" + style,
                                                      "layout",
                                                      context.getPackageName());

                if (overrideResId != 0)
                {
                    layoutResId = overrideResId;
                }
            }
        }

        return layoutResId;
    }

    public _Widget<T, ? extends _WidgetPropertiesModel, ? extends View> buildWidget(WidgetModel widgetModel, ViewGroup containerView, BuildWidgetInfo<T> buildWidgetInfo)
    {
        T appPropertiesModel = widgetModel.getAppProperties(buildWidgetInfo.getAppPropertiesClass());
        U widgetPropertiesModel = widgetModel.getWidgetProperties(getWidgetPropertiesClass());

        // Dispatch is by runtime type; anything not a group or view builder is cast to a fragment
        // builder and gets no inflated view.
        if (this instanceof _GroupWidgetBuilder)
        {
            // attachToRoot false gives the view the container's layout params without adding it to
            // the container.
            ViewGroup groupView = (ViewGroup)LayoutInflater.from(containerView.getContext()).inflate(getLayoutResId(widgetPropertiesModel, buildWidgetInfo.getContext()), containerView, false);
            return ((_GroupWidgetBuilder)this).buildWidgets(appPropertiesModel, (GroupProperties)widgetPropertiesModel, groupView, buildWidgetInfo);
        }
        else if (this instanceof _ViewWidgetBuilder)
        {
            View view = LayoutInflater.from(containerView.getContext()).inflate(getLayoutResId(widgetPropertiesModel, buildWidgetInfo.getContext()), containerView, false);
            return ((_ViewWidgetBuilder)this).buildWidget(appPropertiesModel, widgetPropertiesModel, view, buildWidgetInfo);
        }
        else
        {
            return ((_FragmentWidgetBuilder)this).buildWidget(appPropertiesModel, widgetPropertiesModel, buildWidgetInfo);
        }
    }

    /**
     * Subclasses return false to always use the layout from the constructor or with().
     */
    protected boolean getAllowJsonStyleOverriding()
    {
        return true;
    }

    public abstract String getType();
    public abstract Class<U> getWidgetPropertiesClass();

}
