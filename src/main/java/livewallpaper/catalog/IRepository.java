/*
 * Declares the operations a repository offers for type T: filtered listing, lookup, save, update
 * and delete by ID, and conversion from Cursor rows.
 */
package livewallpaper.catalog;

import android.database.Cursor;

import java.util.List;

public interface IRepository<T> {
	
	public List<T> GetAll(String cl);
	public T GetById(int id);
	public void Save(T objet);
	public void Update(T objet);
	public void Delete(int id);
	public List<T> ConvertCursorToListObject(Cursor c);
	public T ConvertCursorToObject(Cursor c);
	public T ConvertCursorToOneObject(Cursor c);
}
