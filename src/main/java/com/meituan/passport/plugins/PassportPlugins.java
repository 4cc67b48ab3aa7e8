package com.meituan.passport.plugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Container of all plugins, use this class to register your application-specific implements.
 *
 * <pre><code> PassportPlugins.getInstance().registerAppInfoHook(hook);</code></pre>
 * You can customize the use of <code>OkHttp</code> and other specific functions. Each hook can
 * be registered only once.
 *
 * @see com.meituan.passport.plugins.AppInfoHook
 * @see com.meituan.passport.plugins.FingerPrintHook
 * @see com.meituan.passport.plugins.OAuthHook
 * @see com.meituan.passport.plugins.RestAdapterHook
 * @see com.meituan.passport.plugins.UUIDHook
 */
public final class PassportPlugins {

    private static final PassportPlugins INSTANCE = new PassportPlugins();

    private final AtomicReference<RestAdapterHook> restAdapterHook = new AtomicReference<RestAdapterHook>();

    private final AtomicReference<UUIDHook> uuidHook = new AtomicReference<UUIDHook>();

    private final AtomicReference<FingerPrintHook> fingerPrintHook = new AtomicReference<FingerPrintHook>();

    private final AtomicReference<AppInfoHook> appInfoHook = new AtomicReference<AppInfoHook>();

    private final AtomicReference<OAuthHook> oauthHook = new AtomicReference<OAuthHook>();

    private PassportPlugins() {
        //no instance
    }

    /**
     * Clear current hook.
     */
    public static void clear() {
        getInstance().appInfoHook.set(null);
        getInstance().fingerPrintHook.set(null);
        getInstance().oauthHook.set(null);
        getInstance().uuidHook.set(null);
        getInstance().restAdapterHook.set(null);
    }

    /**
     * Get singleton instantiation
     *
     * @return {@link PassportPlugins}
     */
    public static PassportPlugins getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the {@link AppInfoHook}, Hook which is used to get version info, location...
     *
     * @see com.meituan.passport.plugins.AppInfoHook
     * @return {@link AppInfoHook}
     */
    public AppInfoHook getAppInfoHook() {
        if (appInfoHook.get() == null) {
            appInfoHook.compareAndSet(null, new AppInfoHook());
        }
        return appInfoHook.get();
    }

    /**
     * Returns the {@link FingerPrintHook}
     *
     * @see com.meituan.passport.plugins.FingerPrintHook
     * @return {@link FingerPrintHook}
     */
    public FingerPrintHook getFingerPrintHook() {
        if (fingerPrintHook.get() == null) {
            fingerPrintHook.compareAndSet(null, new FingerPrintHook());
        }
        return fingerPrintHook.get();
    }

    /**
     * Returns the {@link OAuthHook}
     *
     * @return {@link OAuthHook}
     *
     * @see com.meituan.passport.plugins.OAuthHook
     */
    public OAuthHook getOAuthHook() {
        if (oauthHook.get() == null) {
            oauthHook.compareAndSet(null, new OAuthHook());
        }
        return oauthHook.get();
    }

    /**
     * Returns the {@link RestAdapterHook}
     *
     * @return {@link RestAdapterHook}
     *
     * @see com.meituan.passport.plugins.RestAdapterHook
     */
    public RestAdapterHook getRestAdapterHook() {
        if (restAdapterHook.get() == null) {
            restAdapterHook.compareAndSet(null, new RestAdapterHook());
        }
        return restAdapterHook.get();
    }

    /**
     * Returns the {@link UUIDHook}
     *
     * @return {@link UUIDHook}
     *
     * @see com.meituan.passport.plugins.UUIDHook
     */
    public UUIDHook getUUIDHook() {
        if (uuidHook.get() == null) {
            uuidHook.compareAndSet(null, new UUIDHook());
        }
        return uuidHook.get();
    }

    /**
     * Registers the app info hook, is assigned only once, no need to repeat assigned.
     *
     * <p><b>You can register {@link AppInfoHook} by using the following code:</b></p>
     *
     * <pre><code> {@link AppInfoHook} hook = new AppInfoHook(){
     *    final Context context;
     *    \@Override
     *     public int versionCode(){
     *         try {
     *             PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
     *                          context.getPackageName(), 0);
     *             return packageInfo.versionCode;
     *          } catch (PackageManager.NameNotFoundException e) {
     *              return 0;
     *          }
     *     }
     * }
     *
     * {@link PassportPlugins}.getInstance().registerAppInfoHook(hook);
     * </code></pre>
     *
     * @param hook app info hook
     *
     * @see com.meituan.passport.plugins.AppInfoHook
     * @see com.meituan.passport.plugins.PassportPlugins#registerOAuthHook(OAuthHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerRestAdapterHook(RestAdapterHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerUUIDHook(UUIDHook)
     */
    public void registerAppInfoHook(AppInfoHook hook) {
        if (!appInfoHook.compareAndSet(null, hook)) {
            throw new IllegalStateException("Another strategy was already registered: "
                    + appInfoHook.get());
        }
    }

    /**
     * 设置指纹信息，注册一次不用重复注册
     *
     * @param hook 指纹信息
     *
     * @see com.meituan.passport.plugins.FingerPrintHook
     * @see com.meituan.passport.plugins.PassportPlugins#registerRestAdapterHook(RestAdapterHook)
     */
    public void registerFingerPrintHook(FingerPrintHook hook) {
        if (!fingerPrintHook.compareAndSet(null, hook)) {
            throw new IllegalStateException("Another strategy was already registered: "
                    + fingerPrintHook.get());
        }
    }

    /**
     * 设置 OAuth 登陆信息，注册一次不用重复注册
     *
     * @see com.meituan.passport.plugins.OAuthHook
     * @param hook OAuth Hook
     *
     * @see com.meituan.passport.plugins.PassportPlugins#registerAppInfoHook(AppInfoHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerRestAdapterHook(RestAdapterHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerUUIDHook(UUIDHook)
     */
    public void registerOAuthHook(OAuthHook hook) {
        if (!oauthHook.compareAndSet(null, hook)) {
            throw new IllegalStateException("Another strategy was already registered: "
                    + oauthHook.get());
        }
    }

    /**
     * 设置 RestAdapter 相关设置
     *
     * @see com.meituan.passport.plugins.RestAdapterHook
     * @param hook Rest Hook
     *
     * @see com.meituan.passport.plugins.PassportPlugins#registerAppInfoHook(AppInfoHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerOAuthHook(OAuthHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerUUIDHook(UUIDHook)
     */
    public void registerRestAdapterHook(RestAdapterHook hook) {
        if (!restAdapterHook.compareAndSet(null, hook)) {
            throw new IllegalStateException("Another strategy was already registered: "
                    + restAdapterHook.get());
        }
    }

    /**
     * 设置 UUID 信息，注册一次不用重复注册
     *
     * @param hook UUID Hook
     *
     * @see com.meituan.passport.plugins.UUIDHook
     * @see com.meituan.passport.plugins.PassportPlugins#registerAppInfoHook(AppInfoHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerOAuthHook(OAuthHook)
     * @see com.meituan.passport.plugins.PassportPlugins#registerRestAdapterHook(RestAdapterHook)
     */
    public void registerUUIDHook(UUIDHook hook) {
        if (!uuidHook.compareAndSet(null, hook)) {
            throw new IllegalStateException("Another strategy was already registered: "
                    + uuidHook.get());
        }
    }
}
