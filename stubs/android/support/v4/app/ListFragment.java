// Stand-in for the support library's ListFragment: its host is a platform
// android.app.ListFragment, which makes the list and reports the clicks.
package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {

    @Override
    android.app.Fragment createHost() {
        ListHost host = new ListHost();
        host.fragment = this;
        return host;
    }

    private ListHost listHost() {
        return (ListHost) host();
    }

    public void setListAdapter(ListAdapter adapter) {
        listHost().setListAdapter(adapter);
    }

    public ListView getListView() {
        return listHost().getListView();
    }

    public void onListItemClick(ListView listView, View view, int position, long id) {
    }

    /** The platform list fragment behind a support list fragment. */
    public static class ListHost extends android.app.ListFragment implements Holder {
        ListFragment fragment;

        @Override
        public Fragment fragment() {
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public void onListItemClick(ListView listView, View view, int position, long id) {
            fragment.onListItemClick(listView, view, position, id);
        }
    }
}
