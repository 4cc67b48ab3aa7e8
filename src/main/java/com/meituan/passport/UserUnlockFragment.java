/*
 * Shows a full-screen dialog whose WebView loads a reverify page for the "username" argument, and
 * turns that page's outcome into an RxJava stream. The fragment owns a PublishSubject and exposes
 * it read-only as unlockTokenObservable. A redirect carrying a non-empty token with status 0 emits
 * the token, completes the stream and dismisses the dialog. Cancelling the dialog instead ends the
 * stream with UserUnlockAbortedException built from the "message" argument. Arguments must be set,
 * since both paths read them.
 */
package com.meituan.passport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.meituan.passport.dialogs.UserLockDialogFragment;

import rx.Observable;
import rx.subjects.PublishSubject;

public class UserUnlockFragment extends DialogFragment {

    /**
     * The %s is filled with the URL-encoded username when the page is loaded in onViewCreated.
     */
    private static final String URL = "https://i.account.example/account/reverify?f=android&username=%s";

    /**
     * Because a PublishSubject replays nothing, callers must subscribe before the page can
     * redirect or they miss the token.
     */
    final PublishSubject<String> unlockTokenSubject;
    public final Observable<String> unlockTokenObservable;

    public UserUnlockFragment() {
        unlockTokenSubject = PublishSubject.create();
        unlockTokenObservable = unlockTokenSubject.asObservable();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling ends the stream with an error rather than completion, so subscribers can tell
        // an abort from a successful unlock and do not wait forever.
        unlockTokenSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.user_unlock);
        FrameLayout frameLayout = new FrameLayout(getActivity());
        WebView webView = new WebView(getActivity());
        webView.setId(R.id.webview);
        int height = getResources().getDisplayMetrics().heightPixels;
        // Keeps the content at least 70% of the screen height, e.g. 1920 px gives a minimum of
        // 1344 px, so the page is not squeezed before the window is resized.
        frameLayout.setMinimumHeight((int) (height * 0.7));
        frameLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything except width and height, which are
        // then stretched to fill the screen.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        final String username = getArguments().getString("username");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The cheap substring check skips parsing for ordinary navigation. For example,
                // ...?token=abc&status=0 emits "abc" and stops loading, while status=1 or an empty
                // token falls through and the WebView loads the URL normally.
                if (url.contains("token=") && url.contains("status=")) {
                    Uri uri = Uri.parse(url);
                    String token = uri.getQueryParameter("token");
                    String status = uri.getQueryParameter("status");
                    if (!TextUtils.isEmpty(token) && TextUtils.equals("0", status)) {
                        unlockTokenSubject.onNext(token);
                        unlockTokenSubject.onCompleted();
                        dismiss();
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Encoding escapes characters such as spaces or @ in the username so they cannot break the
        // query string.
        webView.loadUrl(String.format(URL, Uri.encode(username)));
    }
}
