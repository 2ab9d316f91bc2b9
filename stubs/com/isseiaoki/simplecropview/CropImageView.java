/*
 * Stand-in for the crop view library, which no registry here serves. It loads the image at a Uri
 * through the content resolver and shows it, keeps a crop frame in the image's pixels (the given
 * rect, or the whole image), and cuts the image at a Uri to that frame. The frame is not dragged
 * by touch here. Callbacks run on the main thread.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    public enum CropMode {
        FREE
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RectF frameRect;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * FREE, the only mode here, leaves the frame's shape as it is.
     */
    public void setCropMode(CropMode mode) {
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }

    public class LoadRequest {
        private final Uri uri;
        private RectF initialFrameRect;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public LoadRequest initialFrameRect(RectF rect) {
            initialFrameRect = rect;
            return this;
        }

        /**
         * The whole image is shown at once here, so there is no thumbnail to show first.
         */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            return this;
        }

        /**
         * Decoding runs on the calling thread, while the library loads in the background; only the
         * callback waits for the main thread.
         */
        public void execute(LoadCallback callback) {
            try {
                Bitmap bitmap = decode(uri);
                setImageBitmap(bitmap);
                frameRect = initialFrameRect != null ? new RectF(initialFrameRect)
                        : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mainHandler.post(callback::onSuccess);
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(CropCallback callback) {
            try {
                if (frameRect == null) {
                    throw new IllegalStateException("No image is loaded");
                }
                Bitmap source = decode(uri);
                Rect frame = new Rect();
                frameRect.round(frame);
                frame.intersect(0, 0, source.getWidth(), source.getHeight());
                Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
                mainHandler.post(() -> callback.onSuccess(cropped));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        }
    }
}
