package com.meituan.passport;
