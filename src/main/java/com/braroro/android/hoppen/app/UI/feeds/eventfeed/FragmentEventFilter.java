/*
 * Edits the current event filter through distance, interests, days and time-of-day controls.
 * onCreate loads the Filter once, and onCreateView injects the views and then lets initData copy
 * the filter's values into them. The save menu item reads the controls back into that Filter
 * through updateFilter, persists it and triggers the activity's back handling. The reset button
 * replaces the field with a fresh Filter and refills the controls without saving. The first resume
 * in the process also asks the hosting MainActivity to check location settings.
 */
package com.braroro.android.hoppen.app.UI.feeds.eventfeed;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.views.AnimationLinearLayout;
import com.braroro.android.hoppen.app.utils.views.SelectInterestsView;
import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Meta;

public class FragmentEventFilter extends BaseFragment {

    @InjectView(R.id.tVEventFilterDistance)
    TextView tVDistance;

    @InjectView(R.id.sCEventFilterDistance)
    SwitchCompat cBDistance;

    @InjectView(R.id.lLEventFilterDistance)
    AnimationLinearLayout lLDistancia;

    @InjectView(R.id.sBEventFilterDistance)
    SeekBar sBDistance;

    @InjectView(R.id.sIVEventFilterInterests)
    SelectInterestsView sIVInterests;

    @InjectView(R.id.rGEventFilterDays)
    RadioGroup rGDays;

    @InjectView(R.id.rGEventFilterDayTime)
    RadioGroup rGDayTime;

    @InjectView(R.id.bEventFilterReset)
    Button bResetFilter;

    /**
     * Set in onCreate from Filter.getCurrentFilter and replaced by clearFilter; initData reads
     * from it and updateFilter writes into it before saving.
     */
    private Filter filter;

    // The location check is shown only once per process
    private static boolean hasShowLocationMessage = false;

    private void initVars(){
        filter = Filter.getCurrentFilter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("On Create ");

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the call, so the check is not attempted again even if
        // checkLocationEnabled throws.
        if(!hasShowLocationMessage) {
            hasShowLocationMessage = true;
            // The cast requires the host activity to be MainActivity; any other host fails with a
            // ClassCastException here.
            MainActivity activity = (MainActivity) getActivity();
            activity.checkLocationEnabled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("On Create View");

        View rootView = inflater.inflate(R.layout.fragment_event_filter, container, false);
        // Injection must come first because the three init steps use the fields. The seek bar
        // listener is attached before initData sets progress, so the distance label is filled in
        // from the initial value.
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view references are released; the filter field stays, so a recreated view is
        // refilled from it by initData.
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Saves first, then triggers the activity's back handling.
            case R.id.action_save_filter:
                updateFilter();
                getActivity().onBackPressed();
                break;
        }
        // Returns true for every item, including ones not handled here, so all are reported as
        // consumed.
        return true;
    }

    private void initViews(){
        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_filter);
        // Interest options come from the app metadata; initData later marks the filter's stored
        // interests, so this must run before it.
        sIVInterests.setInterests(Meta.getMetaData().getInterests(), true);
    }

    private void initListeners(){
        // The label is recomputed on every change, whether from the user or from setProgress in
        // initData; for example, progress 49 shows 50.
        sBDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress is zero-based, the shown distance starts at 1
                tVDistance.setText(getString(R.string.event_filter_distance_pattern, ""+(progress+1)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    @OnCheckedChanged(R.id.sCEventFilterDistance)
    void onDistanceChecked (boolean isChecked){
        if(isChecked){
            lLDistancia.expandAnimated();
        }else{
            lLDistancia.collapseAnimated();
        }
    }

    @OnClick(R.id.bEventFilterReset)
    public void onApplyClick(){
        clearFilter();
    }

    private void initData(){
        // The switch shows useDistance: checked opens the distance bar, matching updateFilter.
        cBDistance.setChecked(filter.isUseDistance());
        sBDistance.setProgress( 1 );
        // A proximity of 0 is treated as unset: the panel is expanded and progress 50 is used, so
        // the label shows 51 and a later save stores 51. Otherwise the stored distance maps back
        // to progress; for example, proximity 10 becomes progress 9 and is shown as 10.
        if(filter.getProximity() == 0){
            lLDistancia.expandAnimated();
            sBDistance.setProgress( 50);
        }else{
            sBDistance.setProgress(filter.getProximity() - 1);
        }

        System.out.println("--FGP-- "+filter.getProximity());

        sIVInterests.setCheckedInterests(filter.getInterests());

        // Only three day values have cases, so any other value leaves the days group as it was,
        // whereas the time-of-day switch below falls back to Anytime.
        switch (filter.getDaysofweek()){
            case ALL_DAYS: ((RadioButton)rGDays.findViewById(R.id.rBEventFilterDaysAll)).setChecked(true);break;
            case WEEKENDS: ((RadioButton)rGDays.findViewById(R.id.rBEventFilterDaysWeekends)).setChecked(true);break;
            case NOT_WEEKENDS: ((RadioButton)rGDays.findViewById(R.id.rBEventFilterDaysNoWeekends)).setChecked(true);break;
        }

        switch (filter.getTimeOfDay()){
            case ANYTIME: ((RadioButton)rGDayTime.findViewById(R.id.rBEventFilterDayTimeAll)).setChecked(true);break;
            case NIGHT: ((RadioButton)rGDayTime.findViewById(R.id.rBEventFilterDayTimeNight)).setChecked(true);break;
            case DAY: ((RadioButton)rGDayTime.findViewById(R.id.rBEventFilterDayTimeDay)).setChecked(true);break;
            default: ((RadioButton)rGDayTime.findViewById(R.id.rBEventFilterDayTimeAll)).setChecked(true);break;
        }

    }

    private void updateFilter(){
        filter.setUseDistance(cBDistance.isChecked());
        // This inverts initData's mapping: progress 0 is stored as proximity 1, so a filter saved
        // here never has proximity 0.
        filter.setProximity(sBDistance.getProgress()+1);
        // getCheckedRadioButtonId returns -1 when nothing is checked; no case matches then, so the
        // filter keeps its previous days and time-of-day values.
        switch(rGDays.getCheckedRadioButtonId()){
            case R.id.rBEventFilterDaysAll:filter.setDaysofweek(Filter.DaysOfWeek.ALL_DAYS);break;
            case R.id.rBEventFilterDaysWeekends:filter.setDaysofweek(Filter.DaysOfWeek.WEEKENDS);break;
            case R.id.rBEventFilterDaysNoWeekends:filter.setDaysofweek(Filter.DaysOfWeek.NOT_WEEKENDS);break;
        }
        switch(rGDayTime.getCheckedRadioButtonId()){
            case R.id.rBEventFilterDayTimeAll:filter.setTimeOfDay(Filter.TimeOfDay.ANYTIME);break;
            case R.id.rBEventFilterDayTimeNight:filter.setTimeOfDay(Filter.TimeOfDay.NIGHT);break;
            case R.id.rBEventFilterDayTimeDay:filter.setTimeOfDay(Filter.TimeOfDay.DAY);break;
        }
        filter.setInterests(sIVInterests.getCheckedInterests());
        // Persisting happens only here, on the save menu item; the reset button alone leaves the
        // stored filter as it was.
        filter.saveFilter();
    }

    private void clearFilter(){
        // The previous Filter object is dropped from this fragment but not altered, and initData
        // then pushes the new object's default values into every control.
        filter = new Filter();
        initData();
    }
}
