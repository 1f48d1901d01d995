// Stand-in for EasyFloat (com.lzf.easyfloat.permission.PermissionUtils): checks the overlay ("draw over other apps") permission and asks for it on the system settings screen.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** May the app show floating windows. */
    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the overlay settings of the app, then tells callback the outcome. */
    public static void requestPermission(Activity activity, OnPermissionResult callback) {
        if (checkPermission(activity)) {
            callback.permissionResult(true);
            return;
        }
        RequestFragment.pending = callback;
        activity.getFragmentManager().beginTransaction()
                .add(new RequestFragment(), RequestFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /** Headless fragment that starts the settings screen and waits for its result. */
    public static final class RequestFragment extends Fragment {
        static OnPermissionResult pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                // This stub always opens the platform's overlay settings screen, unlike EasyFloat,
                // which goes to a device maker's own permission page on some devices.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            OnPermissionResult callback = pending;
            pending = null;
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.permissionResult(checkPermission(activity));
            }
        }
    }
}
