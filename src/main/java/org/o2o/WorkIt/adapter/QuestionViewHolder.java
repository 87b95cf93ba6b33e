/*
 * Holds the views of one question row and is shared by the item_question and item_saved_question
 * layouts. Fields marked @Nullable are looked up as optional, so they stay null when the inflated
 * layout has no view with that id. The setters skip a null view instead of failing, while the
 * plain getters return whatever was found, null included.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class QuestionViewHolder extends ButterKnifeViewHolder {
    @BindView(R.id.question_profile_avatar)
    ImageView vAvatar;
    @BindView(R.id.question_profile_mini_container)
    ViewGroup vProfileMiniContainer;
    /**
     * Null when the layout has no timer_label; setvDate then does nothing, and callers must check
     * getDate() before using it.
     */
    @Nullable @BindView(R.id.timer_label)
    TextView vDate;
    @BindView(R.id.question_text)
    TextView vText;
    @BindView(R.id.question_user_subtitle)
    TextView vSubtitle;
    /**
     * Optional like the three indicators below, so its getter returns null when the layout lacks
     * the view.
     */
    @Nullable @BindView(R.id.badge_number)
    TextView badgeNumber;
    @Nullable @BindView(R.id.indicator_feedback)
    ImageView indicatorFeeback;
    @Nullable @BindView(R.id.indicator_status)
    ImageView indicatorStatus;
    @Nullable @BindView(R.id.indicator_starred)
    ImageView indicatorStar;

    public QuestionViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getAvatar() {
        return vAvatar;
    }

    public ViewGroup getProfileMiniContainer() {
        return vProfileMiniContainer;
    }

    public TextView getDate() {
        return vDate;
    }

    public TextView getText() {
        return vText;
    }

    public TextView getvSubtitle() {
        return vSubtitle;
    }

    public TextView getBadgeNumber() {
        return badgeNumber;
    }

    public void setvDate(String date) {
        if (this.vDate != null) {
            this.vDate.setText(date);
        }
    }

    public void setvText(String text) {
        if (vText != null) {
            this.vText.setText(text);
        }
    }

    public void setvSubtitle(String status) {
        if (this.vSubtitle != null) {
            this.vSubtitle.setText(status);
        }
    }


    @Nullable
    public ImageView getIndicatorFeeback() {
        return indicatorFeeback;
    }

    @Nullable
    public ImageView getIndicatorStatus() {
        return indicatorStatus;
    }


    @Nullable
    public ImageView getIndicatorStar() {
        return indicatorStar;
    }
}
