package greendroid.app;

import android.app.Activity;
import android.widget.LinearLayout;

import greendroid.widget.ActionBar;
import greendroid.widget.ActionBarItem;

/**
 * Stand-in for GreenDroid's GDActivity (GreenDroid is served by no registry): an activity whose
 * content sits below an action bar of item buttons. A click on an item reaches
 * onHandleActionBarItemClick.
 */
public class GDActivity extends Activity {

	private ActionBar mActionBar;

	public void setActionBarContentView(int resID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(getGDActionBar());
		getLayoutInflater().inflate(resID, root);
		setContentView(root);
	}

	public ActionBar getGDActionBar() {
		if (mActionBar == null)
			mActionBar = new ActionBar(this);
		return mActionBar;
	}

	public void addActionBarItem(ActionBarItem item, int itemId) {
		getGDActionBar().addItem(item, itemId);
	}

	public boolean onHandleActionBarItemClick(ActionBarItem item, int position) {
		return false;
	}
}
