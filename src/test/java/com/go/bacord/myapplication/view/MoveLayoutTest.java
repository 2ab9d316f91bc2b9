/*
 * Checks which action buttons the history screen's move layout shows for one scanned result, and
 * what each button starts. show() stores a single result in the shared HistroyManager singleton,
 * builds HistoryActivity, lets the main looper settle and clicks the first list row. press() then
 * clicks a button and reads the next started intent from the activity's shadow. Each test calls
 * show() before press(), because press() uses the activity that show() sets. tearDown empties the
 * singleton and resets the AsyncTask shadow so no entry or executor carries into the next test.
 */
package com.go.bacord.myapplication.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.history.activity.HistoryActivity;
import com.go.bacord.myapplication.history.manager.HistroyManager;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoveLayoutTest {
    /**
     * Replaced on every show() call; press() and the assertions act on the latest one.
     */
    private HistoryActivity activity;

    @After
    public void tearDown() {
        // HistroyManager.INSTANCE outlives each test, so it is handed an empty list here as well
        // as at the start of show().
        HistroyManager.INSTANCE.addAll(new ArrayList<>());
        // Undoes the executor override set in wifiButtonJoinsTheNetworkOnce, so later tests run
        // AsyncTask work on the default executor again.
        ShadowPausedAsyncTask.reset();
    }

    /** Opens the result in MoveFragment as the history does, and returns the buttons shown. */
    private String show(String text, BarcodeFormat format) {
        HistroyManager.INSTANCE.addAll(new ArrayList<>());
        // The barcode format is stored by its enum ordinal.
        HistroyManager.INSTANCE.add(text, format.ordinal(), 0, 0);
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Runs the main-looper work queued during setup so the RecyclerView has laid out its first
        // row; otherwise getChildAt(0) below could return null.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        StringBuilder shown = new StringBuilder();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.moveLayout)).getChildAt(0);
        // Starts at index 2, so the first two children of the container are never part of the
        // returned list.
        for (int i = 2; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Names are taken in child order, so the expected strings follow the layout order,
                // for example "web copy share search".
                shown.append(activity.getResources().getResourceEntryName(buttons.getChildAt(i).getId())).append(' ');
            }
        }
        // trim drops the trailing space; if no button is visible the result is an empty string.
        return shown.toString().trim();
    }

    /** Presses the button and returns the intent that it started, checking its action and data. */
    private Intent press(int button, String action, String data) {
        activity.findViewById(button).performClick();
        // getNextStartedActivity consumes the intent, so each press() sees only the intent started
        // by its own click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        // A null expectation means the intent carries no data URI, as with search and share.
        assertEquals(data, intent.getDataString());
        return intent;
    }

    private static String row(Intent contact, int index, String key) {
        // Rows are indexed in the order they were put into the DATA extra.
        return contact.<ContentValues>getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA).get(index).getAsString(key);
    }

    @Test
    public void urlShowsWebSearchCopyAndShare() {
        assertEquals("web copy share search", show("https://example.org/a", BarcodeFormat.QR_CODE));
        assertEquals("https://example.org/a", ((TextView) activity.findViewById(R.id.uri_testview)).getText().toString());
        press(R.id.web, Intent.ACTION_VIEW, "https://example.org/a");
        // The search intent passes the scanned text in the "query" extra rather than as data.
        assertEquals("https://example.org/a", press(R.id.search, Intent.ACTION_WEB_SEARCH, null).getStringExtra("query"));
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = press(R.id.share, Intent.ACTION_CHOOSER, null);
        // Share wraps a send intent in a chooser, so the text is read from the inner intent under
        // EXTRA_INTENT.
        assertEquals("https://example.org/a", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachTypeShowsAndStartsItsOwnActions() {
        // The dial intent reuses the scanned tel: URI unchanged.
        assertEquals("copy share phone tel_contact", show("tel:+15551234", BarcodeFormat.QR_CODE));
        press(R.id.phone, Intent.ACTION_DIAL, "tel:+15551234");
        Intent contact = press(R.id.tel_contact, ContactsContract.Intents.Insert.ACTION, null);
        assertEquals("+15551234", row(contact, 0, ContactsContract.CommonDataKinds.Phone.NUMBER));

        assertEquals("copy share vcard_tel vcard_email Contact",
                show("BEGIN:VCARD\nN:Kim\nTEL;CELL:0101234\nEMAIL:kim@example.org\nURL:https://kim.example.org\nEND:VCARD", BarcodeFormat.QR_CODE));
        press(R.id.vcard_tel, Intent.ACTION_DIAL, "tel:0101234");
        assertArrayEquals(new String[]{"kim@example.org"},
                press(R.id.vcard_email, Intent.ACTION_SENDTO, "mailto:").getStringArrayExtra(Intent.EXTRA_EMAIL));
        contact = press(R.id.Contact, ContactsContract.Intents.Insert.ACTION, null);
        assertEquals("Kim", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // The contact rows come in the order phone, email, website, and the TEL;CELL type becomes
        // the phone label.
        assertEquals("0101234", row(contact, 0, ContactsContract.CommonDataKinds.Phone.NUMBER));
        assertEquals("CELL", row(contact, 0, ContactsContract.CommonDataKinds.Phone.LABEL));
        assertEquals("kim@example.org", row(contact, 1, ContactsContract.CommonDataKinds.Email.ADDRESS));
        assertEquals("https://kim.example.org", row(contact, 2, ContactsContract.CommonDataKinds.Website.URL));
        // The card has no company line, so no COMPANY extra is expected.
        assertFalse(contact.hasExtra(ContactsContract.Intents.Insert.COMPANY));

        // A card with only a name shows search and Contact but no phone or email button.
        assertEquals("copy share search Contact", show("BEGIN:VCARD\nN:Lee\nEND:VCARD", BarcodeFormat.QR_CODE));

        // The subject and body query parameters become EXTRA_SUBJECT and EXTRA_TEXT on the mail
        // intent.
        assertEquals("copy share email_contact email", show("mailto:kim@example.org?subject=Hi&body=Yo", BarcodeFormat.QR_CODE));
        Intent mail = press(R.id.email, Intent.ACTION_SENDTO, "mailto:");
        assertArrayEquals(new String[]{"kim@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Yo", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(mail.hasExtra(Intent.EXTRA_CC));
        contact = press(R.id.email_contact, ContactsContract.Intents.Insert.ACTION, null);
        assertEquals("kim@example.org", row(contact, 0, ContactsContract.CommonDataKinds.Email.ADDRESS));

        assertEquals("copy share search sms", show("SMSTO:0101234:hello", BarcodeFormat.QR_CODE));
        // "SMSTO:0101234:hello" splits into the smsto:0101234 URI and the sms_body extra "hello".
        assertEquals("hello", press(R.id.sms, Intent.ACTION_SENDTO, "smsto:0101234").getStringExtra("sms_body"));

        assertEquals("copy share search geo", show("geo:37.5,127.0", BarcodeFormat.QR_CODE));
        press(R.id.geo, Intent.ACTION_VIEW, "geo:37.5,127.0");

        // A 13-digit EAN_13 code is expected to show the book button.
        assertEquals("copy share search book", show("9780201633610", BarcodeFormat.EAN_13));
        press(R.id.book, Intent.ACTION_VIEW, "https://www.google.com/search?tbm=bks&q=isbn:9780201633610");

        assertEquals("copy share calendar", show("BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART;VALUE=DATE:20261224\nLOCATION:Hall\nEND:VEVENT", BarcodeFormat.QR_CODE));
        Intent event = press(R.id.calendar, Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI.toString());
        assertEquals("Meet", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Hall", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // A DTSTART with VALUE=DATE marks the event as all day.
        assertTrue(event.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        long begin = event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        // The all-day event ends one day later: 24 * 60 * 60 * 1000 = 86,400,000 ms after begin.
        assertEquals(begin + 24L * 60 * 60 * 1000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void wifiButtonJoinsTheNetworkOnce() {
        // Runs AsyncTask work on the calling thread, so the Wi-Fi results can be checked right
        // after performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the assertion after the click shows that the button turned it on.
        wifiManager.setWifiEnabled(false);

        assertEquals("copy share wifi", show("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE));
        activity.findViewById(R.id.wifi).performClick();
        assertTrue(wifiManager.isWifiEnabled());
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        assertEquals(1, networks.size());
        // SSID and key are expected wrapped in double quotes, as WifiConfiguration stores string
        // values.
        assertEquals("\"home\"", networks.get(0).SSID);
        assertEquals("\"secret\"", networks.get(0).preSharedKey);
        assertTrue(shadowOf(wifiManager).isNetworkEnabled(networks.get(0).networkId));

        // Same SSID again, now as an open network, to check that no second configuration is added.
        show("WIFI:S:home;T:nopass;P:;;", BarcodeFormat.QR_CODE);
        activity.findViewById(R.id.wifi).performClick();
        networks = wifiManager.getConfiguredNetworks();
        // Still one network, so the earlier "home" entry was not duplicated alongside the new one.
        assertEquals(1, networks.size());
        // An open network allows only KeyMgmt.NONE, not WPA_PSK.
        assertTrue(networks.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertFalse(networks.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertTrue(shadowOf(wifiManager).isNetworkEnabled(networks.get(0).networkId));
    }
}
