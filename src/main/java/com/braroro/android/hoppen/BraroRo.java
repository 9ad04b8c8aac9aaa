/*
 * Application class that, on creation, starts Crashlytics crash reporting, makes sure
 * GlobalContext holds a context, raises Glide's memory category and installs the Calligraphy
 * default font. It also serves five font faces from the app's assets. Each face is loaded on its
 * first request and cached in a field, so later calls return the same Typeface.
 */
package com.braroro.android.hoppen;

import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.crashlytics.android.Crashlytics;
import com.lorretor.android.common.GlobalContext;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BraroRo extends MultiDexApplication {
    /**
     * Cached typefaces, each null until its getter first loads it from assets.
     */
    private Typeface tFSimplo,
            tFSimploBold,
            tFRoboto,
            tFRobotoBold,
            tFSimploLight;

    /**
     * Asset-relative font paths, used both by the typeface getters and by the Calligraphy setup.
     */
    private static final String DEFAULT_ROBOTO_NORMAL_FONT_FILENAME = "fonts/Roboto-Regular.ttf";
    private static final String DEFAULT_ROBOTO_BOLD_FONT_FILENAME = "fonts/Roboto-Bold.ttf";
    private static final String DEFAULT_SANS_NORMAL_FONT_FILENAME = "fonts/Simplo-Regular.otf";
    private static final String DEFAULT_SANS_BOLD_FONT_FILENAME = "fonts/Simplo-Bold.otf";
    private static final String DEFAULT_SANS_LIGHT_FONT_FILENAME = "fonts/Simplo-Light.otf";

    public void onCreate() {
        super.onCreate();

        // Crash reporting starts before the rest of the setup, so it is already active while the
        // context, Glide and Calligraphy are configured.
        Crashlytics.start(this);

        checkContext();
    }

    public Typeface getFSimplo(){
        // Lazy load: the first call reads the font asset, and later calls return the cached
        // instance.
        if(tFSimplo == null){
            tFSimplo = Typeface.createFromAsset(getAssets(), DEFAULT_SANS_NORMAL_FONT_FILENAME);
        }

        return tFSimplo;
    }
    public Typeface getRobotoRegular(){
        if(tFRoboto == null){
            tFRoboto = Typeface.createFromAsset(getAssets(), DEFAULT_ROBOTO_NORMAL_FONT_FILENAME);
        }

        return tFRoboto;
    }

    public Typeface getRobotoBold(){
        if(tFRobotoBold == null){
            tFRobotoBold = Typeface.createFromAsset(getAssets(), DEFAULT_ROBOTO_BOLD_FONT_FILENAME);
        }

        return tFRobotoBold;
    }

    public Typeface getFSimploBold(){
        if(tFSimploBold == null){
            tFSimploBold = Typeface.createFromAsset(getAssets(), DEFAULT_SANS_BOLD_FONT_FILENAME);
        }

        return tFSimploBold;
    }

    public Typeface getFSimploLight(){
        if(tFSimploLight == null){
            tFSimploLight = Typeface.createFromAsset(getAssets(), DEFAULT_SANS_LIGHT_FONT_FILENAME);
        }

        return tFSimploLight;
    }

    //region Initializations
    public void checkContext() {
        // getContext works as a probe here. Any Throwable from it leads to initialising
        // GlobalContext with this application. When it returns normally, the existing context is
        // kept.
        try{
            GlobalContext.getContext();
        } catch (Throwable t) {
            GlobalContext.initialize(this);
        }

        // Glide is looked up through the shared context, so the context check above has to run
        // first.
        Glide.get(GlobalContext.getContext()).setMemoryCategory(MemoryCategory.HIGH);

        // Checking external libraries
        checkCalligraphy();
    }

    /**
     * Installs Calligraphy defaults that map the fontPath attribute to a font file; each call
     * builds a full config with a different default font path.
     */
    private void checkCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(DEFAULT_SANS_BOLD_FONT_FILENAME)
                .setFontAttrId(R.attr.fontPath)
                .build());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(DEFAULT_ROBOTO_NORMAL_FONT_FILENAME)
                .setFontAttrId(R.attr.fontPath)
                .build());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(DEFAULT_SANS_LIGHT_FONT_FILENAME)
                .setFontAttrId(R.attr.fontPath)
                .build());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(DEFAULT_SANS_NORMAL_FONT_FILENAME)
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
//endregion
