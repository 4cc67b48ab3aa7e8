/*
 * Empty package-private class with no members, so it holds no state and runs no code.
 */
package com.meituan.passport;

class LoginFragment$1 {
}
