package greendroid.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Stand-in for GreenDroid's MaskImageProcessor (GreenDroid is served by no registry): keeps the
 * bitmap's pixels inside rounded corners of a radius, or where a mask bitmap is opaque.
 */
public class MaskImageProcessor implements ImageProcessor {

	private final float mRadius;
	private final Bitmap mMask;

	public MaskImageProcessor(float radius) {
		mRadius = radius;
		mMask = null;
	}

	public MaskImageProcessor(Bitmap mask) {
		mRadius = 0;
		mMask = mask;
	}

	public Bitmap processImage(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (mMask != null)
			canvas.drawBitmap(mMask, 0, 0, paint);
		else
			canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
