/*
 * Reads and writes the private-message contact table and the comment table. Each DAO wraps a
 * SportsDbAccessor built on the database helper from DatabaseManager. Writes go straight to the
 * writable SQLiteDatabase. Reads go through the accessor, with one shared, stateless mapper per
 * row type turning cursor rows into models.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import model.PrivateMessageContact;
import model.SportsComment;
import model.PrivateMessageSession;

import data.DatabaseManager;

import java.util.Iterator;
import java.util.List;

public class SportsDao
{
	private static final String TAG = "SportsDAO";
	private SportsDbAccessor sportsDb;
	/**
	 * The mappers keep no fields, so one static instance of each serves every DAO.
	 */
	private static final RowMapper bannerMapper = new BannerRowMapper();
	private static final RowMapper contactMapper = new ContactRowMapper();
	private static final RowMapper commentMapper = new CommentRowMapper();
	
	public SportsDao(Context context)
	{
		Log.d(TAG, "SportsDAO initial");
		sportsDb = new SportsDbAccessor(DatabaseManager
				.getInstance(context).getHelper());
	}
	
	/**
	 * Keys match tb_private_msg column names; ownerid is written here though CommentRowMapper
	 * never reads it.
	 */
	private ContentValues toValues(SportsComment comment) 
	{
		// 将数据对象中个个字段一一赋值
		final ContentValues values = new ContentValues();
		values.put("uid", Integer.valueOf(comment.getUid()));
		values.put("toUid", Integer.valueOf(comment.getToUid()));
		values.put("addTime", Long.valueOf(comment.getAddTime()));
		values.put("commentText", comment.getCommentText());
		values.put("commentWav", comment.getCommentWav());
		values.put("commentDuration", Integer.valueOf(comment.getCommentDuration()));
		values.put("ownerid", Integer.valueOf(comment.getOwnerId()));
		return values;
	}
	
	public int replaceMessageContact
	  (final String type, final PrivateMessageContact contact,final String userId)
	{
		final SQLiteDatabase db = sportsDb.getDatabase(true);
		try
		{
			// REPLACE INTO drops any row that clashes on a unique key and inserts the new one.
			// Eight values bind in column order, counts is left out, and userId fills status.
			String str="replace into tb_privatemessageAll (sex,uimg,name,birthday,uid,addTime,touid,status) values " +
					"(?,?,?,?,?,?,?,?)";
			db.execSQL(str, new Object[] {
					contact.getSex(), contact.getUimg(), contact.getName(),
					contact.getBirthday(), contact.getUid(), contact.getAddTime(),
					contact.getTouid(), userId });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The result is 0 whether the write succeeded or the exception was caught and printed.
		return 0;
	}
		
	public int replaceMessageContacts
		(final String type, final List contacts,final String userId) 
	{
		final SQLiteDatabase db = sportsDb.getDatabase(true);
		try
		{
			// All rows share one transaction: either every replace commits or, if any one throws,
			// none of them does. An empty list commits nothing.
			db.beginTransaction();
			Iterator iter = contacts.iterator();
			while (iter.hasNext())
			{
				// An element that is not a PrivateMessageContact throws ClassCastException here,
				// which is caught below and rolls back the batch.
				PrivateMessageContact contact = (PrivateMessageContact) iter.next();
				String str="replace into tb_privatemessageAll (sex,uimg,name,birthday,uid,addTime,counts,touid,status) values " +
						"(?,?,?,?,?,?,?,?,?)";
				db.execSQL(str, new Object[] {
						contact.getSex(), contact.getUimg(), contact.getName(),
						contact.getBirthday(), contact.getUid(), contact.getAddTime(),
						contact.getCounts(),
						contact.getTouid(), userId });
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// setTransactionSuccessful was never reached, so endTransaction in finally rolls back
			// every row of this batch.
			return 0;
		}
		finally
		{
			db.endTransaction();
		}
		return 0;
	}
    
	public int insertComments(List comments)
	{
        int inserted = 0;
        final SQLiteDatabase db = sportsDb.getDatabase(true);
        try
        {
            db.beginTransaction();
            Iterator iter = comments.iterator();
            while (iter.hasNext()) 
            {
            	SportsComment comment = (SportsComment) iter.next();
    			
    			// replace returns -1 when the row could not be written; that comment is logged and
    			// skipped but the rest still commit. For example, three comments with the second
    			// failing returns 2.
    			if (-1L == db.replace("tb_private_msg", null, toValues(comment)))
    			{
    				Log.d(TAG, "insert to db failed, msg=" + comment.toString());
    				continue;
    			}

    			Log.d(TAG, "insert to db SUCCESSFULLY, msg=" + comment.toString());
    			inserted = inserted + 1;
            }
            db.setTransactionSuccessful();
			// This value is fixed before finally runs endTransaction, which commits because the
			// transaction was marked successful.
			return inserted;
		}
		catch (Exception e)
		{
			// The transaction rolls back, so none of the rows counted so far stays.
			e.printStackTrace();
			return 0;
		}
        finally
        {
            db.endTransaction();
        }
	}
	
	public long insertComment(SportsComment comment)
	{	
		// No transaction and no replace: the result is the new row id, or -1 if the insert failed,
		// for instance on a key conflict.
		return sportsDb.getDatabase(true).insert("tb_private_msg", null, toValues(comment));
	}
	
	public PrivateMessageSession queryConversation(final String userid, final int type, final String fromWho) 
	{
		// The cast holds because contactMapper always builds a PrivateMessageSession.
		return (PrivateMessageSession)sportsDb.queryForObject(contactMapper, userid, type, fromWho);
	}
	
	public List queryContacts(final String type, final int maxRows) 
	{
		return sportsDb.queryForList(contactMapper, type, maxRows);
	}
	
	public List queryComments(final String type, final String[] keywords) 
	{
		return sportsDb.queryForListWithArgs(commentMapper, type, keywords);
	}
	
	public void updateCount(final String commentType, final int count, final int uid) 
	{
		sportsDb.updateCount(commentType, count, uid);
	}
	
	public void deleteByUid(final String commentType, final int uid) 
	{
		sportsDb.deleteByUid(commentType, uid);
	}
}
