/*
 * Turns the cursor's current row into a model object for queries.
 */
package database;

import android.database.Cursor;

public interface RowMapper
{
	public Object mapRow(final Cursor c, final int position);
}
