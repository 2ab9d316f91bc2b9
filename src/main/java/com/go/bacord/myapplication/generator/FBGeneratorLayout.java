/*
 * Builds a Facebook page address from the text in the generator_fb form on ok and passes it to the
 * listener.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.go.bacord.myapplication.R;

public class FBGeneratorLayout extends GeneratorLayout {

    public FBGeneratorLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public FBGeneratorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addView(inflate(getContext(), R.layout.generator_fb,null));
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// Clicks before setListener are ignored.
        		if(listener == null){
        			return;
        		}
        		EditText editText = findViewById(R.id.edittext);
        		// The typed text is appended after the fixed prefix with no encoding. Empty input
        		// yields just the prefix, which ends in a slash.
        		String text = "https://www.facebook.com/" + editText.getText().toString();
        		listener.onResult(text);
        	}
        });
    }
}
