package com.meituan.passport.plugins;

import android.content.Intent;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;

import java.util.Collections;
import java.util.List;

/**
 * 第三方登陆 Hook
 * <p/>
 * 开发者可以继承此 Hook 提供第三方登陆的授权方式以及处理第三方登陆回调。
 *
 * @see com.meituan.passport.plugins.PassportPlugins#getOAuthHook
 */
public class OAuthHook {

    /**
     * 可选的 OAuth 列表
     *
     * @see com.meituan.passport.pojo.OAuthItem
     * @return OAuth 列表
     */
    public List<OAuthItem> getOAuthItems() {
        return Collections.emptyList();
    }

    /**
     * 启动 OAuth 登陆，例如启动微信，微博等登陆活动
     *
     * @param type 登陆的关键字
     * @return OAuth activity
     */
    public Intent createOAuthLoginIntent(String type) {
        return null;
    }

    /**
     * 处理 OAuth 登陆的返回的 Data，如果不需要，可以直接返回 null
     *
     * @param data 返回结果
     * @return fileds of OAuth result
     */
    public OAuthResult processOAuthActivityResult(Intent data) {
        return null;
    }

    /**
     * 通过此方法向协议提供 OAuth 认证结果
     *
     * @param type OAuth type
     * @return String fields of OAuth result
     */
    public OAuthResult getOAuthResult(String type) {
        return null;
    }
}
