/*
 * Supplies ChatUserFragment as the chat screen, passing id and first message straight to its
 * newInstance.
 */
package org.o2o.WorkIt.features.chatroom;

import android.support.v4.app.Fragment;

import org.o2o.WorkIt.fragment.ChatUserFragment;

public class ChatRoomLocal21 implements ChatRoomInterface {

    @Override
    public Fragment getFragment(Long id, String firstMessage) {

        return ChatUserFragment.newInstance(id, firstMessage);
    }
}
