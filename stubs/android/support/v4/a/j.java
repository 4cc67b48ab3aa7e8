// Stand-in for the support library's Loader (obfuscated as android.support.v4.a.j): the platform's
// android.content.Loader does the work.
package android.support.v4.a;

import android.content.Context;

public class j<D> extends android.content.Loader<D> {
    public j(Context context) {
        super(context);
    }
}
