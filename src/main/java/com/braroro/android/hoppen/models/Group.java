/*
 * Holds a group record: its id, owning account id, label, member count, owner, member list, and
 * creation and update times. The static block registers two converters with ClassFieldMap, keyed
 * by this class and a field name. Each converter turns an integer count of seconds into a
 * java.util.Date for one of the two timestamp fields. The class is Serializable, so the owner,
 * member list and dates are written out with the group.
 */
package com.braroro.android.hoppen.models;

import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Group implements Serializable {

    private int id;
    private Date created_at;
    private Date updated_at;
    private int appuser_id;
    private String label;
    private int group_count;
    private User owner;
    private ArrayList<User> members;

    static {
        // Values for created_at are read as whole seconds since the epoch and multiplied by 1000
        // because Date counts milliseconds, so 1500000000 becomes 1500000000000. The cast requires
        // an Integer; any other type throws ClassCastException.
        ClassFieldMap.putHandler(Group.class, "created_at", new FieldHandler() {
            @Override
            public Object handleData(Object seconds) {

                // Widening to long before multiplying keeps the product from overflowing:
                // 1500000000 * 1000 does not fit in an int.
                return new Date(((Integer) seconds).longValue() * 1000);
            }
        });
        // Applies the same seconds-to-Date conversion to updated_at.
        ClassFieldMap.putHandler(Group.class, "updated_at", new FieldHandler() {
            @Override
            public Object handleData(Object seconds) {

                return new Date(((Integer) seconds).longValue() * 1000);
            }
        });

    }

    @Override
    public String toString() {
        // Omits owner and members, so the text stays short however many users the group holds.
        return "Group{" +
                "id=" + id +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", appuser_id=" + appuser_id +
                ", label='" + label + '\'' +
                ", group_count=" + group_count +
                '}';
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the created_at
     */
    public Date getCreated_at() {
        return created_at;
    }

    /**
     * @param created_at the created_at to set
     */
    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    /**
     * @return the updated_at
     */
    public Date getUpdated_at() {
        return updated_at;
    }

    /**
     * @param updated_at the updated_at to set
     */
    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * @return the appuser_id
     */
    public int getAppuser_id() {
        return appuser_id;
    }

    /**
     * @param appuser_id the appuser_id to set
     */
    public void setAppuser_id(int appuser_id) {
        this.appuser_id = appuser_id;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the group_count
     */
    public int getGroup_count() {
        return group_count;
    }

    /**
     * @param group_count the group_count to set
     */
    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * group.
     */
    public ArrayList<User> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<User> members) {
        this.members = members;
    }


}
