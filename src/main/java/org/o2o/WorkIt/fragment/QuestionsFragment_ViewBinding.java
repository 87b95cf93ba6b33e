/*
 * Looks up the question list's empty-items label and recycler view by id in the inflated layout,
 * sets them on the fragment, and sets them back to null on unbind.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class QuestionsFragment_ViewBinding implements Unbinder {
  private QuestionsFragment target;

  @UiThread
  public QuestionsFragment_ViewBinding(QuestionsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is absent or the view has another
    // type.
    target.vNoItems = Utils.findRequiredViewAsType(source, R.id.questions_no_items, "field 'vNoItems'", TextView.class);
    target.vQuestions = Utils.findRequiredViewAsType(source, R.id.questions_questions, "field 'vQuestions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNoItems = null;
    target.vQuestions = null;
  }
}
