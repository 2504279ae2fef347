/*
 * Turns the current cursor row into a SportsComment, and mapRow forwards to toComment, so query
 * code can treat this as a generic RowMapper.
 */
package database;

import android.database.Cursor;

import model.SportsComment;

final class CommentRowMapper implements RowMapper
{
	@Override
	public Object mapRow(final Cursor c, final int position) 
	{
		return toComment(c, position);
	}

	/**
	 * 直接将cursor映射成对象
	 */
	public SportsComment toComment(final Cursor c, final int rowNum) 
	{
		final SportsComment comment = new SportsComment();
		// getColumnIndex returns -1 for an absent name, so the query must select all six columns
		// read here; ownerid is not read back.
		comment.setUid(c.getInt(c.getColumnIndex("uid")));
		comment.setToUid(c.getInt(c.getColumnIndex("toUid")));
		comment.setAddTime(c.getLong(c.getColumnIndex("addTime")));
		comment.setCommentText(c.getString(c.getColumnIndex("commentText")));
		comment.setCommentWav(c.getString(c.getColumnIndex("commentWav")));
		comment.setCommentDuration(c.getInt(c.getColumnIndex("commentDuration")));
		return comment;
	}
}
