/*
 * Drives one indeterminate progress dialog from a Boolean stream. bindProgressDialog adds a
 * ProgressDialogFragment under the tag "progress" on true and dismisses it on false. The tag
 * lookup lets repeated true values reuse the added dialog instead of stacking copies. The caller
 * keeps the returned Subscription and must unsubscribe it to stop reacting.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.DialogFragment;

import com.meituan.passport.R;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 用来监听某个事件的发生, 显示或隐藏Progress Dialog
 */
public class ProgressDialogFragment extends DialogFragment {

    public static Subscription bindProgressDialog(final FragmentManager fragmentManager, Observable<Boolean> observable) {
        return observable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean showProgressBar) {
                // A dialog added or dismissed by an earlier value may still be pending; running it
                // first lets the tag lookup see it.
                fragmentManager.executePendingTransactions();
                Fragment prev = fragmentManager.findFragmentByTag("progress");
                if (showProgressBar) {
                    // If the tag is free or held by a fragment that is not a dialog, a fresh
                    // ProgressDialogFragment is created.
                    if (!(prev instanceof DialogFragment)) {
                        prev = new ProgressDialogFragment();
                    }
                    if (!prev.isAdded()) {
                        // commit() throws once the host's state is saved, whereas hiding below
                        // tolerates state loss.
                        fragmentManager.beginTransaction().add(prev, "progress").commit();
                    }
                } else {
                    // A false value with no dialog showing does nothing.
                    if (prev instanceof DialogFragment && prev.isAdded()) {
                        ((DialogFragment) prev).dismissAllowingStateLoss();
                    }
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.loading));
        return progressDialog;
    }

}
