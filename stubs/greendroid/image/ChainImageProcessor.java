package greendroid.image;

import android.graphics.Bitmap;

/**
 * Stand-in for GreenDroid's ChainImageProcessor (GreenDroid is served by no registry): runs its
 * processors in order.
 */
public class ChainImageProcessor implements ImageProcessor {

	private final ImageProcessor[] mProcessors;

	public ChainImageProcessor(ImageProcessor... processors) {
		mProcessors = processors;
	}

	public Bitmap processImage(Bitmap bitmap) {
		for (ImageProcessor processor : mProcessors)
			bitmap = processor.processImage(bitmap);
		return bitmap;
	}
}
