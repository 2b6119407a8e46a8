/*
 * Routes a runtime permission request through a headless fragment added to the activity, so the
 * result arrives in that fragment rather than in the activity. The fragment removes itself, then
 * calls negativeButton if any permission was refused and permissionSuccess otherwise. Only code
 * 103 starts a request; any other code does nothing.
 */
package com.talvonex.hry.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Asks for the permissions of a request code (103: location) through a fragment of its own, which
 * receives the result.
 */
public abstract class CheckPermission {
    private final Activity mActivity;

    public CheckPermission(Activity activity) {
        mActivity = activity;
    }

    public void permission(int code) {
        if (code == 103) {
            RequestFragment fragment = new RequestFragment();
            fragment.mCheckPermission = this;
            ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, code);
        }
    }

    public abstract void permissionSuccess();

    public void negativeButton() {
    }

    public static class RequestFragment extends Fragment {
        private CheckPermission mCheckPermission;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            // An empty grantResults array skips the loop and counts as success.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mCheckPermission.negativeButton();
                    return;
                }
            }
            mCheckPermission.permissionSuccess();
        }
    }
}
