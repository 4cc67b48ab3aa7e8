/*
 * Builds tip dialogs with a fixed title and a single button that has no listener, so the dialog's
 * default handling closes it. Subclasses only choose the text: onCreateDialog asks message() for
 * it while building the dialog. Each nested class's newInstance puts its input into the fragment
 * arguments, which the framework keeps when the fragment is recreated, rather than into fields.
 */
package com.meituan.passport.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.passport.R;

/**
 * A tips dialog: its message and one "known" button that closes it.
 */
public class AlertDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tip)
                .setMessage(message())
                .setPositiveButton(R.string.known, null)
                .create();
    }

    /**
     * Reads the "message" argument, which only SimpleTipsWithKnownButton.newInstance sets;
     * arguments must be set before the dialog is built, because this runs inside onCreateDialog.
     */
    CharSequence message() {
        return getArguments().getString("message");
    }

    /**
     * Shows the given message.
     */
    public static class SimpleTipsWithKnownButton extends AlertDialogFragment {

        public static SimpleTipsWithKnownButton newInstance(String message) {
            SimpleTipsWithKnownButton fragment = new SimpleTipsWithKnownButton();
            Bundle args = new Bundle();
            args.putString("message", message);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Tells that the mobile is registered already, so the user should log in with it.
     */
    public static class MobileAlreadyRegistered extends AlertDialogFragment {

        public static MobileAlreadyRegistered newInstance(String mobile) {
            MobileAlreadyRegistered fragment = new MobileAlreadyRegistered();
            Bundle args = new Bundle();
            args.putString("mobile", mobile);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Ignores the "message" key and formats the registered-already string with the "mobile"
         * argument, so the number shows inside the text.
         */
        @Override
        CharSequence message() {
            return getString(R.string.signup_tips_mobile_already_registered, getArguments().getString("mobile"));
        }
    }
}
