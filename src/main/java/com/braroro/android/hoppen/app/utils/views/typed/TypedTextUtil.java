/*
 * Maps four integer font codes to font files in the app's assets folder and builds a Typeface from
 * the chosen file. Callers pass one of the public constants, and each call loads the font from
 * assets again.
 */
package com.braroro.android.hoppen.app.utils.views.typed;

import android.content.Context;
import android.graphics.Typeface;

public class TypedTextUtil {
    public static final int SIMPLO_REGULAR = 0;
    public static final int SIMPLO_BOLD = 1;
    public static final int SIMPLO_LIGHT = 2;
    public static final int SIMPLO_LIGHT_ITALIC = 3;

    public static Typeface getFont(Context context, int typedEnum){
        String font_path = "";

        // Each code from 0 to 3 picks one file under the fonts folder; any other code matches no
        // case and leaves the path as set above.
        switch (typedEnum){
            case SIMPLO_REGULAR:
                font_path = "fonts/Simplo-Regular.otf";
                break;
            case SIMPLO_BOLD:
                font_path = "fonts/Simplo-Bold.otf";
                break;
            case SIMPLO_LIGHT:
                font_path = "fonts/Simplo-Light.otf";
                break;
            case SIMPLO_LIGHT_ITALIC:
                font_path = "fonts/Simplo-LightIt.otf";
                break;
        }
        // Reads the font through the context's AssetManager, so the context must be able to reach
        // the app's packaged assets.
        return Typeface.createFromAsset(context.getAssets(), font_path);
    }
}
