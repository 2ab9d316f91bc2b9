/*
 * Hands the listener the web address typed into the field, exactly as entered.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.go.bacord.myapplication.R;

public class WebGeneratorLayout extends GeneratorLayout {


    public WebGeneratorLayout(Context context) {
        super(context);
        init();
    }

    public WebGeneratorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View mainLayout = inflate(getContext(), R.layout.generator_web, null);
        addView(mainLayout);

        findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing.
                if(listener == null){
                    return;
                }
                EditText editText = findViewById(R.id.edittext);
                // There is no emptiness check here, so an empty field reaches the listener as an
                // empty string.
                listener.onResult(editText.getText().toString());
            }
        });

    }
}
