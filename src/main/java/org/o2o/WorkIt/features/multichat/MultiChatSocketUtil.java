/*
 * Keeps one shared socket connection for the multi-chat screen, plus the listener that places
 * expert replies into their conversation rows. initializeSocketListener must run before
 * openSocketConnection, which registers that listener, opens the socket and logs the session user
 * in. closeSocket undoes this, so a later open starts over. Incoming messages find their row
 * through ChatroomModel's conversation maps. sendImage sends on the conversation at
 * ChatroomModel's current position.
 */
package org.o2o.WorkIt.features.multichat;

import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.adapter.ChatUserAdapter;
import org.o2o.WorkIt.controllers.MultiChatController;
import org.o2o.WorkIt.fragment.MultiChatFragment;
import org.o2o.WorkIt.model.internal.ChatUserMessage;
import org.o2o.WorkIt.model.socket.MessageForUser;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;
import org.o2o.WorkIt.util.SocketUserUtil;
import org.o2o.WorkIt.view.ChatScrollNavigation;

import us.ixbebex.util.AlertUtil;

public class MultiChatSocketUtil {

    private static MultiChatSocketUtil _instance;
    private final String TAG = MultiChatSocketUtil.class.getSimpleName();

    /**
     * Null while no socket is held; openSocketConnection and sendImage test this to decide whether
     * to act.
     */
    private SocketUserUtil socketUserUtil;
    /**
     * Must be set with setMultiChatRV before the first message arrives, since onMessage scrolls it
     * without a null check.
     */
    private RecyclerView multiChatRV;
    private ChatScrollNavigation scrollNavigation;
    private SocketUserUtil.SocketUserListener socketUserListener;

    public static MultiChatSocketUtil getInstance() {
        if (_instance == null) _instance = new MultiChatSocketUtil();

        return _instance;
    }

    public SocketUserUtil.SocketUserListener initializeSocketListener(MultiChatController multiChatController) {
        // Each call replaces the stored listener, and closeSocket removes only the latest one.
        socketUserListener = new SocketUserUtil.SocketUserListener() {
            @Override
            public void onMessage(MessageForUser finalMessage) {
                Log.d(TAG, "message :" + finalMessage.getBody().get(0));

                // unknown conversations fall back to the mapping of the pending (null) conversation
                String conversationId = ChatroomModel.getInstance().getPosition(finalMessage.getSocketConversationId()) != null ? finalMessage.getSocketConversationId() : null;
                // For a known id this gives its row. For an unknown id it gives the row stored
                // under the null key, if any.
                Integer position = ChatroomModel.getInstance().getPosition(conversationId);
                // A conversation with no row here, and no new question pending, is not shown.
                if (position == null) return;

                // A pending new conversation: the reply for an unknown conversation carries the
                // server-assigned id, so both maps are rewritten to bind it to the placeholder's
                // position. The flag then clears so later replies take the other branch.
                if (ChatroomModel.getInstance().hasRequestedNewConversationId() && conversationId == null) {

                    QuestionsModel.getInstance().addExpertMessage(
                            finalMessage,
                            position,
                            multiChatController.getMultiChatAdapter());

                    // After these two calls the new id resolves both ways. The null-key entry is
                    // left in conversationIdPositionMap.
                    ChatroomModel.getInstance().addPositionToConversationMapping(position, finalMessage.getSocketConversationId());

                    ChatroomModel.getInstance().addConversationToPositionMapping(finalMessage.getSocketConversationId(), position);

                    ChatroomModel.getInstance().setHasRequestedNewConversationId(false);

                    /* Scroll for the first response */
                    multiChatRV.scrollBy(0, 50);
                } else {
                    // Also reached when an unknown id resolved to the null-key row while no new
                    // conversation was pending; in that case the maps are not updated.
                    QuestionsModel.getInstance().addExpertMessage(
                            finalMessage,
                            position,
                            multiChatController.getMultiChatAdapter());

                    // The first argument reverses ChatroomModel.initQuestions' numbering: with 5
                    // questions, position 3 gives 5 - (3 + 1) = 1, the list index of that
                    // conversation.
                    multiChatController.getScrollNavigation()
                            .expandForNotification(
                                    QuestionsModel.getInstance().getNumberOfQuestions() - (position + 1),
                                    QuestionsModel.getInstance().getQuestions().size());


                    // Scrolls down 100 px, easing out as it ends.
                    multiChatRV.smoothScrollBy(0, 100, new LinearOutSlowInInterpolator());
                }

                // Clears the selected conversation after every incoming message that is shown.
                multiChatController.setCurrentConversationPosition(-1);
            }

            @Override
            public void onConversationEnded(SocketMessage finalMessage) {
                // An ended conversation is only logged; its row and mappings stay.
                Log.d(TAG, "conv ended :" + finalMessage.getSocketConversationId());

            }

            @Override
            public void onError(ServerError error) {

                // Server errors are only logged; nothing is shown to the user.
                Log.d(TAG, "error :" + error.getMessage());
            }
        };

        return socketUserListener;
    }

    /**
     * Does nothing when no socket is held. Nulling the field lets the next openSocketConnection
     * build and log in again.
     */
    public void closeSocket() {
        Log.d("test-03", "closed socket");
        if (socketUserUtil != null) {
            socketUserUtil.close();
            socketUserUtil.removeListener(socketUserListener);
            socketUserUtil = null;
        }
    }

    /**
     * Does nothing while a socket is held, so repeated calls do not log in twice.
     */
    public void openSocketConnection(MultiChatFragment fragment) {
        Log.d("test-03", "opened socket before null");
        if (socketUserUtil == null) {
            Log.d("test-03", "opened socket after null");
            Log.d(TAG, "initing socket");

            try {
                socketUserUtil = SocketUserUtil.getInstance(WorkItApplication.getContext());

            } catch (URISyntaxException e) {
                AlertUtil.showSnackBar(fragment.provideSnackbarParent(), e.getMessage());
                // socketUserUtil is still null here, so a later call tries again.
                return;
            }

            // The listener is registered before open, so it is in place once the socket opens.
            socketUserUtil.addListener(socketUserListener);

            socketUserUtil.open();

            // Requires a session user: getUser() is dereferenced outside the try blocks.
            long user_id = Session.getInstance(WorkItApplication.getContext()).getUser().getId();
            if (Session.getInstance(WorkItApplication.getContext()).getUser().getLanguage() != null) {
                Session.getInstance(WorkItApplication.getContext()).getUser().getLanguage().getId();
            }

            // If login fails, a snackbar is shown but the opened socket stays held. Further calls
            // then do nothing until closeSocket runs.
            try {
                socketUserUtil.login(user_id);
            } catch (JSONException e) {
                Log.d(TAG, "error : " + e.getLocalizedMessage());
                AlertUtil.showSnackBar(fragment.provideSnackbarParent(), e.getMessage());
            } catch (NullPointerException e) {

                AlertUtil.showSnackBar(fragment.provideSnackbarParent(), fragment.getString(R.string.socket_connection_error));
            }
        }
    }

    /**
     * Sends the url with an "[IMG]" prefix on the selected conversation. With no selection (-1),
     * getConversationId returns null and that null is passed to message.
     */
    public void sendImage(String url, RecyclerView multiChatRecycler) {

        String finalMessage = "[IMG]"+url;

        Log.d(TAG, finalMessage);
        if (socketUserUtil != null) {
            try {
                socketUserUtil.message(
                        ChatroomModel.getInstance().getConversationId(
                                ChatroomModel.getInstance().getCurrentConversationPosition()),
                        finalMessage,
                        1);

                // findViewByPosition returns null for a row that is not laid out. The
                // NullPointerException that follows is caught after the message has already been
                // sent, so the row is left unchanged.
                RecyclerView chatUserRecycler = multiChatRecycler.getLayoutManager()
                        .findViewByPosition(ChatroomModel.getInstance().getCurrentConversationPosition())
                        .findViewById(R.id.chat_user_recycler);
                ChatUserAdapter chatUserAdapter = (ChatUserAdapter) chatUserRecycler.getAdapter();

                // Replaces the row's last item with the sent image message. With 3 items, index 2
                // is removed and notifyItemRemoved(2) is called while the count is 2. The add
                // brings the count back to 3, and notifyItemInserted(2) follows. This holds when
                // getItemCount equals the item list size.
                chatUserAdapter.getItems().remove(chatUserAdapter.getItemCount()-1);
                chatUserAdapter.notifyItemRemoved(chatUserAdapter.getItemCount());
                chatUserAdapter.getItems().add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), finalMessage));
                chatUserAdapter.notifyItemInserted(chatUserAdapter.getItemCount()-1);

                // Fixed 270 px scroll after the insert.
                multiChatRecycler.scrollBy(0, 270);
            } catch (JSONException | NullPointerException e) {
                // the message could not be built or there is no conversation yet
            }
        }
    }

    public RecyclerView getMultiChatRV() {
        return multiChatRV;
    }

    /**
     * Returns this so it chains with setScrollNavigation.
     */
    public MultiChatSocketUtil setMultiChatRV(RecyclerView multiChatRV) {
        this.multiChatRV = multiChatRV;
        return this;
    }

    public ChatScrollNavigation getScrollNavigation() {
        return scrollNavigation;
    }

    public MultiChatSocketUtil setScrollNavigation(ChatScrollNavigation scrollNavigation) {
        this.scrollNavigation = scrollNavigation;
        return this;
    }

    /**
     * Null while no socket is held.
     */
    public SocketUserUtil getSocketUserUtil() {
        return socketUserUtil;
    }
}
