/*
 * Shows the text of one scanned barcode and offers the actions that fit its kind. setUri parses
 * the raw text with ZXing's ResultParser, stores the ParsedResult and shows only the buttons for
 * its ParsedResultType. init runs from both constructors: it inflates the layout and wires each
 * button to a click handler. Each handler reads the stored result at click time, casts it to the
 * type that button serves, and passes it to RunHandler or starts an intent on the host Activity.
 * setActivity supplies that Activity and should come before setUri, because the RunHandler is
 * built from it there; every handler catches all exceptions, so a failing action leaves the screen
 * unchanged.
 */
package com.go.bacord.myapplication.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.util.RunHandler;
import com.go.bacord.myapplication.util.StringUtil;
import com.go.bacord.myapplication.wifi.WifiConfigManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

public class MoveLayout extends FrameLayout {
	/**
	 * Replaced on each non-empty setUri call and null until the first one, so a click before then
	 * throws inside its handler and has no effect.
	 */
	private ParsedResult parsedResult;
	/**
	 * Created anew for each parsed result and keeps the activity that was set at that moment; a
	 * later setActivity call does not reach it.
	 */
	private RunHandler runHandler;
	private View geo,book;
	private View contact, email, sms, phone;
	private View Web, shareButton, copy, search;
	private View vcardEmail, vcardTel;
	private View wifi, calendar;
	private View emailContact;
	private View telContact;

	/**
	 * Stays null until setActivity is called; handlers that call activity.startActivity throw
	 * while it is null and do nothing.
	 */
	private Activity activity = null;

	private TextView title;

	/**
	 * Both constructors run init, so the child views and their listeners exist before any setUri
	 * call.
	 */
	public MoveLayout(final Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}

	public MoveLayout(final Context context) {
		super(context);
		init();
	}


	/**
	 * Null or empty text is ignored, and the previous result and buttons stay as they were. typeNo
	 * is an ordinal of BarcodeFormat, so it must lie between zero and the number of formats minus
	 * one, or the lookup throws.
	 */
	public void setUri(String uri, int dpi, int typeNo, long time) {
		if(!StringUtil.isEmpty(uri)) {
			BarcodeFormat format = BarcodeFormat.values()[typeNo];
			// The Result carries only the text and the format, with no raw bytes or result points;
			// the parser picks the result type from the text, e.g. text starting with tel: gives a
			// TEL result.
			parsedResult = ResultParser.parseResult(new Result(uri, null, null, format));
			runHandler = new RunHandler(activity,parsedResult);

			TextView tv = findViewById(R.id.uri_testview);
			tv.setText(parsedResult.getDisplayResult());

			title = findViewById(R.id.title);
			title.setText(parsedResult.getType().toString());

			// Every action is hidden first because setUri can run again on the same layout, and
			// buttons left over from the last result would otherwise stay visible.
			Web.setVisibility(View.GONE);
			phone.setVisibility(View.GONE);
			contact.setVisibility(View.GONE);
			email.setVisibility(View.GONE);
			sms.setVisibility(View.GONE);
			geo.setVisibility(View.GONE);
			book.setVisibility(View.GONE);
			calendar.setVisibility(View.GONE);
			wifi.setVisibility(View.GONE);
			search.setVisibility(View.GONE);
			telContact.setVisibility(View.GONE);
			vcardTel.setVisibility(View.GONE);
			vcardEmail.setVisibility(View.GONE);
			copy.setVisibility(View.GONE);
			emailContact.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);

			// Comparing ordinals matches the same constants as comparing the enums directly; copy
			// and share are shown in every branch, and each branch adds its own type's buttons.
			// For a TEL result the phone, contact, copy and share buttons end up visible.
			if (parsedResult.getType().ordinal() == ParsedResultType.TEL.ordinal()) {
				phone.setVisibility(View.VISIBLE);
				telContact.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);

			} else if (parsedResult.getType().ordinal()  == ParsedResultType.ADDRESSBOOK.ordinal()) {
				contact.setVisibility(View.VISIBLE);

				AddressBookParsedResult addressBookParsedResult = (AddressBookParsedResult)parsedResult;
				// A contact with at least one number gets the dial button and one with none gets
				// search instead; e.g. a vCard with only a name shows contact, search, copy and
				// share.
				if(addressBookParsedResult.getPhoneNumbers() != null && addressBookParsedResult.getPhoneNumbers().length != 0 ) {
					vcardTel.setVisibility(View.VISIBLE);
				}else{
					search.setVisibility(View.VISIBLE);
				}

				if(addressBookParsedResult.getEmails() != null && addressBookParsedResult.getEmails().length != 0) {
					vcardEmail.setVisibility(View.VISIBLE);
				}
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);

			} else if (parsedResult.getType().ordinal() == ParsedResultType.EMAIL_ADDRESS.ordinal()) {
				EmailAddressParsedResult emailAddressParsedResult = (EmailAddressParsedResult)parsedResult;
				// With To addresses the save-contact button is shown; with none, search takes its
				// place, while the compose button is shown either way.
				if(emailAddressParsedResult.getTos() != null && emailAddressParsedResult.getTos().length != 0) {
					emailContact.setVisibility(View.VISIBLE);
				}else {
					search.setVisibility(View.VISIBLE);
				}
				email.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);

			} else if (parsedResult.getType().ordinal() == ParsedResultType.SMS.ordinal()) {
				sms.setVisibility(View.VISIBLE);
				search.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			} else if (parsedResult.getType().ordinal() == ParsedResultType.GEO.ordinal()) {
					geo.setVisibility(View.VISIBLE);
					search.setVisibility(View.VISIBLE);
					copy.setVisibility(View.VISIBLE);
					shareButton.setVisibility(View.VISIBLE);
			} else if (parsedResult.getType().ordinal() == ParsedResultType.ISBN.ordinal()) {
				book.setVisibility(View.VISIBLE);
				search.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			} else if (parsedResult.getType().ordinal() == ParsedResultType.CALENDAR.ordinal()) {
				calendar.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			} else if (parsedResult.getType().ordinal() == ParsedResultType.WIFI.ordinal()) {
				wifi.setVisibility(View.VISIBLE);

				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			} else if (parsedResult.getType().ordinal() == ParsedResultType.TEXT.ordinal()) {
				search.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			} else if (parsedResult.getType().ordinal() == ParsedResultType.PRODUCT.ordinal()) {
				search.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			}else {
				Web.setVisibility(View.VISIBLE);
				search.setVisibility(View.VISIBLE);
				copy.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setActivity(Activity activity){
		this.activity = activity;
	}

	private void init(){
		// Inflation has to come first, since each findViewById below looks for a view inside
		// move_layout.
		inflate(getContext(), R.layout.move_layout, this);
		Web = findViewById(R.id.web);
		Web.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				try {
					// The result's toString() is parsed as a Uri and viewed. If that throws, the
					// fallback reads the URI from a URIParsedResult through RunHandler; for a
					// result of another type the cast fails there and the click does nothing.
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse(parsedResult.toString()));
					activity.startActivity(intent);
				} catch (Exception e) {
					try {
						String url = ((URIParsedResult)parsedResult).getURI();
						runHandler.openURL(url);
					}catch(Exception e1) {}
				}

			}
		});

		copy = findViewById(R.id.copy);
		copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					// The clipboard gets the same text as toString(), and the toast appears only
					// when no earlier step threw.
					ClipData clip = ClipData.newPlainText("label", parsedResult.toString());
					clipboard.setPrimaryClip(clip);

					Toast.makeText(getContext(), getContext().getResources().getString(R.string.complate_copy),Toast.LENGTH_SHORT).show();
				} catch(Exception e) {}


			}
		});

		shareButton = findViewById(R.id.share);
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent ;
				try {
					// インテントを作成
					intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					String body = parsedResult.toString();
					intent.putExtra(Intent.EXTRA_TEXT, body);
					// The chooser is given an empty title, and the send intent carries the result
					// text as plain text.
					activity.startActivity(Intent.createChooser(intent, ""));
				} catch (Exception e) {}
			}
		});

		phone = findViewById(R.id.phone);
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					TelParsedResult telParsed = (TelParsedResult)parsedResult;
					// The TEL result's URI form is passed rather than its bare number.
					runHandler.dialPhoneFromUri(telParsed.getTelURI());
				} catch (Exception e) {}
			}
		});

		search = findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
					// The extra key "query" is the value of SearchManager.QUERY, which web search
					// activities read.
					intent.putExtra("query", parsedResult.toString());
					activity.startActivity(intent);
				} catch(Exception e) {}
			}
		});

		telContact = findViewById(R.id.tel_contact);
		telContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					TelParsedResult telParsed = (TelParsedResult)parsedResult;
					// Builds a one-entry phone list, and every other contact field passed to
					// addContact is null.
					String phone[] = new String[1];
					phone[0] = telParsed.getNumber();
					runHandler.addContact(null, null, null, phone, null, null, null, null, null, null, null, null, null, null, null, null);
				}catch (Exception e) {}
			}
		});

		vcardTel = findViewById(R.id.vcard_tel);
		vcardTel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AddressBookParsedResult addressBookParsedResult = (AddressBookParsedResult)parsedResult;
					// Only the first number is dialed; the button is shown only when the list is
					// non-empty, so index zero exists.
					runHandler.dialPhone(addressBookParsedResult.getPhoneNumbers()[0]);
				} catch (Exception e) {}
			}
		});

		vcardEmail = findViewById(R.id.vcard_email);
		vcardEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AddressBookParsedResult addressBookParsedResult = (AddressBookParsedResult)parsedResult;
					// All vCard addresses become recipients, and cc, bcc, subject and body are
					// left null.
					runHandler.sendEmail(addressBookParsedResult.getEmails(), null, null, null, null);
				} catch(Exception e) {}
			}
		});

		emailContact = findViewById(R.id.email_contact);
		emailContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					EmailAddressParsedResult emailAddressParsedResult = (EmailAddressParsedResult)parsedResult;
					// Only the To addresses are saved; the second argument is null.
					runHandler.addEmailOnlyContact(emailAddressParsedResult.getTos(), null);
				} catch(Exception e) {}
			}
		});

		contact = findViewById(R.id.Contact);
		contact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AddressBookParsedResult addressBookParsedResult = (AddressBookParsedResult)parsedResult;
					String[] addresses = addressBookParsedResult.getAddresses();
					// addContact takes one address, so only the first address and its type are
					// kept. With two addresses only the first is saved, and with none both values
					// are null.
					String address = (addresses != null && addresses.length >= 1) ? addresses[0] : null;
					String[] addressTypes = addressBookParsedResult.getAddressTypes();
					String addressType = (addressTypes != null && addressTypes.length >= 1) ? addressTypes[0] : null;

					runHandler.addContact(addressBookParsedResult.getNames(), addressBookParsedResult.getNicknames(), addressBookParsedResult.getPronunciation(), addressBookParsedResult.getPhoneNumbers(),
							addressBookParsedResult.getPhoneTypes(), addressBookParsedResult.getEmails(), addressBookParsedResult.getEmailTypes(), addressBookParsedResult.getNote(),
							addressBookParsedResult.getInstantMessenger(), address, addressType, addressBookParsedResult.getOrg(), addressBookParsedResult.getTitle(),
							addressBookParsedResult.getURLs(), addressBookParsedResult.getBirthday(), addressBookParsedResult.getGeo());
				} catch (Exception e) {}

			}
		});

		email = findViewById(R.id.email);
		email.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					EmailAddressParsedResult emailParsed = (EmailAddressParsedResult)parsedResult;
					// Recipients, copies, blind copies, subject and body are all passed through
					// from the parsed result.
					runHandler.sendEmail(emailParsed.getTos(), emailParsed.getCCs(), emailParsed.getBCCs(), emailParsed.getSubject(), emailParsed.getBody());
				} catch(Exception e) {}
			}
		});

		sms = findViewById(R.id.sms);
		sms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SMSParsedResult smsParsed = (SMSParsedResult)parsedResult;
					// Only the first number is used; an empty numbers array throws here, and the
					// click does nothing.
					String phone = smsParsed.getNumbers()[0];
					runHandler.sendSMS(phone, smsParsed.getBody());
				}catch(Exception e) {}
			}
		});

		geo = findViewById(R.id.geo);
		geo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					GeoParsedResult geoParsed = (GeoParsedResult)parsedResult;
					// The geo: URI form of the location is passed rather than separate
					// coordinates.
					runHandler.openMap(geoParsed.getGeoURI());
				} catch(Exception e) {}
			}
		});


		book = findViewById(R.id.book);
		book.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ISBNParsedResult isbnParsedResult = (ISBNParsedResult)parsedResult;
					runHandler.openBookSearch(isbnParsedResult.getISBN());
				} catch (Exception e) {}
			}
		});

		calendar = findViewById(R.id.calendar);
		calendar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CalendarParsedResult calendarParsedResult = (CalendarParsedResult)parsedResult;
					String description = calendarParsedResult.getDescription();
					String organizer = calendarParsedResult.getOrganizer();

					// Append the organizer to the event description
					if(organizer != null) {
						if(description != null) {
							description += "\n" + organizer;
						}else {
							description = organizer;
						}
					}


					// Start and end are passed as timestamps together with the start's all-day
					// flag.
					runHandler.addCalendarEvent(calendarParsedResult.getSummary(), calendarParsedResult.getStartTimestamp(), calendarParsedResult.isStartAllDay(),
							calendarParsedResult.getEndTimestamp(), calendarParsedResult.getLocation(), description, calendarParsedResult.getAttendees());
				} catch(Exception e) {}
			}
		});

		wifi = findViewById(R.id.wifi);
		wifi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					WifiParsedResult wifiParsedResult = (WifiParsedResult)parsedResult;
					// The WifiManager is taken from the application context rather than the
					// activity; without one the click does nothing.
					WifiManager wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					if(wifiManager == null) {
						return ;
					}
					WifiConfigManager task = new WifiConfigManager(wifiManager, activity);
					// Setup runs on AsyncTask's parallel thread pool instead of its default serial
					// executor, so it does not wait behind other AsyncTasks.
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wifiParsedResult);
				} catch(Exception e) {}
			}
		});

	}

}
