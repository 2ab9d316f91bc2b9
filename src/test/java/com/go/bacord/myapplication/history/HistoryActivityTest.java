/*
 * Robolectric tests of the history screen, run against entries saved through the shared
 * HistroyManager before the activity starts. The tests cover newest-first order and numbering,
 * opening a row, confirmed deletion, the hundred-entry cap, and clearing. Saved state is checked
 * by emptying the in-memory list and loading it again.
 */
package com.go.bacord.myapplication.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.history.activity.HistoryActivity;
import com.go.bacord.myapplication.history.manager.HistroyManager;
import com.go.bacord.myapplication.history.model.HistoryModel;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ArrayList<HistoryModel> history = HistroyManager.INSTANCE.getHistoryModelArrayList();
    private HistoryActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        HistroyManager.INSTANCE.add("hello", BarcodeFormat.QR_CODE.ordinal(), 0, 0);
        HistroyManager.INSTANCE.add("9780201633610", BarcodeFormat.EAN_13.ordinal(), 0, 0);
        HistroyManager.INSTANCE.save(context);
        // The entries are saved and then dropped from memory, so the activity must load them
        // itself.
        history.clear();
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
        // Idling lets the RecyclerView bind and lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        history.clear();
    }

    /**
     * Gives "number text", for example "1 9780201633610".
     */
    private String row(int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.number)).getText() + " " + ((TextView) row.findViewById(R.id.text)).getText();
    }

    @Test
    public void listsSavedEntriesNewestFirstAndOpensOne() {
        assertEquals(2, list.getChildCount());
        // The later add comes first, and rows are numbered from 1.
        assertEquals("1 9780201633610", row(0));
        assertEquals("2 hello", row(1));

        list.getChildAt(0).performClick();
        // Opening an EAN-13 number shows the result with its book action visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.book).getVisibility());
        // The first back press closes only the result; the second finishes the activity.
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.moveLayout));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksThenDropsOnlyThatEntry() {
        list.getChildAt(0).findViewById(R.id.clearbutton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.history_clear), shadowOf(dialog).getMessage().toString());
        // The negative button cancels, and nothing is removed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, history.size());

        // Confirming removes only the top row, both on screen and in storage, which leaves "hello"
        // numbered 1.
        list.getChildAt(0).findViewById(R.id.clearbutton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("1 hello", row(0));
        history.clear();
        HistroyManager.INSTANCE.load(context);
        assertEquals(1, history.size());
        assertEquals("hello", history.get(0).url);
    }

    @Test
    public void storeKeepsTheNewestHundredLoadsAndClears() {
        history.clear();
        // 101 adds, entry 0 to entry 100, leave 100: entry 0, the oldest, is dropped, so the list
        // runs from entry 100 down to entry 1.
        for (int i = 0; i <= 100; i++) {
            HistroyManager.INSTANCE.add("entry " + i, BarcodeFormat.QR_CODE.ordinal(), 0, 0);
        }
        assertEquals(100, history.size());
        assertEquals("entry 100", history.get(0).url);
        assertEquals("entry 1", history.get(99).url);

        // Wiping the app's default preferences file must not lose the entries: load still returns
        // all 100.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        HistroyManager.INSTANCE.load(context);
        assertEquals(100, history.size());

        // clear empties memory and storage; load replaces the list with what is stored, so the
        // unsaved entry added afterwards is gone.
        HistroyManager.INSTANCE.clear(context);
        assertTrue(history.isEmpty());
        HistroyManager.INSTANCE.add("unsaved", BarcodeFormat.QR_CODE.ordinal(), 0, 0);
        HistroyManager.INSTANCE.load(context);
        assertTrue(history.isEmpty());
    }
}
