/*
 * Ties multi-chat behaviour to a lifecycle by registering itself as an observer. On ON_START it
 * attaches the view model's MessageBox observers to the stored owner, while pause, resume and stop
 * only log. setMultiChatViewModel must be called before ON_START and before setMessageBoxState,
 * since both read multiChatViewModel without a null check.
 */
package org.o2o.WorkIt.multichat;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

public class MultiChatComponent implements LifecycleObserver {
    private final String TAG = MultiChatComponent.class.getSimpleName();
    private LifecycleOwner lifecycleOwner;

    private MultiChatViewModel multiChatViewModel;

    /**
     * If the lifecycle is already started, addObserver delivers ON_START at once, before
     * lifecycleOwner and the view model are set.
     */
    public MultiChatComponent(Lifecycle lifecycle, LifecycleOwner lifecycleOwner) {
        lifecycle.addObserver(this);
        this.lifecycleOwner = lifecycleOwner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void disconnect() {
        Log.d(TAG, "disconnected");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void connect() {
        Log.d(TAG, "connected");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        Log.d(TAG, "start");
        //observe states
        setObservers(lifecycleOwner);
    }

    private void setObservers(LifecycleOwner lifecycleOwner) {
        multiChatViewModel.getMessageBox().setObservers(lifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        Log.d(TAG, "stop");
    }

    public MultiChatViewModel getMultiChatViewModel() {
        return multiChatViewModel;
    }

    public MultiChatComponent setMultiChatViewModel(MultiChatViewModel multiChatViewModel) {
        this.multiChatViewModel = multiChatViewModel;
        return this;
    }

    /**
     * postValue may be called from any thread; the hint changes once the value reaches an active
     * observer.
     */
    public void setMessageBoxState(MessageBox.State state) {
        multiChatViewModel.getMessageBox().getState().postValue(state);
    }
}
