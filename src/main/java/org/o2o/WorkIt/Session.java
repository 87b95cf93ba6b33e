/*
 * Holds one shared session for the process: the signed-in user, which callers set later, and an
 * avatar Uri made once from a Context. Later getInstance calls return that same instance and
 * ignore their context.
 */
package org.o2o.WorkIt;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.o2o.WorkIt.model.api.UserPrivate;

import us.ixbebex.util.IoUtil;

public class Session {
    private static Session _session;

    private UserPrivate mUser;
    private Uri mAvatarUri;

    private Session() {
    }

    public static Session getInstance(Context context) {
        if (_session == null) {
            _session = new Session();
            _session.init(context);
        }

        return _session;
    }

    private void init(Context context) {
        mAvatarUri = IoUtil.generateTemporaryFileUri("user_avatar", context);
    }

    public UserPrivate getUser() {
        return mUser;
    }

    public void setUser(UserPrivate user) {
        mUser = user;
        Log.d("test", "user set");
    }

    public Uri getAvatarUri() {
        return mAvatarUri;
    }

    /**
     * Reads mUser directly, so setUser must have been called first; true only when the user's id
     * equals Config.API.ANONYMOUS_USER_ID (12).
     */
    public boolean isAnonymous() {
        return mUser.getId() == Config.API.ANONYMOUS_USER_ID;
    }
}
