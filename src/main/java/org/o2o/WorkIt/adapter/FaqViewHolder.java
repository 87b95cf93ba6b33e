/*
 * Holds the title and content text views of one FAQ row, which FAQAdapter fills with the question
 * and its HTML-rendered answer.
 */
package org.o2o.WorkIt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class FaqViewHolder extends ButterKnifeViewHolder {
    @BindView(R.id.faq_title)   TextView vTitle;
    @BindView(R.id.faq_content) TextView vContent;

    public FaqViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTitle() {
        return vTitle;
    }

    public TextView getContent() {
        return vContent;
    }
}
