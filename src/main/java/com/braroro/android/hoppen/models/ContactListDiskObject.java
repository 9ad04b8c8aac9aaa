/*
 * Keeps the saved contact list as one process-wide cached object, keyed by integer ID, and stores
 * it with the file helpers it inherits. getInstance loads the saved copy on first use and falls
 * back to an empty list. Saving or deleting replaces or clears the cache through the DiskObject
 * callbacks, so later calls see the new state.
 */
package com.braroro.android.hoppen.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ContactListDiskObject extends DiskObject<ContactListDiskObject> implements Serializable {
    private static final long serialVersionUID = 1701142795233566396L;
    private static ContactListDiskObject instance = null;
    private Hashtable<Integer, Contact> contacts = new Hashtable<Integer, Contact>();

    @Override
    public void onSaved(ContactListDiskObject object) {
        // After a save, the cached instance becomes the object just written.
        instance = object;
    }

    @Override
    public void onDeleted() {
        instance = null;
    }

    public static ContactListDiskObject getInstance(){
        if(instance == null){
            // A throwaway instance is needed only because loadFromDisk is an instance method; it
            // is replaced by what loads, or by a fresh empty list when nothing loads.
            instance = new ContactListDiskObject();
            instance = instance.loadFromDisk();
            if(instance == null) {
                instance = new ContactListDiskObject();
            }
        }
        return instance;
    }

    public void setContacts(Hashtable<Integer, Contact> contacts){
        this.contacts = contacts;
    }

    public Hashtable<Integer, Contact> getContacts(){
        return contacts;
    }

    /**
     * Calling this can load from disk; it returns true only when the list holds at least one
     * contact.
     */
    public static boolean hasInstance(){
        if(instance == null){
            instance = getInstance();
        }
        if(instance != null) {
            if(instance.getContacts().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order follows the Hashtable's key enumeration, which is not sorted by ID.
     */
    public ArrayList<Contact> getContactList(){
        ArrayList<Contact> list = new ArrayList<Contact>();
        Enumeration<Integer> e = getContacts().keys();
        while(e.hasMoreElements()){
            Integer i = e.nextElement();
            list.add(getContacts().get(i));
        }
        return list;
    }
}
