/*
 * Turns the typed text into a YouTube watch link and hands it to the listener.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.go.bacord.myapplication.R;

public class YoutubeGeneratorLayout extends GeneratorLayout {


    public YoutubeGeneratorLayout(Context context) {
        super(context);
        init();
    }

    public YoutubeGeneratorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View mainLayout = inflate(getContext(), R.layout.generator_youtube, null);
        addView(mainLayout);

        findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing.
                if(listener == null){
                    return;
                }
                EditText editText = findViewById(R.id.edittext);
                // The typed text is appended after the watch?v= prefix without trimming or
                // encoding, e.g. abc123 gives a link ending in v=abc123. An empty field gives a
                // link ending in v=.
                String result = "https://www.youtube.com/watch?v="+editText.getText().toString();
                listener.onResult(result);
            }
        });

    }

}
