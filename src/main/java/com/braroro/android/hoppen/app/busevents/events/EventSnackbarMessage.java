package com.braroro.android.hoppen.app.busevents.events;

import com.nispok.snackbar.listeners.EventListener;

/**
 * Event to show a snackbar with a text and, optionally, an action
 */
public class EventSnackbarMessage {

    private String text;
    /**
     * The action shows only when both the label and the listener are set.
     */
    private String actionLabel;
    private OnActionListener onActionListener;
    private EventListener eventListener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Called when the snackbar's action is tapped.
     */
    public interface OnActionListener {
        void onActionClicked();
    }
}
