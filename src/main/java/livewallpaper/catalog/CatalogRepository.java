/*
 * Reads and writes the Catalog table through the maBDD handle that the base Repository opens, so
 * Open must come before any call here and Close after. GetAll and GetAllIcon share a filter: "TOP"
 * keeps rows with a CL_TOP value ordered by it, "NEWS" does the same with CL_NEW, and any other
 * value returns every row unordered. Each query fetches all nine columns in the NUM_COLUMN order,
 * and the cursor is then turned into App objects or drawable resource IDs. The conversion helpers
 * close the cursor they are given.
 */
package livewallpaper.catalog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CatalogRepository extends Repository<App> {
	private Context context;

	public CatalogRepository(Context context) {

		super(context);
		this.context = context;
		// Assigns the base class's helper, which Open uses to get the database.
		sqLiteOpenHelper = new CatalogOpenHelper(context, null,	InfoConfig.DBVERSION);
	}

	public void DeleteProduit(int id) {
		maBDD.delete(CatalogOpenHelper.CATALOG_TABLE_NAME,
				CatalogOpenHelper.COLUMN_ID + "=?",
				new String[] { String.valueOf(id) });
	}

	// GetAll
	public List<App> GetAll(String CL) {
		
		String where = null;
		String orderBy = null;
		
		// A null or unrecognised CL leaves both where and orderBy null, so the query returns the
		// whole table in the database's own order.
		if(CL != null)
		{
			if (CL.equals("TOP")) {
				
				where = CatalogOpenHelper.COLUMN_CL_TOP + " IS NOT NULL";
				orderBy = CatalogOpenHelper.COLUMN_CL_TOP;
			}
	
			if (CL.equals("NEWS")) {
				
				where = CatalogOpenHelper.COLUMN_CL_NEW + " IS NOT NULL";
				orderBy = CatalogOpenHelper.COLUMN_CL_NEW;
			}
		}
	
		Cursor c = maBDD
				.query(CatalogOpenHelper.CATALOG_TABLE_NAME,
						new String[] { CatalogOpenHelper.COLUMN_ID,
								CatalogOpenHelper.COLUMN_APKNAME,
								CatalogOpenHelper.COLUMN_NAME,
								CatalogOpenHelper.COLUMN_DESC,
								CatalogOpenHelper.COLUMN_TYPE,
								CatalogOpenHelper.COLUMN_PACKAGE,
								CatalogOpenHelper.COLUMN_CL_TOP,
								CatalogOpenHelper.COLUMN_CL_NEW,
								CatalogOpenHelper.COLUMN_STATE }, where, null,
						null, null, orderBy);
	
		return ConvertCursorToListObject(c);
	}

	/**
	 * Unlike GetAll, CL is dereferenced without a null check, so callers must pass a non-null
	 * value.
	 */
	public int[] GetAllIcon(String CL) {
		
		String where = null;
		String orderBy = null;
		
		if (CL.equals("TOP")) {
			
			where = CatalogOpenHelper.COLUMN_CL_TOP + " IS NOT NULL";
			orderBy = CatalogOpenHelper.COLUMN_CL_TOP;
		}

		if (CL.equals("NEWS")) {
			
			where = CatalogOpenHelper.COLUMN_CL_NEW + " IS NOT NULL";
			orderBy = CatalogOpenHelper.COLUMN_CL_NEW;
		}

		Cursor c = maBDD
				.query(CatalogOpenHelper.CATALOG_TABLE_NAME,
						new String[] { CatalogOpenHelper.COLUMN_ID,
								CatalogOpenHelper.COLUMN_APKNAME,
								CatalogOpenHelper.COLUMN_NAME,
								CatalogOpenHelper.COLUMN_DESC,
								CatalogOpenHelper.COLUMN_TYPE,
								CatalogOpenHelper.COLUMN_PACKAGE,
								CatalogOpenHelper.COLUMN_CL_TOP,
								CatalogOpenHelper.COLUMN_CL_NEW,
								CatalogOpenHelper.COLUMN_STATE }, where, null,
						null, null, orderBy);

		return ConvertCursorToListDrawable(c);
	}

	public App GetById(int id) {
		Cursor c = maBDD.query(CatalogOpenHelper.CATALOG_TABLE_NAME,
				new String[] { CatalogOpenHelper.COLUMN_ID,
						CatalogOpenHelper.COLUMN_APKNAME,
						CatalogOpenHelper.COLUMN_NAME,
						CatalogOpenHelper.COLUMN_DESC,
						CatalogOpenHelper.COLUMN_TYPE,
						CatalogOpenHelper.COLUMN_PACKAGE,
						CatalogOpenHelper.COLUMN_CL_TOP,
						CatalogOpenHelper.COLUMN_CL_NEW,
						CatalogOpenHelper.COLUMN_STATE }, CatalogOpenHelper.COLUMN_ID
						+ "=?", new String[] { String.valueOf(id) }, null, null,
				null);
		// The query matches on the primary key, so at most the first returned row is used.
		return ConvertCursorToOneObject(c);
	}

	// Save
	public void Save(App entite) {
		// Only APKNAME, NAME and DESC are written; the other columns are left to the table
		// definition.
		ContentValues contentValues = new ContentValues();
		contentValues.put(CatalogOpenHelper.COLUMN_APKNAME, entite.apkname);
		contentValues.put(CatalogOpenHelper.COLUMN_NAME, entite.name);
		contentValues.put(CatalogOpenHelper.COLUMN_DESC, entite.desc);

		maBDD.insert(CatalogOpenHelper.CATALOG_TABLE_NAME, null, contentValues);
	}

	// Update
	public void Update(App app) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CatalogOpenHelper.COLUMN_APKNAME, app.apkname);
		contentValues.put(CatalogOpenHelper.COLUMN_NAME, app.name);
		contentValues.put(CatalogOpenHelper.COLUMN_DESC, app.desc);

		// Rows are matched on app.getId(), so the App must carry the ID it was loaded with.
		maBDD.update(CatalogOpenHelper.CATALOG_TABLE_NAME, contentValues,
				CatalogOpenHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(app.getId()) });
	}

	// Delete
	public void Delete(int id) {
		maBDD.delete(CatalogOpenHelper.CATALOG_TABLE_NAME,
				CatalogOpenHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(id) });
	}

	// ConvertCursorToListObject
	public List<App> ConvertCursorToListObject(Cursor c) {
		List<App> liste = new ArrayList<App>();
		// An empty cursor gives an empty list, and the cursor is closed in both cases.
		if (c.getCount() == 0) {

		} else {
			c.moveToFirst();
			do {
				liste.add(ConvertCursorToObject(c));
			} while (c.moveToNext());
		}
		c.close();

		return liste;
	}

	public int[] ConvertCursorToListDrawable(Cursor c) {
		List<Integer> liste = new ArrayList<Integer>();
		int[] listeIcon;
		
		// An empty result gives null rather than a zero-length array, so callers must check for
		// null.
		if (c.getCount() == 0) {
			listeIcon = null;
		} else {
			c.moveToFirst();
			do {
				liste.add(ConvertCursorToDrawable(c));
			} while (c.moveToNext());
			
			// Copies the boxed list into a primitive array of the same length and order.
			listeIcon = new int[liste.size()];
			
			for(int i = 0; i < liste.size();i++)
			{
				listeIcon[i] = liste.get(i);
			}
		}
		c.close();

		return listeIcon;
	}

	// Convert
	public int ConvertCursorToDrawable(Cursor c) {
		
		// Resolves a drawable named after the lowercased APKNAME column; the value is 0 when no
		// such resource exists.
		return context.getResources().getIdentifier(
				c.getString(CatalogOpenHelper.NUM_COLUMN_APKNAME).toLowerCase(), "drawable",
				context.getPackageName());
	}

	// ConvertObject
	public App ConvertCursorToObject(Cursor c) {

		// Only the APKNAME, NAME, DESC, PACKAGE and ID columns are read; type and urlIcon become
		// null, cl_top and cl_new become 0, and state becomes false, whatever the row holds.
		App app = new App(context,
				c.getString(CatalogOpenHelper.NUM_COLUMN_APKNAME),
				c.getString(CatalogOpenHelper.NUM_COLUMN_NAME),
				c.getString(CatalogOpenHelper.NUM_COLUMN_DESC),
				null, 
				c.getString(CatalogOpenHelper.NUM_COLUMN_PACKAGE), 
				null,
				0,
				0,
				false);
		app.setId(c.getInt(CatalogOpenHelper.NUM_COLUMN_ID));

		return app;
	}

	public App ConvertCursorToOneObject(Cursor c) {
		// Reads only the first row, so the cursor must hold at least one; it is closed before
		// returning.
		c.moveToFirst();
		App app = ConvertCursorToObject(c);
		c.close();
		return app;
	}
}
