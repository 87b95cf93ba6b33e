/*
 * Row holder for a chat message that exposes only the message text view, which ButterKnife fills
 * by view ID.
 */
package org.o2o.WorkIt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class MessageViewHolder extends ButterKnifeViewHolder  {
    @BindView(R.id.sendbird_item_chat_message_txt)
    TextView message;

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getMessage(){
        return message;
    }
}
