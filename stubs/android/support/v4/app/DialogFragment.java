// Stand-in for the support library's DialogFragment: its host is a platform
// android.app.DialogFragment, which makes, shows and dismisses the dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    private Host dialogHost() {
        return (Host) host();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialogHost().createDefaultDialog(savedInstanceState);
    }

    public void onCancel(DialogInterface dialog) {
    }

    public void show(FragmentManager manager, String tag) {
        dialogHost().show(manager.manager, tag);
    }

    public Dialog getDialog() {
        return dialogHost().getDialog();
    }

    public void dismiss() {
        dialogHost().dismiss();
    }

    public void dismissAllowingStateLoss() {
        dialogHost().dismissAllowingStateLoss();
    }
}
