/*
 * Exercises the app's REST request helpers by hand, one public static method per endpoint. Each
 * method builds a request model from fixed ids or literal values, passes it to one RequestHelper
 * call with an anonymous HoppenCallback, and logs the result with Log.v. Several methods start the
 * next request from inside onSuccess, so scenarios such as create, rename, add member, list
 * members, delete for groups run as a chain where each step starts only after the previous one
 * reports success. Every onSuccess and onFailure override calls its super method first, and no
 * failure handler starts a follow-up call, so a failed step silently ends its chain. The class
 * keeps no fields; chained steps hand data on only through method arguments or captured final
 * parameters.
 */
package com.braroro.android.hoppen.app.utils;

import android.util.Log;

import com.lorretor.android.parser.Parser;
import com.lorretor.android.parser.json.JSONParser;
import com.braroro.android.hoppen.models.Batch;
import com.braroro.android.hoppen.models.Comment;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Feed;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.Photo;
import com.braroro.android.hoppen.models.Settings;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.AttendeesRequestHelper;
import com.braroro.android.hoppen.requests.AuthenticationRequestHelper;
import com.braroro.android.hoppen.requests.CommentRequestHelper;
import com.braroro.android.hoppen.requests.EventsRequestHelper;
import com.braroro.android.hoppen.requests.GroupsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.NewsFeedRequestHelper;
import com.braroro.android.hoppen.requests.PhotosRequestHelper;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;
import com.braroro.android.hoppen.requests.SocialRequestHelper;
import com.braroro.android.hoppen.requests.customresponse.AttendeesResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility to test all REST Api calls
 */
public class TestApi {

    public static void registerPhone()
    {
    }

    public static void doLogin()
    {
    }

    /**
     * Sends a logout through AuthenticationRequestHelper and only logs the reply; no local state
     * is touched in this method, and nothing chains after it.
     */
    public static void doLogOut()
    {

        // The class token String.class matches the callback's String type parameter; every
        // single-object request below follows the same rule of passing the class of its expected
        // result.
        AuthenticationRequestHelper.doLogOut(new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                // Calling super first lets the shared HoppenCallback handling run before the log
                // line; every override in this class keeps that order, and a new override should
                // too.
                super.onSuccess(response);

                // Concatenating with an empty string turns the response into text and gives the
                // literal "null" when the response is null, instead of handing null to Log.v.
                Log.v("LogOut Phone success ", "" + response);
            }

            @Override
            public void onFailure(Throwable t, String error) {
                // The failure goes only to the base handler with no log, retry or follow-up; every
                // onFailure below does the same except checkFacebook, which also logs.
                super.onFailure(t, error);

            }
        });

    }

    /**
     * First step of the settings chain: fetch settings, then on success update them, then on
     * success fetch profile 10. Calling this runs all three in that order, while calling
     * updateProfileSettings directly skips the fetch.
     */
    public static void getProfileSettings()
    {
        ProfileRequestHelper.getProfileSettings(new HoppenCallback<Settings>(Settings.class) {
            @Override
            public void onSuccess(Settings response) {
                super.onSuccess(response);

                Log.v("get Profile Settings ", response.toString());

                // The update starts only after a successful fetch, but the fetched Settings are
                // only logged and not reused; updateProfileSettings builds its own object from
                // scratch.
                updateProfileSettings();

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    public static void updateProfileSettings()
    {

        // A fresh Settings object carries only the two notify flags set below; every other field
        // stays at whatever the Settings constructor leaves it.
        Settings tempSettings = new Settings();
        tempSettings.setNotify_acceptances(true);
        tempSettings.setNotify_comments(true);

        ProfileRequestHelper.updateProfileSettings(tempSettings, new HoppenCallback<Settings>(Settings.class) {
            @Override
            public void onSuccess(Settings response) {
                super.onSuccess(response);

                Log.v("updated Profile Settings ", response.toString());

                // Fixed id 10 ends the settings chain; getProfile has no follow-up of its own.
                getProfile(10);
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Fetches one user by id and logs it; it is the last link of the settings chain and can also
     * be called alone with any id.
     */
    public static void getProfile(int profileId)
    {
        ProfileRequestHelper.getProfile(profileId, new HoppenCallback<User>(User.class) {
            @Override
            public void onSuccess(User response) {
                super.onSuccess(response);

                Log.v("get Profile by id", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }


    public static void getProfilePhotos()
    {
        // For a list result the callback is given the element class Photo.class, since Java cannot
        // name ArrayList<Photo>.class; the list shape lives only in the generic parameter. Every
        // list request below passes its element class the same way. The first argument is passed
        // as 0.
        ProfileRequestHelper.getPhotos(0, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
            @Override
            public void onSuccess(ArrayList<Photo> response) {
                super.onSuccess(response);

                Log.v("get photos Profile  ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }



    public static void getUpdates()
    {
        // Same pattern as getInvitations: a list of Event built with Event.class as the element
        // token, with 0 as the first argument and no follow-up.
        ProfileRequestHelper.getUpdates(0, new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response) {
                super.onSuccess(response);

                Log.v("get Updates  ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    public static void getInvitations()
    {
        ProfileRequestHelper.getInvitations(0, new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response) {
                super.onSuccess(response);

                Log.v("get Invitations  ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Start of the group chain: create, rename, add user 11, list members, delete. Each step runs
     * from the previous step's onSuccess and hands on the Group the server returned, so later
     * steps act on the id in that response rather than on a hard-coded one.
     */
    public static void createGroup()
    {
        Group newGroup = new Group();
        // Only the label is set; the new Group gets no id here, so the rename and later steps
        // depend on the id coming back in the response.
        newGroup.setLabel("33 again test complete group actions");
        GroupsRequestHelper.createGroup(newGroup, new HoppenCallback<Group>(Group.class) {
            @Override
            public void onSuccess(Group response) {
                super.onSuccess(response);

                Log.v("group created ", response.toString());

                // Appends " renamed" to the returned label, so a created label "X" is sent back as
                // "X renamed"; the response object itself is changed in place and reused as the
                // rename request.
                response.setLabel(response.getLabel() + " renamed");
                renameGroup(response);

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    public static void renameGroup(Group newGroup)
    {
        // Second group step, reached from createGroup; on success it adds a member to the same
        // group, so calling it alone still runs the rest of the chain.
        GroupsRequestHelper.renameGroup(newGroup, new HoppenCallback<Group>(Group.class) {
            @Override
            public void onSuccess(Group response) {
                super.onSuccess(response);

                Log.v("group renamed ", response.toString());

                // A bare User with only id 11 set serves as the member to add; no other User field
                // is filled in.
                User userToAdd = new User();
                userToAdd.setId(11);

                // Passes on the renamed Group from the response, so membership changes target the
                // group created at the start of the chain.
                addGroupMember(response, userToAdd);

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Public entry that deletes fixed group id 23 by wrapping the id in an otherwise empty Group;
     * the group chain instead reaches the private overload with the group it created.
     */
    public static void deleteGroup()
    {
        Group group = new Group();
        group.setId(23);

        deleteGroup(group);
    }

    /**
     * Private overload shared by deleteGroup() and the last step of the group chain; its result is
     * a list of Group, so the callback takes Group.class as element token.
     */
    private static void deleteGroup(Group group)
    {
        GroupsRequestHelper.deleteGroup(group, new HoppenCallback<ArrayList<Group>>(Group.class) {
            @Override
            public void onSuccess(ArrayList<Group> response) {
                super.onSuccess(response);

                Log.v("group deleted ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * The group parameter is final because the anonymous callback captures it; after the member
     * list is logged, that same group is deleted, which closes the chain begun in createGroup.
     */
    public static void getGroupMembers(final Group group)
    {

        GroupsRequestHelper.getGroupMembers(group, new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                Log.v("get group members ", response.toString());

                // Deletion is the final chain step and runs only when the member listing
                // succeeded; a failed listing leaves the created group in place.
                deleteGroup(group);

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Only the group is final and captured, since the callback needs it for the next step;
     * userToAdd is used once in the request and not afterwards.
     */
    public static void addGroupMember(final Group group, User userToAdd)
    {

        GroupsRequestHelper.addGroupMember(group, userToAdd, new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                Log.v("group member added ", response.toString());

                // Lists the members of the group just changed, which in turn deletes it, so
                // calling addGroupMember directly also ends with the group deleted.
                getGroupMembers(group);

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Sends fixed group 8 with a list of two id-only users, 12 then 8, to setGroupMembers in one
     * request; the list keeps that insertion order and nothing chains after it.
     */
    public static void setGroupMembers()
    {
        Group group = new Group();
        group.setId(8);

        ArrayList<User> usersToAdd = new ArrayList<>();

        User tempUser = new User();
        tempUser.setId(12);
        usersToAdd.add(tempUser);

        User tempUser1 = new User();
        tempUser1.setId(8);
        usersToAdd.add(tempUser1);

        GroupsRequestHelper.setGroupMembers(group, usersToAdd, new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                Log.v("group members set ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Removes id-only user 12 from fixed group 8, the same group and user used by setGroupMembers,
     * and logs the returned member list.
     */
    public static void removeGroupMember()
    {
        Group group = new Group();
        group.setId(8);

        User userToRemove = new User();
        userToRemove.setId(12);

        GroupsRequestHelper.removeGroupMember(group, userToRemove, new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                Log.v("group member deleted ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Takes no model at all; the helper receives only the callback and the response is logged as a
     * list of Group.
     */
    public static void getGroups()
    {

        GroupsRequestHelper.getGroups(new HoppenCallback<ArrayList<Group>>(Group.class) {
            @Override
            public void onSuccess(ArrayList<Group> response) {
                super.onSuccess(response);

                Log.v("groups", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * The Event is left null and passed as is to syncContacts together with the contact text built
     * below.
     */
    public static void syncContacts()
    {
        Event event = null;

        JSONArray arrayBory = null;
        try {
            // The contact list is built as a JSONArray from a literal holding two entries, each
            // with a name and an emails array, then turned back into text with toString; the round
            // trip checks that the literal is valid JSON and sends org.json's compact
            // serialization rather than the literal's own spacing.
            arrayBory = new JSONArray("[{\"name\": \"Sam\", \"emails\":[\"contact1@mail.example\"]},{\"name\":\"Sam test\", \"emails\":[\"contact2@mail.example\"]}]");
        } catch (JSONException e) {
            // A parse error is only printed; execution continues on to the request below.
            e.printStackTrace();
        }

        SocialRequestHelper.syncContacts(event, arrayBory.toString(), new HoppenCallback<ArrayList<Contact>>(Contact.class) {
            @Override
            public void onSuccess(ArrayList<Contact> response) {
                super.onSuccess(response);

                Log.v("Sync Contacts ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * The only request here whose failure handler writes its own log line, so both outcomes show
     * up in the log under the same tag text.
     */
    public static void checkFacebook()
    {

        SocialRequestHelper.checkFacebook(new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v("check Facebbok ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
                Log.v("check Facebook ", "fail :(");

            }
        });
    }

    /**
     * Like syncContacts, passes a null Event straight to the helper and logs the returned contact
     * list.
     */
    public static void getContacts()
    {
        Event event = null;

        SocialRequestHelper.getContacts(event, new HoppenCallback<ArrayList<Contact>>(Contact.class) {
            @Override
            public void onSuccess(ArrayList<Contact> response) {
                super.onSuccess(response);

                Log.v("Get Contacts ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    public static void getInvitableContacts()
    {
        // The boolean flag is passed as false; the response is a list of Contact, so Contact.class
        // is the element token.
        SocialRequestHelper.getInvitableContacts(false, new HoppenCallback<ArrayList<Contact>>(Contact.class) {
            @Override
            public void onSuccess(ArrayList<Contact> response) {
                super.onSuccess(response);

                Log.v("Get Invitable Contacts ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    public static void getAllFriends()
    {
        // All three friend lookups pass the same empty string as first argument and differ only in
        // the helper method they call and the log tag.
        SocialRequestHelper.getAllFriends("", new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                Log.v("Get Friends ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    public static void getUnblockedFriends()
    {
        SocialRequestHelper.getUnblockedFriends("", new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                Log.v("Get Unblocked friends ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    public static void getBlockedFriends()
    {
        SocialRequestHelper.getBlockedFriends("", new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                Log.v("Get Blocked friends ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Blocks id-only user 11 and logs the Boolean reply; unBlockFriend targets the same id, but
     * the two are not chained, so each must be called on its own.
     */
    public static void blockFriend()
    {

        User userToBlock = new User();
        userToBlock.setId(11);

        SocialRequestHelper.blockFriend(userToBlock, new HoppenCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);

                // The Boolean response is turned into text by concatenation, since Log.v takes a
                // String message; a null response logs as "null".
                Log.v("Block Friend ", "" + response);

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Mirror of blockFriend for the same user id 11, with the same Boolean reply handling.
     */
    public static void unBlockFriend()
    {

        User userToBlock = new User();
        userToBlock.setId(11);

        SocialRequestHelper.unBlockFriend(userToBlock, new HoppenCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);

                Log.v("unBlock Friend ", "" + response);

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Builds a new Event from the current time and fixed values, attaches the caller's image path
     * and sends it through createUpdateEvent, the same helper updateEvent uses.
     */
    public static void createEvent(String uriPath)
    {

        Event newEvent = new Event();
        // Start is now; end adds 6 * 60 * 1000 = 360000 ms, six minutes. The clock is read twice,
        // so the gap is six minutes plus the few milliseconds between the two reads.
        newEvent.setStarts_at(new DateTime(System.currentTimeMillis()));
        newEvent.setEnds_at(new DateTime(System.currentTimeMillis() + 6 * 60 * 1000));
        newEvent.setTitle("Test Event Call");
        // The coordinates are fixed literals that updateEvent's JSON fixture repeats, so both
        // requests carry the same position.
        newEvent.setLatitude(38.7023);
        newEvent.setLongitude(-116.3100);
        newEvent.setImagePath(uriPath);

        // This Event never had its id set, while updateEvent sends one parsed with id 30; both go
        // through the same helper call.
        EventsRequestHelper.createUpdateEvent(newEvent, new HoppenCallback<Event>(Event.class) {
            @Override
            public void onSuccess(Event response) {
                super.onSuccess(response);

                Log.v("Event created ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Rebuilds a complete Event from an inline JSON fixture, overrides three fields and sends it
     * through createUpdateEvent, so the request carries the fixture's id and other server fields
     * along with the edits.
     */
    public static void updateEvent(String uriPath)
    {

        Event newEvent = new Event();

        try {
            // The fixture holds a full event with id 30, numeric starts_at and ends_at values,
            // several flags given as string "0", null location and details, and a nested
            // primary_photo object.
            String temp = "{\n" +
                    "        \"starts_at\": 1421884800,\n" +
                    "        \"ends_at\": 1421888000,\n" +
                    "        \"title\": \"test event\",\n" +
                    "        \"is_private\": \"0\",\n" +
                    "        \"is_open\": \"0\",\n" +
                    "        \"latitude\": \"38.7023\",\n" +
                    "        \"longitude\": \"-116.31\",\n" +
                    "        \"location\": null,\n" +
                    "        \"details\": null,\n" +
                    "        \"is_proposed\": \"0\",\n" +
                    "        \"primary_photo_id\": 117,\n" +
                    "        \"appuser_id\": 11,\n" +
                    "        \"updated_at\": 1422021467,\n" +
                    "        \"created_at\": 1422021467,\n" +
                    "        \"id\": 30,\n" +
                    "        \"attendee_count\": 1,\n" +
                    "        \"comment_count\": 0,\n" +
                    "        \"my_attendance\": \"attending\",\n" +
                    "        \"flag_count\": 0,\n" +
                    "        \"photo_count\": 0,\n" +
                    "        \"is_deleted\": false,\n" +
                    "        \"primary_photo\": {\n" +
                    "            \"id\": 117,\n" +
                    "            \"created_at\": 1422021467,\n" +
                    "            \"updated_at\": 1422021467,\n" +
                    "            \"appuser_id\": 11,\n" +
                    "            \"event_id\": null,\n" +
                    "            \"image\": \"https://media.sandbox.example/events/photos/1adef4f8cea91c07d8fac3a2e732eccf.jpeg\"\n" +
                    "        }}";

            // Parsing goes through the generic Parser interface with JSONObject as object type and
            // JSONArray as array type; the concrete JSONParser maps the fixture's keys onto an
            // Event.
            JSONObject json = new JSONObject(temp);
            Parser<Event, JSONObject, JSONArray> parser = new JSONParser<>();
            newEvent = parser.parse(Event.class, json);

        } catch (JSONException e) {
            // If parsing throws, newEvent keeps the empty Event created above, and the overrides
            // below still apply to it.
            e.printStackTrace();
        }

        // These overrides come after parsing so they win over the fixture: title "test event"
        // becomes "Update Photo ...", location null becomes "Location update", and the image path
        // comes from the caller.
        newEvent.setTitle("Update Photo ...");
        newEvent.setLocation("Location update");
        newEvent.setImagePath(uriPath);

        EventsRequestHelper.createUpdateEvent(newEvent, new HoppenCallback<Event>(Event.class) {
            @Override
            public void onSuccess(Event response) {
                super.onSuccess(response);

                Log.v("Updated Event ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Deletes fixed event id 33 through an id-only Event and logs the String reply; nothing chains
     * after it.
     */
    public static void deleteEvent()
    {

        Event eventToDelete = new Event();
        eventToDelete.setId(33);

        EventsRequestHelper.deleteEvent(eventToDelete, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v("Event Deleted response ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);

            }
        });
    }

    /**
     * Fetches details for fixed event id 30, the id the event, comment and photo methods share,
     * and logs the parsed Event.
     */
    public static void getEventDetails()
    {
        Event eventToDelete = new Event();
        eventToDelete.setId(30);

        EventsRequestHelper.getEventDetails(eventToDelete, new HoppenCallback<Event>(Event.class) {
            @Override
            public void onSuccess(Event response) {
                super.onSuccess(response);

                Log.v("Event Details response ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    /**
     * Flags event 30, then on success unflags it, so a full run leaves the event's flag state
     * where it started; a failed flag skips the unflag.
     */
    public static void flagEvent()
    {
        Event eventToDelete = new Event();
        eventToDelete.setId(30);

        EventsRequestHelper.flagEvent(eventToDelete, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v("Event flag response ", response.toString());
                // Runs only after a successful flag; unflagEvent builds its own id-only Event for
                // 30 instead of reusing the one above.
                unflagEvent();

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    public static void unflagEvent()
    {
        Event eventToDelete = new Event();
        eventToDelete.setId(30);

        EventsRequestHelper.unflagEvent(eventToDelete, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v("Event unflag response ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    /**
     * Creates a comment on event 30 and, on success, fetches the first comment page for that
     * event, so the new comment can be seen in the logged list.
     */
    public static void createComment()
    {
        Comment newComment = new Comment();
        newComment.setBody("new Comment XD");
        newComment.setEvent_id(30);

        CommentRequestHelper.createComment(newComment, new HoppenCallback<Comment>(Comment.class) {
            @Override
            public void onSuccess(Comment response) {
                super.onSuccess(response);

                Log.v("Create Comment ", response.toString());

                // 30 matches the event id set on the comment, and 1 is passed as the page.
                getComments(30, 1);

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    /**
     * Private and reached only from createComment; forwards both ints unchanged to
     * CommentRequestHelper.getComments and logs the returned list.
     */
    private static void getComments(int groupId, int page)
    {

        CommentRequestHelper.getComments(groupId, page, new HoppenCallback<ArrayList<Comment>>(Comment.class) {
            @Override
            public void onSuccess(ArrayList<Comment> response) {
                super.onSuccess(response);

                Log.v("get Comments ", response.toString());

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Flags comment 4 of event 30, then on success unflags it; both ids are set because the
     * comment requests take a Comment with both its own id and its event id.
     */
    public static void flagComment()
    {
        Comment newComment = new Comment();
        newComment.setId(4);
        newComment.setEvent_id(30);

        CommentRequestHelper.flagComment(newComment, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v(" Comment flagged ", response.toString());

                // The unflag starts only on a successful flag and rebuilds the same ids rather
                // than passing newComment along.
                unflagComment();
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    public static void unflagComment()
    {
        Comment newComment = new Comment();
        newComment.setId(4);
        newComment.setEvent_id(30);

        CommentRequestHelper.unflagComment(newComment, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v(" Comment unflaged", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Deletes the same comment 4 of event 30 that the flag pair uses, but is not chained to it, so
     * running it first leaves the flag pair nothing to act on.
     */
    public static void deleteComment()
    {
        Comment newComment = new Comment();
        newComment.setId(4);
        newComment.setEvent_id(30);

        CommentRequestHelper.deleteComment(newComment, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v(" Comment deleted", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Opens a batch for event 30 and logs the returned Batch; no batch id is set here, and the
     * methods below use their own fixed batch ids.
     */
    public static void createBatch()
    {
        Batch newBatch = new Batch();
        newBatch.setEvent_id(30);

        PhotosRequestHelper.createBatch(newBatch, new HoppenCallback<Batch>(Batch.class) {
            @Override
            public void onSuccess(Batch response) {
                super.onSuccess(response);

                Log.v(" Create Batch", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Uploads the file at photoPath into fixed batch 17 of event 30; the batch id is hard-coded,
     * not taken from createBatch.
     */
    public static void addPhotoToBatch(String photoPath)
    {
        Batch newBatch = new Batch();
        newBatch.setEvent_id(30);
        newBatch.setBatch_id(17);

        PhotosRequestHelper.addPhotoToBatch(newBatch, photoPath, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v(" Add Phot to Batch", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Commits fixed batch 15 of event 30; the reply is a list of Photo, so Photo.class is the
     * element token.
     */
    public static void commitBatch()
    {
        Batch batchToCommit = new Batch();
        batchToCommit.setEvent_id(30);
        batchToCommit.setBatch_id(15);

        PhotosRequestHelper.commitPhotosInBatch(batchToCommit, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
            @Override
            public void onSuccess(ArrayList<Photo> response) {
                super.onSuccess(response);

                Log.v(" Commit Batch", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Rolls back the same batch 15 that commitBatch uses; the two are independent calls.
     */
    public static void rollbackBatch()
    {
        Batch batchToRollback = new Batch();
        batchToRollback.setEvent_id(30);
        batchToRollback.setBatch_id(15);

        PhotosRequestHelper.rollbackPhotosInBatch(batchToRollback, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // The response is already a String, so it is logged directly.
                Log.v(" Roll back Batch", response);
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Requests photos of event 30 with 1 as the second argument and logs the list.
     */
    public static void getEventPhotos()
    {
        PhotosRequestHelper.getEventPhotos(30, 1, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
            @Override
            public void onSuccess(ArrayList<Photo> response) {
                super.onSuccess(response);

                Log.v(" Commit Batch", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Uploads the file at filePath straight to event 30 without a batch and logs the single Photo
     * returned.
     */
    public static void addEventPhoto(String filePath)
    {
        PhotosRequestHelper.addEventPhoto(30, filePath, new HoppenCallback<Photo>(Photo.class) {
            @Override
            public void onSuccess(Photo response) {
                super.onSuccess(response);

                Log.v(" Add Event Photo", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Start of the photo chain: flag photo 118 of event 30, then unflag it, then delete it, each
     * step starting only on the previous step's success.
     */
    public static void flagPhoto()
    {
        Photo photoToFlag = new Photo();
        photoToFlag.setId(118);
        photoToFlag.setEvent_id(30);

        PhotosRequestHelper.flagPhoto(photoToFlag, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v(" Photo falgged", response.toString());

                // Each chain step builds its own Photo with the same two ids rather than passing
                // this one along.
                unflagPhoto();
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Second photo step; calling it alone also deletes the photo afterwards, since its success
     * handler starts deletePhoto.
     */
    public static void unflagPhoto()
    {
        Photo photoToFlag = new Photo();
        photoToFlag.setId(118);
        photoToFlag.setEvent_id(30);

        PhotosRequestHelper.unflagPhoto(photoToFlag, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v("  Photo unflaged", response.toString());

                deletePhoto();
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Last photo step, also callable alone; after it succeeds, photo 118 is gone and the flag and
     * unflag steps have nothing to act on.
     */
    public static void deletePhoto()
    {
        Photo photoToFlag = new Photo();
        photoToFlag.setId(118);
        photoToFlag.setEvent_id(30);

        PhotosRequestHelper.deletePhoto(photoToFlag, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Log.v(" photo deleted", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Sends invitations for fixed event 39 to two id-only users, 6 and 7, with the contact-info
     * and group lists left null, and logs the AttendeesResponse.
     */
    public static void createInvitations()
    {
        Event event = new Event();
        event.setId(39);

        // Only the user list is filled; the contact-info and group lists reach createInvitations
        // as null.
        ArrayList<Info> contactInfoIds = null;

        ArrayList<User> users = new ArrayList<>();

        User tempUser = new User();
        tempUser.setId(6);
        users.add(tempUser);

        User tempUser1 = new User();
        tempUser1.setId(7);
        users.add(tempUser1);

        ArrayList<Group> groups = null;

        AttendeesRequestHelper.createInvitations(event, contactInfoIds, users, groups, new HoppenCallback<AttendeesResponse>(AttendeesResponse.class) {
            @Override
            public void onSuccess(AttendeesResponse response) {
                super.onSuccess(response);

                Log.v(" create Invitations", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    /**
     * Marks attendance for event 39; the reply is taken as a raw JSONObject rather than a model
     * class.
     */
    public static void attendEvent()
    {
        Event event = new Event();
        event.setId(39);

        AttendeesRequestHelper.attendEvent(event, new HoppenCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                Log.v(" Attend event ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Uses event 38, not the 39 that attendEvent and getAttendees use, so it does not undo
     * attendEvent's change.
     */
    public static void doNotAttendEvent()
    {
        Event event = new Event();
        event.setId(38);

        AttendeesRequestHelper.doNotAttendEvent(event, new HoppenCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                Log.v(" Do Not Attend event ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Lists attendees of event 39, the event invited to and attended above, as an
     * AttendeesResponse.
     */
    public static void getAttendees()
    {
        Event event = new Event();
        event.setId(39);

        AttendeesRequestHelper.getAttendees(event, new HoppenCallback<AttendeesResponse>(AttendeesResponse.class) {
            @Override
            public void onSuccess(AttendeesResponse response) {
                super.onSuccess(response);

                Log.v(" get Attendees", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    /**
     * Requests the events feed with 0 as its argument and logs the Feed list; getFriendsFeed
     * differs only in the helper method and log tag.
     */
    public static void getEventsFeed()
    {

        NewsFeedRequestHelper.getEventsFeed(0, new HoppenCallback<ArrayList<Feed>>(Feed.class) {
            @Override
            public void onSuccess(ArrayList<Feed> response) {
                super.onSuccess(response);

                Log.v(" get Events Feed ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }

    public static void getFriendsFeed()
    {
        NewsFeedRequestHelper.getFriendsFeed(0, new HoppenCallback<ArrayList<Feed>>(Feed.class) {
            @Override
            public void onSuccess(ArrayList<Feed> response) {
                super.onSuccess(response);

                Log.v(" get Friends Feed ", response.toString());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }
}
