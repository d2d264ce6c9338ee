/*
 * Loads images into ImageViews with Glide, either as given or center-cropped and clipped to a
 * circle; both return at once and the view is set when the load ends.
 */
package com.qf.rwxchina.xiaochefudriver.utils.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads an image URL into an ImageView (Glide, asynchronous).
 */
public class ImageUtils {

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 圆形图片 */
    public static void showCircleImage(final Context context, String url, ImageView imageView) {
        // asBitmap makes the resource a Bitmap that setResource can wrap, and overriding
        // setResource puts a circular drawable on the target's view instead of the plain bitmap.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circle.setCircular(true);
                view.setImageDrawable(circle);
            }
        });
    }
}
