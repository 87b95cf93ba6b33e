/*
 * Declares no methods; implementing it adds nothing to a class.
 */
package org.o2o.WorkIt.features.conversation;

public interface ConversationFactoryInterface {
}
