/*
 * Swaps a font loaded from the assets into a static Typeface field by reflection; views made
 * before the swap keep the old font, so it has to run before any view is created.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceUtil {

    /**
     * Replaces one of Typeface's static defaults, named by its field (e.g. "SERIF"), with a font
     * from the assets, so that every view asking for that default gets the font.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // The asset is loaded before the field is looked up, so a wrong field name still costs the
        // font read.
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
