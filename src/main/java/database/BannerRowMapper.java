/*
 * Builds a Banner from the current cursor row by reading the id, title, imgUrl and url columns by
 * name; mapRow hands off to toBanner, which ignores the row position.
 */
package database;

import android.database.Cursor;

import model.Banner;

final class BannerRowMapper implements RowMapper 
{
	@Override
	public Object mapRow(final Cursor c, final int position) 
	{
		return toBanner(c, position);
	}

	public Banner toBanner(final Cursor c, final int rowNum) 
	{
		final Banner banner = new Banner();
		banner.setId(c.getInt(c.getColumnIndex("id")));
		banner.setTitle(c.getString(c.getColumnIndex("title")));
		banner.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
		banner.setUrl(c.getString(c.getColumnIndex("url")));
		return banner;
	}
}
