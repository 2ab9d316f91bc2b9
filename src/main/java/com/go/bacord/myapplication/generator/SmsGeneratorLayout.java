/*
 * Collects a phone number and a message and hands the listener an SMSTO string built from them. A
 * click does nothing without a listener. When both fields are empty, a toast is shown instead.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.util.StringUtil;

public class SmsGeneratorLayout extends GeneratorLayout {

    public SmsGeneratorLayout(Context context) {
        super(context);
        init();
    }

    public SmsGeneratorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View mainLayout = inflate(getContext(), R.layout.generator_sms, null);
        addView(mainLayout);

        findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked before the fields are read, so without one even the
                // empty-input toast is skipped.
                if(listener == null){
                    return;
                }
                EditText numberEditText = findViewById(R.id.number_text);
                EditText messageEditText = findViewById(R.id.message_text);
                // Input is rejected only when both fields are empty. One filled field is enough,
                // e.g. an empty number with message hi gives "SMSTO::hi".
                if(StringUtil.isEmpty(numberEditText.getText().toString())
                        && StringUtil.isEmpty(messageEditText.getText().toString())){
                    Toast.makeText(getContext(), R.string.qr_no_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The format is SMSTO:number:message, e.g. number 0100 and message hi give
                // "SMSTO:0100:hi". Colons typed in either field are passed through as they are.
                String result = "SMSTO:"+numberEditText.getText().toString()
                        +":"+messageEditText.getText().toString();
                listener.onResult(result);
            }
        });

    }

}
