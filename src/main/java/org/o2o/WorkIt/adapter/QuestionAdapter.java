/*
 * Shows a list of Question objects in a RecyclerView, one row per question, built from the
 * item_question layout and held in a QuestionViewHolder. onCreateViewHolder wires the row click
 * and attaches a ProfileMiniFragment.Views object to the profile container as its tag.
 * onBindViewHolder then fills the text fields, stores the bound Question as the row's own tag and
 * refreshes the profile views from the question's user. The click handler reads the question back
 * from that row tag, so a click reports the question last bound to that row.
 */
package org.o2o.WorkIt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.fragment.ProfileMiniFragment;
import org.o2o.WorkIt.fragment.ProfileMiniFragment.Views;
import org.o2o.WorkIt.model.api.Question;
import org.o2o.WorkIt.model.api.User;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class QuestionAdapter extends RecyclerArrayAdapter<Question, QuestionViewHolder> {

    /**
     * Receives the clicked Question; while it is null, a click neither selects the row nor reports
     * anything.
     */
    private RecyclerArrayAdapter.OnItemClickListener<Question> mOnItemClickListener;
    private final Context mContext;
    private OnItemClickListener<Question> mListener;

    public QuestionAdapter(@NonNull Context context, @Nullable List<Question> items) {
        super(items);
        mContext = context;
    }

    @Override public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QuestionViewHolder vh = new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question, parent, false));

        vh.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    view.setSelected(true);
                    mOnItemClickListener.onItemClicked((Question) view.getTag());
                }
            }
        });

        // The Views object is bound once per holder and kept as the container's tag, so each later
        // bind reuses it instead of looking the views up again.
        Views v = new Views();
        v.setContext(mContext);
        ButterKnife.bind(v, vh.getItemView());
        v.setAvatar(vh.getAvatar());
        vh.getProfileMiniContainer().setTag(v);
        return vh;
    }

    @Override public void onBindViewHolder(QuestionViewHolder vh, int position) {
        Question question = getItem(position);
        User user = question.getUser();

        // Must be set on every bind, because the click handler casts this tag back to Question
        // when the row is tapped.
        vh.getItemView().setTag(question);

        vh.setvText(question.getTitle());
        vh.setvDate(question.getCreatedAgo());
        vh.setvSubtitle(question.getUser().getSubtitle());

        // The date view is optional in the layout, so it is checked first; it is hidden when the
        // created-ago text is empty.
        if (vh.getDate() != null) {
            vh.getDate().setVisibility(TextUtils.isEmpty(vh.getDate().getText()) ? View.GONE : View.VISIBLE);
        }

        vh.getBadgeNumber().setText(question.getNumMessages());
        if(TextUtils.isEmpty(question.getUser().getSubtitle())){
            vh.getvSubtitle().setVisibility(View.GONE);
        } else {
            vh.getvSubtitle().setVisibility(View.VISIBLE);
        }

        // The context is set again before refresh, which gets the username, store number and image
        // URL, with ic_avatar_default passed as the default avatar drawable.
        Views profileMiniViews = (Views) vh.getProfileMiniContainer().getTag();
        profileMiniViews.setContext(mContext);
        ProfileMiniFragment.refresh(profileMiniViews, user.getUsername(), "Dummy Value", user.getStoreNumber(),
                user.getProfileImageUrl(), R.drawable.ic_avatar_default);
    }

    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener<Question> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public void setChatroomClickListener(RecyclerArrayAdapter.OnItemClickListener<Question> mListener) {
        this.mListener = mListener;
    }
}
