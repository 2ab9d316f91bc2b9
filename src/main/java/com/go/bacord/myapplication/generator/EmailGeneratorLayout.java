/*
 * Turns the address, subject and message of the generator_email form into a MATMSG string on ok
 * and passes it to the listener.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.util.StringUtil;

public class EmailGeneratorLayout extends GeneratorLayout {

    public EmailGeneratorLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public EmailGeneratorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addView(inflate(getContext(), R.layout.generator_email,null));
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View arg0) {
        		// Clicks before setListener are ignored.
        		if(listener == null){
        			return;
        		}
        		EditText addressEditText = findViewById(R.id.email_text);
        		EditText titleEditText = findViewById(R.id.title_text);
        		EditText messageEditText = findViewById(R.id.message_text);

        		// Subject and body go through StringUtil.escapeField, but the address does not.
        		// The record ends with ;;. Example: address a@b, subject Hi and body Yo give
        		// MATMSG:TO:a@b;SUB:Hi;BODY:Yo;; when escapeField leaves those words unchanged.
        		String mailText = "MATMSG:TO:" + addressEditText.getText().toString() + ";SUB:" + StringUtil.escapeField(titleEditText.getText().toString()) + ";BODY:" + StringUtil.escapeField(messageEditText.getText().toString()) + ";;";
        		listener.onResult(mailText)
        		;
        	}
        });
    }
}
