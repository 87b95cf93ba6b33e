/*
 * Shows a question-and-answer chat in a RecyclerView. The layout for each message depends on
 * whether the sender's id equals the current user's id and whether the text contains the "[IMG]"
 * marker. Image messages load the URL after the marker into the row's image view, which opens that
 * URL when tapped; text messages show their text. Non-closed rows then get a sender line, a
 * timestamp and a circle-cropped avatar.
 */
package org.o2o.WorkIt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.internal.Q2ChatMessage;
import org.o2o.WorkIt.util.AvatarUtil;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;
import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class Q2ChatAdapter extends RecyclerArrayAdapter<Q2ChatMessage, ButterKnifeViewHolder> {
  private final String TAG = Q2ChatAdapter.class.getSimpleName();

  /**
   * Compared with each message's parsed sender id. The constructors without this argument leave it
   * at 0, so every message then counts as incoming unless its sender id is 0.
   */
  private long userId;

  private final static int ITEM_TYPE_PRIVACY_TOGGLE = 1;
  private final static int ITEM_TYPE_INCOMING = 2;
  private final static int ITEM_TYPE_OUTGOING = 3;
  private final static int ITEM_TYPE_CLOSED = 4;
  private final static int ITEM_TYPE_INCOMING_IMAGE = 5;
  private final static int ITEM_TYPE_OUTGOING_IMAGE = 6;

  /**
   * Used to start the image viewer on tap. Only the two-argument constructor sets it.
   */
  private Context parentContext;

  /**
   * Attached to closed rows when they are created, so it has to be set before those rows are
   * inflated.
   */
  private View.OnClickListener mOnNewConversationListener;

  public Q2ChatAdapter(long userId, Context parentContext) {
    super(new ArrayList<>());
    this.userId = userId;
    this.parentContext = parentContext;
  }

  public Q2ChatAdapter(List<Q2ChatMessage> data) {
    super(data);
  }

  public Q2ChatAdapter() {
    super(new ArrayList<>());
  }

  @Override
  public ButterKnifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int layout;
    Context context = parent.getContext();

    if (viewType == ITEM_TYPE_INCOMING) {
      layout = R.layout.item_chat_user_incoming;
    } else if (viewType == ITEM_TYPE_OUTGOING) {
      layout = R.layout.item_chat_user_outgoing;
    } else if (viewType == ITEM_TYPE_OUTGOING_IMAGE) {
      layout = R.layout.item_chat_user_outgoing_image;
    } else if (viewType == ITEM_TYPE_INCOMING_IMAGE) {
      layout = R.layout.item_chat_user_incoming_image;
    } else {
      layout = R.layout.item_chat_user_closed;
    }

    ChatUserViewHolder holder = new ChatUserViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));

    if (viewType == ITEM_TYPE_CLOSED) {
      holder.getMessage().setOnClickListener(mOnNewConversationListener);
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(ButterKnifeViewHolder holder, final int position) {
    if (holder instanceof ChatUserViewHolder) {
      ChatUserViewHolder chatUserViewHolder = (ChatUserViewHolder) holder;
      final Q2ChatMessage message = getItem(position);

      String messageString = message.getMessage().toString();

      // The URL is everything after the first five characters, so the marker is expected at the
      // start: "[IMG]pic.jpg" yields "pic.jpg".
      if (messageString.contains("[IMG]")) {
        final String url = messageString.substring("[IMG]".length());
        Log.d(TAG, "url : " + url);
        Log.d("test-item-type", getItemViewType(position) + "");
        if (chatUserViewHolder.getImage() != null) {
          Glide.with(holder.getContext()).load(url).apply(new RequestOptions().fitCenter()).into(chatUserViewHolder.getImage());
          chatUserViewHolder.getImage().setOnClickListener(v -> {
            parentContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
          });
        }

      } else {
        // Clearing the Glide request and the drawable keeps a recycled row from showing a previous
        // message's image.
        Glide.with(chatUserViewHolder.getImage().getContext()).clear(chatUserViewHolder.getImage());
        chatUserViewHolder.getImage().setImageDrawable(null);
        chatUserViewHolder.getMessage().setText(message.getMessage());
      }

      if (getItemViewType(position) != ITEM_TYPE_CLOSED) {

        // Outgoing rows get the user's own avatar and the outgoing phrasing with the sender's
        // first name. Incoming rows load the sender's profile image and use the incoming phrasing.
        if (getItemViewType(position) == ITEM_TYPE_OUTGOING || getItemViewType(position) == ITEM_TYPE_OUTGOING_IMAGE) {

          AvatarUtil.getInstance().getMyAvatar(chatUserViewHolder.getAvatar(), chatUserViewHolder.getContext());

          String from = chatUserViewHolder.getItemView().getContext().getResources().getString(R.string.chat_outgoing_says, message.getUser().getFirstName());
          chatUserViewHolder.getFrom().setText(from);

        } else {
          Glide.with(holder.getContext()).load(message.getUser().getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(chatUserViewHolder.getAvatar());

          String from = chatUserViewHolder.getItemView().getContext().getResources().getString(R.string.chat_incoming_says, message.getUser().getFirstName());
          chatUserViewHolder.getFrom().setText(from);
        }

        chatUserViewHolder.getTimestamp().setText(message.getSentOn());

        // Runs for every non-closed row after the branch, so the avatar view also gets a load from
        // the sender's profile image URL.
        Glide.with(holder.getContext()).load(message.getUser().getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(chatUserViewHolder.getAvatar());
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    Q2ChatMessage message = getItem(position);

    // A non-numeric sender id makes parseLong throw. Example: with userId 17, a message from id
    // "17" with text "[IMG]a.png" gives ITEM_TYPE_OUTGOING_IMAGE.
    if (Long.parseLong(message.getUser().getId()) == userId) {

      if (message.getMessage().contains("[IMG]")) {
        return ITEM_TYPE_OUTGOING_IMAGE;
      }
      return ITEM_TYPE_OUTGOING;

    } else {
      if (message.getMessage().contains("[IMG]")) {
        return ITEM_TYPE_INCOMING_IMAGE;
      }
      return ITEM_TYPE_INCOMING;
    }
  }

  public void setOnNewConversationListener(View.OnClickListener onNewConversationListener) {
    mOnNewConversationListener = onNewConversationListener;
  }
}
