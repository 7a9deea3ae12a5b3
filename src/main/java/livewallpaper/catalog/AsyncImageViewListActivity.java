/*
 * Shows the catalog entries chosen by a filter string taken from the launching intent. onCreate
 * opens the repository, loads the whole list and closes it again, then hands the list to an
 * AppAdapter. While the list flings, image loading in the visible rows is paused, and it resumes
 * on any other scroll state. Tapping a row opens that entry's store page through a market URL.
 */
package livewallpaper.catalog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl.R;

import greendroid.app.GDListActivity;

import java.util.List;

public class AsyncImageViewListActivity extends GDListActivity implements
		AbsListView.OnScrollListener {
	public static final String EXTRA_TEXT = "com.toto.android.gdcatalog.AsyncImageViewListActivity.extraText";

	private CatalogRepository catalogRepository;
	private List<App> listApps;
	private AppAdapter adapter;
	private ListView listeViewApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.more_txt);	
		
		// The intent must carry extras; a missing EXTRA_TEXT yields null, which GetAll treats as
		// no filter.
		String cl = getIntent().getExtras().getString(
				EXTRA_TEXT);
		
		catalogRepository = new CatalogRepository(this);
		// Closing right after GetAll works because the list is fully read out of the cursor before
		// GetAll returns.
		catalogRepository.Open();
		this.listApps = catalogRepository.GetAll(cl);
		catalogRepository.Close();
		
		setListAdapter(new AppAdapter(this, this.listApps));
		getListView().setOnScrollListener(this);
		getListView().setOnItemClickListener(selectItem);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// ignored
	}

	/**
	 * Pauses on SCROLL_STATE_FLING and unpauses on idle or touch scrolling; events from any other
	 * list are ignored.
	 */
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (getListView() == listView) {
			searchAsyncImageViews(listView,
					scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		}
	}

	/**
	 * Only the direct children are scanned, which for a ListView are the rows currently on screen.
	 */
	private void searchAsyncImageViews(ViewGroup viewGroup, boolean pause) {
		int count = viewGroup.getChildCount();

		for (int i = 0; i < count; i++) {
			View row = viewGroup.getChildAt(i);
			MyAsyncImageView imageView = row
					.findViewById(R.id.async_image);
			if (imageView != null) {
				imageView.setPaused(pause);
			}
		}
	}
	
	private AdapterView.OnItemClickListener selectItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			App app = listApps.get(position);
			StringBuilder url = new StringBuilder();
			url.append(InfoConfig.BASE_URL_GOOGLE);
			url.append(app.packagename);
			url.append(".");
			url.append(app.apkname);

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url
					.toString()));
			// The activity is started from the base context rather than from the Activity, and
			// starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getBaseContext().startActivity(intent);
		}
	};
}
