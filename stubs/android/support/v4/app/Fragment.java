// Stand-in for the support library's Fragment: each one rides on a platform android.app fragment
// (its host), which the platform FragmentManager runs; the host hands every lifecycle call on.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support library, whose Fragment is itself what its FragmentManager runs, each
 * fragment here only delegates. A platform host is made on the first call to host() and then kept,
 * and that host is what transactions add.
 */
public class Fragment {
    private android.app.Fragment host;

    /** The support fragment that a platform fragment hosts, or null. */
    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Holder ? ((Holder) fragment).fragment() : null;
    }

    /** The platform fragment that carries this one. */
    android.app.Fragment host() {
        if (host == null) {
            host = createHost();
        }
        return host;
    }

    android.app.Fragment createHost() {
        Host host = new Host();
        host.fragment = this;
        return host;
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) host().getActivity();
    }

    public Resources getResources() {
        return host().getResources();
    }

    public final String getString(int resId) {
        return host().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return host().getString(resId, formatArgs);
    }

    public Bundle getArguments() {
        return host().getArguments();
    }

    public void setArguments(Bundle arguments) {
        host().setArguments(arguments);
    }

    public View getView() {
        return host().getView();
    }

    public FragmentManager getFragmentManager() {
        android.app.FragmentManager manager = host().getFragmentManager();
        return manager == null ? null : new FragmentManager(manager);
    }

    public FragmentManager getChildFragmentManager() {
        // Gives a new wrapper on every call, where the support library returns the same
        // FragmentManager object each time.
        return new FragmentManager(host().getChildFragmentManager());
    }

    public Fragment getParentFragment() {
        return of(host().getParentFragment());
    }

    public Fragment getTargetFragment() {
        return of(host().getTargetFragment());
    }

    public void setRetainInstance(boolean retain) {
        host().setRetainInstance(retain);
    }

    public boolean isAdded() {
        return host().isAdded();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A platform fragment that carries a support fragment. */
    interface Holder {
        Fragment fragment();
    }

    /**
     * The platform fragment behind a support fragment or dialog fragment; it runs the platform's
     * part first. Only a dialog fragment (DialogFragment) shows itself as a dialog.
     */
    public static class Host extends android.app.DialogFragment implements Holder {
        Fragment fragment;

        @Override
        public Fragment fragment() {
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every host is a platform DialogFragment, so this turns the dialog off for plain
            // fragments. In the support library a plain Fragment is never a dialog fragment at
            // all.
            if (!(fragment instanceof DialogFragment)) {
                setShowsDialog(false);
            }
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            fragment.onPause();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragment.onDestroyView();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return ((DialogFragment) fragment).onCreateDialog(savedInstanceState);
        }

        Dialog createDefaultDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            ((DialogFragment) fragment).onCancel(dialog);
        }
    }
}
