package greendroid.app;

import android.app.ListActivity;

/**
 * Stand-in for GreenDroid's GDListActivity (GreenDroid is served by no registry): a list screen.
 */
public class GDListActivity extends ListActivity {
}
