/*
 * Decodes a general chat message from socket JSON, turning the numeric type and fileType codes
 * into enums. All four keys are required, so any missing one makes the constructor throw
 * JSONException.
 */
package org.o2o.WorkIt.model.socket;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageForGeneral {
    public enum messageType {
        FROM_SERVER,
        FROM_SELF
    }

    public enum fileType {
        PLAIN_TEXT,
        URL
    }

    private String message;
    private messageType mMessageType;
    private fileType mFileType;
    private int mUserId;

    public MessageForGeneral(JSONObject messageForGeneral) throws JSONException {
        message = messageForGeneral.getString("message");
        int _type = messageForGeneral.getInt("type");
        int _fileType = messageForGeneral.getInt("fileType");
        mUserId = messageForGeneral.getInt("userId");

        // Only 0 means FROM_SERVER; every other value, whether 1, 2 or -1, maps to FROM_SELF.
        mMessageType = _type == 0 ? messageType.FROM_SERVER : messageType.FROM_SELF;
        // Same two-way split: 0 gives PLAIN_TEXT and any other code gives URL.
        mFileType = _fileType == 0 ? fileType.PLAIN_TEXT : fileType.URL;
    }

    public String getMessage() {
        return message;
    }

    public messageType getType() {
        return this.mMessageType;
    }

    public fileType getFileType() {
        return this.mFileType;
    }

    public int getUserId() {
        return mUserId;
    }
}
