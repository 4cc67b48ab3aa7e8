/*
 * Shows the password-recovery web page in a WebView and watches its navigation until the page
 * reports that the reset is done. onViewCreated sets up the WebView and a WebViewClient, then
 * waits for a UUID from the plugin hook. buildRequestUrl turns that UUID into the start URL, which
 * is then loaded. When a loaded URL contains the finish marker, the client takes the user value
 * out of the query and swaps this fragment for ResetPasswordFragment, passing that user along.
 */
package com.meituan.passport;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.passport.plugins.AppInfoHook;
import com.meituan.passport.plugins.PassportPlugins;

import rx.Observable;

public class RetrievePasswordFragment extends RxFragment {

  /**
   * Sent as params.platform in the JSON request that buildRequestUrl builds.
   */
  private static final int PLATFORM = 4;
  /**
   * The page goes to this URL once the risk reset succeeds; the check uses contains, so extra
   * query parameters such as user may follow it.
   */
  private static final String LOGIN_PASSWORD_FINISH_URL_CONTENT =
      "http://i.meituan.com/platform/webview/ok?method=riskreset&status=0";

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The WebView is created in code and given an id so that onViewCreated can find it again from
    // the returned view.
    WebView webView = new WebView(container.getContext());
    webView.setId(R.id.webview);
    return webView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getActivity().setTitle(R.string.retrieve_password);
    WebView webView = (WebView) view.findViewById(R.id.webview);
    // The page needs JavaScript, is never served from cache, and the WebView keeps no passwords or
    // form data from it.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setSavePassword(false);
    webView.getSettings().setSaveFormData(false);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.setWebViewClient(new WebViewClient() {
          @Override public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
            if (url != null) {
              if (url.contains(LOGIN_PASSWORD_FINISH_URL_CONTENT)) {
                // Takes the first "user" anywhere in the URL; a match at index 0 or no match (-1)
                // skips the hand-off.
                int beginIndex = url.indexOf("user");
                if (beginIndex > 0) {
                  int endIndex = url.indexOf("&", beginIndex);
                  if (endIndex < 0) {
                    // user is the last parameter, so its value runs to the end of the URL.
                    endIndex = url.length();
                  }
                  if (endIndex + 5 > beginIndex) {
                    // skip past "user="
                    beginIndex += 5;
                    // The user value runs up to the next '&' or the end, e.g. "...&user=abc&x=1"
                    // gives "abc".
                    String user = url.substring(beginIndex, endIndex);

                    // Pops the current back-stack entry before pushing the reset screen under the
                    // name "resetPassword", so the two screens are not stacked one on the other.
                    getFragmentManager().popBackStack();
                    Fragment fragment = new ResetPasswordFragment();
                    Bundle args = new Bundle();
                    args.putString("user", user);
                    fragment.setArguments(args);
                    getFragmentManager()
                        .beginTransaction().replace(android.R.id.content, fragment)
                        .addToBackStack("resetPassword").commit();
                  }
                }
              }
            }
          }
        });

    // Nothing loads until the UUID hook emits; each emitted UUID is mapped to a start URL, which
    // then goes to webView.loadUrl.
    Observable<String> observable = bindLifeCycle(PassportPlugins.getInstance().getUUIDHook().UUIDObservable()
        .map(uuid -> buildRequestUrl(uuid)));
    observable.subscribe(webView::loadUrl);
  }

  /**
   * Puts the request in one URL-encoded "content" parameter, e.g.
   * {"method":"riskreset","params":{"platform":4,"partner":…,"uuid":…,"os":"android"}}, and adds
   * f=android and utm_term set to the app's version code.
   */
  static String buildRequestUrl(String uuid) {
    AppInfoHook appInfoHook = PassportPlugins.getInstance().getAppInfoHook();
    Uri.Builder builder = Uri.parse("https://i.meituan.com/platform/webview").buildUpon();
    JsonObject content = new JsonObject();
    JsonObject params = new JsonObject();
    params.addProperty("platform", PLATFORM);
    params.addProperty("partner", appInfoHook.tatooinePartner());
    params.addProperty("uuid", uuid);
    params.addProperty("os", "android");
    content.addProperty("method", "riskreset");
    content.add("params", params);
    builder.appendQueryParameter("content", new Gson().toJson(content));
    builder.appendQueryParameter("f", "android");
    builder.appendQueryParameter("utm_term", String.valueOf(appInfoHook.versionCode()));
    return builder.toString();
  }
}
