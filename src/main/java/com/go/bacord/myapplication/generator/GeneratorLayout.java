/*
 * Base FrameLayout for the generator forms. It only holds the Listener that a form calls with its
 * built text, set through setListener.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeneratorLayout extends FrameLayout {
    /**
     * Null until setListener. Each shown subclass checks it before reporting.
     */
    protected Listener listener;

    public GeneratorLayout(@NonNull Context context) {
        super(context);
    }

    public GeneratorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public interface Listener{
        void onResult(String result);
    }
}
