/*
 * Robolectric tests of the generator screen. Each form is opened by its button, filled through
 * submit and confirmed with OK. The code on screen is checked by decoding the image view's bitmap
 * with the same ZXing path the main screen uses. The tests cover the exact text each form builds,
 * the PNG saved under DCIM/qrcode, empty-input toasts, and what the back key closes.
 */
package com.go.bacord.myapplication.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.gallery.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GeneratorActivityTest {
    private GeneratorActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GeneratorActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Opens the form with its button, fills its fields (id, text, id, text, ...) and presses OK. */
    private void submit(int button, int form, Object... fields) {
        view(button).performClick();
        assertEquals(View.VISIBLE, view(form).getVisibility());
        // fields must alternate view id and text; with none given, the form is confirmed empty.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) view(form).findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        view(form).findViewById(R.id.ok).performClick();
    }

    private String shownCode() throws Exception {
        // Checks that the result layout is visible before reading its image, so a form that made
        // no code fails here.
        assertEquals(View.VISIBLE, view(R.id.qrcodegenerator_layout).getVisibility());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(R.id.qrcode_imageview)).getDrawable()).getBitmap();
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)))).getText();
    }

    @Test
    public void textFormShowsItsCodeAndSavesItAsPng() throws Exception {
        // Hangul and a space check that non-ASCII text survives encoding and decoding.
        submit(R.id.Text, R.id.textgenerator_layout, R.id.edittext, "안녕 QR");
        assertEquals(View.GONE, view(R.id.textgenerator_layout).getVisibility());
        assertEquals("안녕 QR", shownCode());

        view(R.id.generator_button).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "qrcode").listFiles();
        // Exactly one file is expected, named qrcode_ plus digits and 300 pixels wide.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("qrcode_\\d+\\.png"));
        assertEquals(300, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // Saving also closes the result layout.
        assertEquals(View.GONE, view(R.id.qrcodegenerator_layout).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formsRejectEmptyInputAndBuildTheirTexts() throws Exception {
        String noData = activity.getString(R.string.qr_no_data);
        // OK on an empty text form toasts qr_no_data and shows no code. While a form is open the
        // other buttons, SMS among them, are disabled, and the first back press closes only the
        // form.
        submit(R.id.Text, R.id.textgenerator_layout);
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.qrcodegenerator_layout).getVisibility());
        assertFalse(view(R.id.SMS).isEnabled());
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.textgenerator_layout).getVisibility());
        assertFalse(activity.isFinishing());

        ShadowToast.reset();
        submit(R.id.SMS, R.id.smsgenerator_layout);
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.qrcodegenerator_layout).getVisibility());
        activity.onBackPressed();

        ((Spinner) view(R.id.wifi_spinner)).setSelection(2);
        // With the spinner set to position 2 just above, the type is nopass and the typed password
        // is left out, leaving P: empty.
        submit(R.id.wifi, R.id.wifigenerator_layout, R.id.network_name, "home", R.id.password, "secret");
        assertEquals("WIFI:S:home;T:nopass;P:;;", shownCode());

        submit(R.id.Email, R.id.emailgenerator_layout, R.id.email_text, "kim@example.org", R.id.title_text, "Hi", R.id.message_text, "See you");
        // The mail form builds MATMSG with TO, SUB and BODY in that order.
        assertEquals("MATMSG:TO:kim@example.org;SUB:Hi;BODY:See you;;", shownCode());

        submit(R.id.contact, R.id.contactgenerator_layout, R.id.name, "Kim", R.id.tel, "0101234", R.id.email, "kim@example.org");
        // The name fills both N and FN; fields are joined with \n inside a version 3.0 vCard.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Kim\nFN:Kim\nTEL:0101234\nEMAIL:kim@example.org\nEND:VCARD", shownCode());
    }

    @Test
    public void clipButtonWithoutClipOnlyToasts() {
        // With no clip, only a toast follows: no form opens, the other buttons stay enabled and no
        // image is set.
        view(R.id.clip).performClick();
        assertEquals(activity.getString(R.string.qr_no_clip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.clipgenerator_layout).getVisibility());
        assertTrue(view(R.id.Text).isEnabled());
        assertNull(((ImageView) view(R.id.qrcode_imageview)).getDrawable());
    }
}
