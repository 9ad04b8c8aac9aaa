/*
 * Represents a place as a display title plus coordinates. It also keeps one process-wide list of
 * recently used places, saved with Java serialization to a private app file. The list is loaded
 * from that file on first access and cached in a static field. Adding a place appends it unless a
 * matching entry exists, then rewrites the whole file. Clearing drops the cache and rewrites the
 * file with no list in it, so the next load falls back to an empty list.
 */
package com.braroro.android.hoppen.models;

import android.content.Context;
import android.location.Address;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.util.StringUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class LocationAddress implements Serializable {

    private String title;
    private double latitude;
    private double longitude;
    private static final long serialVersionUID = -1027771489746673602L;

    public LocationAddress(Address address, double latitude, double longitude) {
        // The title joins up to three address lines with commas, and a later line is only looked
        // at when the one before it is non-empty. For example, lines "1 Main St", "Springfield"
        // and "" give "1 Main St, Springfield".
        this.title = address.getAddressLine(0);
        if (!StringUtils.stringNullOrEmpty(address.getAddressLine(1))) {
            this.title = this.title + ", " + address.getAddressLine(1);
            if (!StringUtils.stringNullOrEmpty(address.getAddressLine(2))) {
                this.title = this.title + ", " + address.getAddressLine(2);
            }

        }
        this.latitude = latitude;
        this.longitude = longitude;

    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private static String RECENTS_SAVED_FILE_NAME = "recents_saved";

    /**
     * Cached recents list shared by all the static methods; null means it is not loaded yet or was
     * just cleared.
     */
    private static ArrayList<LocationAddress> instance = null;

    public static ArrayList<LocationAddress> getCurrentRecents() {
        if (instance == null) {
            instance = LocationAddress.getSavedRecents();
        }
        return instance;
    }

    public static void saveRecents() {
        // Serializes whatever instance currently holds, replacing the earlier file contents; I/O
        // failures are only printed.
        try (FileOutputStream fileOutputStream = GlobalContext.getContext().openFileOutput(RECENTS_SAVED_FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            objectOutputStream.writeObject(instance);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<LocationAddress> getSavedRecents() {

        ArrayList<LocationAddress> Recents = null;
        // A missing, empty or unreadable file yields a new empty list rather than null, so callers
        // can iterate the result directly.
        try (FileInputStream fis = GlobalContext.getContext().openFileInput(RECENTS_SAVED_FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            Recents = (ArrayList<LocationAddress>) is.readObject();

        } catch (IOException e) {
            Recents = new ArrayList<>();
        } catch (ClassNotFoundException e) {
            Recents = new ArrayList<>();
            e.printStackTrace();
        }

        return Recents;
    }

    public static void addAddressToRecents(LocationAddress newAdress) {
        // Called only to make sure instance is loaded, because the loop below reads the field
        // directly.
        getCurrentRecents();
        boolean add = true;
        for (LocationAddress address : instance) {
            // An entry counts as a duplicate only with exactly equal latitude and longitude and a
            // title equal apart from case. The loop keeps scanning after a match, but the result
            // is the same.
            if (address.getLatitude() == newAdress.getLatitude() && address.getLongitude() == newAdress.getLongitude() && address.getTitle().equalsIgnoreCase(newAdress.getTitle())) {
                add = false;
            }
        }
        if (add) {
            instance.add(newAdress);
        }
        // The file is rewritten even when nothing was added.
        saveRecents();
    }

    public static void deleteCurrentRecents() {
        try {
            // Clearing the cache makes the next getCurrentRecents reread the file, which by then
            // holds only a stream header, so the read ends in an IOException and returns an empty
            // list.
            instance = null;
            FileOutputStream fileOutputStream = GlobalContext.getContext().openFileOutput(RECENTS_SAVED_FILE_NAME, Context.MODE_PRIVATE);

            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.reset();

            objectOutputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
        }

    }


}
