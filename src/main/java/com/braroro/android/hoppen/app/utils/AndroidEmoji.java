/*
 * Marks emoji code points in a string with a span that draws them in a font bundled in the app's
 * assets, but only on platform versions below API 17; on API 17 and above, and for null input, the
 * string comes back unchanged. The two-argument ensure walks the string's UTF-16 chars and
 * rebuilds supplementary code points from surrogate pairs. It tests each code point against the
 * fixed list in isEmoji and covers each match with its own CustomTypefaceSpan. That span swaps the
 * paint's typeface during both measuring and drawing, and fakes any bold or italic the old
 * typeface had that the new one lacks. FontProvider loads the font lazily on the first match and
 * caches it in a static field shared by every later call, while the one-argument ensure takes its
 * context from GlobalContext.
 */
package com.braroro.android.hoppen.app.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.lorretor.android.common.GlobalContext;

/**
 * Holds only static members and nested types, so callers never need an instance; ensure is the
 * entry point and everything else here is private helpers that ensure drives.
 */
public class AndroidEmoji {

    /**
     * Lazy, process-wide holder for the one emoji Typeface; it is built on the first getInstance
     * call, and from then on every span created by ensure shares the Typeface it loaded.
     */
    private static class FontProvider {

        /**
         * Resolved against the root of the app's assets; the file has to be packaged at exactly
         * this relative path because the constructor reads it as soon as the provider is first
         * built.
         */
        private static final String PATH_EMOJI = "fonts/AndroidEmoji.ttf";

        /**
         * Stays null until the first getInstance call finishes building a provider; after that the
         * same provider is returned for the life of the class, whatever context later callers pass
         * in.
         */
        private static FontProvider mInstance;
        /**
         * Assigned once, in the constructor, and never reassigned, so every call to getFontEmoji
         * hands back the same Typeface object.
         */
        private Typeface mFontEmoji;

        /**
         * The context matters only on the call that finds mInstance null; on every later call it
         * is ignored and the cached provider is returned as is.
         */
        public static FontProvider getInstance(Context context) {

            if (mInstance == null) {
                // The application context is passed on rather than the caller's own context; the
                // constructor uses it only to reach the assets and does not store it.
                mInstance = new FontProvider(context.getApplicationContext());
            }
            return mInstance;
        }

        private FontProvider(Context context) {
            // Loading in the constructor means the asset is read once per provider rather than
            // once per span or per call. If createFromAsset throws, the exception passes up
            // through getInstance to ensure, mInstance is never assigned, and the next call tries
            // the load again.
            mFontEmoji = Typeface.createFromAsset(context.getAssets(), PATH_EMOJI);
        }

        public Typeface getFontEmoji() {
            // Returns the Typeface loaded in the constructor; every span built by ensure receives
            // this same object, not a copy.
            return mFontEmoji;
        }
    }

    /**
     * Custom typeface span that allows to set custom typeface (from assets or anywhere else).
     */
    private static class CustomTypefaceSpan extends MetricAffectingSpan {

        /**
         * The typeface that apply puts on the paint; it is final and set only through the
         * constructor, so one span always renders with one font.
         */
        private final Typeface mTypeface;

        public CustomTypefaceSpan(Typeface typeface) {
            // ensure always passes FontProvider's cached Typeface here. apply calls
            // mTypeface.getStyle(), so a null value would fail when the span is first measured or
            // drawn.
            mTypeface = typeface;
        }

        /**
         * Called when the spanned text is drawn; it shares apply with updateMeasureState so that
         * drawing and measuring see exactly the same paint changes.
         */
        @Override
        public void updateDrawState(TextPaint drawState) {
            apply(drawState);
        }

        /**
         * Called when the spanned text is measured; without it widths and line breaks would be
         * worked out with the old typeface while the glyphs were drawn with the new one, so text
         * could overlap or be clipped.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        /**
         * Mutates the given paint in place in three steps: read the style the current typeface
         * asks for, fake any part of that style the new typeface cannot provide, then install the
         * new typeface.
         */
        private void apply(Paint paint) {
            int oldStyle;
            // This read must come before setTypeface further down, because the style to imitate
            // belongs to the paint's previous typeface.
            Typeface oldTypeface = paint.getTypeface();
            // A paint with no typeface set is treated as style 0 (normal), so in that case
            // fakeStyle is 0 and neither fake bold nor skew is applied.
            if (oldTypeface == null) {
                oldStyle = 0;
            } else {
                // getStyle returns the typeface's style bits, the same flags that Typeface.BOLD
                // and Typeface.ITALIC test further down.
                oldStyle = oldTypeface.getStyle();
            }

            // Keeps the style bits the old typeface had that the new one lacks. Example: old style
            // BOLD_ITALIC (3) and new style NORMAL (0) give 3 & ~0 = 3, so both bold and italic
            // are faked; with a new style of BOLD (1) the result is 3 & ~1 = 2, so only italic is
            // faked.
            int fakeStyle = oldStyle & ~mTypeface.getStyle();
            if ((fakeStyle & Typeface.BOLD) != 0) {
                // Bold that the new typeface cannot supply is imitated by the paint's synthetic
                // emboldening; this code only switches it on and never switches it off.
                paint.setFakeBoldText(true);
            }

            if ((fakeStyle & Typeface.ITALIC) != 0) {
                // Italic that the new typeface cannot supply is imitated by shearing the glyphs
                // horizontally by a factor of -0.25.
                paint.setTextSkewX(-0.25f);
            }

            // Installed last, after the old style was read and the fake bold or skew was set, so
            // that those checks saw the previous typeface rather than this one.
            paint.setTypeface(mTypeface);
        }
    }

    /**
     * Pure membership test against a fixed list of literal code points, with no ranges: any value
     * not written out below, including 0 and negatives, returns false. The list holds values both
     * below and above 0xFFFF, so callers must pass whole code points; a single char from a
     * surrogate pair never matches the larger values. The chain of || stops at the first equal
     * value, and supporting a new code point means adding another clause.
     */
    private static boolean isEmoji(int codePoint) {
        return
                codePoint == 0x0000a9 ||
                        codePoint == 0x0000ae ||
                        codePoint == 0x002002 ||
                        codePoint == 0x002003 ||
                        codePoint == 0x002005 ||
                        codePoint == 0x00203c ||
                        codePoint == 0x002049 ||
                        codePoint == 0x002122 ||
                        codePoint == 0x002139 ||
                        codePoint == 0x002194 ||
                        codePoint == 0x002195 ||
                        codePoint == 0x002196 ||
                        codePoint == 0x002197 ||
                        codePoint == 0x002198 ||
                        codePoint == 0x002199 ||
                        codePoint == 0x0021a9 ||
                        codePoint == 0x0021aa ||
                        codePoint == 0x00231a ||
                        codePoint == 0x00231b ||
                        codePoint == 0x0023e9 ||
                        codePoint == 0x0023ea ||
                        codePoint == 0x0023eb ||
                        codePoint == 0x0023ec ||
                        codePoint == 0x0023f0 ||
                        codePoint == 0x0023f3 ||
                        codePoint == 0x0024c2 ||
                        codePoint == 0x0025aa ||
                        codePoint == 0x0025ab ||
                        codePoint == 0x0025b6 ||
                        codePoint == 0x0025c0 ||
                        codePoint == 0x0025fb ||
                        codePoint == 0x0025fc ||
                        codePoint == 0x0025fd ||
                        codePoint == 0x0025fe ||
                        codePoint == 0x002600 ||
                        codePoint == 0x002601 ||
                        codePoint == 0x00260e ||
                        codePoint == 0x002611 ||
                        codePoint == 0x002614 ||
                        codePoint == 0x002615 ||
                        codePoint == 0x00261d ||
                        codePoint == 0x00263a ||
                        codePoint == 0x002648 ||
                        codePoint == 0x002649 ||
                        codePoint == 0x00264a ||
                        codePoint == 0x00264b ||
                        codePoint == 0x00264c ||
                        codePoint == 0x00264d ||
                        codePoint == 0x00264e ||
                        codePoint == 0x00264f ||
                        codePoint == 0x002650 ||
                        codePoint == 0x002651 ||
                        codePoint == 0x002652 ||
                        codePoint == 0x002653 ||
                        codePoint == 0x002660 ||
                        codePoint == 0x002663 ||
                        codePoint == 0x002665 ||
                        codePoint == 0x002666 ||
                        codePoint == 0x002668 ||
                        codePoint == 0x00267b ||
                        codePoint == 0x00267f ||
                        codePoint == 0x002693 ||
                        codePoint == 0x0026a0 ||
                        codePoint == 0x0026a1 ||
                        codePoint == 0x0026aa ||
                        codePoint == 0x0026ab ||
                        codePoint == 0x0026bd ||
                        codePoint == 0x0026be ||
                        codePoint == 0x0026c4 ||
                        codePoint == 0x0026c5 ||
                        codePoint == 0x0026ce ||
                        codePoint == 0x0026d4 ||
                        codePoint == 0x0026ea ||
                        codePoint == 0x0026f2 ||
                        codePoint == 0x0026f3 ||
                        codePoint == 0x0026f5 ||
                        codePoint == 0x0026fa ||
                        codePoint == 0x0026fd ||
                        codePoint == 0x002702 ||
                        codePoint == 0x002705 ||
                        codePoint == 0x002708 ||
                        codePoint == 0x002709 ||
                        codePoint == 0x00270a ||
                        codePoint == 0x00270b ||
                        codePoint == 0x00270c ||
                        codePoint == 0x00270f ||
                        codePoint == 0x002712 ||
                        codePoint == 0x002714 ||
                        codePoint == 0x002716 ||
                        codePoint == 0x002728 ||
                        codePoint == 0x002733 ||
                        codePoint == 0x002734 ||
                        codePoint == 0x002744 ||
                        codePoint == 0x002747 ||
                        codePoint == 0x00274c ||
                        codePoint == 0x00274e ||
                        codePoint == 0x002753 ||
                        codePoint == 0x002754 ||
                        codePoint == 0x002755 ||
                        codePoint == 0x002757 ||
                        codePoint == 0x002764 ||
                        codePoint == 0x002795 ||
                        codePoint == 0x002796 ||
                        codePoint == 0x002797 ||
                        codePoint == 0x0027a1 ||
                        codePoint == 0x0027b0 ||
                        codePoint == 0x002934 ||
                        codePoint == 0x002935 ||
                        codePoint == 0x002b05 ||
                        codePoint == 0x002b06 ||
                        codePoint == 0x002b07 ||
                        codePoint == 0x002b1b ||
                        codePoint == 0x002b1c ||
                        codePoint == 0x002b50 ||
                        codePoint == 0x002b55 ||
                        codePoint == 0x003030 ||
                        codePoint == 0x00303d ||
                        codePoint == 0x003297 ||
                        codePoint == 0x003299 ||
                        codePoint == 0x01f004 ||
                        codePoint == 0x01f0cf ||
                        codePoint == 0x01f170 ||
                        codePoint == 0x01f171 ||
                        codePoint == 0x01f17e ||
                        codePoint == 0x01f17f ||
                        codePoint == 0x01f18e ||
                        codePoint == 0x01f191 ||
                        codePoint == 0x01f192 ||
                        codePoint == 0x01f193 ||
                        codePoint == 0x01f194 ||
                        codePoint == 0x01f195 ||
                        codePoint == 0x01f196 ||
                        codePoint == 0x01f197 ||
                        codePoint == 0x01f198 ||
                        codePoint == 0x01f199 ||
                        codePoint == 0x01f19a ||
                        codePoint == 0x01f1e8 ||
                        codePoint == 0x01f1f3 ||
                        codePoint == 0x01f1e9 ||
                        codePoint == 0x01f1ea ||
                        codePoint == 0x01f1ea ||
                        codePoint == 0x01f1f8 ||
                        codePoint == 0x01f1eb ||
                        codePoint == 0x01f1f7 ||
                        codePoint == 0x01f1ec ||
                        codePoint == 0x01f1e7 ||
                        codePoint == 0x01f1ee ||
                        codePoint == 0x01f1f9 ||
                        codePoint == 0x01f1ef ||
                        codePoint == 0x01f1f5 ||
                        codePoint == 0x01f1f0 ||
                        codePoint == 0x01f1f7 ||
                        codePoint == 0x01f1f7 ||
                        codePoint == 0x01f1fa ||
                        codePoint == 0x01f1fa ||
                        codePoint == 0x01f1f8 ||
                        codePoint == 0x01f201 ||
                        codePoint == 0x01f202 ||
                        codePoint == 0x01f21a ||
                        codePoint == 0x01f22f ||
                        codePoint == 0x01f232 ||
                        codePoint == 0x01f233 ||
                        codePoint == 0x01f234 ||
                        codePoint == 0x01f235 ||
                        codePoint == 0x01f236 ||
                        codePoint == 0x01f237 ||
                        codePoint == 0x01f238 ||
                        codePoint == 0x01f239 ||
                        codePoint == 0x01f23a ||
                        codePoint == 0x01f250 ||
                        codePoint == 0x01f251 ||
                        codePoint == 0x01f300 ||
                        codePoint == 0x01f301 ||
                        codePoint == 0x01f302 ||
                        codePoint == 0x01f303 ||
                        codePoint == 0x01f304 ||
                        codePoint == 0x01f305 ||
                        codePoint == 0x01f306 ||
                        codePoint == 0x01f307 ||
                        codePoint == 0x01f308 ||
                        codePoint == 0x01f309 ||
                        codePoint == 0x01f30a ||
                        codePoint == 0x01f30b ||
                        codePoint == 0x01f30c ||
                        codePoint == 0x01f30f ||
                        codePoint == 0x01f311 ||
                        codePoint == 0x01f313 ||
                        codePoint == 0x01f314 ||
                        codePoint == 0x01f315 ||
                        codePoint == 0x01f319 ||
                        codePoint == 0x01f31b ||
                        codePoint == 0x01f31f ||
                        codePoint == 0x01f320 ||
                        codePoint == 0x01f330 ||
                        codePoint == 0x01f331 ||
                        codePoint == 0x01f334 ||
                        codePoint == 0x01f335 ||
                        codePoint == 0x01f337 ||
                        codePoint == 0x01f338 ||
                        codePoint == 0x01f339 ||
                        codePoint == 0x01f33a ||
                        codePoint == 0x01f33b ||
                        codePoint == 0x01f33c ||
                        codePoint == 0x01f33d ||
                        codePoint == 0x01f33e ||
                        codePoint == 0x01f33f ||
                        codePoint == 0x01f340 ||
                        codePoint == 0x01f341 ||
                        codePoint == 0x01f342 ||
                        codePoint == 0x01f343 ||
                        codePoint == 0x01f344 ||
                        codePoint == 0x01f345 ||
                        codePoint == 0x01f346 ||
                        codePoint == 0x01f347 ||
                        codePoint == 0x01f348 ||
                        codePoint == 0x01f349 ||
                        codePoint == 0x01f34a ||
                        codePoint == 0x01f34c ||
                        codePoint == 0x01f34d ||
                        codePoint == 0x01f34e ||
                        codePoint == 0x01f34f ||
                        codePoint == 0x01f351 ||
                        codePoint == 0x01f352 ||
                        codePoint == 0x01f353 ||
                        codePoint == 0x01f354 ||
                        codePoint == 0x01f355 ||
                        codePoint == 0x01f356 ||
                        codePoint == 0x01f357 ||
                        codePoint == 0x01f358 ||
                        codePoint == 0x01f359 ||
                        codePoint == 0x01f35a ||
                        codePoint == 0x01f35b ||
                        codePoint == 0x01f35c ||
                        codePoint == 0x01f35d ||
                        codePoint == 0x01f35e ||
                        codePoint == 0x01f35f ||
                        codePoint == 0x01f360 ||
                        codePoint == 0x01f361 ||
                        codePoint == 0x01f362 ||
                        codePoint == 0x01f363 ||
                        codePoint == 0x01f364 ||
                        codePoint == 0x01f365 ||
                        codePoint == 0x01f366 ||
                        codePoint == 0x01f367 ||
                        codePoint == 0x01f368 ||
                        codePoint == 0x01f369 ||
                        codePoint == 0x01f36a ||
                        codePoint == 0x01f36b ||
                        codePoint == 0x01f36c ||
                        codePoint == 0x01f36d ||
                        codePoint == 0x01f36e ||
                        codePoint == 0x01f36f ||
                        codePoint == 0x01f370 ||
                        codePoint == 0x01f371 ||
                        codePoint == 0x01f372 ||
                        codePoint == 0x01f373 ||
                        codePoint == 0x01f374 ||
                        codePoint == 0x01f375 ||
                        codePoint == 0x01f376 ||
                        codePoint == 0x01f377 ||
                        codePoint == 0x01f378 ||
                        codePoint == 0x01f379 ||
                        codePoint == 0x01f37a ||
                        codePoint == 0x01f37b ||
                        codePoint == 0x01f380 ||
                        codePoint == 0x01f381 ||
                        codePoint == 0x01f382 ||
                        codePoint == 0x01f383 ||
                        codePoint == 0x01f384 ||
                        codePoint == 0x01f385 ||
                        codePoint == 0x01f386 ||
                        codePoint == 0x01f387 ||
                        codePoint == 0x01f388 ||
                        codePoint == 0x01f389 ||
                        codePoint == 0x01f38a ||
                        codePoint == 0x01f38b ||
                        codePoint == 0x01f38c ||
                        codePoint == 0x01f38d ||
                        codePoint == 0x01f38e ||
                        codePoint == 0x01f38f ||
                        codePoint == 0x01f390 ||
                        codePoint == 0x01f391 ||
                        codePoint == 0x01f392 ||
                        codePoint == 0x01f393 ||
                        codePoint == 0x01f3a0 ||
                        codePoint == 0x01f3a1 ||
                        codePoint == 0x01f3a2 ||
                        codePoint == 0x01f3a3 ||
                        codePoint == 0x01f3a4 ||
                        codePoint == 0x01f3a5 ||
                        codePoint == 0x01f3a6 ||
                        codePoint == 0x01f3a7 ||
                        codePoint == 0x01f3a8 ||
                        codePoint == 0x01f3a9 ||
                        codePoint == 0x01f3aa ||
                        codePoint == 0x01f3ab ||
                        codePoint == 0x01f3ac ||
                        codePoint == 0x01f3ad ||
                        codePoint == 0x01f3ae ||
                        codePoint == 0x01f3af ||
                        codePoint == 0x01f3b0 ||
                        codePoint == 0x01f3b1 ||
                        codePoint == 0x01f3b2 ||
                        codePoint == 0x01f3b3 ||
                        codePoint == 0x01f3b4 ||
                        codePoint == 0x01f3b5 ||
                        codePoint == 0x01f3b6 ||
                        codePoint == 0x01f3b7 ||
                        codePoint == 0x01f3b8 ||
                        codePoint == 0x01f3b9 ||
                        codePoint == 0x01f3ba ||
                        codePoint == 0x01f3bb ||
                        codePoint == 0x01f3bc ||
                        codePoint == 0x01f3bd ||
                        codePoint == 0x01f3be ||
                        codePoint == 0x01f3bf ||
                        codePoint == 0x01f3c0 ||
                        codePoint == 0x01f3c1 ||
                        codePoint == 0x01f3c2 ||
                        codePoint == 0x01f3c3 ||
                        codePoint == 0x01f3c4 ||
                        codePoint == 0x01f3c6 ||
                        codePoint == 0x01f3c8 ||
                        codePoint == 0x01f3ca ||
                        codePoint == 0x01f3e0 ||
                        codePoint == 0x01f3e1 ||
                        codePoint == 0x01f3e2 ||
                        codePoint == 0x01f3e3 ||
                        codePoint == 0x01f3e5 ||
                        codePoint == 0x01f3e6 ||
                        codePoint == 0x01f3e7 ||
                        codePoint == 0x01f3e8 ||
                        codePoint == 0x01f3e9 ||
                        codePoint == 0x01f3ea ||
                        codePoint == 0x01f3eb ||
                        codePoint == 0x01f3ec ||
                        codePoint == 0x01f3ed ||
                        codePoint == 0x01f3ee ||
                        codePoint == 0x01f3ef ||
                        codePoint == 0x01f3f0 ||
                        codePoint == 0x01f40c ||
                        codePoint == 0x01f40d ||
                        codePoint == 0x01f40e ||
                        codePoint == 0x01f411 ||
                        codePoint == 0x01f412 ||
                        codePoint == 0x01f414 ||
                        codePoint == 0x01f417 ||
                        codePoint == 0x01f418 ||
                        codePoint == 0x01f419 ||
                        codePoint == 0x01f41a ||
                        codePoint == 0x01f41b ||
                        codePoint == 0x01f41c ||
                        codePoint == 0x01f41d ||
                        codePoint == 0x01f41e ||
                        codePoint == 0x01f41f ||
                        codePoint == 0x01f420 ||
                        codePoint == 0x01f421 ||
                        codePoint == 0x01f422 ||
                        codePoint == 0x01f423 ||
                        codePoint == 0x01f424 ||
                        codePoint == 0x01f425 ||
                        codePoint == 0x01f426 ||
                        codePoint == 0x01f427 ||
                        codePoint == 0x01f428 ||
                        codePoint == 0x01f429 ||
                        codePoint == 0x01f42b ||
                        codePoint == 0x01f42c ||
                        codePoint == 0x01f42d ||
                        codePoint == 0x01f42e ||
                        codePoint == 0x01f42f ||
                        codePoint == 0x01f430 ||
                        codePoint == 0x01f431 ||
                        codePoint == 0x01f432 ||
                        codePoint == 0x01f433 ||
                        codePoint == 0x01f434 ||
                        codePoint == 0x01f435 ||
                        codePoint == 0x01f436 ||
                        codePoint == 0x01f437 ||
                        codePoint == 0x01f438 ||
                        codePoint == 0x01f439 ||
                        codePoint == 0x01f43a ||
                        codePoint == 0x01f43b ||
                        codePoint == 0x01f43c ||
                        codePoint == 0x01f43d ||
                        codePoint == 0x01f43e ||
                        codePoint == 0x01f440 ||
                        codePoint == 0x01f442 ||
                        codePoint == 0x01f443 ||
                        codePoint == 0x01f444 ||
                        codePoint == 0x01f445 ||
                        codePoint == 0x01f446 ||
                        codePoint == 0x01f447 ||
                        codePoint == 0x01f448 ||
                        codePoint == 0x01f449 ||
                        codePoint == 0x01f44a ||
                        codePoint == 0x01f44b ||
                        codePoint == 0x01f44c ||
                        codePoint == 0x01f44d ||
                        codePoint == 0x01f44e ||
                        codePoint == 0x01f44f ||
                        codePoint == 0x01f450 ||
                        codePoint == 0x01f451 ||
                        codePoint == 0x01f452 ||
                        codePoint == 0x01f453 ||
                        codePoint == 0x01f454 ||
                        codePoint == 0x01f455 ||
                        codePoint == 0x01f456 ||
                        codePoint == 0x01f457 ||
                        codePoint == 0x01f458 ||
                        codePoint == 0x01f459 ||
                        codePoint == 0x01f45a ||
                        codePoint == 0x01f45b ||
                        codePoint == 0x01f45c ||
                        codePoint == 0x01f45d ||
                        codePoint == 0x01f45e ||
                        codePoint == 0x01f45f ||
                        codePoint == 0x01f460 ||
                        codePoint == 0x01f461 ||
                        codePoint == 0x01f462 ||
                        codePoint == 0x01f463 ||
                        codePoint == 0x01f464 ||
                        codePoint == 0x01f466 ||
                        codePoint == 0x01f467 ||
                        codePoint == 0x01f468 ||
                        codePoint == 0x01f469 ||
                        codePoint == 0x01f46a ||
                        codePoint == 0x01f46b ||
                        codePoint == 0x01f46e ||
                        codePoint == 0x01f46f ||
                        codePoint == 0x01f470 ||
                        codePoint == 0x01f471 ||
                        codePoint == 0x01f472 ||
                        codePoint == 0x01f473 ||
                        codePoint == 0x01f474 ||
                        codePoint == 0x01f475 ||
                        codePoint == 0x01f476 ||
                        codePoint == 0x01f477 ||
                        codePoint == 0x01f478 ||
                        codePoint == 0x01f479 ||
                        codePoint == 0x01f47a ||
                        codePoint == 0x01f47b ||
                        codePoint == 0x01f47c ||
                        codePoint == 0x01f47d ||
                        codePoint == 0x01f47e ||
                        codePoint == 0x01f47f ||
                        codePoint == 0x01f480 ||
                        codePoint == 0x01f481 ||
                        codePoint == 0x01f482 ||
                        codePoint == 0x01f483 ||
                        codePoint == 0x01f484 ||
                        codePoint == 0x01f485 ||
                        codePoint == 0x01f486 ||
                        codePoint == 0x01f487 ||
                        codePoint == 0x01f488 ||
                        codePoint == 0x01f489 ||
                        codePoint == 0x01f48a ||
                        codePoint == 0x01f48b ||
                        codePoint == 0x01f48c ||
                        codePoint == 0x01f48d ||
                        codePoint == 0x01f48e ||
                        codePoint == 0x01f48f ||
                        codePoint == 0x01f490 ||
                        codePoint == 0x01f491 ||
                        codePoint == 0x01f492 ||
                        codePoint == 0x01f493 ||
                        codePoint == 0x01f494 ||
                        codePoint == 0x01f495 ||
                        codePoint == 0x01f496 ||
                        codePoint == 0x01f497 ||
                        codePoint == 0x01f498 ||
                        codePoint == 0x01f499 ||
                        codePoint == 0x01f49a ||
                        codePoint == 0x01f49b ||
                        codePoint == 0x01f49c ||
                        codePoint == 0x01f49d ||
                        codePoint == 0x01f49e ||
                        codePoint == 0x01f49f ||
                        codePoint == 0x01f4a0 ||
                        codePoint == 0x01f4a1 ||
                        codePoint == 0x01f4a2 ||
                        codePoint == 0x01f4a3 ||
                        codePoint == 0x01f4a4 ||
                        codePoint == 0x01f4a5 ||
                        codePoint == 0x01f4a6 ||
                        codePoint == 0x01f4a7 ||
                        codePoint == 0x01f4a8 ||
                        codePoint == 0x01f4a9 ||
                        codePoint == 0x01f4aa ||
                        codePoint == 0x01f4ab ||
                        codePoint == 0x01f4ac ||
                        codePoint == 0x01f4ae ||
                        codePoint == 0x01f4af ||
                        codePoint == 0x01f4b0 ||
                        codePoint == 0x01f4b1 ||
                        codePoint == 0x01f4b2 ||
                        codePoint == 0x01f4b3 ||
                        codePoint == 0x01f4b4 ||
                        codePoint == 0x01f4b5 ||
                        codePoint == 0x01f4b8 ||
                        codePoint == 0x01f4b9 ||
                        codePoint == 0x01f4ba ||
                        codePoint == 0x01f4bb ||
                        codePoint == 0x01f4bc ||
                        codePoint == 0x01f4bd ||
                        codePoint == 0x01f4be ||
                        codePoint == 0x01f4bf ||
                        codePoint == 0x01f4c0 ||
                        codePoint == 0x01f4c1 ||
                        codePoint == 0x01f4c2 ||
                        codePoint == 0x01f4c3 ||
                        codePoint == 0x01f4c4 ||
                        codePoint == 0x01f4c5 ||
                        codePoint == 0x01f4c6 ||
                        codePoint == 0x01f4c7 ||
                        codePoint == 0x01f4c8 ||
                        codePoint == 0x01f4c9 ||
                        codePoint == 0x01f4ca ||
                        codePoint == 0x01f4cb ||
                        codePoint == 0x01f4cc ||
                        codePoint == 0x01f4cd ||
                        codePoint == 0x01f4ce ||
                        codePoint == 0x01f4cf ||
                        codePoint == 0x01f4d0 ||
                        codePoint == 0x01f4d1 ||
                        codePoint == 0x01f4d2 ||
                        codePoint == 0x01f4d3 ||
                        codePoint == 0x01f4d4 ||
                        codePoint == 0x01f4d5 ||
                        codePoint == 0x01f4d6 ||
                        codePoint == 0x01f4d7 ||
                        codePoint == 0x01f4d8 ||
                        codePoint == 0x01f4d9 ||
                        codePoint == 0x01f4da ||
                        codePoint == 0x01f4db ||
                        codePoint == 0x01f4dc ||
                        codePoint == 0x01f4dd ||
                        codePoint == 0x01f4de ||
                        codePoint == 0x01f4df ||
                        codePoint == 0x01f4e0 ||
                        codePoint == 0x01f4e1 ||
                        codePoint == 0x01f4e2 ||
                        codePoint == 0x01f4e3 ||
                        codePoint == 0x01f4e4 ||
                        codePoint == 0x01f4e5 ||
                        codePoint == 0x01f4e6 ||
                        codePoint == 0x01f4e7 ||
                        codePoint == 0x01f4e8 ||
                        codePoint == 0x01f4e9 ||
                        codePoint == 0x01f4ea ||
                        codePoint == 0x01f4eb ||
                        codePoint == 0x01f4ee ||
                        codePoint == 0x01f4f0 ||
                        codePoint == 0x01f4f1 ||
                        codePoint == 0x01f4f2 ||
                        codePoint == 0x01f4f3 ||
                        codePoint == 0x01f4f4 ||
                        codePoint == 0x01f4f6 ||
                        codePoint == 0x01f4f7 ||
                        codePoint == 0x01f4f9 ||
                        codePoint == 0x01f4fa ||
                        codePoint == 0x01f4fb ||
                        codePoint == 0x01f4fc ||
                        codePoint == 0x01f503 ||
                        codePoint == 0x01f50a ||
                        codePoint == 0x01f50b ||
                        codePoint == 0x01f50c ||
                        codePoint == 0x01f50d ||
                        codePoint == 0x01f50e ||
                        codePoint == 0x01f50f ||
                        codePoint == 0x01f510 ||
                        codePoint == 0x01f511 ||
                        codePoint == 0x01f512 ||
                        codePoint == 0x01f513 ||
                        codePoint == 0x01f514 ||
                        codePoint == 0x01f516 ||
                        codePoint == 0x01f517 ||
                        codePoint == 0x01f518 ||
                        codePoint == 0x01f519 ||
                        codePoint == 0x01f51a ||
                        codePoint == 0x01f51b ||
                        codePoint == 0x01f51c ||
                        codePoint == 0x01f51d ||
                        codePoint == 0x01f51e ||
                        codePoint == 0x01f51f ||
                        codePoint == 0x01f520 ||
                        codePoint == 0x01f521 ||
                        codePoint == 0x01f522 ||
                        codePoint == 0x01f523 ||
                        codePoint == 0x01f524 ||
                        codePoint == 0x01f525 ||
                        codePoint == 0x01f526 ||
                        codePoint == 0x01f527 ||
                        codePoint == 0x01f528 ||
                        codePoint == 0x01f529 ||
                        codePoint == 0x01f52a ||
                        codePoint == 0x01f52b ||
                        codePoint == 0x01f52e ||
                        codePoint == 0x01f52f ||
                        codePoint == 0x01f530 ||
                        codePoint == 0x01f531 ||
                        codePoint == 0x01f532 ||
                        codePoint == 0x01f533 ||
                        codePoint == 0x01f534 ||
                        codePoint == 0x01f535 ||
                        codePoint == 0x01f536 ||
                        codePoint == 0x01f537 ||
                        codePoint == 0x01f538 ||
                        codePoint == 0x01f539 ||
                        codePoint == 0x01f53a ||
                        codePoint == 0x01f53b ||
                        codePoint == 0x01f53c ||
                        codePoint == 0x01f53d ||
                        codePoint == 0x01f550 ||
                        codePoint == 0x01f551 ||
                        codePoint == 0x01f552 ||
                        codePoint == 0x01f553 ||
                        codePoint == 0x01f554 ||
                        codePoint == 0x01f555 ||
                        codePoint == 0x01f556 ||
                        codePoint == 0x01f557 ||
                        codePoint == 0x01f558 ||
                        codePoint == 0x01f559 ||
                        codePoint == 0x01f55a ||
                        codePoint == 0x01f55b ||
                        codePoint == 0x01f5fb ||
                        codePoint == 0x01f5fc ||
                        codePoint == 0x01f5fd ||
                        codePoint == 0x01f5fe ||
                        codePoint == 0x01f5ff ||
                        codePoint == 0x01f601 ||
                        codePoint == 0x01f602 ||
                        codePoint == 0x01f603 ||
                        codePoint == 0x01f604 ||
                        codePoint == 0x01f605 ||
                        codePoint == 0x01f606 ||
                        codePoint == 0x01f609 ||
                        codePoint == 0x01f60a ||
                        codePoint == 0x01f60b ||
                        codePoint == 0x01f60c ||
                        codePoint == 0x01f60d ||
                        codePoint == 0x01f60f ||
                        codePoint == 0x01f612 ||
                        codePoint == 0x01f613 ||
                        codePoint == 0x01f614 ||
                        codePoint == 0x01f616 ||
                        codePoint == 0x01f618 ||
                        codePoint == 0x01f61a ||
                        codePoint == 0x01f61c ||
                        codePoint == 0x01f61d ||
                        codePoint == 0x01f61e ||
                        codePoint == 0x01f620 ||
                        codePoint == 0x01f621 ||
                        codePoint == 0x01f622 ||
                        codePoint == 0x01f623 ||
                        codePoint == 0x01f624 ||
                        codePoint == 0x01f625 ||
                        codePoint == 0x01f628 ||
                        codePoint == 0x01f629 ||
                        codePoint == 0x01f62a ||
                        codePoint == 0x01f62b ||
                        codePoint == 0x01f62d ||
                        codePoint == 0x01f630 ||
                        codePoint == 0x01f631 ||
                        codePoint == 0x01f632 ||
                        codePoint == 0x01f633 ||
                        codePoint == 0x01f635 ||
                        codePoint == 0x01f637 ||
                        codePoint == 0x01f638 ||
                        codePoint == 0x01f639 ||
                        codePoint == 0x01f63a ||
                        codePoint == 0x01f63b ||
                        codePoint == 0x01f63c ||
                        codePoint == 0x01f63d ||
                        codePoint == 0x01f63e ||
                        codePoint == 0x01f63f ||
                        codePoint == 0x01f640 ||
                        codePoint == 0x01f645 ||
                        codePoint == 0x01f646 ||
                        codePoint == 0x01f647 ||
                        codePoint == 0x01f648 ||
                        codePoint == 0x01f649 ||
                        codePoint == 0x01f64a ||
                        codePoint == 0x01f64b ||
                        codePoint == 0x01f64c ||
                        codePoint == 0x01f64d ||
                        codePoint == 0x01f64e ||
                        codePoint == 0x01f64f ||
                        codePoint == 0x01f680 ||
                        codePoint == 0x01f683 ||
                        codePoint == 0x01f684 ||
                        codePoint == 0x01f685 ||
                        codePoint == 0x01f687 ||
                        codePoint == 0x01f689 ||
                        codePoint == 0x01f68c ||
                        codePoint == 0x01f68f ||
                        codePoint == 0x01f691 ||
                        codePoint == 0x01f692 ||
                        codePoint == 0x01f693 ||
                        codePoint == 0x01f695 ||
                        codePoint == 0x01f697 ||
                        codePoint == 0x01f699 ||
                        codePoint == 0x01f69a ||
                        codePoint == 0x01f6a2 ||
                        codePoint == 0x01f6a4 ||
                        codePoint == 0x01f6a5 ||
                        codePoint == 0x01f6a7 ||
                        codePoint == 0x01f6a8 ||
                        codePoint == 0x01f6a9 ||
                        codePoint == 0x01f6aa ||
                        codePoint == 0x01f6ab ||
                        codePoint == 0x01f6ac ||
                        codePoint == 0x01f6ad ||
                        codePoint == 0x01f6b2 ||
                        codePoint == 0x01f6b6 ||
                        codePoint == 0x01f6b9 ||
                        codePoint == 0x01f6ba ||
                        codePoint == 0x01f6bb ||
                        codePoint == 0x01f6bc ||
                        codePoint == 0x01f6bd ||
                        codePoint == 0x01f6be ||
                        codePoint == 0x01f6c0;
    }

    /**
     * Returns msg itself on API 17 and above or when msg is null. Otherwise it returns a new
     * SpannableStringBuilder holding the same text, which is spanned wherever a listed code point
     * appears, and is returned even when nothing matched. The context is used only to build
     * FontProvider the first time a match is found.
     */
    public static CharSequence ensure(String msg, Context ctx) {

        // Both cases return the argument unchanged. The version test is checked first, so on newer
        // platforms a null msg simply comes back as null, and on older platforms a null never
        // reaches toCharArray.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 || msg == null) {
            return msg;
        }

        // msg is converted to chars and the builder below is built from the same msg, so index i
        // in msgArray is the same position in sb and can be used directly as a span boundary.
        char msgArray[] = msg.toCharArray();

        // Spans are attached to this builder, not to msg, because a String cannot carry spans; an
        // empty msg gives an empty builder and the loop below does nothing.
        final SpannableStringBuilder sb = new SpannableStringBuilder(msg);

        // Steps one UTF-16 char at a time, so each code point above 0xFFFF is seen over two
        // iterations: first its high surrogate, then its low surrogate.
        for (int i = 0; i < msgArray.length; i += 1) {

            // A high surrogate is skipped because its code point can be rebuilt only once the
            // following low surrogate is reached; a high surrogate at the very end of the string,
            // or one not followed by a low surrogate, is never marked.
            if (Character.isHighSurrogate(msgArray[i])) {
                continue;
            }

            // For a char outside the surrogate ranges the char value itself is the code point,
            // widened to int; for example a char with value 0x2600 is tested as 0x2600.
            int code = msgArray[i];
            // Records whether code was rebuilt from two chars, which decides whether the span
            // starts at i or one char earlier at i - 1.
            boolean cont = false;
            if (Character.isLowSurrogate(msgArray[i])) {
                // The i > 0 test keeps the look-back from reading index -1 when the string starts
                // with a low surrogate.
                if (i > 0 && Character.isSurrogatePair(msgArray[i - 1], msgArray[i])) {
                    // Example: for "x" followed by the pair D83D DE01, i = 0 tests 0x78, i = 1 is
                    // skipped as a high surrogate, and i = 2 rebuilds code point 0x1F601 from
                    // chars 1 and 2.
                    code = Character.toCodePoint(msgArray[i - 1], msgArray[i]);
                    cont = true;
                } else {
                    // A low surrogate with no high surrogate directly before it is left without a
                    // span, since no code point can be rebuilt from it alone.
                    continue;
                }
            }

            // FontProvider is reached only inside this branch, so a message with no listed code
            // point never loads the font asset. Each match gets its own span object, but all of
            // them share one Typeface.
            if (AndroidEmoji.isEmoji(code)) {
                // The range covers both chars of a pair (i - 1 to i + 1, end exclusive) or the
                // single char (i to i + 1); in the example above that is 1 to 3.
                // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted right after the span is drawn
                // in the emoji font, but text inserted right before it is not.
                sb.setSpan(new CustomTypefaceSpan(FontProvider.getInstance(ctx).getFontEmoji()),
                        cont ? i-1 : i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        // Returned as a CharSequence so that callers get either the plain String or the spanned
        // builder through a single return type.
        return sb;
    }

    /**
     * Same result as the two-argument overload, for callers that have no context at hand.
     */
    public static CharSequence ensure(String msg) {
        // The context comes from GlobalContext, which is used only if a match on an older platform
        // needs FontProvider built for the first time.
        return ensure(msg, GlobalContext.getContext());
    }
}
