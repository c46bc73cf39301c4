/*
 * Stand-in for the youth banner 1.4 library's image loader: the app's subclass puts one image
 * path into the banner's image view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike the library's class, this has no createImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
