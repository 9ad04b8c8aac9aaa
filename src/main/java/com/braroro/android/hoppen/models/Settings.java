/*
 * Holds five notification switches. The static block registers one converter per switch with
 * ClassFieldMap. Each converter accepts either an Integer or a numeric String and produces a
 * Boolean that is true only for the value 1. The five converters are identical apart from the
 * field name they are registered for.
 */
package com.braroro.android.hoppen.models;

import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldHandler;

public class Settings {

    static {
        // For example, "1" parses to 1 and yields true, while 0, 2 or "0" yield false. A
        // non-numeric String throws NumberFormatException, and any type other than String or
        // Integer throws ClassCastException.
        ClassFieldMap.putHandler(Settings.class, "notify_invitations", new FieldHandler() {
            @Override
            public Object handleData(Object data) {
                Integer value;
                if (data instanceof String) {
                    value = Integer.parseInt((String) data);
                } else {
                    value = (Integer) data;
                }
                // The Integer is unboxed for the comparison, so this is a numeric test, not an
                // identity check. A null input reaches this line as a null Integer and throws
                // NullPointerException here.
                return value == 1;
            }
        });
        // Registers the same 1-means-true conversion for notify_cancellations.
        ClassFieldMap.putHandler(Settings.class, "notify_cancellations", new FieldHandler() {
            @Override
            public Object handleData(Object data) {
                Integer value;
                if (data instanceof String) {
                    value = Integer.parseInt((String) data);
                } else {
                    value = (Integer) data;
                }
                return value == 1;
            }
        });
        // Registers the same 1-means-true conversion for notify_acceptances.
        ClassFieldMap.putHandler(Settings.class, "notify_acceptances", new FieldHandler() {
            @Override
            public Object handleData(Object data) {
                Integer value;
                if (data instanceof String) {
                    value = Integer.parseInt((String) data);
                } else {
                    value = (Integer) data;
                }
                return value == 1;
            }
        });
        // Registers the same 1-means-true conversion for notify_photos.
        ClassFieldMap.putHandler(Settings.class, "notify_photos", new FieldHandler() {
            @Override
            public Object handleData(Object data) {
                Integer value;
                if (data instanceof String) {
                    value = Integer.parseInt((String) data);
                } else {
                    value = (Integer) data;
                }
                return value == 1;
            }
        });
        // Registers the same 1-means-true conversion for notify_comments.
        ClassFieldMap.putHandler(Settings.class, "notify_comments", new FieldHandler() {
            @Override
            public Object handleData(Object data) {
                Integer value;
                if (data instanceof String) {
                    value = Integer.parseInt((String) data);
                } else {
                    value = (Integer) data;
                }
                return value == 1;
            }
        });
    }

    /**
     * Each flag defaults to false until a converted value or a setter assigns it.
     */
    private boolean notify_invitations;
    private boolean notify_cancellations;
    private boolean notify_acceptances;
    private boolean notify_photos;
    private boolean notify_comments;

    public boolean isNotify_invitations() {
        return notify_invitations;
    }

    public void setNotify_invitations(boolean notify_invitations) {
        this.notify_invitations = notify_invitations;
    }

    public boolean isNotify_cancellations() {
        return notify_cancellations;
    }

    public void setNotify_cancellations(boolean notify_cancellations) {
        this.notify_cancellations = notify_cancellations;
    }

    public boolean isNotify_acceptances() {
        return notify_acceptances;
    }

    public void setNotify_acceptances(boolean notify_acceptances) {
        this.notify_acceptances = notify_acceptances;
    }

    public boolean isNotify_photos() {
        return notify_photos;
    }

    public void setNotify_photos(boolean notify_photos) {
        this.notify_photos = notify_photos;
    }

    public boolean isNotify_comments() {
        return notify_comments;
    }

    public void setNotify_comments(boolean notify_comments) {
        this.notify_comments = notify_comments;
    }

    @Override
    public String toString() {
        return "Settings{" +
                "notify_invitations=" + notify_invitations +
                ", notify_cancellations=" + notify_cancellations +
                ", notify_acceptances=" + notify_acceptances +
                ", notify_photos=" + notify_photos +
                ", notify_comments=" + notify_comments +
                '}';
    }
}
