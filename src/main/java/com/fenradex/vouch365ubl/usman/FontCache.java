/*
 * Caches typefaces by asset name in a static map. The first lookup loads the font; if loading
 * fails, null is cached and returned on later calls without retrying.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if(typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch(Exception e) {
                e.printStackTrace();
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
