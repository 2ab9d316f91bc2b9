/*
 * Collects a name, telephone and email in the generator_contact form. On ok it builds vCard 3.0
 * text from them for the listener.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.go.bacord.myapplication.R;

public class ContactGeneratorLayout extends GeneratorLayout {
    private EditText nameEditTextView;
    private EditText telEditTextView;
    private EditText emailEditTextView;

    public ContactGeneratorLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ContactGeneratorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        addView(inflate(getContext(), R.layout.generator_contact,null));
        nameEditTextView = findViewById(R.id.name);
        telEditTextView = findViewById(R.id.tel);
        emailEditTextView = findViewById(R.id.email);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View arg0) {
        		// Nothing is built until a listener is set.
        		if(listener == null){
        			return;
        		}
        		String name = nameEditTextView.getText().toString();
        		// The name fills both N and FN, and every field is inserted exactly as typed.
        		// Example: name Ann, tel 123 and an empty email give the lines N:Ann, FN:Ann,
        		// TEL:123 and EMAIL: between BEGIN:VCARD and END:VCARD.
        		String result = "BEGIN:VCARD\n"
        				+ "VERSION:3.0\n"
        				+ "N:" + name + "\n"
        				+ "FN:" + name + "\n"
        				+ "TEL:" + telEditTextView.getText().toString() + "\n"
        				+ "EMAIL:" + emailEditTextView.getText().toString() + "\n"
        				+ "END:VCARD";
        		listener.onResult(result);
        	}
        });
    }
}
