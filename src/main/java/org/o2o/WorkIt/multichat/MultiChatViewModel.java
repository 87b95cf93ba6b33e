/*
 * ViewModel owning one MessageBox, so its state and hint LiveData last as long as the view model.
 */
package org.o2o.WorkIt.multichat;

import android.arch.lifecycle.ViewModel;

public class MultiChatViewModel extends ViewModel{

    private MessageBox messageBox = new MessageBox();

    public MessageBox getMessageBox() {
        return messageBox;
    }
}
