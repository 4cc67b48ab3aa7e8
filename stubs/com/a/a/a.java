// Stand-in for the location SDK's locating mode (obfuscated as com.a.a.a).
package com.a.a;

public enum a {
    Immediat,
    Background
}
