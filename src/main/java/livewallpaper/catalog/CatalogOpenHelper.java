/*
 * Opens and builds the catalog.db SQLite file. On creation it runs each statement of an SQL
 * script, read from a cache file named after today's date when one exists and from the bundled
 * install.sql asset otherwise. A version change drops the Catalog table and runs the same creation
 * path again. The column names and indices here define the layout that the repository queries and
 * reads by position.
 */
package livewallpaper.catalog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CatalogOpenHelper extends SQLiteOpenHelper {

	
	private static final String CATALOG_BASE_NAME = "catalog.db";
	public static final String CATALOG_TABLE_NAME = "Catalog";
	public static final String COLUMN_ID = "ID";
	public static final String COLUMN_APKNAME ="APKNAME";
	public static final String COLUMN_NAME ="NAME";
	public static final String COLUMN_DESC ="DESC";
	public static final String COLUMN_TYPE ="TYPE";
	public static final String COLUMN_PACKAGE ="PACKAGE";	
	public static final String COLUMN_CL_TOP ="CL_TOP";
	public static final String COLUMN_CL_NEW ="CL_NEW";
	public static final String COLUMN_STATE ="STATE";
	
		
	/**
	 * These indices must follow the order of the columns in CatalogRepository's projection arrays,
	 * since rows are read by position.
	 */
	public static final int NUM_COLUMN_ID = 0;
	public static final int NUM_COLUMN_APKNAME = 1;
	public static final int NUM_COLUMN_NAME = 2;
	public static final int NUM_COLUMN_DESC = 3;
	public static final int NUM_COLUMN_TYPE = 4;
	public static final int NUM_COLUMN_PACKAGE = 5;
	public static final int NUM_COLUMN_CL_TOP = 6;
	public static final int NUM_COLUMN_CL_NEW = 7;
	public static final int NUM_COLUMN_STATE = 8;

	private Context mCtx;
	

	
	public CatalogOpenHelper(Context context, SQLiteDatabase.CursorFactory factory,
			int DATABASE_VERSION) {
		// The version comes from the caller; CatalogRepository passes InfoConfig.DBVERSION.
		super(context, CATALOG_BASE_NAME, factory, DATABASE_VERSION);
		
		mCtx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			
			// A script cached under today's date takes precedence over the bundled one
			DateFormat df = new SimpleDateFormat("dd-MM-yy");
			String now = df.format(new Date());

			File file = new File(mCtx.getCacheDir().toString(), now + ".sql");

			InputStream is;
			
			if(!file.exists())
			{
				is = mCtx.getResources().getAssets().open("install.sql");
			}
			else
			{
				is = new FileInputStream(file);
			}		
				
			// Statements run in script order; an exception stops the remaining ones and is only
			// printed, so the schema can be left partly built.
			String[] statements = FileHelper.parseSqlFile(is);
			for (String statement : statements) {
				db.execSQL(statement);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// All rows are discarded and rebuilt from the script, so nothing from the old database is
		// carried across versions.
		if (newVersion != oldVersion) {
			db.execSQL("DROP TABLE if exists " + CATALOG_TABLE_NAME + ";");
			onCreate(db);
		}
	}
}
