/*
 * A Button subclass that carries one extra mutable string, the hitcher ID, which callers set and
 * read through its accessors; the constructors otherwise pass straight through to Button. The two
 * drawable ID fields start at 0 and no shown code changes them.
 */
package com.braroro.android.hoppen.app.utils.views.typed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

//Just a wrapper for a Button
public class TypedButton extends Button {
    private int selectedDrawabledId = 0;
    private int unselectedDrawabledId = 0;
    private String hitcherID;

    public TypedButton(Context context) {
        // Passes a null attribute set and a default style of 0 to the three-argument Button
        // constructor, and unlike the other two constructors it calls no init method.
        super(context, null,0);
    }

    public TypedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TypedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
    }

    private void init(AttributeSet attrs) {
    }

    public String getHitcherID() {
        return hitcherID;
    }

    public void setHitcherID(String hitcherID) {
        this.hitcherID = hitcherID;
    }
}
