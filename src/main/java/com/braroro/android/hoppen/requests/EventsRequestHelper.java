/*
 * Each constant pairs a "METHOD:/path" endpoint with builders that turn an Event into a request
 * URL and a parameter map. The static helpers store the Event on the chosen constant and then hand
 * its URL, its parameters and the callback to HoppenRequest.execute. Enum constants are
 * singletons, so an Event stays held by its constant after the call and is shared by every later
 * caller until it is replaced. setEvent must come before getURL or getParams, because until then
 * getEvent returns null and the builders throw NullPointerException.
 */
package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Event;

import java.util.HashMap;

/**
 * Use this class to communicate with the server
 */

public enum EventsRequestHelper {

    //Creates a new event or edits it
    //the id must be 0 on create and set on update
    createEvent("POST:/events"){
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            // An id of 0 marks a new event, so event_id is sent only when updating.
            if(getEvent().getId() != 0) {
                params.put("event_id", getEvent().getId() + "");
            }

            // Milliseconds are divided by 1000 to give whole seconds, then cast to int, e.g.
            // 1500000000123 ms becomes "1500000000".
            params.put("starts_at", (int)(getEvent().getStarts_at().getMillis()/1000) +"");
            params.put("ends_at", (int)(getEvent().getEnds_at().getMillis()/1000) +"");

            // Booleans go to the server as "1" or "0", not as true/false.
            params.put("is_proposed", getEvent().isIs_proposed() ? "1" : "0");

            // A photo id of 0 means no primary photo, and the key is left out rather than sent as
            // "0".
            if(getEvent().getPrimary_photo_id() != 0) {
                params.put("primary_photo_id", getEvent().getPrimary_photo_id() + "");
            }
            // interest_ids is sent only when the interests list is non-null and non-empty; its
            // value comes from getInterest_ids, not from the list itself.
            if(getEvent().getInterests() != null && !getEvent().getInterests().isEmpty()) {
                params.put("interest_ids", getEvent().getInterest_ids());
            }
            // These keys are always put, and HashMap stores a null value as it is, so a missing
            // title or location is added as a null entry.
            params.put("title", getEvent().getTitle());
            params.put("visibility_id", getEvent().getVisibilityId());
            params.put("details", getEvent().getDetails());
            params.put("is_hoppen_suggested", getEvent().isIs_hoppen_suggested() ? "1" : "0");
            params.put("company_id", getEvent().getCompany_id());
            params.put("is_open", getEvent().isIs_open() ? "1" : "0");
            params.put("latitude", Double.toString(getEvent().getLatitude()));
            params.put("longitude", Double.toString(getEvent().getLongitude()));
            params.put("location", getEvent().getLocation());
            return params;
        }
        @Override
        public String getURL() {
            // Create and update share the POST method and differ only by URL, e.g. id 0 gives
            // "POST:/events" and id 42 gives "POST:/events/42".
            return super.getURL() + (getEvent().getId() != 0 ? "/" + getEvent().getId() : "");
        }
    },
    //Deletes an event
    //param: event_id = Yes
    deleteEvent("DELETE:/events/"){
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            // The id goes both into the URL path and into the parameters.
            params.put("event_id", getEvent().getId() + "");
            return params;
        }
        @Override
        public String getURL() {
            // The id is appended directly after the trailing slash, e.g. "DELETE:/events/7".
            return super.getURL() + getEvent().getId();
        }
    },
    //Cancels an event
    //param: event_id = Yes
    cancelEvent("PUT:/events/"){
        private String urlAdd = "/cancel";
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("event_id", getEvent().getId() + "");
            return params;
        }
        @Override
        public String getURL() {
            // Gives "PUT:/events/7/cancel" for id 7.
            return super.getURL() + getEvent().getId() + urlAdd;
        }
    },
    //Gives the event details
    //param: event_id = Yes
    getEventDetails("GET:/events/"){
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("event_id", getEvent().getId() + "");
            return params;
        }
        @Override
        public String getURL() {
            return super.getURL() + getEvent().getId();
        }
    },
    //Flag an event
    //param: event_id = Yes
    flagEvent("PUT:/events/"){
        private String urlAdd = "/flag";
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("event_id", getEvent().getId() + "");
            return params;
        }
        @Override
        public String getURL() {
            // Flagging uses PUT on "/events/{id}/flag", and unflagEvent sends DELETE to the same
            // path.
            return super.getURL() + getEvent().getId() + urlAdd;
        }
    },
    //unflag an event
    //param: event_id = Yes
    unflagEvent("DELETE:/events/"){
        private String urlAdd = "/flag";
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("event_id", getEvent().getId() + "");
            return params;
        }
        @Override
        public String getURL() {
            return super.getURL() + getEvent().getId() + urlAdd;
        }
    };

    /**
     * Holds the HTTP method and the path joined by a colon; the overriding getURL methods append
     * ids and suffixes to it.
     */
    private final String mEndpoint;
    /**
     * Per-constant state that keeps the last Event set on this constant.
     */
    private Event mEvent;

    public Event getEvent() {
        return mEvent;
    }

    public void setEvent(Event mEvent) {
        this.mEvent = mEvent;
    }

    public String getmEndpoint() {
        return mEndpoint;
    }

    EventsRequestHelper(String endpoint){
        mEndpoint = endpoint;
    }
    //request URL
    public String getURL(){
        return mEndpoint;
    }
    //request parameters
    public HashMap<String,String> getParams(){
        return new HashMap<>();
    }

    /**
     * Sends the event's image path as a multipart part named "image", which makes HoppenRequest
     * move every parameter into multipart parts as well.
     */
    public static void createUpdateEvent(Event newEvent, HoppenCallback inCallback) {
        EventsRequestHelper createEvent = EventsRequestHelper.createEvent;
        createEvent.setEvent(newEvent);
        HoppenRequest.execute(createEvent.getURL(), null, inCallback, createEvent.getParams(), "image", newEvent.getImagePath());
    }

    public static void deleteEvent(Event newEvent, HoppenCallback inCallback) {
        EventsRequestHelper deleteEvent = EventsRequestHelper.deleteEvent;
        deleteEvent.setEvent(newEvent);
        HoppenRequest.execute(deleteEvent.getURL(), null, inCallback, deleteEvent.getParams());
    }

    public static void cancelEvent(Event newEvent, HoppenCallback inCallback) {
        EventsRequestHelper cancelEvent = EventsRequestHelper.cancelEvent;
        cancelEvent.setEvent(newEvent);
        HoppenRequest.execute(cancelEvent.getURL(), null, inCallback, cancelEvent.getParams());
    }

    public static void getEventDetails(Event newEvent, HoppenCallback inCallback) {
        EventsRequestHelper getEventDetails = EventsRequestHelper.getEventDetails;
        getEventDetails.setEvent(newEvent);
        HoppenRequest.execute(getEventDetails.getURL(), null, inCallback, getEventDetails.getParams());
    }

    public static void flagEvent(Event newEvent, HoppenCallback inCallback) {
        EventsRequestHelper flagEvent = EventsRequestHelper.flagEvent;
        flagEvent.setEvent(newEvent);
        HoppenRequest.execute(flagEvent.getURL(), null, inCallback, flagEvent.getParams());
    }

    public static void unflagEvent(Event newEvent, HoppenCallback inCallback) {
        EventsRequestHelper unflagEvent = EventsRequestHelper.unflagEvent;
        unflagEvent.setEvent(newEvent);
        HoppenRequest.execute(unflagEvent.getURL(), null, inCallback, unflagEvent.getParams());
    }
}
