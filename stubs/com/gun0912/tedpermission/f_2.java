// Stand-in for TedPermission (com.gun0912.tedpermission, 2.x API), which no registry serves, under
// the obfuscated name f_2 that the code calls. check() asks Android (ContextCompat) whether each
// permission is granted and then tells the listener, on the main thread: granted when all are,
// else the list of those that are not. It shows no dialogs and asks the user nothing, so the
// rationale and denied messages are not shown.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f_2 {
    /** with(context). */
    public static Builder a(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private b_2 listener;
        private final List<String> permissions = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        /** setPermissionListener(listener). */
        public Builder a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        /** setRationaleMessage(message). */
        public Builder b(String message) {
            return this;
        }

        /** setDeniedMessage(message). */
        public Builder a(String message) {
            return this;
        }

        /** setPermissions(permissions). */
        public Builder a(String... permissions) {
            this.permissions.clear();
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        /** check(). */
        public void b() {
            final ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            final b_2 target = listener;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (denied.isEmpty()) {
                    target.onPermissionGranted();
                } else {
                    target.onPermissionDenied(denied);
                }
            });
        }
    }
}
