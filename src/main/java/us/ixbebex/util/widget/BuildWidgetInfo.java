/*
 * Holds the parameters passed along when building widgets: the app-properties class, spacing,
 * activity, fragment manager, a widget processor, and a _WidgetUtil attached afterwards. Every
 * field except the _WidgetUtil is set once in the constructor and exposed only through getters.
 */
package us.ixbebex.util.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;

/**
 * Parameters for building widgets.
 *
 * @see us.ixbebex.util.widget._WidgetUtil
 */
public class BuildWidgetInfo<APM extends _AppPropertiesModel> {

	private Class<APM> mAppPropertiesClass;
	private int mWidgetSpacing;
	private _WidgetUtil.WidgetProcessor<APM> mWidgetProcessor;
	/**
	 * Not set by the constructor; it stays null until setWidgetUtil is called.
	 */
	private _WidgetUtil<APM> mWidgetUtil;

	private Activity mActivity;
	private FragmentManager mFragmentManager;

	public BuildWidgetInfo(final Class<APM> appPropertiesClass, final int widgetSpacing, final Activity activity, final FragmentManager fragmentManager, final _WidgetUtil.WidgetProcessor<APM> widgetProcessor) {
		mAppPropertiesClass = appPropertiesClass;
		mWidgetSpacing = widgetSpacing;
		mActivity = activity;
		mFragmentManager = fragmentManager;
		mWidgetProcessor = widgetProcessor;
	}

	public Class<APM> getAppPropertiesClass() {
		return mAppPropertiesClass;
	}

	public int getWidgetSpacing() {
		return mWidgetSpacing;
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Returns the same object as getActivity, typed as a Context.
	 */
	public Context getContext() {
		return mActivity;
	}

	public FragmentManager getFragmentManager() {
		return mFragmentManager;
	}

	public _WidgetUtil<APM> getWidgetUtil() {
		return mWidgetUtil;
	}

	public void setWidgetUtil(final _WidgetUtil<APM> widgetUtil) {
		mWidgetUtil = widgetUtil;
	}

	public _WidgetUtil.WidgetProcessor<APM> getWidgetProcessor() {
		return mWidgetProcessor;
	}
}
