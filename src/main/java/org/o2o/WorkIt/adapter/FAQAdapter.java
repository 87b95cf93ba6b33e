/*
 * Shows frequently asked questions as a list, with each row holding a question title and its
 * answer rendered from HTML markup.
 */
package org.o2o.WorkIt.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.Faq;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class FAQAdapter extends RecyclerArrayAdapter<Faq, FaqViewHolder>
{

  public FAQAdapter(List<Faq> faqList) {
    super(faqList);
  }

  @Override
  public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new FaqViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false));
  }

  @Override
  public void onBindViewHolder(final FaqViewHolder holder, final int position)
  {
    Faq thisFaq = getItem(position);
    // Each row's view carries its Faq as a tag, so code that holds only the view can recover the
    // entry.
    holder.getItemView().setTag(thisFaq);
    holder.getTitle().setText(thisFaq.getQuestion());
    // The answer string is parsed as HTML, so its tags become styled text instead of showing
    // literally.
    holder.getContent().setText(Html.fromHtml(thisFaq.getAnswer()));
  }
  
}
