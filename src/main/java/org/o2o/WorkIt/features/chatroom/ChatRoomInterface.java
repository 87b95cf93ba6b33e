/*
 * Builds the chat screen Fragment for a conversation id and first message.
 */
package org.o2o.WorkIt.features.chatroom;

import android.support.v4.app.Fragment;

public interface ChatRoomInterface {

    Fragment getFragment(Long id, String firstMessage);
}
