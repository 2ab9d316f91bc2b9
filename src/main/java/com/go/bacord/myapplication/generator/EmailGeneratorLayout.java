package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.go.bacord.myapplication.R;

/**
 * Form that builds a MATMSG email record from an address, a subject and a body.
 */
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
        		if(listener == null){
        			return;
        		}
        		EditText addressEditText = (EditText)findViewById(R.id.email_text);
        		EditText titleEditText =  (EditText)findViewById(R.id.title_text);
        		EditText messageEditText = (EditText)findViewById(R.id.message_text);

        		// A backslash goes before \ ; : and , so that they stay inside their field.
        		String mailText = "MATMSG:TO:" + addressEditText.getText().toString() + ";SUB:" + titleEditText.getText().toString().replaceAll("([\\\\;:,])", "\\\\$1") + ";BODY:" + messageEditText.getText().toString().replaceAll("([\\\\;:,])", "\\\\$1") + ";;";
        		listener.onResult(mailText)
        		;
        	}
        });
    }
}
