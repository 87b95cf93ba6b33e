/*
 * Shows saved questions in a RecyclerView, using item_saved_question rows held in
 * QuestionViewHolder. Creating a row wires its click handler and puts a ProfileMiniFragment.Views
 * tag on the profile container. Binding fills the title, date and subtitle, then chooses which of
 * the star, feedback and status indicators to show by comparing the question's author with the
 * user held by Session. The clicked question reaches the listener through the row's tag, which is
 * set again on every bind.
 */
package org.o2o.WorkIt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.fragment.ProfileMiniFragment;
import org.o2o.WorkIt.fragment.ProfileMiniFragment.Views;
import org.o2o.WorkIt.model.api.Question;
import org.o2o.WorkIt.model.api.User;
import org.o2o.WorkIt.model.api.UserPrivate;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class SavedQuestionsAdapter extends RecyclerArrayAdapter<Question, QuestionViewHolder> {

    private final String TAG = SavedQuestionsAdapter.class.getSimpleName();
    /**
     * While null, a click neither selects the row nor reports a question.
     */
    private OnItemClickListener<Question> mOnItemClickListener;
    private Context mContext;

    public SavedQuestionsAdapter(@Nullable List<Question> items, Context mContext) {
        super(items);
        this.mContext = mContext;
    }

    @Override public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final QuestionViewHolder vh = new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_saved_question, parent, false));

        vh.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    view.setSelected(true);
                    mOnItemClickListener.onItemClicked((Question) view.getTag());
                }
            }
        });

        // Bound once per holder and kept as a tag, so every bind reuses the same view lookups.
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

        // Kept on the row so the click handler can hand back this question.
        vh.getItemView().setTag(question);
        vh.getText().setText(question.getTitle());

        // This layout must provide timer_label and the three indicator views: their getters can
        // return null and are used here without checks.
        vh.getDate().setText(question.getCreatedAgo());
        vh.getDate().setVisibility(TextUtils.isEmpty(vh.getDate().getText()) ? View.GONE : View.VISIBLE);

        vh.getvSubtitle().setText(question.getUser().getSubtitle());

        if (question.isStarredByCurrentUser()) {
            vh.getIndicatorStar().setVisibility(View.VISIBLE);
        } else {
            vh.getIndicatorStar().setVisibility(View.GONE);
        }

        // All three indicators are GONE at this point whatever isStarredByCurrentUser returned,
        // so a recycled row keeps none from its last question. Only the checks below can show one.
        vh.getIndicatorStar().setVisibility(View.GONE);
        vh.getIndicatorFeeback().setVisibility(View.GONE);
        vh.getIndicatorStatus().setVisibility(View.GONE);


        if (TextUtils.isEmpty(question.getUser().getSubtitle())) {
            vh.getvSubtitle().setVisibility(View.GONE);
        } else {
            vh.getvSubtitle().setVisibility(View.VISIBLE);
        }

        // Session must hold a user at this point, since its id is read at once for the log and the
        // ownership check.
        UserPrivate currentUser = Session.getInstance(mContext).getUser();
        Log.d(TAG, "user id : " + currentUser.getId() + " sender id : " + question.getUser().getId());

        // On the current user's own question, the status chooses between the status and feedback
        // indicators. Any status other than these two shows no indicator.
        if (question.getUser().getId() == currentUser.getId()) {
            // Status strings must match exactly, case included: for example "Done" matches neither
            // branch, so the row shows no indicator.
            if (TextUtils.equals(question.getStatus(), "in progress")) {
                vh.getIndicatorStar().setVisibility(View.GONE);
                vh.getIndicatorFeeback().setVisibility(View.GONE);
                vh.getIndicatorStatus().setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(question.getStatus(), "done")) {
                vh.getIndicatorStar().setVisibility(View.GONE);
                vh.getIndicatorFeeback().setVisibility(View.VISIBLE);
                vh.getIndicatorStatus().setVisibility(View.GONE);
            }
        } else {
            // On someone else's question, only a starred one shows an indicator, the star.
            if(question.isStarredByCurrentUser()){
                vh.getIndicatorStar().setVisibility(View.VISIBLE);
                vh.getIndicatorFeeback().setVisibility(View.GONE);
                vh.getIndicatorStatus().setVisibility(View.GONE);
            }
        }

        // Unlike QuestionAdapter, the context on the tagged Views stays as set when the holder was
        // created.
        Views profileMiniViews = (Views) vh.getProfileMiniContainer().getTag();
        ProfileMiniFragment.refresh(profileMiniViews, user.getUsername(), "TEMP POSITION", user.getStoreNumber(),
                user.getProfileImageUrl(), R.drawable.ic_avatar_default);
    }

    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener<Question> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
