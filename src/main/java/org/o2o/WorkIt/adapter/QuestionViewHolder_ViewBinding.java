/*
 * Connects a QuestionViewHolder to the views inside one row and later releases them. The
 * constructor finds each view by id under source and writes it into the holder's matching field.
 * Required lookups throw when the id is missing or the view has another type, while optional
 * lookups leave the field null. unbind clears every field and may run only once.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class QuestionViewHolder_ViewBinding implements Unbinder {
  private QuestionViewHolder target;

  @UiThread
  public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
    this.target = target;

    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.question_profile_avatar, "field 'vAvatar'", ImageView.class);
    target.vProfileMiniContainer = Utils.findRequiredViewAsType(source, R.id.question_profile_mini_container, "field 'vProfileMiniContainer'", ViewGroup.class);
    // Optional lookup: a row layout without timer_label leaves vDate null instead of throwing.
    target.vDate = Utils.findOptionalViewAsType(source, R.id.timer_label, "field 'vDate'", TextView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'vText'", TextView.class);
    target.vSubtitle = Utils.findRequiredViewAsType(source, R.id.question_user_subtitle, "field 'vSubtitle'", TextView.class);
    target.badgeNumber = Utils.findOptionalViewAsType(source, R.id.badge_number, "field 'badgeNumber'", TextView.class);
    target.indicatorFeeback = Utils.findOptionalViewAsType(source, R.id.indicator_feedback, "field 'indicatorFeeback'", ImageView.class);
    target.indicatorStatus = Utils.findOptionalViewAsType(source, R.id.indicator_status, "field 'indicatorStatus'", ImageView.class);
    target.indicatorStar = Utils.findOptionalViewAsType(source, R.id.indicator_starred, "field 'indicatorStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAvatar = null;
    target.vProfileMiniContainer = null;
    target.vDate = null;
    target.vText = null;
    target.vSubtitle = null;
    target.badgeNumber = null;
    target.indicatorFeeback = null;
    target.indicatorStatus = null;
    target.indicatorStar = null;
  }
}
