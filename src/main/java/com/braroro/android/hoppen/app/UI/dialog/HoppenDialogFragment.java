/*
 * Builds a dialog fragment whose body is a message, a single-line text input, a plain list, a
 * single-choice list, or a date picker above a time picker. newInstance copies an event's settings
 * into the argument bundle, onCreate reads them back into fields, and onCreateView inflates the
 * layout, puts the body into the content frame and wires the OK, Cancel and list-item clicks to
 * optional listeners. Callers read results through getContent, getSelectedPosition or getDateTime,
 * which cast the stored content view to what the dialog type created. Listeners live only in
 * fields, never in the arguments bundle.
 */
package com.braroro.android.hoppen.app.UI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.joda.time.DateTime;

public class HoppenDialogFragment extends DialogFragment {
    /**
     * Argument bundle keys, written by newInstance and read back by initVars; both sides must use
     * the same key for each setting.
     */
    private static String DIALOG_TYPE = "DIALOGTYPE";
    private static String TITLE = "TITLE";
    private static String CONTENT = "CONTENT";
    private static String CONTENT_LIST = "CONTENT_LIST";
    private static String CONTENT_DATE = "CONTENT_DATE";
    private static String CONTENT_DATE_MIN = "CONTENT_DATE_MIN";
    private static String SHOW_OK = "SHOW_OK";
    private static String SHOW_CANCEL = "SHOW_CANCEL";
    private static String TEXT_OK = "TEXT_OK";
    private static String TEXT_CANCEL = "TEXT_CANCEL";
    private static String COLOR_OK = "COLOR_OK";
    private static String COLOR_CANCEL = "COLOR_CANCEL";

    /**
     * Tags put on the two pickers so getDateTime can find them again inside the content layout.
     */
    private static final String DATE_PICKER_TAG = "dPicker";
    private static final String TIME_PICKER_TAG = "tPicker";

    private String title;
    private String content;
    private String[] contentList;
    private DateTime contentDate;
    private DateTime contentDateMin;
    private boolean showOk;
    private boolean showCancel;
    private int colorCancel;
    private int colorOk;
    private String mOkText;
    private String mCancelText;
    private DialogType dialogType;

    private TextView tVMessageDialogTitle;
    private TextView tVMessageDialogOK;
    private TextView tVMessageDialogCancel;

    private View contentView;


    private OnPositiveButtonClickedListener positiveListener;
    private OnNegativeButtonClickedListener negativeListener;
    private OnListItemClickListener listClickListener;

    /**
     * Static counter shared by every instance; findId moves it past ids already used in a content
     * view.
     */
    static int id = 1;

    public static enum DialogType {
        MESSAGE, INPUT, LIST_SINGLE, LIST_SINGLE_CHOISE, DATE_TIME
    }

    /**
     * All settings go into the arguments so the fragment can be rebuilt from them; a null list or
     * null dates are stored as null and come back as null.
     */
    public static HoppenDialogFragment newInstance(EventFragmentDialog event) {
        HoppenDialogFragment f = new HoppenDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(DIALOG_TYPE, event.getDialogType());
        args.putString(TITLE, event.getTitle());
        args.putString(CONTENT, event.getContent());
        args.putBoolean(SHOW_CANCEL, event.isShowCancel());
        args.putBoolean(SHOW_OK, event.isShowOk());
        args.putString(TEXT_CANCEL, event.getmCancelText());
        args.putString(TEXT_OK, event.getmOkText());
        args.putInt(COLOR_OK, event.getOkColor());
        args.putInt(COLOR_CANCEL, event.getCancelColor());

        args.putStringArray(CONTENT_LIST, event.getContentList());

        args.putSerializable(CONTENT_DATE, event.getContentDate());
        args.putSerializable(CONTENT_DATE_MIN, event.getContentDateMin());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, because initViews and initListeners read the fields filled
        // here; getArguments must not be null, so instances need arguments such as those set by
        // newInstance.
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.message_dialog_fragment, container, false);

        initViews(v);
        initListeners();
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Plain themed Dialog with no title bar; the view returned by onCreateView becomes its
        // content.
        Dialog dialog = new Dialog(getActivity(), R.style.HoppenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        return dialog;
    }

    protected void initVars() {
        Bundle args = getArguments();
        dialogType = (DialogType) args.getSerializable(DIALOG_TYPE);
        title = args.getString(TITLE);
        content = args.getString(CONTENT);

        contentList = args.getStringArray(CONTENT_LIST);

        contentDate = (DateTime) args.getSerializable(CONTENT_DATE);
        contentDateMin = (DateTime) args.getSerializable(CONTENT_DATE_MIN);
        // Missing keys leave both buttons hidden and their texts empty.
        showOk = args.getBoolean(SHOW_OK, false);
        showCancel = args.getBoolean(SHOW_CANCEL, false);
        mCancelText = args.getString(TEXT_CANCEL, "");
        mOkText = args.getString(TEXT_OK, "");
        // -1 marks "no color given"; initViews only changes a button's color when the value
        // differs from -1.
        colorCancel = args.getInt(COLOR_CANCEL, -1);
        colorOk = args.getInt(COLOR_OK, -1);
    }

    protected void initViews(View v) {
        tVMessageDialogTitle = (TextView)v.findViewById(R.id.tVMessageDialogTitle);
        tVMessageDialogOK = (TextView)v.findViewById(R.id.tVMessageDialogOK);
        tVMessageDialogCancel = (TextView)v.findViewById(R.id.tVMessageDialogCancel);

        // A null title hides the title view instead of showing empty text.
        if (title != null) {
            tVMessageDialogTitle.setText(title);
        } else {
            tVMessageDialogTitle.setVisibility(View.GONE);
        }

        // Placeholder that each case below replaces; switching on a null dialogType throws a
        // NullPointerException.
        contentView = new View(getActivity());
        Context contextWrapper = new ContextThemeWrapper(getActivity(), R.style.HoppenDialogTheme);
        switch (dialogType) {
            case MESSAGE:
                // For MESSAGE, getContent returns the stored content, with null turned into an
                // empty string.
                contentView = new TextView(contextWrapper);
                ((TextView)contentView).setText(getContent());
                break;
            // For INPUT the content string is shown as the hint, not as text, and the content
            // frame gets a fixed height from a dimension resource.
            case INPUT:
                contentView = new MaterialEditText(contextWrapper);
                ((EditText)contentView).setHint(content);
                ((EditText)contentView).setTextColor(getActivity().getResources().getColor(R.color.hoppen_main_text_color));
                ((EditText)contentView).setHintTextColor(getActivity().getResources().getColor(R.color.hoppen_dividers));
                ((EditText)contentView).setHint(content);
                ((EditText)contentView).setSingleLine();

                ((FrameLayout)v.findViewById(android.R.id.content)).setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(R.dimen.message_dialog_input_height)));

                break;
            // Plain list; its item clicks are handled in initListeners.
            case LIST_SINGLE:
                contentView = new ListView(contextWrapper);
                ((ListView)contentView).setAdapter(new ArrayAdapter(contextWrapper,
                        R.layout.simple_list_item, contentList));
                break;
            // Single-choice list with the first row checked, so getSelectedPosition returns 0
            // until the user picks another row.
            case LIST_SINGLE_CHOISE:
                contentView = new ListView(contextWrapper);
                ((ListView)contentView).setAdapter(new ArrayAdapter(contextWrapper,
                        R.layout.simple_list_item_single_choice, contentList));
                ((ListView)contentView).setCacheColorHint(Color.WHITE);
                ((ListView)contentView).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                ((ListView)contentView).setItemChecked(0, true);
                break;
            // Vertical layout holding the tagged date picker above the tagged time picker.
            case DATE_TIME:
                contentView = new LinearLayout(contextWrapper);
                DatePicker dPicker = new DatePicker(contextWrapper);
                dPicker.setCalendarViewShown(false);
                dPicker.setTag(DATE_PICKER_TAG);

                TimePicker tPicker = new TimePicker(contextWrapper);
                tPicker.setTag(TIME_PICKER_TAG);

                if (contentDate != null) {
                    // Joda months run 1 to 12 and DatePicker months 0 to 11, so March (3) becomes
                    // 2; a null listener means no callback on date change.
                    dPicker.init(contentDate.getYear(), contentDate.getMonthOfYear() - 1,
                            contentDate.getDayOfMonth(), null);
                    tPicker.setCurrentHour(contentDate.getHourOfDay());
                    tPicker.setCurrentMinute(contentDate.getMinuteOfHour());
                }

                if (contentDateMin != null) {
                    // Only minutes and hours are zeroed: 14:35:20 on the minimum day becomes
                    // 00:00:20, so seconds and milliseconds stay in the limit.
                    dPicker.setMinDate(contentDateMin.withMinuteOfHour(0).withHourOfDay(0).getMillis());
                }

                LinearLayout.LayoutParams lParams;
                ((LinearLayout) contentView).setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout) contentView).setGravity(Gravity.CENTER);
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = getResources().getDimensionPixelSize(R.dimen.message_dialog_date_margin);
                // Negative margins push each picker out past its bounds by the dimension on all
                // four sides; both pickers share this one params object.
                lParams.setMargins(-margin, -margin, -margin, -margin);
                ((LinearLayout) contentView).addView(dPicker, lParams);

                ((LinearLayout) contentView).addView(tPicker, lParams);
                break;
        }
        // The chosen body fills the frame's width and wraps its height.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        ((FrameLayout) v.findViewById(android.R.id.content)).addView(contentView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        v.measure(metrics.widthPixels, metrics.heightPixels);

        // A blank OK text falls back to the string resource; the color value is used as a
        // color-state-list resource id.
        if (showOk) {
            if (!StringUtils.isBlank(mOkText)) {
                tVMessageDialogOK.setText(mOkText);
            } else {
                tVMessageDialogOK.setText(R.string.hoppen_ok);
            }
            if (colorOk != -1) {
                tVMessageDialogOK.setTextColor(getResources().getColorStateList(colorOk));
            }
        } else {
            tVMessageDialogOK.setVisibility(View.GONE);
        }
        // Same rules as OK: blank text uses the cancel string resource, and -1 keeps the layout's
        // color.
        if (showCancel) {
            if (!StringUtils.isBlank(mCancelText)) {
                tVMessageDialogCancel.setText(mCancelText);
            } else {
                tVMessageDialogCancel.setText(R.string.hoppen_cancel);
            }
            if (colorCancel != -1) {
                tVMessageDialogCancel.setTextColor(getResources().getColorStateList(colorCancel));
            }
        } else {
            tVMessageDialogCancel.setVisibility(View.GONE);
        }
    }


    protected void initListeners() {
        // With a listener, INPUT dialogs stay open after the callback so the listener can check
        // the text and call setError; every other type is dismissed after the listener runs.
        // dismissAllowingStateLoss lets the dialog close even after the activity state is saved.
        tVMessageDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onPositiveButtonClicked(HoppenDialogFragment.this, v);
                    //not call dismiss for inputDialog
                    if (dialogType != DialogType.INPUT) {
                        dismissAllowingStateLoss();
                    }
                } else {
                    //if listener is not set - just dismiss dialog
                    dismissAllowingStateLoss();
                }
            }
        });

        tVMessageDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always closes the dialog, whether or not a listener ran first.
                if (negativeListener != null) {
                    negativeListener.onNegativeButtonClicked(HoppenDialogFragment.this, v);
                    dismissAllowingStateLoss();
                } else {
                    //if listener is not set - just dismiss dialog
                    dismissAllowingStateLoss();
                }
            }
        });

        // Only LIST_SINGLE gets an item listener; when one is set the dialog stays open and
        // closing it is left to the listener, otherwise a click just dismisses.
        if (dialogType == DialogType.LIST_SINGLE) {
            ((ListView)contentView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                    if (listClickListener != null) {
                        listClickListener.onListItemClicked(HoppenDialogFragment.this, v, position);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    /**
     * Listeners are read when a click happens, so they may be set before or after the view is
     * built; they are lost if the fragment is re-created.
     */
    public void setOnPositiveButtonClickedListener(OnPositiveButtonClickedListener listener) {
        positiveListener = listener;
    }

    public void setOnNegativeButtonClickedListener(OnNegativeButtonClickedListener listener) {
        negativeListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        listClickListener = listener;
    }

    public static interface OnPositiveButtonClickedListener {
        void onPositiveButtonClicked(HoppenDialogFragment dialog, View v);
    }

    public static interface OnNegativeButtonClickedListener {
        void onNegativeButtonClicked(HoppenDialogFragment dialog, View v);
    }

    public static interface OnListItemClickListener {
        void onListItemClicked(HoppenDialogFragment dialog, View v, int position);
    }

    /**
     * INPUT returns the typed text; every other type, DATE_TIME included, returns the stored
     * content, and a null content is replaced by an empty string and kept.
     */
    public String getContent() {
        switch (dialogType) {
            case MESSAGE:
                break;
            case INPUT:
                //input dialogs return the typed text, not the stored content
                return ((EditText)contentView).getText().toString();
            case LIST_SINGLE:
                break;
            case LIST_SINGLE_CHOISE:
                break;
        }

        if (content == null) {
            content = "";
        }
        return content;
    }

    /**
     * Only LIST_SINGLE_CHOISE yields a position; every other type returns INVALID_POSITION.
     */
    public int getSelectedPosition() {
        int selectedItemPosition = AdapterView.INVALID_POSITION;
        switch (dialogType) {
            case MESSAGE:
                break;
            case INPUT:
                break;
            case LIST_SINGLE:
                break;
            case LIST_SINGLE_CHOISE:
                // Scans rows from 0 and takes the first checked one; if none is checked it falls
                // back to the selected item, which may itself be INVALID_POSITION.
                SparseBooleanArray selectedItem = ((ListView)contentView).getCheckedItemPositions();
                for (int i = 0; i < ((ListView)contentView).getAdapter().getCount(); i ++) {
                    if (selectedItem.get(i)) {
                        selectedItemPosition = i;
                        break;
                    }
                }
                if (selectedItemPosition == AdapterView.INVALID_POSITION) {
                    selectedItemPosition = ((ListView) contentView).getSelectedItemPosition();
                }
                break;
        }


        return selectedItemPosition;
    }

    /**
     * Only valid for DATE_TIME; for other types the cast to LinearLayout fails. The month gets 1
     * added back to Joda's range, seconds are zero, and the five-argument constructor uses the
     * default time zone.
     */
    public DateTime getDateTime() {
        DatePicker dPicker = (DatePicker)((LinearLayout)contentView).findViewWithTag(DATE_PICKER_TAG);
        TimePicker tPicker = (TimePicker)((LinearLayout)contentView).findViewWithTag(TIME_PICKER_TAG);

        return new DateTime(dPicker.getYear(),
                dPicker.getMonth() + 1,
                dPicker.getDayOfMonth(),
                tPicker.getCurrentHour(),
                tPicker.getCurrentMinute());
    }
    /**
     * Changes only the stored value; a MESSAGE dialog that is already built keeps the text set in
     * initViews.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Adds this fragment to the given transaction and commits it, returning the commit id;
     * allowStateLoss chooses commitAllowingStateLoss so the commit can run after state is saved.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    /**
     * Needs the content view to exist. Starting at the static id, it steps past every id already
     * found under the content view, returns the first free one and advances the counter beyond it:
     * if 1 is taken and 2 is free, it returns 2 and the counter becomes 3.
     */
    public int findId() {
        View v = contentView.findViewById(id);
        while (v != null) {
            id++;
            v = contentView.findViewById(id);
        }
        return id++;
    }

    /**
     * Only for INPUT dialogs: shows the string resource as the edit text's error, which works
     * because OK does not dismiss an INPUT dialog that has a listener.
     */
    public void setError(int resError) {
        ((EditText)contentView).setError(getString(resError));
    }
}
