// Stand-in for the support library's FragmentActivity: the platform Activity and its
// FragmentManager do the work; the back key pops its back stack.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** The back key pops the fragment back stack first, as the support library's activity does. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
