/*
 * Stand-in for the Umeng push SDK: holds the checked exception its alias calls throw
 * (the SDK's own shrunk class name, as the app catches it).
 */
package com.umeng.message.proguard;

public class k {

    public static class e extends Exception {
        public e(String message) {
            super(message);
        }
    }
}
