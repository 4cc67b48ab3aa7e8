/*
 * Tests two RxFragment helpers and ProgressDialogFragment.bindProgressDialog under Robolectric.
 * Probe feeds one PublishSubject into bindLifeCycle, which records items, their thread and
 * completion. It also feeds avoidStateLoss, which shows each item as a tips dialog. The tests push
 * items from another thread, across pause, stop and saved state, or after destroy, then check what
 * reached the main looper and the fragment manager.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class RxFragmentTest {

    /**
     * Must stay a public static class so that the fragment manager can instantiate it.
     */
    public static class Probe extends RxFragment {
        final PublishSubject<String> source = PublishSubject.create();
        final List<String> bound = new ArrayList<>();
        /**
         * Starts true and is ANDed with each delivery's thread check, so it stays true only if
         * every item arrived on the main looper.
         */
        boolean onMainThread = true;
        boolean ended;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getActivity());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            bindLifeCycle(source).subscribe(item -> {
                onMainThread &= Looper.myLooper() == Looper.getMainLooper();
                bound.add(item);
            }, error -> { }, () -> ended = true);
            // Each item becomes a tips dialog, and avoidStateLoss must hold it back while the
            // state is saved.
            avoidStateLoss(source.map(AlertDialogFragment.SimpleTipsWithKnownButton::newInstance))
                    .subscribe(tips -> tips.show(getFragmentManager(), "tips"));
        }
    }

    @Test
    public void bindLifeCycleDeliversOnTheMainThreadUntilTheViewIsDestroyed() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Probe probe = add(controller.get());

        Thread other = new Thread(() -> probe.source.onNext("a"));
        other.start();
        other.join();
        // Delivery is posted to the main looper, so nothing arrives until the looper runs.
        assertTrue(probe.bound.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a"), probe.bound);
        assertTrue(probe.onMainThread);

        controller.pause().stop().destroy();
        // Destroying the view completes the bound stream, and items sent after that are dropped.
        assertTrue(probe.ended);
        probe.source.onNext("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a"), probe.bound);
    }

    @Test
    public void avoidStateLossHoldsTheDialogUntilResumed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Probe probe = add(controller.get());
        // Saving the instance state here is what makes showing a dialog unsafe until resume.
        controller.pause().stop().saveInstanceState(new Bundle());

        probe.source.onNext("first");
        probe.source.onNext("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second"), probe.bound);
        // Both items pass through bindLifeCycle at once, but no dialog is committed while the
        // state is saved.
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("tips"));

        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment tips = (AlertDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tips");
        TextView message = ((AlertDialog) tips.getDialog()).findViewById(android.R.id.message);
        // The dialog shown after resume carries the later value, second.
        assertEquals("second", message.getText().toString());
    }

    @Test
    public void progressValuesBeforeThePendingDialogIsAddedNeitherStrandNorStackIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PublishSubject<Boolean> progress = PublishSubject.create();
        ProgressDialogFragment.bindProgressDialog(activity.getSupportFragmentManager(), progress);
        // A true then a false before the dialog is added must leave no progress fragment behind.
        progress.onNext(true);
        progress.onNext(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("progress"));

        progress.onNext(true);
        // Two trues in a row still give a single dialog.
        progress.onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }

    private static Probe add(FragmentActivity activity) {
        Probe probe = new Probe();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, probe).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return probe;
    }
}
