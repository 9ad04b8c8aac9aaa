/*
 * Holds app-wide metadata: four URL strings and a list of interests, kept together as one
 * serializable object. A static cache is filled from a private app file on first request. Saving
 * an instance writes it to that file and makes it the cached value. Until a file exists or a save
 * succeeds, the lookup returns null.
 */
package com.braroro.android.hoppen.models;

import android.content.Context;

import com.lorretor.android.common.GlobalContext;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class Meta implements Serializable {

    private String web_url;
    private String image_url;
    private String terms_url;
    private String app_url;
    private ArrayList<Interest> interests;

    /**
     * @return the web_url
     */
    public String getWeb_url() {
        return web_url;
    }

    /**
     * @param web_url the web_url to set
     */
    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    /**
     * @return the image_url
     */
    public String getImage_url() {
        return image_url;
    }

    /**
     * @param image_url the image_url to set
     */
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * @return the terms_url
     */
    public String getTerms_url() {
        return terms_url;
    }

    /**
     * @param terms_url the terms_url to set
     */
    public void setTerms_url(String terms_url) {
        this.terms_url = terms_url;
    }

    /**
     * @return the app_url
     */
    public String getApp_url() {
        return app_url;
    }

    /**
     * @param app_url the app_url to set
     */
    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    /**
     * @return the interests
     */
    public ArrayList<Interest> getInterests() {
        return interests;
    }

    /**
     * @param interests the interests to set
     */
    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    private static final long serialVersionUID = -260415502732670130L;

    private static String META_DATA_SAVED_FILE_NAME = "metadata_saved";

    @Override
    public String toString() {
        return "Meta{" +
                "web_url='" + web_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", terms_url='" + terms_url + '\'' +
                ", app_url='" + app_url + '\'' +
                ", interests=" + interests +
                '}';
    }

    /**
     * Cached metadata shared by getMetaData and saveMetaData; it stays null until a load finds a
     * file or a save completes.
     */
    private static Meta instance = null;

    public static Meta getSavedMeta() {
        // Returns null when the file is missing or cannot be read or decoded. I/O errors are
        // dropped silently, while class-resolution errors are printed.
        Meta metadata = null;
        FileInputStream fis = null;
        try {
            fis = GlobalContext.getContext().openFileInput(META_DATA_SAVED_FILE_NAME);
            ObjectInputStream is = new ObjectInputStream(fis);
            metadata = (Meta) is.readObject();
            is.close();

        } catch (IOException e) {
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        } finally {
            // Closes the file stream on every path, including when the object stream fails to open
            // or to read.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return metadata;
    }

    public static Meta getMetaData() {

        // A null result leaves instance null, so every later call retries the file read until
        // something is saved.
        if (instance == null) {
            instance = Meta.getSavedMeta();
        }
        return instance;
    }

    /**
     * Writes this object over any earlier file. instance is replaced only after both streams close
     * without error, so a failed write keeps the old cached value.
     */
    public void saveMetaData() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = GlobalContext.getContext().openFileOutput(META_DATA_SAVED_FILE_NAME, Context.MODE_PRIVATE);

            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);

            objectOutputStream.writeObject(this);

            // Closing the object stream flushes its buffered bytes and closes the file stream. The
            // finally block then closes the file stream again, which does nothing on a stream that
            // is already closed.
            objectOutputStream.close();
            fileOutputStream.close();
            instance = this;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Exposes the serialization version constant declared above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
