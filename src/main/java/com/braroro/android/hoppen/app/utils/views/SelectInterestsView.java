/*
 * Shows interests as toggle buttons laid out three to a row and reports which ones are checked.
 * setInterests builds the buttons; when alsoAll is set, it first adds an "all" radio button with
 * id -1, which becomes boxs index 0. Two listeners keep the "all" button and the check boxes
 * mutually exclusive. setCheckedInterests and getCheckedInterests map between buttons and Interest
 * objects through each button's tag, and both work on the buttons setInterests has made.
 */
package com.braroro.android.hoppen.app.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;

import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Interest;

import java.util.ArrayList;

public class SelectInterestsView extends LinearLayout{
	/**
	 * Every button in creation order, across all rows; the listeners and getters rely on index 0
	 * being the "all" button when alsoAll is set.
	 */
	private ArrayList<CompoundButton> boxs;
	
	LinearLayout.LayoutParams lPHelper;
	LinearLayout lLCurrent;
	LinearLayout.LayoutParams lPBoxHelper;
	int iCurrentCount;
    int iPadding;
    /**
     * Static, so the id counter is shared by every instance and only grows.
     */
    static int id = 1;
    private ArrayList<Interest> interests;
    private boolean alsoAll;

	public SelectInterestsView(Context context) {
		this(context, null);
	}

	public SelectInterestsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SelectInterestsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		boxs = new ArrayList<CompoundButton>();
		setOrientation(LinearLayout.VERTICAL);
		lLCurrent = new LinearLayout(getContext());
		iCurrentCount = 0;
		lLCurrent.setOrientation(LinearLayout.HORIZONTAL);
		// Three children of weight .33 fill this 0.99 sum, giving three equal columns.
		lLCurrent.setWeightSum(0.99f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lPHelper = lp;
		
		addView(lLCurrent, lPHelper);
		
		// Zero width with a weight lets the weight alone decide each button's width.
		lPBoxHelper = new TableRow.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, .33f);
		int iMargin = getResources().getDimensionPixelSize(R.dimen.default_extra_small_size);
		iPadding = getResources().getDimensionPixelSize(R.dimen.default_large_size);
		lPBoxHelper.setMargins(iMargin, iMargin, iMargin,
				iMargin);
	}
	
	public void setInterests(final ArrayList<Interest> list, boolean alsoAll){
		this.interests = list;
		this.alsoAll = alsoAll;
		if(alsoAll){
            Interest tempInterest = new Interest();
            tempInterest.setId(-1);
            tempInterest.setLabel(getContext().getString(R.string.event_filter_interests_all));
            addBox(tempInterest);
		}
		for(Interest interest : list) {
			addBox(interest);
        }
	}
	
	// Three boxes per row; a new row is started when the current one is full.
	private void addBox(Interest temp){
		if (iCurrentCount == 3) {
			lLCurrent = new LinearLayout(getContext());
			iCurrentCount = 0;
			lLCurrent.setOrientation(LinearLayout.HORIZONTAL);
			lLCurrent.setWeightSum(0.99f);
			addView(lLCurrent, lPHelper);
		}
		
		CompoundButton newBox = getNewBox(temp);
        lLCurrent.addView(newBox, lPBoxHelper);
		iCurrentCount++;
		boxs.add(newBox);
	}
	
	private CompoundButton getNewBox(final Interest temp){

		ContextThemeWrapper newContext = null;
		CompoundButton newBox;
		newContext = new ContextThemeWrapper(getContext(), R.style.HoppenCheckBoxNew_Button);
		// Id -1 marks the synthetic "all" entry. It starts checked; its listener is already
		// attached, but no check boxes exist yet for it to clear.
		if(temp.getId() == -1){
			newBox = new RadioButton(newContext);
            newBox.setOnCheckedChangeListener(oCCAll);
            newBox.setChecked(true);
		}else{
			newBox = new CheckBox(newContext);
            // Only attached when there is an "all" button, since the listener touches boxs.get(0).
            if(alsoAll) {
                newBox.setOnCheckedChangeListener(oCCBox);
            }
		}
		newBox.setBackgroundResource(R.drawable.hoppen_toggle_green_background);
		newBox.setButtonDrawable(android.R.color.transparent);
		newBox.setPadding(0, iPadding, 0, iPadding);
		newBox.setTextColor(getResources().getColorStateList(R.color.hoppen_toogle_green_selector));
		newBox.setGravity(Gravity.CENTER);
		newBox.setId(findId());
		newBox.setTypeface(((BraroRo) getContext().getApplicationContext())
				.getRobotoRegular());
		newBox.setText(temp.getLabel().toLowerCase());
		newBox.setTag(temp);
		return newBox;
	}
	
	/**
	 * Skips ids already used in this view's subtree: with id 1 taken and 2 free, it returns 2 and
	 * leaves the counter at 3.
	 */
	public int findId() {
	    View v = findViewById(id);
	    while (v != null) {
	        v = findViewById(++id);
	    }
	    return id++;
	}
	
	// Re-checks the "all" box when the last checked box is unchecked, unchecks it otherwise.
	private CompoundButton.OnCheckedChangeListener oCCBox = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			// While oCCAll clears the boxes, each uncheck finds the "all" button already checked
			// and returns early.
			if(!isChecked){
				for(CompoundButton box : boxs){
					if(box.isChecked())
						return;
				}
				boxs.get(0).setChecked(true);
			}else{
				// Checking any box clears the "all" button; oCCAll does nothing on an uncheck.
				boxs.get(0).setChecked(false);
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener oCCAll = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			if(isChecked){
				for(CompoundButton box : boxs){
					if(box instanceof CheckBox)
						box.setChecked(false);
				}
			}
		}
	};
	
	/**
	 * With alsoAll, a null or empty list selects "all". Otherwise each matching box is checked and
	 * boxes not in the list are left as they are. Each check fires oCCBox, which clears "all".
	 */
	public void setCheckedInterests(ArrayList<Interest> list){
		boolean isNull = true;
		if(list != null && list.size()>=1)
			isNull = false;
		if(alsoAll && isNull){
			boxs.get(0).setChecked(true);
		}else if(list != null){
			for(int index = 0; index < list.size(); index++){
                for(CompoundButton box : boxs){
					if( ((Interest)box.getTag()).getId() == (list.get(index).getId()) ){
						box.setChecked(true);
					}
				}
			}
		}
	}
	
	/**
	 * Stops at a checked "all" button; since it is index 0, that returns an empty list, meaning
	 * all interests. Without alsoAll, the Interest of every checked box is returned in creation
	 * order.
	 */
	public ArrayList getCheckedInterests(){
		ArrayList<Interest> tempList = new ArrayList<Interest>();
		Interest tempInterest;
		for(CompoundButton box : boxs){
			if(box.isChecked()){
				tempInterest = (Interest)box.getTag();
				if(alsoAll && tempInterest.getId() == -1){
					break;
				}else{
					tempList.add(tempInterest);
				}
			}
		}
		return tempList;
	}
}
