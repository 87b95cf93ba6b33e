/*
 * Shows one question or answer card from values that newInstance flattens into its arguments. The
 * card has a Q/A label, the text with web and phone links, an age label for questions, a
 * background color and image for answers, and a mini profile child fragment for the author.
 * onActivityCreated reads only the arguments, so the User and Date objects are needed just when
 * the fragment is built.
 */
package org.o2o.WorkIt.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.User;
import org.o2o.WorkIt.util.TimeAgoUtil;

public class QuestionQaFragment extends _Fragment {
    @BindView(R.id.question_qa_q_a)
    TextView vQA;
    @BindView(R.id.question_qa_text)
    TextView vQuestionText;
    @BindView(R.id.question_qa_date_container)
    ViewGroup vQuestionDateContainer;
    /**
     * Shows how long ago the question was posted.
     */
    @BindView(R.id.timer_label)
    TextView vQuestionDate;
    @BindView(R.id.rootLayout)
    RelativeLayout vRootlayout;
    /**
     * Made visible only for answers; tapping it opens the stored image URL.
     */
    @BindView(R.id.answer_image)
    ImageView answerImage;

    /**
     * A null date is stored as 0, which later hides the age row, and useFirstName picks the first
     * name over the username. user must not be null, since every profile field is read from it.
     */
    public static QuestionQaFragment newInstance(boolean isQuestion, Date date, User user, boolean useFirstName, String questionText, String answerImageURL) {
        QuestionQaFragment fragment = new QuestionQaFragment();
        Bundle args = new Bundle();
        args.putBoolean(Arguments.isQ.name(), isQuestion);
        args.putLong(Arguments.date.name(), date == null ? 0L : date.getTime());
        args.putString(Arguments.username.name(), useFirstName ? user.getFirstName() : user.getUsername());
        args.putString(Arguments.userPosition.name(), user.getSubtitle());
        args.putString(Arguments.userStoreNumber.name(), user.getStoreNumber());
        args.putString(Arguments.userProfileImageUrl.name(), user.getProfileImageUrl());
        args.putString(Arguments.text.name(), questionText);
        args.putString(Arguments.answer_image_url.name(), answerImageURL);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final boolean isQuestion = getArguments().getBoolean(Arguments.isQ.name());
        final String userProfileImageUrl = getArguments().getString(Arguments.userProfileImageUrl.name());
        vQA.setText(getString(isQuestion ? R.string.qa_question : R.string.qa_answer));
        if (!isQuestion) {
            // Answers get their own text style, while questions keep the one from the layout.
            vQuestionText.setTextAppearance(getContext(), R.style.ForumAnswerText);
        }
        long questionDate = getArguments().getLong(Arguments.date.name());
        // The age text is set even for date 0, but the container is visible only for a question
        // with a date above 0. INVISIBLE rather than GONE keeps its space, so for a null date
        // (stored as 0) or an answer the row is blank but still laid out.
        vQuestionDate.setText(TimeAgoUtil.getTimeAgoString(new Date(questionDate), getContext()));
        vQuestionDateContainer.setVisibility((isQuestion && questionDate > 0L) ? View.VISIBLE : View.INVISIBLE);
        String questionText = getArguments().getString(Arguments.text.name());
        vQuestionText.setText(questionText);
        // Must follow setText, since links are added to the text the view already holds.
        linkifyText(vQuestionText);
        answerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image URL in any app that handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getArguments().getString(Arguments.answer_image_url.name())));
                getContext().startActivity(intent);
            }
        });
        if (isQuestion) {
            vRootlayout.setBackgroundResource(R.color.app_background_color);
        } else {
            vRootlayout.setBackgroundResource(R.color.forum_answer_bg_color);
            answerImage.setVisibility(View.VISIBLE);
            // Glide loads the answer's image URL into the view.
            Glide.with(getContext()).load(getArguments().getString(Arguments.answer_image_url.name())).into(answerImage);
        }
        // Answer authors get " (Expert)" after the name; the default avatar drawable is passed
        // along with the profile image URL.
        ProfileMiniFragment miniProfile = ProfileMiniFragment.newInstance(
                getContext(),
                R.layout.fragment_profile_mini_qa,
                isQuestion ? getArguments().getString(Arguments.username.name()) : getArguments().getString(Arguments.username.name()) + " (Expert)",
                getArguments().getString(Arguments.userPosition.name()),
                userProfileImageUrl,
                R.drawable.ic_avatar_default
        );
        // The mini profile is added as a child of this fragment inside its profile container.
        getChildFragmentManager().beginTransaction().add(R.id.question_qa_mini_profile, miniProfile).commit();
        getActivity().invalidateOptionsMenu();
    }

    private void linkifyText(TextView textView) {
        Pattern urlPattern = Patterns.WEB_URL;
        Pattern phonePattern = Patterns.PHONE;
        Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
            @Override
            public final String transformUrl(final Matcher match, String url) {
                return match.group();
            }
        };
        Linkify.addLinks(textView, urlPattern, "http://", null, transformFilter);
        Linkify.addLinks(textView, phonePattern, "tel:", null, transformFilter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the menu without calling super, so this card adds no menu items.
        menu.clear();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_question_qa;
    }

    /**
     * Bundle keys for the values newInstance stores; each key is the constant's name.
     */
    private enum Arguments {
        isQ,
        date,
        username,
        userPosition,
        userStoreNumber,
        userProfileImageUrl,
        text,
        answer_image_url,
    }
}
