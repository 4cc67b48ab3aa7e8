// Stand-in for the location SDK's listener (obfuscated as com.a.a.i): each reply of the client
// arrives as JSON.
package com.a.a;

public interface i {
    void onReceive(String json);
}
