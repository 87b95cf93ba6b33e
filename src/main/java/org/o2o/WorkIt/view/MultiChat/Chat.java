/*
 * Empty type that MultiChatItem holds a reference to; it declares no members.
 */
package org.o2o.WorkIt.view.MultiChat;

class Chat {
}
