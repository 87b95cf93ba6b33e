/*
 * Supplies MultiChatFragment as the chat screen, passing id and first message straight to its
 * newInstance.
 */
package org.o2o.WorkIt.features.chatroom;

import android.support.v4.app.Fragment;

import org.o2o.WorkIt.fragment.MultiChatFragment;

public class ChatRoomWorkit implements ChatRoomInterface {

    @Override
    public Fragment getFragment(Long id, String firstMessage) {

        return MultiChatFragment.newInstance(id, firstMessage);
    }
}
