/*
 * Builds a WIFI network string from a network name, a password and a security type picked in a
 * spinner, and passes it to the listener. The spinner position drives both the password field's
 * visibility and the T value. Position 0 maps to WPA, 1 to WEP and any other position to nopass,
 * and position 2 also hides the password field.
 */
package com.go.bacord.myapplication.generator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.util.StringUtil;

public class WifiGeneratorLayout extends GeneratorLayout {

    public WifiGeneratorLayout(Context context) {
        super(context);
        init();
    }

    public WifiGeneratorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * These are kept as fields because both the spinner listener and the click handler read them
     * after init.
     */
    private EditText networkNameEditTextView;
    private EditText passwordEditTextView;
    private Spinner spinner;
    private void init(){
        View mainLayout = inflate(getContext(), R.layout.generator_wifi, null);
        addView(mainLayout);

        networkNameEditTextView = findViewById(R.id.network_name);
        passwordEditTextView = findViewById(R.id.password);
        spinner = findViewById(R.id.wifi_spinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.wifi_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 2 falls into the click handler's nopass branch, so the password field
                // is hidden to match.
                if(i==2){
                    passwordEditTextView.setVisibility(GONE);
                }else{
                    passwordEditTextView.setVisibility(VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener == null){
                    return;
                }
                // Both values pass through StringUtil.escapeField before they are placed between
                // the ; separators.
                String ssid = StringUtil.escapeField(networkNameEditTextView.getText().toString());
                String password = StringUtil.escapeField(passwordEditTextView.getText().toString());
                String securityMode;

                // Any position other than 0 or 1, including 2, falls through to nopass.
                if(spinner.getSelectedItemPosition() == 0){
                    securityMode = "WPA";
                }else if(spinner.getSelectedItemPosition() == 1){
                    securityMode = "WEP";
                }else{
                    securityMode = "nopass";
                    // Any text left in the hidden password field is dropped, so nopass always
                    // produces an empty P field.
                    password="";
                }
                // For example, name Home, WPA and password abc give "WIFI:S:Home;T:WPA;P:abc;;"
                // when escaping leaves them unchanged.
                String result = "WIFI:S:"+ssid+";T:"+securityMode+";P:"+password+";;";
                listener.onResult(result);
            }
        });

    }

}
