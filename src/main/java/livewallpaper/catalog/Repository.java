package livewallpaper.catalog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;

public abstract class Repository<T> implements IRepository<T> {

	// Le sqLiteOpenHelper qui va nous permettre d'accéder à notre BDD
	protected SQLiteOpenHelper sqLiteOpenHelper;
	
	private Context mCtx;
	protected SQLiteDatabase maBDD; // Variable qui contiendra la base de donnée
	
	/**
	 * Subclasses must assign sqLiteOpenHelper before Open is called.
	 */
	public Repository(Context context)
	{
		mCtx = context;
	}
	
	// Methode d'ouverture de base de donnée
	public void Open() {
		maBDD = sqLiteOpenHelper.getWritableDatabase();
		// Storing version 1 means the next Open sees a version different from DBVERSION, and
		// onUpgrade rebuilds the table.
		maBDD.setVersion(1);
	}
	
	/**
	 * Runs the bundled install.sql. Open must have been called first.
	 */
	public void Create()
	{
		try {
			
			InputStream is = mCtx.getResources().getAssets().open("install.sql");			
			String[] statements = FileHelper.parseSqlFile(is);
			for (String statement : statements) {
				maBDD.execSQL(statement);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// Methode de fermeture de base de donnée
	public void Close() {
		maBDD.close();
	}

}
