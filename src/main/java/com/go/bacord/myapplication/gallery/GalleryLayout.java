/*
 * Hosts a CropImageView with an apply button and reports cropped bitmaps to a Listener. setPath
 * loads the image in free crop mode and crops at once when loading succeeds. Each apply click
 * crops again. The crop callback passes first as true only for the first crop after each setPath,
 * then clears it. Load and crop errors produce no callback to the listener.
 */
package com.go.bacord.myapplication.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.go.bacord.myapplication.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

public class GalleryLayout extends FrameLayout {
    private CropImageView mCropView ;

	private RectF mFrameRect = null;
	private Listener listener;
	private boolean firstCrop = true;
	private Uri path;

	public GalleryLayout(@NonNull Context context) {
		super(context);
		init();
	}

	public GalleryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

    private void init(){
		inflate(getContext(), R.layout.gallery_layout, this);
		mCropView = findViewById(R.id.cropImageView);
		findViewById(R.id.applay_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImage();
			}
		});
	}

	public void setPath(Uri uri, Listener listener){
    	// Reset so the automatic crop that follows this load is reported as first.
    	firstCrop = true;
    	this.listener = listener;
    	path = uri;
		// The crop that reports the first result starts from mLoadCallback.onSuccess, not from
		// here.
		mCropView.load(uri).initialFrameRect(mFrameRect).useThumbnail(true).execute(mLoadCallback);
		mCropView.setCropMode(CropImageView.CropMode.FREE);
	}

	private final LoadCallback mLoadCallback = new LoadCallback() {
		@Override
		public void onSuccess() {
			cropImage();
		}

		@Override
		public void onError(Throwable e) {
		}
	};

	private final CropCallback mCropCallback = new CropCallback() {
		@Override
		public void onSuccess(Bitmap cropped) {
			if(listener == null){
				return;
			}
			listener.onCompleteCrop(cropped, firstCrop);
			firstCrop = false;
		}

		@Override
		public void onError(Throwable e) {

		}
	};

	private void cropImage(){
    	// Crops against the Uri saved by setPath, so setPath has to run before an apply click.
    	mCropView.crop(path).execute(mCropCallback);
	}

	public interface Listener{
		/**
		 * mCropCallback ignores the returned boolean.
		 */
		boolean onCompleteCrop(Bitmap bitmap, boolean first);
	}
}
