/*
 * Holds one process-wide list of chat questions, together with the server response they came from.
 * The two-argument getInstance creates the instance on its first call and replaces both fields on
 * every call. The no-argument getInstance returns whatever was last stored. Callers then add user
 * or expert messages to one question, chosen by an adapter position that counts the list in
 * reverse order.
 */
package org.o2o.WorkIt.features.multichat;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.model.api.Message;
import org.o2o.WorkIt.model.api.Question;
import org.o2o.WorkIt.model.api.User;
import org.o2o.WorkIt.model.api.response.GetQuestionsResponse;
import org.o2o.WorkIt.model.socket.MessageForUser;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.view.MultiChat.MultiChatAdapter;

import us.ixbebex.util.view.DateUtil;

public class QuestionsModel {

	/**
	 * Shared instance; stays null until the two-argument getInstance has run once.
	 */
	private static QuestionsModel _instance;
	private final String TAG = QuestionsModel.class.getSimpleName();

	List<Question> questions;
	GetQuestionsResponse questionsResponse;

	public QuestionsModel(List<Question> questions, GetQuestionsResponse questionsResponse) {
		this.questions = questions;
		this.questionsResponse = questionsResponse;
	}

	/**
	 * Each call overwrites the questions and the response even when the instance already exists,
	 * so every holder of the instance sees the latest caller's list.
	 */
	public static QuestionsModel getInstance(List<Question> questions,GetQuestionsResponse getQuestionsResponse){
		if(_instance == null){
			_instance = new QuestionsModel(questions,getQuestionsResponse);
		}
		_instance.setQuestions(questions);
		_instance.setQuestionsResponse(getQuestionsResponse);
		return _instance;
	}



	/**
	 * If no instance exists yet, calling isInitialized on null throws. The exception is logged to
	 * Crashlytics and null is returned, so the two-argument getInstance must run first.
	 */
	public static QuestionsModel getInstance(){
		try {
			_instance.isInitialized();
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		return _instance;
	}


	public QuestionsModel setQuestions(List<Question> questions) {
		this.questions = questions;
		return this;
	}

	public QuestionsModel setQuestionsResponse(GetQuestionsResponse questionsResponse) {
		this.questionsResponse = questionsResponse;
		return this;
	}


	private void isInitialized(){
		Log.d(TAG, "dummy temp function");
	}

	/**
	 * Add either a user comment or yes/no
	 */
	public void addUserMessage(String message,int position, UserMessageType userMessageType,Runnable runnable) {
		// the list is in reverse of the position order, flip the index.
		int questionIndex = questions.size() - (position + 1);

		// The author is the signed-in user, read from secure preferences on every call.
		long userId = SecurePreferenceUtil.getUserId(WorkItApplication.getContext());
		String username = SecurePreferenceUtil.getUsername(WorkItApplication.getContext());
		User user = new User().setmId(userId).setmUsername(username).setmProfileImageUrl(SecurePreferenceUtil.getAvatar(WorkItApplication.getContext()));

		// For yes and no answers, the passed text is replaced by the literal "yes" or "no".
		if (userMessageType != UserMessageType.message) {
			if (userMessageType == UserMessageType.yes) {
				message = "yes";
			} else {
				message = "no";
			}
		}
		// The id is a random whole number from 0 to 9998.
		Message userMessage = new Message().setmId((long)(Math.random() * (9999))).setmMessage(message).setmSentOn(DateUtil.getNow()).setmUser(user);
		// A position outside the list, such as position 5 with 5 questions (index -1), is caught
		// below and logged, and the list is left unchanged.
		try {
			questions.get(questionIndex).getmMessages().add(userMessage);
			// Only yes and no answers mark the question as having feedback; free-text comments do
			// not.
			if (userMessageType == UserMessageType.yes || userMessageType == UserMessageType.no) {
				questions.get(questionIndex).setHasUserFeedback(true);
			}
		} catch (IndexOutOfBoundsException ex) {
			Log.d(TAG,"error adding user message : ",ex);
			Crashlytics.logException(ex);
		}
	}



	public void addExpertMessage(MessageForUser message,int position, MultiChatAdapter mAdapter) {
		// With a single question the index is always 0. Otherwise the position is flipped, for
		// example 3 questions and position 0 give index 2.
		int questionIndex = questions.size() == 1 ? 0 : questions.size() - (position + 1);
		// Position -1 overrides the flip; without this check, 3 questions would give index 3.
		if(position == -1){
			//we've just added a new question, index to this one
			questionIndex = 0;
		}
		// A missing expert id falls back to 1.
		long expertId = message.getExpertId() == null ? 1L : message.getExpertId();
		User expert = new User().setmId(expertId).setmUsername(message.getExpertName()).setmProfileImageUrl(message.getExpertImageUrl());
		try {
			List<Message> messages = questions.get(questionIndex).getmMessages();
			// Each body string becomes its own message, all with the same expert.
			for (String body : message.getBody()) {
				Message expertMessage = new Message().setmId((long) (Math.random() * 9999)).setmMessage(body).setmSentOn(DateUtil.getNow()).setmUser(expert);
				messages.add(expertMessage);
			}
			// The adapter is refreshed only when every message was added; an out-of-range index
			// skips both the adds and the refresh.
			mAdapter.notifyDataSetChanged();
		}catch(IndexOutOfBoundsException ioob){
			Crashlytics.logException(ioob);
		}
	}

	public List<Question> getQuestions() {
		return questions;
	}

	public int getNumberOfQuestions(){
		return questions.size();
	}

	public GetQuestionsResponse getQuestionsResponse() {
		return questionsResponse;
	}

	public enum UserMessageType {
		yes,no,message
	}

	public enum MessageType {
		user,expert
	}

	public void removeLastItemIfItsANewQuestion() {
		// Only index 0 is checked, so the list must be non-empty; it is removed only when it has
		// no socket conversation id.
		if(questions.get(0).getSocketConversationId() == null){//a placeholder question that has no conversation id yet
			questions.remove(0);
		}
	}
}
