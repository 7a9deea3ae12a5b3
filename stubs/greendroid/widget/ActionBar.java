package greendroid.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import greendroid.app.GDActivity;

/**
 * Stand-in for GreenDroid's ActionBar (GreenDroid is served by no registry): a row of item
 * buttons whose clicks go to the activity's onHandleActionBarItemClick.
 */
public class ActionBar extends LinearLayout {

	private final GDActivity mActivity;
	private int mCount;

	/**
	 * Unlike GreenDroid's bar, this one has no title or home button, only the item buttons that
	 * are added.
	 */
	public ActionBar(GDActivity activity) {
		super(activity);
		mActivity = activity;
		setGravity(Gravity.RIGHT);
		setBackgroundColor(0xFF263238);
	}

	public ActionBarItem newActionBarItem(Class<? extends ActionBarItem> klass) {
		try {
			return klass.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void addItem(final ActionBarItem item, int itemId) {
		item.mItemId = itemId;
		final int position = mCount++;
		ImageButton button = new ImageButton(getContext());
		button.setImageResource(item.mDrawableId);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.onHandleActionBarItemClick(item, position);
			}
		});
		addView(button);
	}
}
