/*
 * A static helper with no instances that hands the URL to Glide, tied to the given context, and
 * shows the loaded image in the view.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images from URLs into views. */
public final class ImageLoader {
    private ImageLoader() { }

    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }
}
