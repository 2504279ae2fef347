/*
 * Turns one contact row into a PrivateMessageSession. The contact's fields are read into a
 * PrivateMessageContact, which is attached to the new session, while the status column goes on the
 * session itself, so callers get both from one query.
 */
package database;

import android.database.Cursor;

import model.PrivateMessageContact;
import model.PrivateMessageSession;

final class ContactRowMapper implements RowMapper 
{
	@Override
	public Object mapRow(final Cursor c, final int position) 
	{
		return toContact(c, position);
	}

	public PrivateMessageSession toContact(final Cursor c, final int rowNum) 
	{
		final PrivateMessageSession session = new PrivateMessageSession();
		final PrivateMessageContact contact = new PrivateMessageContact();
		contact.setSex(c.getString(c.getColumnIndex("sex")));
		contact.setUimg(c.getString(c.getColumnIndex("uimg")));
		contact.setName(c.getString(c.getColumnIndex("name")));
		contact.setBirthday(c.getString(c.getColumnIndex("birthday")));
		contact.setUid(c.getInt(c.getColumnIndex("uid")));
		contact.setTouid(c.getInt(c.getColumnIndex("touid")));
		contact.setAddTime((long) c.getInt(c.getColumnIndex("addTime")));
		contact.setCounts(c.getInt(c.getColumnIndex("counts")));
		session.setContact(contact);
		// SportsDao's replace methods write the caller's userId into this column, so here status
		// carries that value back.
		session.setStatus(c.getString(c.getColumnIndex("status")));
		return session;
	}
}
