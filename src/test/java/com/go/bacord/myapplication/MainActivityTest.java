/*
 * Robolectric tests that drive the main screen as a user would: the scan button, a picker answer
 * carrying a PNG written to a temp file, and the back key. The HistroyManager list is a shared
 * singleton, so it is emptied before and after each test. Saved history is checked by emptying
 * that list and loading it again. The cases are a readable code, a blue code and a picture with no
 * code.
 */
package com.go.bacord.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.go.bacord.myapplication.history.manager.HistroyManager;
import com.go.bacord.myapplication.history.model.HistoryModel;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The very list the manager fills, so clearing it here empties the manager's in-memory
     * history.
     */
    private final ArrayList<HistoryModel> history = HistroyManager.INSTANCE.getHistoryModelArrayList();
    private Activity activity;

    @Before
    public void setUp() {
        history.clear();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms the manifest's launcher is MainActivity before starting it with that launch
        // intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @After
    public void tearDown() {
        history.clear();
    }

    /** Picks the picture as the user would: the scan button, then the picker's answer. */
    private void pick(Bitmap picture) throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing a lossless PNG keeps the modules exactly as encoded.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.scan).performClick();
        // Takes the picker intent the scan button started; receiveResult answers it with the
        // matching request code, which onActivityResult checks.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs whatever the answer posted to the main thread before the asserts read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pictureWithCodeIsReadSavedAndShown() throws Exception {
        // One entry is saved and then dropped from memory only, so two stored entries afterwards
        // prove the scan loaded before it saved.
        HistroyManager.INSTANCE.add("earlier", BarcodeFormat.QR_CODE.ordinal(), 0, 0);
        HistroyManager.INSTANCE.save(context);
        history.clear();

        pick(new BarcodeEncoder().encodeBitmap("https://example.org/scan", BarcodeFormat.QR_CODE, 240, 240));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_layout).getVisibility());
        assertEquals("https://example.org/scan", ((TextView) activity.findViewById(R.id.uri_testview)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web).getVisibility());
        history.clear();
        HistroyManager.INSTANCE.load(context);
        assertEquals(2, history.size());
        // Index 0 is the new scan, placed ahead of the earlier entry.
        assertEquals("https://example.org/scan", history.get(0).url);
        assertEquals(BarcodeFormat.QR_CODE.ordinal(), history.get(0).type);

        // Three presses close the result, then the gallery, then the activity.
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.moveLayout));
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_layout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blueCodeOnWhiteIsRead() throws Exception {
        Bitmap code = new BarcodeEncoder().encodeBitmap("blue", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        code.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        for (int i = 0; i < pixels.length; i++) {
            // Every opaque black pixel becomes opaque blue (0xFF0000FF) and white stays white, so
            // the binarizer must still see the blue as dark.
            pixels[i] = pixels[i] == 0xFF000000 ? 0xFF0000FF : pixels[i];
        }
        code.setPixels(pixels, 0, 240, 0, 0, 240, 240);
        pick(code);
        assertEquals("blue", ((TextView) activity.findViewById(R.id.uri_testview)).getText().toString());
    }

    @Test
    public void pictureWithoutCodeOnlyToasts() throws Exception {
        // An all-white picture holds no code, so only the toast may follow; nothing is shown or
        // stored.
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        pick(blank);
        assertEquals(activity.getString(R.string.qr_no_code), ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.moveLayout));
        assertTrue(history.isEmpty());
    }
}
