/*
 * Fills the four view fields of a TopicViewHolder from one row and clears them again later. Every
 * lookup is required, so a missing id or a view of another type throws during construction instead
 * of leaving a null field. unbind nulls the fields and throws if it is called a second time.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class TopicViewHolder_ViewBinding implements Unbinder {
  private TopicViewHolder target;

  @UiThread
  public TopicViewHolder_ViewBinding(TopicViewHolder target, View source) {
    this.target = target;

    target.vQuestionsNum = Utils.findRequiredViewAsType(source, R.id.topic_questions_num, "field 'vQuestionsNum'", TextView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'vTitle'", TextView.class);
    target.vNewQuestionNum = Utils.findRequiredViewAsType(source, R.id.topic_num_new_question, "field 'vNewQuestionNum'", TextView.class);
    target.vChatroom = Utils.findRequiredViewAsType(source, R.id.chatroom, "field 'vChatroom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.vQuestionsNum = null;
    target.vTitle = null;
    target.vNewQuestionNum = null;
    target.vChatroom = null;
  }
}
