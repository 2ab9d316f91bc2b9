/*
 * Lets the user pick one of nine generator forms and shows the text it produces in
 * qrcodeGeneratorLayout. Each source button gives its form generatorLayoutlistener, shows that
 * form through showGeneratorLayout and disables all source buttons. When a form reports a result,
 * the listener hides the keyboard and every form, re-enables the buttons and hands the text to
 * qrcodeGeneratorLayout. generatorType records what is open and decides what a back press does.
 * The clip form is filled from clipboard text that is re-read each time the window gains focus.
 */
package com.go.bacord.myapplication.generator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.util.StringUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GeneratorActivity extends AppCompatActivity {
    /**
     * NONE means nothing is open. It is the only state in which a back press finishes the
     * activity.
     */
    private enum GeneratorType {
        NONE,
        Clip,
        Web,
        TEXT,
        SMS,
        EMail,
        Wifi,
        Contact,
        Fb,
        Youtube,
    }
    /**
     * Set by showGeneratorLayout and reset to NONE by onGenerate and onBackPressed. onResult
     * leaves it at the form's type, so a back press while the result is shown hides the result
     * instead of finishing.
     */
    private GeneratorType generatorType = GeneratorType.NONE;
    private ClipGeneratorLayout clipGeneratorLayout;
    private WebGeneratorLayout webGeneratorLayout;
    private TextGeneratorLayout textGeneratorLayout;
    /**
     * Not a source form. It shows the generated result and reports back through
     * qrcodeGeneratorLayoutlistener.
     */
    private QrcodeGeneratorLayout qrcodeGeneratorLayout;
    private SmsGeneratorLayout smsGeneratorLayout;
    private EmailGeneratorLayout emailGeneratorLayout;
    private WifiGeneratorLayout wifiGeneratorLayout;
    private ContactGeneratorLayout contactGeneratorLayout;
    private FBGeneratorLayout fbGeneratorLayout;
    private YoutubeGeneratorLayout youtubeGeneratorLayout;
    private View clipView;
    private View webView;
    private View textView;
    private View smsView;
    private View emailView;
    private View wifiView;
    private View contactView;
    private View fbView;
    private View youtubeView;
    /**
     * Clipboard text from the last focus gain. It is null before the first one and empty when
     * there is no clip.
     */
    private String clipDataString;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator);
        // These lookups assume activity_generator defines every id. A missing id fails at its
        // first use.
        clipGeneratorLayout = findViewById(R.id.clipgenerator_layout);
        webGeneratorLayout = findViewById(R.id.webgenrator_layout);
        textGeneratorLayout = findViewById(R.id.textgenerator_layout);
        qrcodeGeneratorLayout = findViewById(R.id.qrcodegenerator_layout);
        smsGeneratorLayout = findViewById(R.id.smsgenerator_layout);
        emailGeneratorLayout = findViewById(R.id.emailgenerator_layout);
        wifiGeneratorLayout = findViewById(R.id.wifigenerator_layout);
        contactGeneratorLayout = findViewById(R.id.contactgenerator_layout);
        fbGeneratorLayout = findViewById(R.id.fbGeneratorLayout_layout);
        youtubeGeneratorLayout = findViewById(R.id.yoububeGeneratorLayout_layout);

        // Wired once here, unlike the source forms, whose listener is set again on every button
        // click.
        qrcodeGeneratorLayout.setListener(qrcodeGeneratorLayoutlistener);

        clipView = findViewById(R.id.clip);
        clipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When StringUtil.isEmpty reports no clip text, a toast is shown and the clip form
                // does not open.
                if (StringUtil.isEmpty(clipDataString)) {
                    Toast.makeText(GeneratorActivity.this, R.string.qr_no_clip, Toast.LENGTH_SHORT).show();
                    return;
                }
                clipGeneratorLayout.setData(clipDataString);
                clipGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.Clip);
                // While a form is open, every source button stays disabled. A result, onGenerate
                // or a back press enables them again.
                enableButton(false);
            }
        });

        webView = findViewById(R.id.Web);
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.Web);
                enableButton(false);
            }
        });

        textView = findViewById(R.id.Text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.TEXT);
                enableButton(false);
            }
        });

        smsView = findViewById(R.id.SMS);
        smsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.SMS);
                enableButton(false);
            }
        });

        emailView = findViewById(R.id.Email);
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.EMail);
                enableButton(false);
            }
        });

        wifiView = findViewById(R.id.wifi);
        wifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifiGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.Wifi);
                enableButton(false);
            }
        });

        contactView = findViewById(R.id.contact);
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.Contact);
                enableButton(false);
            }
        });

        fbView = findViewById(R.id.fb);
        fbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fbGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.Fb);
                enableButton(false);
            }
        });

        youtubeView = findViewById(R.id.youtube);
        youtubeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                youtubeGeneratorLayout.setListener(generatorLayoutlistener);
                showGeneratorLayout(GeneratorType.Youtube);
                enableButton(false);
            }
        });

        showAd();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-read on each focus gain, so text copied in another app is current by the time the
            // clip button is pressed.
            clipDataString = getClipboardText();
        }
    }

    private void showAd() {
        adView = this.findViewById(R.id.adView);
        // Blocks descendant focus so the ad view's children cannot take focus.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public String getClipboardText() {
        // Stays empty when there is no primary clip or a NullPointerException is raised while
        // reading it. Only the clip's first item is read.
        String pasteData = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            if (clipboard.hasPrimaryClip()) {
                ClipData data = clipboard.getPrimaryClip();

                // Any clip, HTML included, is read as plain text.
                pasteData = data.getItemAt(0).coerceToText(getApplicationContext()).toString();
            }
        } catch (NullPointerException e) {
        }

        return pasteData;
    }


    private void hideGeneratorLayout() {
        // Hides all ten layouts, the result layout included, and leaves generatorType unchanged.
        clipGeneratorLayout.setVisibility(View.GONE);
        webGeneratorLayout.setVisibility(View.GONE);
        textGeneratorLayout.setVisibility(View.GONE);
        smsGeneratorLayout.setVisibility(View.GONE);
        emailGeneratorLayout.setVisibility(View.GONE);
        wifiGeneratorLayout.setVisibility(View.GONE);
        contactGeneratorLayout.setVisibility(View.GONE);
        qrcodeGeneratorLayout.setVisibility(View.GONE);
        fbGeneratorLayout.setVisibility(View.GONE);
        youtubeGeneratorLayout.setVisibility(View.GONE);


    }

    /**
     * Switches the nine source buttons together. Opening a form passes false; onResult, onGenerate
     * and onBackPressed pass true.
     */
    private void enableButton(boolean enable) {
        if (enable) {
            smsView.setEnabled(true);
            textView.setEnabled(true);
            webView.setEnabled(true);
            emailView.setEnabled(true);
            clipView.setEnabled(true);
            wifiView.setEnabled(true);
            contactView.setEnabled(true);
            fbView.setEnabled(true);
            youtubeView.setEnabled(true);
        } else {
            smsView.setEnabled(false);
            textView.setEnabled(false);
            webView.setEnabled(false);
            emailView.setEnabled(false);
            clipView.setEnabled(false);
            wifiView.setEnabled(false);
            contactView.setEnabled(false);
            fbView.setEnabled(false);
            youtubeView.setEnabled(false);
        }

    }

    /**
     * Hiding everything first leaves at most one form visible. NONE, or any type without a branch,
     * leaves them all hidden.
     */
    private void showGeneratorLayout(GeneratorType type) {
        hideGeneratorLayout();
        generatorType = type;
        if (GeneratorType.Clip == type) {
            clipGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.Web == type) {
            webGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.TEXT == type) {
            textGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.SMS == type) {
            smsGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.EMail == type) {
            emailGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.Wifi == type) {
            wifiGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.Contact == type) {
            contactGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.Fb == type) {
            fbGeneratorLayout.setVisibility(View.VISIBLE);
        } else if (GeneratorType.Youtube == type) {
            youtubeGeneratorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All nine forms share this listener. The keyboard is dismissed first, while the form's field
     * still has focus. Then the forms hide, the buttons return and the result layout shows the
     * text, with this activity passed along.
     */
    public GeneratorLayout.Listener generatorLayoutlistener = new GeneratorLayout.Listener() {
        @Override
        public void onResult(String result) {
            // Any exception while hiding the keyboard is swallowed, so the result still shows.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {}
            hideGeneratorLayout();
            enableButton(true);
            qrcodeGeneratorLayout.setVisibility(View.VISIBLE);
            qrcodeGeneratorLayout.setResultText(result, GeneratorActivity.this);
        }
    };

    /**
     * Resetting to NONE here means the next back press finishes the activity instead of only
     * hiding the result.
     */
    public QrcodeGeneratorLayout.Listener qrcodeGeneratorLayoutlistener = new QrcodeGeneratorLayout.Listener() {
        @Override
        public void onGenerate() {
            generatorType = GeneratorType.NONE;
            enableButton(true);
        }
    };

    @Override
    public void onBackPressed() {
        // finish() does not return, so the hide, reset and enable steps below run in both cases.
        // When something is open, those steps close it without finishing, and super.onBackPressed
        // is never called.
        if (generatorType == GeneratorType.NONE) {
            finish();
        }
        hideGeneratorLayout();
        generatorType = GeneratorType.NONE;
        enableButton(true);
    }
}
