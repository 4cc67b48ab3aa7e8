/*
 * Shows an image-captcha dialog when an API call fails with one of two captcha error codes, then
 * retries the failed call with the text the user entered. captchaErrorResume adds the fragment and
 * returns a stream built on captchaSubject. onCreateDialog wires up image loading, refresh clicks,
 * the loading indicator and the submit button as Rx streams bound to the fragment's lifecycle. The
 * subject receives the typed captcha on confirm or an empty string on cancel, and only the first
 * value is used. If a retry fails again with a captcha error, a new dialog is opened.
 */
package com.meituan.passport.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.passport.ObservableUtils;
import com.meituan.passport.R;
import com.meituan.passport.RxDialogFragment;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.UUIDHook;

import rx.Notification;
import rx.Observable;
import rx.android.view.ViewObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class CaptchaDialogFragment extends RxDialogFragment {

  /**
   * Joins the static resume chain to the dialog callbacks. Submit clicks push non-empty text into
   * it and onCancel pushes an empty string. Because a PublishSubject does not replay,
   * captchaObservable must be subscribed before either of these can fire.
   */
  private final PublishSubject<String> captchaSubject = PublishSubject.create();

  /**
   * 交由CaptchaDialogFragment处理图形验证码错误的 Observable 扩展方法
   */
  public static <T> Observable<T> captchaErrorResume(final Throwable t, final FragmentActivity fragmentActivity, final Func1<String, Observable<T>> resume) {
    if (t instanceof ApiException) {
      final ApiException cause = (ApiException) t;
      // Only these two codes open the dialog. Any other ApiException, or any other Throwable,
      // falls through and the original error is re-emitted unchanged.
      if ((101091 == cause.code) || (101092 == cause.code)) {
        final CaptchaDialogFragment fragment = new CaptchaDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("message", cause.getMessage());
        fragment.setArguments(bundle);
        //显示图形验证码
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, "captcha").commitAllowingStateLoss();
        return fragment.captchaObservable()
                       //取消后直接忽略错误继续走正常流程
                       .flatMap(new Func1<String, Observable<T>>() {
                         @Override
                         public Observable<T> call(String captcha) {
                           // An empty string only comes from onCancel. Cancelling therefore
                           // completes with no items and no error, which swallows the original
                           // failure.
                           if (TextUtils.isEmpty(captcha)) return Observable.empty();
                           else return resume.call(captcha)
                                             //递归处理图形验证码错误
                                             .onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                                               @Override
                                               public Observable<T> call(Throwable t) {
                                                 // Another 101091 or 101092 from the retry shows a
                                                 // fresh dialog and repeats the cycle. Any other
                                                 // error propagates to the caller.
                                                 return captchaErrorResume(t, fragmentActivity, resume);
                                               }
                                             });
                         }
                       });
      }
    }

    return Observable.error(t);
  }

  private Observable<String> captchaObservable() {
    // take(1) ends the stream after the first captcha or cancel, so resume runs at most once per
    // dialog.
    return captchaSubject.take(1);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);

    // Signals a cancel as an empty string. The dismiss subscriber filters it out, and
    // captchaErrorResume maps it to an empty stream.
    captchaSubject.onNext("");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.tip);
    if (getArguments() != null) {
      builder.setMessage(getArguments().getString("message"));
    }

    final UUIDHook uuidHook = PassportPlugins.getInstance().getUUIDHook();

    final CaptchaApi captchaApi = PassportPlugins.getInstance().getRestAdapterHook().create(CaptchaApi.class);

    final View zone = getActivity().getLayoutInflater().inflate(R.layout.captcha_zone, null);

    // Converts 16dp to pixels for the current density; for example, a density of 2.0 gives 32px.
    final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    zone.setPadding(padding, padding, padding, padding);

    // The listener is null because submit clicks are observed after the dialog is shown. Empty
    // input then only shows a toast, and the dialog closes through dismiss() once a non-empty
    // captcha arrives.
    builder.setView(zone)
           .setPositiveButton(R.string.confirm, null);

    final ImageView captchaImage = (ImageView) zone.findViewById(R.id.captcha_image);
    final View captchaLoadingProgress = zone.findViewById(R.id.captcha_loading_progress);
    final EditText captchaText = (EditText) zone.findViewById(R.id.captcha);

    //验证码图片加载结果
    final PublishSubject<Notification<Bitmap>> loadCaptchaSubject = PublishSubject.create();

    //对刷新验证码的用户行为，进行去抖过滤
    final Observable<Object> refreshCaptcha = ObservableUtils.onceInInterval(Observable.merge(ViewObservable.clicks(zone.findViewById(R.id.change_captcha)), ViewObservable.clicks(captchaImage)), loadCaptchaSubject)
      .cast(Object.class)
      .startWith(new Object());

    // 加载图片
    bindLifeCycle(refreshCaptcha
        .switchMap(new Func1<Object, Observable<Notification<Bitmap>>>() {
          @Override
          public Observable<Notification<Bitmap>> call(Object o) {
            return uuidHook.UUIDObservable()
                           .flatMap(new Func1<String, Observable<Bitmap>>() {
                             @Override
                             public Observable<Bitmap> call(String uuid) {
                               return captchaApi.captcha(uuid);
                             }
                           })
                           .materialize();
          }
        }))
      .subscribe(loadCaptchaSubject);

    // Only successful bitmaps reach the ImageView. Errors and completions just end the loading
    // state below.
    bindLifeCycle(loadCaptchaSubject
        .filter(new Func1<Notification<Bitmap>, Boolean>() {
          @Override
          public Boolean call(Notification<Bitmap> bitmapNotification) {
            return bitmapNotification.isOnNext();
          }
        })
        .map(new Func1<Notification<Bitmap>, Bitmap>() {
          @Override
          public Bitmap call(Notification<Bitmap> bitmapNotification) {
            return bitmapNotification.getValue();
          }
        }))
      .subscribe(new Action1<Bitmap>() {
        @Override
        public void call(Bitmap bitmap) {
          captchaImage.setImageBitmap(bitmap);
        }
      });

    // Emits true on every refresh and false when a load completes or fails. A successful load
    // yields true, then the bitmap, then false from onCompleted.
    final Observable<Boolean> isLoadingImg = refreshCaptcha.map(new Func1<Object, Boolean>() {
      @Override
      public Boolean call(Object o) {
        return true;
      }
    }).mergeWith(loadCaptchaSubject
        .filter(new Func1<Notification<Bitmap>, Boolean>() {
          @Override
          public Boolean call(Notification<Bitmap> notification) {
            return (notification.isOnCompleted() || notification.isOnError());
          }
        })
        .map(new Func1<Notification<Bitmap>, Boolean>() {
          @Override
          public Boolean call(Notification<Bitmap> notification) {
            return false;
          }
        }));

    // 清空输入框
    bindLifeCycle(refreshCaptcha)
      .subscribe(new Action1<Object>() {
        @Override
        public void call(Object s) {
          captchaText.setText("");
        }
      });

    //切换加载显示与切换验证码按钮
    bindLifeCycle(isLoadingImg.map(new Func1<Boolean, Integer>() {
      @Override
      public Integer call(Boolean isLoadingImg) {
        return isLoadingImg ? View.VISIBLE : View.INVISIBLE;
      }
    })).subscribe(new Action1<Integer>() {
      @Override
      public void call(Integer isLoadingImg) {
        captchaLoadingProgress.setVisibility(isLoadingImg);
      }
    });

    bindLifeCycle(isLoadingImg.map(new Func1<Boolean, Integer>() {
      @Override
      public Integer call(Boolean isLoadingImg) {
        return isLoadingImg ? View.INVISIBLE : View.VISIBLE;
      }
    })).subscribe(new Action1<Integer>() {
      @Override
      public void call(Integer isLoadingImg) {
        captchaImage.setVisibility(isLoadingImg);
      }
    });

    final AlertDialog captchaDialog = builder.create();

    //提交
    captchaDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        // The positive button only exists once the dialog is shown, which is why this wiring sits
        // in the show listener.
        final Observable<Object> captcha = bindLifeCycle(ViewObservable.clicks(captchaDialog.getButton(DialogInterface.BUTTON_POSITIVE))).cast(Object.class);
        //验证码为空提示
        captcha.filter(new Func1<Object, Boolean>() {
          @Override
          public Boolean call(Object o) {
            final Editable captcha = captchaText.getText();
            return TextUtils.isEmpty(captcha);
          }
        }).subscribe(new Action1<Object>() {
          @Override
          public void call(Object o) {
            // Blank input gets a toast and leaves the dialog open.
            Toast.makeText(getActivity(), R.string.captcha_is_null, Toast.LENGTH_SHORT).show();
          }
        });
        //发出验证码非空事件
        captcha.map(new Func1<Object, String>() {
          @Override
          public String call(Object o) {
            return captchaText.getText().toString();
          }
        }).filter(new Func1<String, Boolean>() {
          @Override
          public Boolean call(String s) {
            return !TextUtils.isEmpty(s);
          }
        }).subscribe(captchaSubject);
      }
    });

    // 提交非空验证码后关闭
    captchaSubject.filter(new Func1<String, Boolean>() {
      @Override
      public Boolean call(String s) {
        return !TextUtils.isEmpty(s);
      }
    }).subscribe(new Action1<String>() {
      @Override
      public void call(String s) {
        dismiss();
      }
    });

    return captchaDialog;
  }

}
