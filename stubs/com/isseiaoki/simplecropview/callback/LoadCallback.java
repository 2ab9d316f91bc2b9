/*
 * Stand-in for the crop view library, which no registry here serves: told on the main thread
 * when an image has loaded, or why it could not.
 */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
