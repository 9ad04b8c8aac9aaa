/*
 * Reads every device contact matching the query in ContactsQueryTools and, for each one, collects
 * its phone numbers and email addresses, storing those that have at least one into the shared
 * ContactListDiskObject map keyed by contact id. The scan runs inside an RxJava map on the io
 * scheduler, so onHandleIntent returns once the chain is subscribed. Progress is shared through
 * public static fields: countTotal and total feed getLoadedPercentage, while isSync, isFailed and
 * isFinished report the outcome. updateUI posts progress events to the bus and saves the list to
 * disk on the final 100 call.
 */
package com.braroro.android.hoppen.app.services;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventContactUpdated;
import com.braroro.android.hoppen.app.utils.ContactsQueryTools;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.ContactListDiskObject;
import com.braroro.android.hoppen.models.FormattedPeopleResponse;
import com.braroro.android.hoppen.models.FormattedPhone;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsService extends IntentService {

    private static final String TAG = ContactsService.class.getSimpleName();

    /**
     * Number of contacts stored in the current run; reset to zero at the start of each scan.
     */
    public static int countTotal = 0;
    /**
     * Row count of the main contacts cursor, including contacts later skipped for having no phone
     * or email.
     */
    public static int total = 0;
    public static ContactsService instance;

    /**
     * A progress event is posted after every 50 stored contacts.
     */
    public final static int trimSize = 50;
    public static boolean isFailed = false;
    public static boolean isFinished = false;
    public static boolean isSync = false;

    public ContactsService() {
        super(ContactsService.class.getSimpleName());
    }

    public ContactsService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // isSync goes back to true only when the scan completes or fails.
        isSync = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Read once before the scan: without a saved list, every contact with data is stored
        // without comparison.
        boolean checkOnSaved = ContactListDiskObject.hasInstance();
        final Uri baseUri = ContactsQueryTools.ContactsQuery.CONTENT_URI;
        final ContentResolver contentResolver = ContactsService.this.getContentResolver();
        final DateTimeFormatter dTFHeaderHour = DateTimeFormat.forPattern("hh:mm:ss a");
        Log.e(TAG, "time init sync service " + dTFHeaderHour.print(DateTime.now()));
        // The query can return null, which is why the error handler checks data before closing it.
        Cursor data = contentResolver.query(baseUri, ContactsQueryTools.ContactsQuery.PROJECTION, ContactsQueryTools.ContactsQuery.SELECTION, null, ContactsQueryTools.ContactsQuery.SORT_ORDER);
        Observable
                .just(data)
                .map(cursor -> {
                    int count = 0;
                    countTotal = 0;
                    // If total is 0, getLoadedPercentage returns 0 instead of dividing by zero.
                    total = data.getCount();
                    while (data.moveToNext()) {
                        int contactId = data.getInt(ContactsQueryTools.ContactsQuery.ID);
                        FormattedPeopleResponse currentContact = new FormattedPeopleResponse();
                        currentContact.setName(data.getString(ContactsQueryTools.ContactsQuery.DISPLAY_NAME));
                        // Stays true unless the contact has at least one phone or email; empty
                        // contacts are neither stored nor counted.
                        boolean isEmpty = true;
                        // recoger numeros de telefono
                        ContentResolver mContentResolver = GlobalContext.getContext().getContentResolver();
                        Cursor cursorPhones = mContentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                null, null);
                        ArrayList<FormattedPhone> phones = new ArrayList<>();
                        try {
                            while (cursorPhones.moveToNext()) {
                                FormattedPhone fP = new FormattedPhone();
                                // For phone rows, DATA1 holds the number and DATA2 the numeric
                                // type.
                                String value = cursorPhones.getString(cursorPhones.getColumnIndex(ContactsContract.Data.DATA1));
                                int type = cursorPhones.getInt(cursorPhones.getColumnIndex(ContactsContract.Data.DATA2));
                                fP.setValue(value);
                                // getTypeLabelResource maps the type to a string resource id,
                                // which getString resolves to a localized label.
                                fP.setTitle(getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type)));
                                phones.add(fP);
                                isEmpty = false;
                            }
                        } finally {
                            // Closed in finally so the per-contact cursor is released even if
                            // reading a row throws.
                            cursorPhones.close();
                        }
                        currentContact.setPhones(phones);
                        // recoger correos electronicos
                        Cursor cursorEmail = mContentResolver.query(
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
                        ArrayList<String> emails = new ArrayList<>();
                        try {
                            while (cursorEmail.moveToNext()) {
                                String label = cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                emails.add(label);
                                isEmpty = false;
                            }
                        } finally {
                            cursorEmail.close();
                        }
                        currentContact.setEmails(emails);
                        if (!isEmpty) {
                            if(checkOnSaved){
                                boolean isNew = true;
                                // A contact missing from the saved map keeps isNew true and is
                                // added.
                                if(ContactListDiskObject.getInstance().getContacts().get(contactId) != null){
                                    FormattedPeopleResponse contact = ContactListDiskObject.getInstance().getContacts().get(contactId).getFormattedContact();
                                    try{
                                        isNew = false;
                                        for(int i = 0; i < currentContact.getPhones().size(); i++){
                                            // Compares entry by entry at the same index, ignoring
                                            // case; any difference marks the contact as changed.
                                            if(!currentContact.getPhones().get(i).getValue().equalsIgnoreCase(contact.getPhones().get(i).getValue()))
                                                isNew = true;
                                        }
                                        for(int i = 0; i < currentContact.getEmails().size(); i++){
                                            if(!currentContact.getEmails().get(i).equalsIgnoreCase(contact.getEmails().get(i)))
                                                isNew = true;
                                        }
                                    } catch (IndexOutOfBoundsException e){
                                        isNew = true;
                                    }
                                }
                                if(isNew)
                                    ContactListDiskObject.getInstance().getContacts().put(contactId, new Contact(contactId, currentContact));
                            } else
                                ContactListDiskObject.getInstance().getContacts().put(contactId, new Contact(contactId, currentContact));
                            count++;
                            countTotal++;
                            // With 120 stored contacts, updates fire at 50 and 100, and the final
                            // call at the end reports 100.
                            if(count == trimSize) {
                                count = 0;
                                updateUI(getLoadedPercentage());
                            }
                        }
                    }
                    cursor.close();
                    Log.e(TAG, "time finish sync service " + dTFHeaderHour.print(DateTime.now()) + " call last Update UI");
                    // Sent even when the computed percentage is below 100, because total also
                    // counts skipped contacts; this call also saves the list to disk.
                    updateUI(100);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        formattedPeople -> {
                            // Runs on the main thread after the scan ends normally; instance is
                            // cleared so the finished service is no longer referenced.
                            isSync = true;
                            isFailed = false;
                            isFinished = true;
                            instance = null;
                        },
                        error -> {
                            // The main cursor is closed here because the normal path closes it
                            // only after the loop finishes.
                            if (data != null)
                                data.close();
                            isFailed = true;
                            isFinished = true;
                            isSync = true;
                            instance = null;
                            error.printStackTrace();
                        }
                );
    }
    /**
     * Saving happens before the event is posted, so a 100 event is sent only after saveToDisk
     * returns.
     */
    private static void updateUI(int percentage){
        if (percentage == 100)
            ContactListDiskObject.getInstance().saveToDisk();
        BusProvider.getInstance().postOnNonUIThread(new EventContactUpdated(percentage));
    }
    // regresa el porsentage de contactos cargados
    public static int getLoadedPercentage(){
        // Integer percentage of stored contacts over all cursor rows, e.g. countTotal 120 and
        // total 300 give 12000 / 300 = 40.
        return (total != 0)? (countTotal * 100) / total : 0;
    }
}
