/*
 * Model of one contact that can come from two sources: the server, through the parser, or the
 * phone's address book, through a FormattedPeopleResponse. Address-book contacts get a local ID
 * and an Info per email and phone number. When a server copy arrives, update copies its server
 * fields over this one and merges matching Info entries, comparing emails case-insensitively and
 * phone numbers by digits alone. The class is Serializable so it can be stored with the saved
 * contact list.
 */
package com.braroro.android.hoppen.models;

import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Contact implements Serializable {
    /**
     * A fixed serialVersionUID keeps contacts written by an earlier build readable after the class
     * changes, as long as the changes are compatible.
     */
    private static final long serialVersionUID = 4590676610824565289L;
    static {
        // The server sends is_busy either as the string "1" or as the integer 1; both become true.
        // Any other value, including "0", 0, null or another type, becomes false.
        ClassFieldMap.putHandler(Contact.class, "is_busy", new FieldHandler() {
            @Override
            public Object handleData(Object o) {
                if (o instanceof String) {
                    return o.equals("1");
                }else if(o instanceof Integer){
                    return (Integer)o == 1;
                }
                return false;
            }
        });
    }


    private int id;
    private Date created_at;
    private Date updated_at;
    private int appuser_id;
    private int resolved_appuser_id;
    private String name;
    private String image;
    private String is_pending;
    /**
     * Stored as a boolean only because the is_busy handler above converts the raw JSON value.
     */
    private boolean is_busy;
    private User resolved_user;
    private ArrayList<Info> infos;
    /**
     * Set only by the address-book constructor or by setLocalId; contacts built by the parser keep
     * 0.
     */
    private int localId;
    private FormattedPeopleResponse formattedContact;

    public Contact() {}

    /**
     * Builds a contact from an address-book entry: name from the entry, then one Info for each
     * email followed by one for each phone, so emails always come first in infos. Server fields
     * such as id stay at their defaults until update is called. The entry and both its lists must
     * be non-null.
     */
    public Contact(int localId, FormattedPeopleResponse formattedContact){
        this.formattedContact = formattedContact;
        this.localId = localId;
        this.name = formattedContact.getName();

        this.infos = new ArrayList<Info>();
        for(String email : formattedContact.getEmails()){
            this.infos.add(new Info(email));
        }
        for(FormattedPhone phone : formattedContact.getPhones()){
            this.infos.add(new Info(phone.getTitle(), phone.getValue()));
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }

    public int getAppuser_id() {
        return appuser_id;
    }

    public void setAppuser_id(int appuser_id) {
        this.appuser_id = appuser_id;
    }

    public int getResolved_appuser_id() {
        return resolved_appuser_id;
    }

    public void setResolved_appuser_id(int resolved_appuser_id) {
        this.resolved_appuser_id = resolved_appuser_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_pending() {
        return is_pending;
    }

    public void setIs_pending(String is_pending) {
        this.is_pending = is_pending;
    }

    public User getResolved_user() {
        return resolved_user;
    }

    public void setResolved_user(User resolved_user) {
        this.resolved_user = resolved_user;
    }

    public ArrayList<Info> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList infos) {
        this.infos = infos;
    }

    public boolean isIs_busy() {
        return is_busy;
    }

    public void setIs_busy(boolean is_busy) {
        this.is_busy = is_busy;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public FormattedPeopleResponse getFormattedContact() {
        return formattedContact;
    }

    public void setFormattedContact(FormattedPeopleResponse formattedContact) {
        this.formattedContact = formattedContact;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "id=" + id +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", appuser_id=" + appuser_id +
                ", resolved_appuser_id=" + resolved_appuser_id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", is_pending='" + is_pending + '\'' +
                ", is_busy=" + is_busy +
                ", resolved_user=" + resolved_user +
                ", infos=" + infos +
                '}';
    }

    /**
     * Copies id, timestamps, owner IDs, image and resolved user from the server copy, but keeps
     * this contact's name, local ID, address-book entry, is_pending and is_busy. Both contacts
     * need non-null infos. New infos are merged only into infos that already exist here; unmatched
     * ones are not added.
     */
    public void update(Contact newContact) {
        this.id = newContact.getId();
        this.created_at = newContact.getCreated_at();
        this.updated_at = newContact.getUpdated_at();
        this.appuser_id = newContact.getAppuser_id();
        this.resolved_appuser_id = newContact.getResolved_appuser_id();
        this.image = newContact.getImage();
        this.resolved_user = newContact.getResolved_user();

        /*Match infos by email, or by digits only for phone numbers*/
        for(Info info : infos){
            // Every existing info is checked against every new info, so if two new infos match the
            // same existing one, the later one in the list wins.
            for(Info newInfo : newContact.getInfos()) {
                // The branch depends on the existing info alone: an email is compared as text,
                // anything else as a phone number.
                if(info.isEmail()){
                    if(info.getValue().equalsIgnoreCase(newInfo.getValue())) {
                        info.update(newInfo);
                    }
                }else{
                    // Comparing digits only lets differently formatted numbers match; "(555)
                    // 010-2000" and "555.010.2000" both reduce to "5550102000".
                    if(stripNonDigits(info.getValue()).equalsIgnoreCase(stripNonDigits(newInfo.getValue()))){
                        info.update(newInfo);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the ASCII characters '0' to '9' (codes 48 to 57), so "+1 (555) 010-2000" becomes
     * "15550102000". Other Unicode digits are dropped, and a null input fails on length().
     */
    public static String stripNonDigits(
            final CharSequence input){
        // Sized to the input length because the result can never be longer than the input.
        final StringBuilder sb = new StringBuilder(
                input.length());
        for(int i = 0; i < input.length(); i++){
            final char c = input.charAt(i);
            if(c > 47 && c < 58){
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
