/*
 * Shows the group chat screen by hosting a chat fragment inside the layout's root container. On
 * the first creation it adds a GroupChatFragment_tmp to that container. On any later recreation it
 * leaves the fragment manager's restored fragment in place. The storage read permission is
 * requested alongside this and never gates the fragment. The root view filled in by the matching
 * view binding is handed out as the anchor for snackbars.
 */
package org.o2o.WorkIt.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.fragment.GroupChatFragment_tmp;

public class GroupChatActivity extends _Activity {

    @BindView(R.id.activity_group_chat_root)
    ViewGroup rootView;

    /**
     * A one-element array because requestPermissions takes an array; element 0 is also the
     * permission checked in onCreate.
     */
    private final String[] PERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    private final int PERMISSION_CODE = 200; // Request code for permission request

    @Override
    protected int getLayoutResId() {return R.layout.activity_group_chat;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_chat);

        // Ask for external storage access if not yet granted
        int permissionCheck= ContextCompat.checkSelfPermission(getBaseContext(), PERMISSION[0]);
        // The fragment is added whether or not read access is granted, and the request is tagged
        // with PERMISSION_CODE (200).
        if(permissionCheck==PackageManager.PERMISSION_DENIED)
        {
            requestPermissions(PERMISSION, PERMISSION_CODE);
        }

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the earlier fragment, so adding here again would stack a second chat fragment
        // in the same container.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            GroupChatFragment_tmp chatFragment = GroupChatFragment_tmp.newInstance();
            fragmentTransaction.add(R.id.activity_group_chat_root, chatFragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Snackbars raised through the shared activity code anchor to this bound root container.
     */
    @Override
    public View getSnackBarParent() {
        return rootView;
    }

    /**
     * Every result is passed straight to the superclass, which for a support FragmentActivity
     * routes results for fragment-started requests back to that fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
