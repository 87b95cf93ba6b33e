/*
 * Holds the chat input box's current state and its hint text as two LiveData values. Once
 * setObservers is given a lifecycle owner, each state change maps to a fixed hint string that is
 * posted to hintText. UI code observing hintText then follows state changes without knowing the
 * mapping.
 */
package org.o2o.WorkIt.multichat;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

public class MessageBox{
    private final String TAG = MessageBox.class.getSimpleName();
    public enum State {
        no_conversation_selected,
        conversation_selected,
        ask_a_question_clicked,
        waiting_for_question
    }

    private  MutableLiveData<String> hintText = new MutableLiveData<>();
    private  MutableLiveData<State> state = new MutableLiveData<>();

    public MessageBox(){
        // postValue delivers later on the main thread, so getState().getValue() can still be null
        // right after construction. The first hint appears only once an observer is attached and
        // the value arrives.
        state.postValue(State.no_conversation_selected);
    }

    private Observer<State> stateObserver = new Observer<State>() {
        @Override
        public void onChanged(@Nullable State state) {
            // A null state is not handled: state.name() throws NullPointerException before the
            // switch is reached.
            Log.d(TAG,"state changed to" + state.name());
            switch (state){
                case no_conversation_selected:
                    hintText.postValue("Send message to last question");
                    break;
                case conversation_selected:
                    hintText.postValue("Add message to this question");
                    break;
                case ask_a_question_clicked:
                    hintText.postValue("Ask a new Question");
                    break;
                case waiting_for_question:
                    hintText.postValue("Type your question now");
                    break;
            }
        }
    };

    /**
     * LiveData delivers only while the owner is at least STARTED and drops the observer when the
     * owner is destroyed. Binding this same observer to a different owner throws
     * IllegalArgumentException.
     */
    public void setObservers(LifecycleOwner lifecycleOwner) {
        state.observe(lifecycleOwner,stateObserver);
    }

    public MutableLiveData<String> getHintText() {
        return hintText;
    }

    public MutableLiveData<State> getState() {
        return state;
    }
}
