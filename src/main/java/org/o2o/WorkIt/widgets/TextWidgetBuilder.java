/*
 * Builds text widgets from the text layout and fills the inflated TextView before wrapping it in a
 * TextWidget. A form model whose meta key is "version_number" gets a fixed, centred version label
 * with top padding. Any other field shows its text parsed as HTML, along with its hint, its link
 * setting and a movement method for link taps.
 */
package org.o2o.WorkIt.widgets;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.o2o.WorkIt.R;

import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties.TextProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

public class TextWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, TextProperties, TextWidget<T>> {

  private final String TAG = TextWidgetBuilder.class.getSimpleName();

  public TextWidgetBuilder() {
    super(R.layout.widget_text);
  }

  @Override
  public String getType() {
    return us.ixbebex.util.widget.enums.WidgetType.text.name();
  }

  @Override
  public Class<TextProperties> getWidgetPropertiesClass() {
    return TextProperties.class;
  }

  @Override
  public TextWidget<T> buildWidget(T formModel, TextProperties properties, View view,
                                   BuildWidgetInfo<T> buildWidgetInfo) {

    TextView textView = (TextView) view;
    // The model is cast to JourneyAppProperties to read its meta key, so this branch expects that
    // model type.
    if (formModel != null && ((JourneyAppProperties) formModel).getMetaKey().equals("version_number")) {
      textView.setText("Version : " + "2.0");
      // setTextAlignment exists only from API 17, so older devices keep the layout's alignment.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
      }
      textView.setPadding(0, buildWidgetInfo.getContext().getResources().getDimensionPixelSize(R.dimen.quad_margin), 0, 0);
    } else {
      // The flags overload of Html.fromHtml needs API 24; earlier versions use the single-argument
      // form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Spanned htmlDescription = Html.fromHtml(properties.getText(),
            Html.FROM_HTML_MODE_COMPACT);
        textView.setText(htmlDescription);
        Log.d(TAG, "higher android version");
        Log.d(TAG, htmlDescription.toString());
      } else {
        Spanned htmlDescription = Html.fromHtml(properties.getText());
        textView.setText(htmlDescription);
        Log.d(TAG, "older android version");
        Log.d(TAG, htmlDescription.toString());
      }

      textView.setText(Html.fromHtml(properties.getText()));
      textView.setHint(properties.getHint());
      textView.setLinksClickable(properties.getLink());
      // LinkMovementMethod lets taps on the parsed links reach their URL spans.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    return new TextWidget<>(formModel, properties, textView);
  }
}
