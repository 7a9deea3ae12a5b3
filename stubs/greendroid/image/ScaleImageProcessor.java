package greendroid.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Stand-in for GreenDroid's ScaleImageProcessor (GreenDroid is served by no registry): draws the
 * bitmap into width x height, stretched for FIT_XY and centred with its aspect kept otherwise.
 */
public class ScaleImageProcessor implements ImageProcessor {

	private final int mWidth;
	private final int mHeight;
	private final ImageView.ScaleType mScaleType;

	public ScaleImageProcessor(int width, int height, ImageView.ScaleType scaleType) {
		mWidth = width;
		mHeight = height;
		mScaleType = scaleType;
	}

	public Bitmap processImage(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, mWidth, mHeight),
				mScaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
		new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}
}
