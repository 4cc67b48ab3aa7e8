package com.meituan.passport;

public final class Manifest {
}
