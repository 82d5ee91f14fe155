// Small working replacement for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions, not served by
// any registry here), over RxJava 2: request(String...) emits once whether every permission is granted, read
// from the app's own permission check (ContextCompat.checkSelfPermission) when the Observable is subscribed.
// It shows no system dialog: a permission not yet granted answers false.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.context = fragment.getActivity() != null ? fragment.getActivity() : fragment.getContext();
    }

    public boolean isGranted(String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
