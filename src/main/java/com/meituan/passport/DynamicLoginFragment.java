/*
 * Builds a mobile-number login screen from RxJava streams that are all wired once in
 * onViewCreated. Clicks on the get-code button, and login clicks or submitOutside calls, are each
 * switch-mapped to an AccountApi request, materialized into notifications and shared, and every
 * other behaviour is a filter over those two result streams. From them the fragment derives
 * progress dialogs, tip dialogs sorted by ApiException code, a 60-second resend countdown, focus
 * and clearing of the code field, and the enabled state of both submit controls. On success the
 * user goes to UserCenter and then to a Callbacks receiver: the target fragment, parent fragment
 * or activity if one implements it, otherwise a built-in receiver that finishes the activity.
 * onCreate must run before onViewCreated because the request functions read accountApi and
 * userCenter.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment.SimpleTipsWithKnownButton;
import com.meituan.passport.dialogs.CaptchaDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.FingerPrintHook;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.Observable;
import rx.android.view.ViewObservable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.subjects.PublishSubject;

/**
 * 手机动态登录
 */
public class DynamicLoginFragment extends RxFragment {

    /**
     * onDynamicLogin:点击登录并且登录成功后，回调此方法
     * enableSubmitButton:根据手机号码有效性以及验证码是否有值，同步提交按钮的可用状态
     */
    public interface Callbacks {
        /**
         * Invoked by the login-success subscriber only after UserCenter.loginSuccess has been
         * called with the same user.
         */
        void onDynamicLogin(User user);

        /**
         * Invoked on every emission of the combined mobile/code check, so a receiver can get the
         * same value repeatedly, e.g. true again for each further character typed once both fields
         * are valid.
         */
        void enableSubmitButton(boolean enable);
    }

    /**
     * 用户中心，登录成功后记录用户
     */
    private UserCenter userCenter;

    /**
     * 账户相关的Rxjava接口
     */
    private AccountApi accountApi;

    /**
     * 外部触发的提交事件
     */
    private final PublishSubject<Object> submitOutsideSubject = PublishSubject.create();
    /**
     * 登录结果与提交按钮状态的接收方
     */
    private Callbacks callbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android does not allow retaining fragments nested in another fragment, so retention is
        // requested only when there is no parent; a retained instance keeps these fields while its
        // view is rebuilt.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        // Both collaborators are set here, not in onViewCreated, and the request and success
        // functions built there read them, so this must have run first.
        userCenter = UserCenter.getInstance(getActivity());
        // The AccountApi implementation comes from the rest adapter hook installed in
        // PassportPlugins, so every request below goes through that hook's adapter.
        accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain the mobile, getCode, dynamicCode and login views that
        // onViewCreated looks up and casts.
        return inflater.inflate(R.layout.fragment_login_dynamic, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the receiver, which may be the parent fragment or activity, when
        // the view goes away; onViewCreated assigns it again for each new view of a possibly
        // retained instance.
        callbacks = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All streams are built and subscribed in this one method; the order matters because
        // shared streams and the PublishSubject only deliver to subscribers already present.
        super.onViewCreated(view, savedInstanceState);

        final EditText mobileEdt = (EditText) view.findViewById(R.id.mobile);
        // The true argument asks WidgetObservable to emit the current text on subscription, which
        // the combineLatest checks below need before anything is typed; map keeps only the text.
        final Observable<CharSequence> mobileChanges = WidgetObservable.text(mobileEdt, true).map(
                new Func1<OnTextChangeEvent, CharSequence>() {
                    @Override
                    public CharSequence call(OnTextChangeEvent onTextChangeEvent) {
                        return onTextChangeEvent.text();
                    }
                });
        mobileEdt.requestFocus();
        // Focuses the mobile field and asks the input method to show the keyboard as soon as the
        // view exists; flag 0 passes neither SHOW_IMPLICIT nor SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) mobileEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mobileEdt, 0);

        final Button getCodeBtn = (Button) view.findViewById(R.id.getCode);
        // Cast to Object so the click stream has the same element type used by the map and
        // switchMap functions below.
        final Observable<Object> getCodeClicks = ViewObservable.clicks(getCodeBtn).cast(Object.class);

        final EditText inputEdt = (EditText) view.findViewById(R.id.dynamicCode);
        // Same initial-value emission as the mobile field; loginEnabled depends on it to start
        // with an "empty code" state.
        final Observable<CharSequence> inputChanges = WidgetObservable.text(inputEdt, true).map(
                new Func1<OnTextChangeEvent, CharSequence>() {
                    @Override
                    public CharSequence call(OnTextChangeEvent onTextChangeEvent) {
                        return onTextChangeEvent.text();
                    }
                });

        final Button loginBtn = (Button) view.findViewById(R.id.login);
        // Login is submitted by this fragment's button or by submitOutside; a PublishSubject does
        // not buffer, so submitOutside calls made before this stream is subscribed further down
        // are lost.
        final Observable<Object> loginClicks = Observable.merge(
                ViewObservable.clicks(loginBtn), submitOutsideSubject);

        // Set to true whenever any external receiver is found, including the activity; it only
        // decides whether the local login button is hidden.
        boolean isCallbackFromFragment = false;

        //初始化Callbacks
        if (getTargetFragment() instanceof Callbacks) {
            // Lookup order is target fragment, then parent fragment, then activity; the first
            // implementing Callbacks wins, so an activity implementing it is ignored when the
            // parent fragment also does.
            callbacks = (Callbacks) getTargetFragment();
            isCallbackFromFragment = true;
        } else if (getParentFragment() instanceof Callbacks) {
            callbacks = (Callbacks) getParentFragment();
            isCallbackFromFragment = true;
        } else if (getActivity() instanceof Callbacks) {
            callbacks = (Callbacks) getActivity();
            isCallbackFromFragment = true;
        } else {
            //没有外部接收方时，由本Fragment自己的登录按钮提交，登录成功后结束宿主Activity
            callbacks = new Callbacks() {
                @Override
                public void onDynamicLogin(User user) {
                    // Built-in receiver: reports RESULT_OK to whoever started the host activity
                    // and closes it.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                @Override
                public void enableSubmitButton(boolean enable) {
                    // Only the built-in receiver toggles this fragment's own login button; an
                    // external receiver gets the state for its own submit control.
                    loginBtn.setEnabled(enable);
                }
            };
        }
        //由外部负责提交时，隐藏本Fragment的登录按钮
        if (isCallbackFromFragment) {
            // With an external receiver, submitting goes through submitOutside, so the local
            // button is removed from layout with GONE.
            loginBtn.setVisibility(View.GONE);
        } else {
            // The activity title is set only when the fragment works standalone with its own login
            // button.
            getActivity().setTitle(R.string.dynamic_login);
        }

        //"获取验证码"按钮点击后请求验证码，需要图形验证码时弹框后重试
        final Observable<Notification<Boolean>> codeResults =
                getCodeClicks.switchMap(new Func1<Object, Observable<Notification<Boolean>>>() {
                    // materialize turns each request's onNext, onError and onCompleted into
                    // Notification values, so a failed request does not terminate the outer click
                    // stream and later clicks still work; share lets every filter below use one
                    // upstream subscription, so one click sends one request rather than one per
                    // subscriber.
                    @Override
                    public Observable<Notification<Boolean>> call(Object o) {
                        // switchMap unsubscribes from the previous click's request, so a late
                        // answer to an older click is ignored. additionalParams supplies the two
                        // strings s and g passed as the last request arguments, and the mobile is
                        // read from the field when the request is built.
                        return ObservableUtils.additionalParams(
                                new Func2<String, String, Observable<Result<Data>>>() {
                                    @Override
                                    public Observable<Result<Data>> call(String s, String g) {
                                        // The first attempt sends null as the request code; only
                                        // the retry below passes one.
                                        return accountApi.mobileLoginCode(mobileEdt.getText().toString(), null, s, g);
                                    }
                                }
                        ).onErrorResumeNext(
                                new Func1<Throwable, Observable<Result<Data>>>() {
                                    @Override
                                    public Observable<Result<Data>> call(Throwable throwable) {
                                        // A failure is passed with the activity to
                                        // captchaErrorResume; the function given to it repeats the
                                        // code request with the requestCode it receives, and the
                                        // observable it returns replaces the failed request.
                                        return CaptchaDialogFragment.captchaErrorResume(throwable, getActivity(), new Func1<String, Observable<Result<Data>>>() {
                                            @Override
                                            public Observable<Result<Data>> call(final String requestCode) {
                                                return ObservableUtils.additionalParams(
                                                        new Func2<String, String, Observable<Result<Data>>>() {
                                                            @Override
                                                            public Observable<Result<Data>> call(String s, String g) {
                                                                return accountApi.mobileLoginCode(mobileEdt.getText().toString(), requestCode, s, g);
                                                            }
                                                        }
                                                );
                                            }
                                        });
                                    }
                                }
                        ).map(new Func1<Result<Data>, Boolean>() {
                            @Override
                            public Boolean call(Result<Data> reCodeResult) {
                                // Only the Result's success flag is kept; a false flag still
                                // completes normally, so it ends the loading state but triggers
                                // neither focus nor countdown and shows no tip.
                                return reCodeResult.success();
                            }
                        }).materialize();
                    }
                }).share();
        // Loading becomes true on each click and false when that request's notifications error or
        // complete; a success value in between changes nothing. E.g. click → true, onNext(true) →
        // no change, onCompleted → false.
        final Observable<Boolean> codeLoading =
                getCodeClicks.map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return true;
                    }
                }).mergeWith(codeResults.filter(new Func1<Notification<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Notification<Boolean> booleanNotification) {
                        return booleanNotification.isOnError() || booleanNotification.isOnCompleted();
                    }
                }).map(new Func1<Notification<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Notification<Boolean> booleanNotification) {
                        return false;
                    }
                }));
        //显示The Progress Dialog
        ProgressDialogFragment.bindProgressDialog(getChildFragmentManager(), bindLifeCycle(codeLoading));
        // Errors are split by type: an ApiException carries a server code sorted below, any other
        // throwable gets the generic I/O or clock tip.
        final Observable<ApiException> codeApiErrors = codeResults
                .filter(new Func1<Notification<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Notification<Boolean> booleanNotification) {
                        return booleanNotification.isOnError() && booleanNotification.getThrowable() instanceof ApiException;
                    }
                }).map(new Func1<Notification<Boolean>, Throwable>() {
                    @Override
                    public Throwable call(Notification<Boolean> booleanNotification) {
                        return booleanNotification.getThrowable();
                    }
                }).cast(ApiException.class);
        //非ApiException的错误
        final Observable<Throwable> codeOtherErrors = codeResults
                .filter(new Func1<Notification<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Notification<Boolean> booleanNotification) {
                        return booleanNotification.isOnError() && !(booleanNotification.getThrowable() instanceof ApiException);
                    }
                }).map(new Func1<Notification<Boolean>, Throwable>() {
                    @Override
                    public Throwable call(Notification<Boolean> booleanNotification) {
                        return booleanNotification.getThrowable();
                    }
                });


        // Each known code has its own stream because 101089 also feeds the countdown and 101090
        // the get-code enable check; all three show the server message as a tip.
        final Observable<ApiException> error101012 = codeApiErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        return 101012 == apiException.code;
                    }
                });
        final Observable<ApiException> error101089 = codeApiErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        return 101089 == apiException.code;
                    }
                });

        final Observable<ApiException> error101090 = codeApiErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        return 101090 == apiException.code;
                    }
                });
        // Codes in this list are kept out of the catch-all stream below; 101012, 101089 and 101090
        // get their own tips, while 101040 and 101039 have no branch here, so such an error
        // reaching this point shows no tip from this fragment.
        final List<Integer> codesOfAccountLocked = Arrays.asList(101040, 101039,
                101012, 101089, 101090);

        final Observable<ApiException> unlistedCodeErrors = codeApiErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        // An ApiException with any code outside the list shows its own message,
                        // e.g. code 101000 goes through this stream.
                        return !codesOfAccountLocked.contains(apiException.code);
                    }
                });
        //当验证码获取成功时，设置验证码输入框的焦点
        bindLifeCycle(codeResults
                .filter(new Func1<Notification<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Notification<Boolean> booleanNotification) {
                        // Focus moves to the code field only when the request ended with a true
                        // success flag.
                        return booleanNotification.isOnNext() && booleanNotification.getValue();
                    }
                })).subscribe(new Action1<Notification<Boolean>>() {
            @Override
            public void call(Notification<Boolean> booleanNotification) {
                inputEdt.requestFocus();
            }
        });
        //错误提示框
        avoidStateLoss(
                Observable.merge(
                        error101012.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                            @Override
                            public SimpleTipsWithKnownButton call(ApiException apiException) {
                                return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                            }
                        }),
                        error101089.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                            @Override
                            public SimpleTipsWithKnownButton call(ApiException apiException) {
                                return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                            }
                        }),
                        error101090.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                            @Override
                            public SimpleTipsWithKnownButton call(ApiException apiException) {
                                return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                            }
                        }),
                        unlistedCodeErrors.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                            @Override
                            public SimpleTipsWithKnownButton call(ApiException apiException) {
                                return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                            }
                        }),
                        codeOtherErrors.map(new Func1<Throwable, SimpleTipsWithKnownButton>() {
                            @Override
                            public SimpleTipsWithKnownButton call(Throwable throwable) {
                                // The tip text is one of two local strings: the system-clock tip
                                // when Utils.isSSLValidError accepts the throwable, otherwise the
                                // I/O error tip.
                                return SimpleTipsWithKnownButton.newInstance(getString(Utils.isSSLValidError(throwable) ? R.string.login_tips_system_clock_error : R.string.tips_io_error));
                            }
                        })
                )
        ).subscribe(new Action1<SimpleTipsWithKnownButton>() {
            @Override
            public void call(SimpleTipsWithKnownButton f) {
                // Tips go to the fragment's own FragmentManager under tag "tips", while the
                // progress dialogs use the child manager.
                f.show(getFragmentManager(), "tips");
            }
        });

        //验证码发送成功或出现101089错误时，开始60秒倒计时
        final Observable<Long> countdown =
                Observable.merge(
                        error101089.map(new Func1<ApiException, Boolean>() {
                            // Error 101089 starts the countdown like a successful send, so the
                            // get-code button is held for 60 seconds in both cases.
                            @Override
                            public Boolean call(ApiException e) {
                                return true;
                            }
                        }),
                        codeResults
                                .filter(new Func1<Notification<Boolean>, Boolean>() {
                                    @Override
                                    public Boolean call(Notification<Boolean> booleanNotification) {
                                        return booleanNotification.isOnNext() && booleanNotification.getValue();
                                    }
                                })
                                .map(new Func1<Notification<Boolean>, Boolean>() {
                                    @Override
                                    public Boolean call(Notification<Boolean> booleanNotification) {
                                        return true;
                                    }
                                }))
                        .switchMap(new Func1<Boolean, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Boolean fired) {
                                // switchMap restarts the countdown on every trigger and drops the
                                // old timer. interval emits 0..59 a second apart and take(60)
                                // stops it; 60 - g - 1 turns that into 59..0, and startWith(60L)
                                // shows the full value at once: trigger → 60, after 1 s → 59,
                                // after 60 s → 0.
                                return Observable.interval(1, TimeUnit.SECONDS)
                                        .take(60) // take only 60 seconds
                                        .map(new Func1<Long, Long>() {
                                            @Override
                                            public Long call(Long g) {
                                                return 60 - g - 1;
                                            }
                                        })
                                        .startWith(60L);
                            }
                        }).share();
        // Both the button text and getCodeEnabled read this shared countdown, so they see one
        // timer rather than two.
        bindLifeCycle(countdown.map(new Func1<Long, String>() {
            @Override
            public String call(Long second) {
                // At 0 the label returns to the retrieve text; otherwise the wait string is
                // formatted with the remaining seconds, e.g. 42.
                return second == 0 ? getString(R.string.retrieve_verify_code) : getString(R.string.dynamic_login_code_wait, second);
            }
        })).subscribe(new Action1<String>() {
            @Override
            public void call(String second) {
                getCodeBtn.setText(second);
            }
        });

        //手机号有效、不在请求中、倒计时结束且未出现101090错误时，才能获取验证码
        final Observable<Boolean> getCodeEnabled =
                bindLifeCycle(
                        Observable.combineLatest(
                                mobileChanges.map(new Func1<CharSequence, Boolean>() {
                                    @Override
                                    public Boolean call(CharSequence mobile) {
                                        // A null text or one rejected by Utils.isMobilePhone
                                        // disables the button.
                                        return mobile != null && Utils.isMobilePhone(mobile.toString());
                                    }
                                }),
                                codeLoading.map(new Func1<Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean x) {
                                        // startWith(true) on the three event-driven inputs lets
                                        // combineLatest emit before any click, because it waits
                                        // until every source has emitted once; the mobile stream
                                        // already emits its initial text.
                                        return !x;
                                    }
                                }).startWith(true),
                                countdown.map(new Func1<Long, Boolean>() {
                                    @Override
                                    public Boolean call(Long second) {
                                        // Any value from 60 down to 1 keeps the button disabled;
                                        // only the final 0 re-enables it.
                                        return second == 0L;
                                    }
                                }).startWith(true),
                                error101090.map(new Func1<ApiException, Boolean>() {
                                    @Override
                                    public Boolean call(ApiException apiException) {
                                        // This input emits false only after its initial true and
                                        // never true again, so once error 101090 arrives the
                                        // get-code button stays disabled for the rest of this
                                        // view.
                                        return false;
                                    }
                                }).startWith(true),
                                new Func4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean numberValid, Boolean connected, Boolean countedDown, Boolean errored) {
                                        // All four must hold, e.g. valid number, idle and
                                        // countdown at 0 but a 101090 already seen → disabled.
                                        return numberValid && connected && countedDown && errored;
                                    }
                                }
                        )
                );
        getCodeEnabled.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                getCodeBtn.setEnabled(enabled);
            }
        });

        // Login uses the same switchMap, materialize and share pattern as the code request: a new
        // click drops an in-flight login, a failure becomes a notification instead of ending the
        // stream, and one click sends one request.
        final Observable<Notification<User>> loginResults =
                loginClicks.switchMap(
                        new Func1<Object, Observable<Notification<User>>>() {
                            @Override
                            public Observable<Notification<User>> call(Object o) {
                                return ObservableUtils.additionalParams(
                                        new Func2<String, String, Observable<User>>() {
                                            @Override
                                            public Observable<User> call(String s, String g) {
                                                // Both fields are read when the request is built, so
                                                // a submitOutside call uses whatever the user has
                                                // typed at that moment.
                                                return accountApi.mobileLogin(mobileEdt.getText().toString(), inputEdt.getText().toString(), s, g);
                                            }
                                        }
                                ).onErrorResumeNext(
                                        new Func1<Throwable, Observable<User>>() {
                                            @Override
                                            public Observable<User> call(Throwable throwable) {
                                                // A failure goes to userLockErrorResume with the
                                                // current mobile and the activity, and the
                                                // observable it returns replaces the failed login
                                                // before materialize.
                                                return UserLockDialogFragment.userLockErrorResume(throwable, mobileEdt.getText().toString(), getActivity());
                                            }
                                        }
                                ).materialize();
                            }
                        }
                ).share();
        // Same true-on-submit, false-on-error-or-complete pattern as codeLoading, feeding the
        // login progress dialog.
        final Observable<Boolean> loginLoading =
                loginClicks.map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return true;
                    }
                }).mergeWith(loginResults.filter(new Func1<Notification<User>, Boolean>() {
                    @Override
                    public Boolean call(Notification<User> booleanNotification) {
                        return booleanNotification.isOnError() || booleanNotification.isOnCompleted();
                    }
                }).map(new Func1<Notification<User>, Boolean>() {
                    @Override
                    public Boolean call(Notification<User> booleanNotification) {
                        return false;
                    }
                }));
        //显示登录中--ProgressDialog
        ProgressDialogFragment.bindProgressDialog(getChildFragmentManager(), bindLifeCycle(loginLoading));
        //错误分拣
        final Observable<ApiException> loginErrors =
                loginResults
                        .filter(new Func1<Notification<User>, Boolean>() {
                            @Override
                            public Boolean call(Notification<User> userNotification) {
                                return userNotification.isOnError() && userNotification.getThrowable() instanceof ApiException;
                            }
                        })
                        .map(new Func1<Notification<User>, Throwable>() {
                            @Override
                            public Throwable call(Notification<User> userNotification) {
                                return userNotification.getThrowable();
                            }
                        })
                        .cast(ApiException.class);
        final Observable<Throwable> loginOtherErrors =
                loginResults
                        .filter(new Func1<Notification<User>, Boolean>() {
                            @Override
                            public Boolean call(Notification<User> userNotification) {
                                return userNotification.isOnError() && !(userNotification.getThrowable() instanceof ApiException);
                            }
                        })
                        .map(new Func1<Notification<User>, Throwable>() {
                            @Override
                            public Throwable call(Notification<User> userNotification) {
                                return userNotification.getThrowable();
                            }
                        });
        // Codes 101093, 101094 and 101095 each show the server message and also clear the code
        // field below; any other ApiException only shows its message.
        final Observable<ApiException> error101093 = loginErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        return 101093 == apiException.code;
                    }
                });
        final Observable<ApiException> error101094 = loginErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        return 101094 == apiException.code;
                    }
                });
        final Observable<ApiException> error101095 = loginErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        return 101095 == apiException.code;
                    }
                });
        final List<Integer> loginCodesOfAccountLocked = Arrays.asList(101093, 101094, 101095);
        final Observable<ApiException> unlistedLoginErrors = loginErrors
                .filter(new Func1<ApiException, Boolean>() {
                    @Override
                    public Boolean call(ApiException apiException) {
                        // Any login ApiException outside the three codes falls through to a plain
                        // message tip.
                        return !loginCodesOfAccountLocked.contains(apiException.code);
                    }
                });
        //错误提示框
        avoidStateLoss(Observable.merge(
                error101093.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                    @Override
                    public SimpleTipsWithKnownButton call(ApiException apiException) {
                        return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                    }
                }),
                error101094.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                    @Override
                    public SimpleTipsWithKnownButton call(ApiException apiException) {
                        return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                    }
                }),
                error101095.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                    @Override
                    public SimpleTipsWithKnownButton call(ApiException apiException) {
                        return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                    }
                }),
                unlistedLoginErrors.map(new Func1<ApiException, SimpleTipsWithKnownButton>() {
                    @Override
                    public SimpleTipsWithKnownButton call(ApiException apiException) {
                        return SimpleTipsWithKnownButton.newInstance(apiException.getMessage());
                    }
                }),
                loginOtherErrors.map(new Func1<Throwable, SimpleTipsWithKnownButton>() {
                    @Override
                    public SimpleTipsWithKnownButton call(Throwable throwable) {
                        // Same two-way choice between clock tip and I/O tip as for the code
                        // request.
                        return SimpleTipsWithKnownButton.newInstance(getString(Utils.isSSLValidError(throwable) ? R.string.login_tips_system_clock_error : R.string.tips_io_error));
                    }
                })
        )
        ).subscribe(new Action1<SimpleTipsWithKnownButton>() {
            @Override
            public void call(SimpleTipsWithKnownButton f) {
                f.show(getFragmentManager(), "tips");
            }
        });

        //出现101093、101094、101095错误时清空验证码输入框
        bindLifeCycle(
                Observable.merge(
                        error101093.map(new Func1<ApiException, String>() {
                            @Override
                            public String call(ApiException apiException) {
                                return "";
                            }
                        }),
                        error101094.map(new Func1<ApiException, String>() {
                            @Override
                            public String call(ApiException apiException) {
                                return "";
                            }
                        }),
                        error101095.map(new Func1<ApiException, String>() {
                            @Override
                            public String call(ApiException apiException) {
                                return "";
                            }
                        })
                )
        ).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Clearing the field makes inputChanges emit empty text, which turns loginEnabled
                // false until a new code is typed.
                inputEdt.setText(s);
            }
        });
        //登录成功
        bindLifeCycle(loginResults.filter(new Func1<Notification<User>, Boolean>() {
            @Override
            public Boolean call(Notification<User> userNotification) {
                // Only an onNext notification carries the User; the trailing onCompleted of a
                // successful login is ignored here.
                return userNotification.isOnNext();
            }
        }).map(new Func1<Notification<User>, User>() {
            @Override
            public User call(Notification<User> userNotification) {
                return userNotification.getValue();
            }
        })).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                // UserCenter.loginSuccess is called before the receiver, so the built-in receiver
                // finishes the activity only after that call.
                userCenter.loginSuccess(user, 200);
                callbacks.onDynamicLogin(user);
            }
        });

        //手机号有效且验证码有值时，提交按钮可用
        final Observable<Boolean> loginEnabled =
                bindLifeCycle(
                        Observable.combineLatest(
                                mobileChanges.map(new Func1<CharSequence, Boolean>() {
                                    @Override
                                    public Boolean call(CharSequence mobile) {
                                        return mobile != null && Utils.isMobilePhone(mobile.toString());
                                    }
                                }),
                                inputChanges.map(new Func1<CharSequence, Boolean>() {
                                    @Override
                                    public Boolean call(CharSequence input) {
                                        // TextUtils.isEmpty treats both null and "" as empty.
                                        return !TextUtils.isEmpty(input);
                                    }
                                }),
                                new Func2<Boolean, Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean numberValid, Boolean contentFilled) {
                                        // Both checks must pass, e.g. a valid number with an empty
                                        // code field gives false.
                                        return numberValid & contentFilled;
                                    }
                                })
                );
        //同步接收方的提交按钮状态
        final Callbacks submitCallbacks = callbacks;
        // The subscriber uses the local copy taken above, so it keeps the receiver chosen for this
        // view and does not read the field that onDestroyView sets to null.
        loginEnabled.subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enable) {
                        submitCallbacks.enableSubmitButton(enable);
                    }
                }
        );

        //由参数传入的手机号
        if (getArguments() != null) {
            // This runs after every stream is subscribed so the preset number and the optional
            // click reach them: setText feeds the mobile checks, and with "start" true
            // performClick sends the first code request at once.
            if (getArguments().containsKey("mobile")) {
                mobileEdt.setText(getArguments().getString("mobile"));
                if (getArguments().containsKey("start") && getArguments().getBoolean("start")) {
                    //触发获取验证码
                    getCodeBtn.performClick();
                }
            }
        }
        //指纹记录
        FingerPrintHook hook = PassportPlugins.getInstance().getFingerPrintHook();
        // The fingerprint hook gets its own click streams for both buttons, apart from the shared
        // request streams, plus both text fields with their labels.
        hook.recordClicks(getCodeBtn, bindLifeCycle(ViewObservable.clicks(getCodeBtn)));
        hook.recordClicks(loginBtn, bindLifeCycle(ViewObservable.clicks(loginBtn)));
        hook.recordTexts(mobileEdt, "手机号码输入框");
        hook.recordTexts(inputEdt, "验证码输入框");
    }

    /**
     * Pushes a submit event into the login stream, the same path as a click on the local button;
     * with an external receiver that button is GONE, so this is its only submit path.
     */
    public void submitOutside() {
        submitOutsideSubject.onNext(new Object());
    }
}
