/*
 * Passes the typed text to the listener unchanged. When the field is empty, it shows a toast and
 * sends nothing.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.util.StringUtil;

public class TextGeneratorLayout extends GeneratorLayout {

    public TextGeneratorLayout(Context context) {
        super(context);
        init();
    }

    public TextGeneratorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View mainLayout = inflate(getContext(), R.layout.generator_text, null);
        addView(mainLayout);

        findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored before the field is read, so no toast
                // appears either.
                if(listener == null){
                    return;
                }
                EditText editText = findViewById(R.id.edittext);
                String text = editText.getText().toString();
                // StringUtil.isEmpty decides rejection, and the toast reuses the same no-data
                // message as the SMS layout.
                if(StringUtil.isEmpty(text)){
                    Toast.makeText(getContext(), R.string.qr_no_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text goes out exactly as typed, with no prefix or trimming.
                listener.onResult(text);
            }
        });

    }

}
