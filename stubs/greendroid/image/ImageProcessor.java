package greendroid.image;

import android.graphics.Bitmap;

/**
 * Stand-in for GreenDroid's ImageProcessor (GreenDroid is served by no registry): turns a bitmap
 * into another.
 */
public interface ImageProcessor {
	Bitmap processImage(Bitmap bitmap);
}
