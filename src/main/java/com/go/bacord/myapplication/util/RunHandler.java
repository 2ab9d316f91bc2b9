/*
 * Builds one platform intent per action on a scanned result and hands it to start, which drops
 * null extras and starts it from the held activity. The actions are: open a link, dial, text,
 * mail, add a contact, open a map, search a book and add a calendar event. addContact turns array
 * values into contact data rows through addRows, with labels paired to values by index.
 */
package com.go.bacord.myapplication.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Website;

import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

/**
 * Starts on the activity the standard Android intent for each action on a scanned result.
 */
public class RunHandler {
    /**
     * One day in milliseconds, 86,400,000, used as the length of an all-day event given no end.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Activity activity;

    /**
     * The result's values reach each action as its arguments.
     */
    public RunHandler(Activity activity, ParsedResult parsedResult) {
        this.activity = activity;
    }

    /**
     * Starts the intent without the extras whose value is null.
     */
    private void start(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // A null extra is removed so the receiving app sees no key at all rather than a
                // key with a null value; for example, sendEmail with null ccs sends no EXTRA_CC.
                if (extras.get(key) == null) {
                    intent.removeExtra(key);
                }
            }
        }
        activity.startActivity(intent);
    }

    public void openURL(String url) {
        // Uri.parse does not validate the text, so whichever app handles the scheme in the string
        // is the one opened.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void dialPhone(String phoneNumber) {
        // tel: is prefixed to the raw number, so 0101234 becomes tel:0101234; ACTION_DIAL only
        // fills in the dialer and does not place the call.
        dialPhoneFromUri("tel:" + phoneNumber);
    }

    public void dialPhoneFromUri(String telUri) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
    }

    public void sendSMS(String phoneNumber, String body) {
        // smsto: with ACTION_SENDTO aims at messaging apps; the text travels in sms_body, which
        // start drops when it is null.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", body);
        start(intent);
    }

    public void sendEmail(String[] tos, String[] ccs, String[] bccs, String subject, String body) {
        // A bare mailto: with ACTION_SENDTO limits the choice to mail apps, while recipients,
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_CC, ccs);
        intent.putExtra(Intent.EXTRA_BCC, bccs);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(intent);
    }

    public void addEmailOnlyContact(String[] emails, String[] emailTypes) {
        // With every other field null, start drops the null extras and addRows skips the null
        // arrays, so only the e-mail rows reach the contact editor.
        addContact(null, null, null, null, null, emails, emailTypes, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Phones, e-mails, nicknames, web sites and the birthday go in as data rows, so that none is
     * dropped; the geo position is added to the note.
     */
    public void addContact(String[] names, String[] nicknames, String pronunciation, String[] phoneNumbers,
                           String[] phoneTypes, String[] emails, String[] emailTypes, String note,
                           String instantMessenger, String address, String addressType, String org,
                           String title, String[] urls, String birthday, String[] geo) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // Only the first name is used; an empty array sets no name.
        if (names != null && names.length > 0) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, names[0]);
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
        intent.putExtra(ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, addressType);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, org);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
        // The geo position is added only when there are exactly two parts. For example, note
        // "desk" with geo {"37.5","127.0"} becomes "desk\ngeo:37.5,127.0", and a null note becomes
        // just "geo:37.5,127.0".
        if (geo != null && geo.length == 2) {
            note = (note == null ? "" : note + "\n") + "geo:" + geo[0] + "," + geo[1];
        }
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);

        ArrayList<ContentValues> data = new ArrayList<>();
        addRows(data, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, phoneNumbers, Phone.LABEL, phoneTypes);
        addRows(data, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, emails, Email.LABEL, emailTypes);
        addRows(data, Nickname.CONTENT_ITEM_TYPE, Nickname.NAME, nicknames, null, null);
        addRows(data, Website.CONTENT_ITEM_TYPE, Website.URL, urls, null, null);
        if (birthday != null) {
            addRows(data, Event.CONTENT_ITEM_TYPE, Event.START_DATE, new String[]{birthday}, null, null);
            // addRows has just appended the birthday row as the last element, so the event type is
            // set on that row; START_DATE keeps the birthday text exactly as given.
            data.get(data.size() - 1).put(Event.TYPE, Event.TYPE_BIRTHDAY);
        }
        // The data list is attached only when at least one row was made.
        if (!data.isEmpty()) {
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }
        start(intent);
    }

    /**
     * One row of mimeType for each value; a label, where given, marks the row as of a custom type.
     */
    private static void addRows(ArrayList<ContentValues> data, String mimeType, String valueKey, String[] values,
                                String labelKey, String[] labels) {
        // A null array adds no rows.
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            // Null values are skipped without shifting i, so labels[i] still pairs with values[i].
            // For example, values {null,"a"} with labels {"x","y"} makes one row labelled y.
            if (values[i] == null) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.MIMETYPE, mimeType);
            row.put(valueKey, values[i]);
            // A missing label, whether null or past the end of labels, leaves the row with no type
            // set.
            if (labelKey != null && labels != null && i < labels.length && labels[i] != null) {
                // TYPE is the same column in every kind of row
                row.put(Phone.TYPE, ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM);
                row.put(labelKey, labels[i]);
            }
            data.add(row);
        }
    }

    public void openMap(String geoURI) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(geoURI)));
    }

    public void openBookSearch(String isbn) {
        // The ISBN is URL-encoded into the query, so a space or an ampersand in it cannot break
        // the link.
        openURL("https://www.google.com/search?tbm=bks&q=isbn:" + Uri.encode(isbn));
    }

    /**
     * An event without an end (a negative end) that lasts all day ends a day after it starts; a
     * timed one is left to the calendar's default length.
     */
    public void addCalendarEvent(String summary, long start, boolean allDay, long end, String location,
                                 String description, String[] attendees) {
        // ACTION_INSERT on the events table opens the calendar's new-event screen filled in from
        // the extras; the user still has to save it.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, summary);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay);
        // For example, an all-day event with start 0 and end -1 gets end 86,400,000, while a timed
        // event with end -1 sends no end time.
        if (end < 0 && allDay) {
            end = start + DAY_MILLIS;
        }
        if (end >= 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        }
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        // The attendees travel as e-mail addresses in EXTRA_EMAIL.
        intent.putExtra(Intent.EXTRA_EMAIL, attendees);
        start(intent);
    }
}
