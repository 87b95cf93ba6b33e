/*
 * Ties QuestionFragment's annotated fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns the view to the matching field; unbind
 * nulls the same fields and may run only once.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private QuestionFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is missing or its view has another
   * type, so a layout that drops one of these ids fails at bind time.
   */
  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    target.vStar = Utils.findRequiredViewAsType(source, R.id.question_star, "field 'vStar'", ToggleButton.class);
    target.vQuestion = Utils.findRequiredViewAsType(source, R.id.question_question, "field 'vQuestion'", ViewGroup.class);
    target.vAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'vAnswer'", ViewGroup.class);
    target.viewChat = Utils.findRequiredViewAsType(source, R.id.view_chat, "field 'viewChat'", TextView.class);
    target.feedbackYes = Utils.findRequiredViewAsType(source, R.id.feedback_yes, "field 'feedbackYes'", TextView.class);
    target.feedbackNo = Utils.findRequiredViewAsType(source, R.id.feedback_no, "field 'feedbackNo'", TextView.class);
    target.qnaFeedBackSection = Utils.findRequiredViewAsType(source, R.id.qna_feedback_section, "field 'qnaFeedBackSection'", LinearLayout.class);
    target.miniQ2Chat = Utils.findRequiredViewAsType(source, R.id.mini_q2_chat, "field 'miniQ2Chat'", NestedScrollView.class);
    target.messageControlSection = Utils.findRequiredViewAsType(source, R.id.message_control_section, "field 'messageControlSection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbind.
    target.vStar = null;
    target.vQuestion = null;
    target.vAnswer = null;
    target.viewChat = null;
    target.feedbackYes = null;
    target.feedbackNo = null;
    target.qnaFeedBackSection = null;
    target.miniQ2Chat = null;
    target.messageControlSection = null;
  }
}
