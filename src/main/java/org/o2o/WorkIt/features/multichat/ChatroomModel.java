/*
 * Process-wide state of the multi-chat screen. It holds the question list, two maps between list
 * positions and socket conversation ids, the selected conversation position and typing flags.
 * initQuestions fills the maps. MultiChatSocketUtil reads them to route incoming messages, and
 * rewrites them once a pending new conversation receives its id. Typing is kept twice: as a plain
 * flag read at once, and as a LiveData whose posted value reaches observers such as the one built
 * in setTypingHandler.
 */
package org.o2o.WorkIt.features.multichat;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.o2o.WorkIt.controllers.MultiChatController;
import org.o2o.WorkIt.model.api.Question;
import org.o2o.WorkIt.view.MultiChat.MultiChatAdapter;

public class ChatroomModel {

    /**
     * Shared by every caller until reset clears it.
     */
    private static ChatroomModel _instance;

    /**
     * True while a new question waits for its server conversation id; MultiChatSocketUtil clears
     * it on the first reply.
     */
    private boolean hasRequestedNewConversationId = false;

    /**
     * This map has no field initializer, so it is non-null only because getInstance creates it.
     * Callers must keep it in step with conversationIdPositionMap.
     */
    public Map<Integer, String> positionConversationIdMap;
    public Map<String, Integer> conversationIdPositionMap = new HashMap<>();
    private transient List<Question> questions;
    /**
     * -1 means no conversation is selected; MultiChatSocketUtil sets it back to -1 after each
     * shown message.
     */
    private int currentConversationPosition = -1;
    private boolean isTyping;
    private MultiChatController.TypingHandler typingHandler;

    /**
     * Values are posted, so observers see a change only after the main thread handles it.
     */
    private transient MutableLiveData<Boolean> isUserTyping = new MutableLiveData<>();
    private Observer<Boolean> isUserTypingObserver;

    private ChatroomModel() { }

    public void setTypingHandler(MultiChatController.TypingHandler typingHandler) {
        this.typingHandler = typingHandler;
        // The lambda reads this.typingHandler when it fires, and it replaces any observer given
        // through setIsUserTypingObserver. It is only created here; nothing in this class attaches
        // it to the LiveData.
        isUserTypingObserver = isTyping -> {
            this.typingHandler.onTypingChanged(isTyping);
        };
    }

    public void reset() {
        // Only clears the static reference: holders of the old object keep it, and the next
        // getInstance builds a fresh model with empty maps.
        _instance = null;
    }

    public static ChatroomModel getInstance() {
        // Lazy creation without locking; the first call creates both maps.
        if (_instance == null) {
            _instance = new ChatroomModel();
            _instance.conversationIdPositionMap = new HashMap<>();
            _instance.positionConversationIdMap = new HashMap<>();
        }
        return _instance;
    }

    public enum Mode {
        isTypingNewQuestion, idle, isTypingToExistingQuestion, isTypingToMostRecentQuestion
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Existing map entries are not cleared, only overwritten at the same keys, so positions left
     * over from a longer earlier list remain.
     */
    public void initQuestions(List<Question> questions) {
        this.questions = questions;

        int reverseSize = questions.size();

        for (int i = 0; i < questions.size(); i++) {
            // Positions run opposite to list order. With 3 questions, index 0 maps to position 2
            // and index 2 to position 0.
            positionConversationIdMap.put(reverseSize - (i + 1), questions.get(i).getSocketConversationId());
            // A conversation id that occurs twice keeps the position of its later index. A null id
            // is stored too, since HashMap accepts a null key.
            conversationIdPositionMap.put(questions.get(i).getSocketConversationId(), reverseSize - (i + 1));
        }
    }

    public ChatroomModel setQuestions(List<Question> questions) {
        this.questions = questions;
        return this;
    }

    /**
     * Inserts at index 0 and leaves both maps unchanged. Throws if questions was never set.
     */
    public void pushQuestion(Question question) {
        questions.add(0, question);
    }

    /**
     * Removes index 0 without touching the maps; an empty list throws IndexOutOfBoundsException.
     */
    public void popQuestion() {
        questions.remove(0);
    }

    public String getConversationId(int position) {

        // Returns null for an unmapped position, including -1.
        return positionConversationIdMap.get(position);
    }

    public void addPositionToConversationMapping(int position, String conversationId) {
        positionConversationIdMap.put(position, conversationId);
    }

    public Integer getPosition(String conversationId) {
        // Returns null when the id is unknown; a null id finds the entry stored under the null
        // key, if there is one.
        return conversationIdPositionMap.get(conversationId);
    }

    public void addConversationToPositionMapping(String conversationId, int position) {

        conversationIdPositionMap.put(conversationId, position);
    }

    public boolean hasRequestedNewConversationId() {
        return hasRequestedNewConversationId;
    }

    public void setHasRequestedNewConversationId(boolean hasRequestedNewConversationId) {
        this.hasRequestedNewConversationId = hasRequestedNewConversationId;
    }

    public boolean isTyping() {
        return isTyping;
    }

    public ChatroomModel setTyping(boolean typing) {
        isTyping = typing;
        return this;
    }

    public boolean getIsUserTyping() {
        // Unboxing fails with NullPointerException before any value has reached the LiveData.
        // Because setIsUserTyping posts, this can still return the previous value right after that
        // call.
        return isUserTyping.getValue();
    }

    public ChatroomModel setIsUserTyping(Boolean isTyping) {
        // postValue may be called from any thread; the value is delivered later on the main
        // thread.
        isUserTyping.postValue(isTyping);
        return this;
    }

    public Observer<Boolean> getIsUserTypingObserver() {
        return isUserTypingObserver;
    }

    public MutableLiveData<Boolean> getIsUserTypingLiveData() {
        return isUserTyping;
    }

    public ChatroomModel setIsUserTypingObserver(Observer<Boolean> isUserTypingObserver) {
        this.isUserTypingObserver = isUserTypingObserver;
        return this;
    }

    public int getCurrentConversationPosition() {
        return currentConversationPosition;
    }

    public ChatroomModel setCurrentConversationPosition(int currentConversationPosition) {
        this.currentConversationPosition = currentConversationPosition;
        return this;
    }

    /**
     * Sets both typing flags and selects the row, so a later send goes to that row's conversation.
     */
    public void continueConversationOnAQuestion(int position) {

        setTyping(true);

        setIsUserTyping(true);

        setCurrentConversationPosition(position);
    }

    public void askAQuestionClicked(MultiChatAdapter adapter) {

        Question question = new Question();
        // The null conversation id is the null key that MultiChatSocketUtil.onMessage looks up for
        // a pending new conversation.
        question.setmSocketConversationId(null)
                .setIsPrivate("unknown")
                .setPrimaryTag(null)
                .setmMessages(new ArrayList<>());

        adapter.addQuestion(question);

        // Rebinds every row, not just the added one.
        adapter.notifyDataSetChanged();

        setTyping(true);

        setIsUserTyping(true);
    }

    public void textBoxSelected() {

        // Same typing flags as the two methods above, but leaves the current position unchanged.
        setTyping(true);

        setIsUserTyping(true);
    }

    @Override
    public String toString() {
        // Requires questions to be set, otherwise questions.size() throws.
        return "\nhasRequestedNewConversationId - " + hasRequestedNewConversationId +
                "\nquestions.size - " + questions.size() +
                "\npositionConversationIdMap - " + positionConversationIdMap.toString() +
                "\nconversationIdPositionMap - " + conversationIdPositionMap.toString() +
                "\ncurrentConversationPosition - " + currentConversationPosition +
                "\nisTyping - " + isTyping;
    }
}
