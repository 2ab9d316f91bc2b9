/*
 * Stand-in for the crop view library, which no registry here serves: handed the cropped image on
 * the main thread, or the reason that there is none.
 */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
