/*
 * Bundles everything needed to describe one dialog into a single object posted as an event. It
 * holds the dialog type and title, plus text, a date with a second date kept beside it, or a list
 * of choices, along with button labels, visibility flags, colors and click listeners. A sender
 * fills it through setters before posting, and a receiver reads it back through getters. Nothing
 * is checked or derived here, so any reference not set stays null.
 */
package com.braroro.android.hoppen.app.busevents.events;

import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment.DialogType;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment.OnListItemClickListener;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment.OnNegativeButtonClickedListener;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment.OnPositiveButtonClickedListener;

import org.joda.time.DateTime;

/**
 * Event to show/hide fragments or popups
 */
public class EventFragmentDialog {

    /**
     * Tells the receiver which of the content fields below to use; the class itself ties no field
     * to any type.
     */
    private DialogType dialogType;
    private String title;
    private String content;
    /**
     * contentDateMin is stored separately from this date, and no ordering between the two is
     * checked here.
     */
    private DateTime contentDate;
    private DateTime contentDateMin;
    private String[] contentList;
    private String mOkText;
    private String mCancelText;
    /**
     * Listeners are only stored; this class never invokes them, so the receiver must call the
     * right one when a button or list item is clicked.
     */
    private OnPositiveButtonClickedListener positiveListener;
    private OnNegativeButtonClickedListener negativeListener;
    private OnListItemClickListener listClickListener;
    /**
     * Both flags default to false, so the OK and cancel buttons stay off unless a sender turns
     * them on.
     */
    private boolean showOk;
    private boolean showCancel;
    /**
     * Both colors start at -1 and keep that value until their setter replaces it.
     */
    private int cancelColor = -1;
    private int okColor = -1;

    public DialogType getDialogType() {
        return dialogType;
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getContentList() {
        return contentList;
    }

    public void setContentList(String[] contentList) {
        this.contentList = contentList;
    }

    public String getmOkText() {
        return mOkText;
    }

    public void setmOkText(String mOkText) {
        this.mOkText = mOkText;
    }

    public String getmCancelText() {
        return mCancelText;
    }

    public void setmCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
    }

    public boolean isShowOk() {
        return showOk;
    }

    public void setShowOk(boolean showOk) {
        this.showOk = showOk;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public OnPositiveButtonClickedListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(OnPositiveButtonClickedListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public OnNegativeButtonClickedListener getNegativeListener() {
        return negativeListener;
    }

    public void setNegativeListener(OnNegativeButtonClickedListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public OnListItemClickListener getListClickListener() {
        return listClickListener;
    }

    public void setListClickListener(OnListItemClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    public void setContentDate(DateTime contentDate) {
        this.contentDate = contentDate;
    }

    public DateTime getContentDate() {
        return contentDate;
    }

    public void setContentDateMin(DateTime contentDateMin) {
        this.contentDateMin = contentDateMin;
    }

    public DateTime getContentDateMin() {
        return contentDateMin;
    }

    public int getCancelColor() {
        return cancelColor;
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public int getOkColor() {
        return okColor;
    }

    public void setOkColor(int okColor) {
        this.okColor = okColor;
    }
}
