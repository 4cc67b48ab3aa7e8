package com.meituan.passport;

/**
 * 用户名注册
 */
