/*
 * Small view helpers: process-unique view IDs, showing and hiding the soft keyboard and watching
 * whether it is open, HTML parsing, theme attribute lookup, drawable tinting and recursive font
 * setting. The only shared state is the ID counter.
 */
package us.ixbebex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtil {
    /**
     * Holds the next ID to hand out and starts at 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * The loop retries when another thread changes the counter between the read and compareAndSet,
     * so concurrent calls never return the same value before the range wraps. IDs stay in
     * 1..0x00FFFFFF (16777215), with a zero top byte, away from app resource IDs, whose top byte
     * holds a package id. For example, a counter at 0x00FFFFFF returns that value and stores 1.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput acts on the input method window as a whole, not on this view, and focus
        // is requested only afterwards.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        view.requestFocus();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // With no focused view, nothing is hidden.
        if (view != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void addOnKeyboardShowHideListener(final View contentView, final Runnable runOnKeyboardShow, final Runnable runOnKeyboardHide) {
        // The listener is never removed, and it runs one of the callbacks on every global layout,
        // not only when the keyboard changes, so the same callback can run many times in a row.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;
                // The keyboard counts as open when the gap below the visible frame is over 15% of
                // the root height. With a root of 1920, a visible bottom of 1100 gives 820 > 288,
                // which means shown; a bottom of 1800 gives 120, which means hidden.
                if (keypadHeight > screenHeight * 0.15) {
                    if (runOnKeyboardShow != null) {
                        runOnKeyboardShow.run();
                    }
                } else {
                    if (runOnKeyboardHide != null) {
                        runOnKeyboardHide.run();
                    }
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static Spanned parseHtmlCompat(String input) {
        // Null input gives null; any other input goes through the one-argument fromHtml on every
        // API level.
        if (input == null) {
            return null;
        }

        return Html.fromHtml(input);
    }

    @AnyRes
    public static int getResourceId(int attribute, Context context) {
        final TypedValue typedValue = new TypedValue();
        // resolveRefs true follows references to the final resource. If the attribute does not
        // resolve, resourceId stays at the TypedValue default of 0.
        context.getTheme().resolveAttribute(attribute, typedValue, true);
        return typedValue.resourceId;
    }

    public static Drawable getTintedDrawable(@DrawableRes int drawable, int color, Context context) {
        Drawable toTint = ContextCompat.getDrawable(context, drawable);
        tintDrawable(toTint, color);
        return toTint;
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // mutate comes first so the filter does not spread to other drawables sharing state from
        // the same resource. SRC_IN paints the color wherever the drawable has pixels and keeps
        // its alpha.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tintCompoundDrawables(TextView textView, int color) {
        Drawable[] drawables = textView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                tintDrawable(drawable, color);
            }
        }
        // Setting the same left, top, right and bottom drawables back makes the view redraw with
        // the tinted ones.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Set a custom font from the assets on the views
     *
     * @param rootView
     * @param fontPath
     */
    public static void setFontForView(View rootView, String fontPath) {
        Typeface regularFont = null;
        if (fontPath != null) {
            // A null path gives a null typeface, which setTypeface treats as the default font.
            regularFont = Typeface.createFromAsset(rootView.getContext().getAssets(), fontPath);
        }
        setFontForView(rootView, regularFont);
    }

    /**
     * Set a custom font on the views
     *
     * @param view
     * @param font
     */
    public static void setFontForView(View view, Typeface font) {
        // Walks the view tree depth-first. Any TextView subclass, such as Button or EditText, gets
        // the font, and other views are skipped.
        if (view instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) view;
            for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
                setFontForView(rootViewGroup.getChildAt(i), font);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Apply a custom font
            textView.setTypeface(font);
            TextPaint tp = textView.getPaint();
            // Adds the subpixel flag to the paint's existing flags and keeps the others set.
            tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

}
