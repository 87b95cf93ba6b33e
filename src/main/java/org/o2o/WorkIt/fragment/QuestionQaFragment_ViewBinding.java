/*
 * Ties QuestionQaFragment's annotated fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns the view to its field; unbind nulls the
 * same fields and may run only once.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class QuestionQaFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private QuestionQaFragment target;

  /**
   * Each lookup throws, naming the field, if the id is missing or its view has another type.
   */
  @UiThread
  public QuestionQaFragment_ViewBinding(QuestionQaFragment target, View source) {
    this.target = target;

    target.vQA = Utils.findRequiredViewAsType(source, R.id.question_qa_q_a, "field 'vQA'", TextView.class);
    target.vQuestionText = Utils.findRequiredViewAsType(source, R.id.question_qa_text, "field 'vQuestionText'", TextView.class);
    target.vQuestionDateContainer = Utils.findRequiredViewAsType(source, R.id.question_qa_date_container, "field 'vQuestionDateContainer'", ViewGroup.class);
    target.vQuestionDate = Utils.findRequiredViewAsType(source, R.id.timer_label, "field 'vQuestionDate'", TextView.class);
    target.vRootlayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'vRootlayout'", RelativeLayout.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionQaFragment target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbind.
    target.vQA = null;
    target.vQuestionText = null;
    target.vQuestionDateContainer = null;
    target.vQuestionDate = null;
    target.vRootlayout = null;
    target.answerImage = null;
  }
}
