package greendroid.widget;

/**
 * Stand-in for GreenDroid's ActionBarItem (GreenDroid is served by no registry): an item's drawable
 * and id.
 */
public abstract class ActionBarItem {

	int mItemId;
	int mDrawableId;

	public ActionBarItem setDrawable(int drawableId) {
		mDrawableId = drawableId;
		return this;
	}

	public int getItemId() {
		return mItemId;
	}
}
