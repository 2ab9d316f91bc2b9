/*
 * Adds the generator_clip form to a GeneratorLayout. setData pre-fills its text field, and the ok
 * button sends the field's current text, possibly edited by the user, to the listener unchanged.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.go.bacord.myapplication.R;

public class ClipGeneratorLayout extends GeneratorLayout {

    public ClipGeneratorLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ClipGeneratorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(String clipDataString) {
        ((EditText) findViewById(R.id.edittext)).setText(clipDataString);
    }

    private void init() {
        // Inflated without a parent and then added as a child, so findViewById on this layout
        // reaches the form's views.
        addView(inflate(getContext(), R.layout.generator_clip, null));
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener are ignored.
                if (listener == null) {
                    return;
                }
                EditText editText = findViewById(R.id.edittext);
                listener.onResult(editText.getText().toString());
            }
        });
    }
}
