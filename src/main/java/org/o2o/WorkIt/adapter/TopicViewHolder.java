/*
 * Holds the four views of one topic row; every field is filled by a required lookup, so item_topic
 * must contain each of these ids.
 */
package org.o2o.WorkIt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class TopicViewHolder extends ButterKnifeViewHolder {
    @BindView(R.id.topic_questions_num)
    TextView vQuestionsNum;
    @BindView(R.id.topic_title)
    TextView vTitle;
    @BindView(R.id.topic_num_new_question)
    TextView vNewQuestionNum;

    /**
     * Tapping this icon opens the topic's chatroom listener; TopicAdapter hides it when the topic
     * has no chat.
     */
    @BindView(R.id.chatroom)
    ImageView vChatroom;

    public TopicViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getQuestionsNum() {
        return vQuestionsNum;
    }

    public TextView getTitle() {
        return vTitle;
    }

    public TextView getNewQuestionsNum() {
        return vNewQuestionNum;
    }

    public ImageView getvChatroom() {
        return vChatroom;
    }
}
