/*
 * Binds a list of App objects to catalog rows, each showing a remote thumbnail, a name and a
 * description. The constructor builds a single image processor that every row shares: it scales to
 * the thumbnail size, then masks with rounded corners or with an octagon, chosen at random.
 * getView reuses rows through a ViewHolder kept in the view tag. It sets each row's image URL to
 * the download prefix, then the apkname, then ".png".
 */
package livewallpaper.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl.R;

import greendroid.image.ChainImageProcessor;
import greendroid.image.ImageProcessor;
import greendroid.image.MaskImageProcessor;
import greendroid.image.ScaleImageProcessor;

import java.util.List;

public class AppAdapter extends BaseAdapter {

	private static final String BASE_URL_SUFFIX = ".png";
	/**
	 * One builder is shared by every adapter instance; getView clears it with setLength(0) before
	 * each URL so no text from a previous row remains.
	 */
	private static final StringBuilder BUILDER = new StringBuilder();
	private final String mImageForPosition;
	private List<App>  listeApp;
	private LayoutInflater mInflater;
	private ImageProcessor mImageProcessor;

	public AppAdapter(Context context, List<App> listeApp) {
		
		this.listeApp = listeApp;
		mInflater = LayoutInflater.from(context);
		mImageForPosition = "image";
		prepareImageProcessor(context);
	}

	private void prepareImageProcessor(Context context) {
		final int size = context.getResources().getDimensionPixelSize(
				R.dimen.thumbnail_size);
		int radius = context.getResources().getDimensionPixelSize(
				R.dimen.thumbnail_radius);
		// Coin flip made once per adapter: values of 0.5 or more give a radius-based mask, lower
		// values give the path-drawn octagon below, so every row of one list shares the same
		// shape.
		if (Math.random() >= 0.5) {
			mImageProcessor = new ChainImageProcessor(new ScaleImageProcessor(
					size, size, ImageView.ScaleType.FIT_XY),
					new MaskImageProcessor(radius));
		} else {
			
			// Octagon-shaped mask with corners cut by the thumbnail radius
			Path path = new Path();
			// With size 100 and radius 10 the points run (10,0), (90,0), (100,10), (100,90),
			// (90,100), (10,100), (0,90), (0,10), cutting each corner diagonally by 10 pixels.
			path.moveTo(radius, 0);
			path.lineTo(size - radius, 0);
			path.lineTo(size, radius);
			path.lineTo(size, size - radius);
			path.lineTo(size - radius, size);
			path.lineTo(radius, size);
			path.lineTo(0, size - radius);
			path.lineTo(0, radius);
			path.close();

			Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mask);

			// Anti-aliasing smooths the four diagonal edges; the fill is fully opaque, so the
			// whole octagon area is covered.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setColor(Color.RED);
			canvas.drawPath(path, paint);
			
			mImageProcessor = new ChainImageProcessor(new ScaleImageProcessor(
					size, size, ImageView.ScaleType.FIT_XY),
					new MaskImageProcessor(mask));
		}
	}

	public int getCount() {
		return listeApp.size();
	}

	public Object getItem(int position) {
		return listeApp.get(position);
	}

	/**
	 * The row's database ID, taken from App.getId rather than from the position.
	 */
	public long getItemId(int position) {
		return listeApp.get(position).getId();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View vi = convertView;
		
		// Inflation and the findViewById lookups happen only for a new row; a recycled row gets
		// its holder back from the tag, and the image processor set here stays attached to it.
		if (convertView == null) {
			vi = mInflater.inflate(R.layout.catalog_list_item, parent, false);
			holder = new ViewHolder();
			
			holder.imageView = vi
					.findViewById(R.id.async_image);
			holder.imageView.setImageProcessor(mImageProcessor);

			holder.textView = vi.findViewById(R.id.AppsName);
			holder.textView2 = vi.findViewById(R.id.AppsDesc);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		final String apkname = listeApp.get(position).apkname;

		// For apkname "MyApp" this gives BASE_URL_PREFIX + "MyApp" + ".png"; the result is copied
		// by toString before the shared builder is reused.
		BUILDER.setLength(0);
		BUILDER.append(InfoConfig.BASE_URL_PREFIX);
		BUILDER.append(apkname);
		BUILDER.append(BASE_URL_SUFFIX);
		holder.imageView.setUrl(BUILDER.toString());
		// Each holder has its own builder, rewritten on every bind to "image" plus the position,
		// so position 3 gives "image3".
		final StringBuilder textBuilder = holder.textBuilder;
		textBuilder.setLength(0);
		textBuilder.append(mImageForPosition);
		textBuilder.append(position);

		holder.textView.setText(listeApp.get(position).name);
		holder.textView2.setText(listeApp.get(position).desc);

		return vi;
	}

	/**
	 * Caches the row's child views so a recycled row needs no further lookups.
	 */
	static class ViewHolder {

		public MyAsyncImageView imageView;
		public TextView textView;
		public TextView textView2;
		public StringBuilder textBuilder;

		ViewHolder() {
			textBuilder = new StringBuilder();
		}
	}
}
