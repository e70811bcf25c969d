/*
 * Reads and writes the local chat database on behalf of the signed-in user. Each method first gets
 * the shared DaoSession from DatabaseManager.initDaoSession, passing the file name iportalchat.db
 * and the device signature as password. It then stamps or filters rows by the current uid from
 * AppPrefs before using the IMMessage DAO or the MessageItemSec DAO. DatabaseManager caches one
 * session per process, so the name and password take effect only if no session exists yet.
 */
package com.zentaria.iportal.dao.chat;

import android.content.Context;
import android.database.Cursor;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.circle.bean.MessageItemSec;
import com.zentaria.iportal.utils.CommonUtils;

import java.util.List;

public class ChatMessageHelper {

	/**
	 * Passed to initDaoSession, and only used if no session has been created yet.
	 */
	private static final String databaseName = "iportalchat.db";
	
	//保存IMMessage，存入本地数据库（批量）；
	public static void insertMessages(Context context, List<IMMessage> msgs) {
		// Each message is stamped with the current uid before the insert, which meets the NOT NULL
		// HOST_UID column and scopes the rows to that user.
		for(IMMessage msg : msgs){
			msg.setHostUid(AppPrefs.getUid(context));
		}
		ChatMessageDao chatMessageDao = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getChatMessageDao();
		// The whole batch is written in one transaction.
		chatMessageDao.insertOrReplaceInTx(msgs);
	}
	
	//保存IMMessage，存入本地数据库（单个）；
	public static void saveMessage(Context context, IMMessage msg){
		msg.setHostUid(AppPrefs.getUid(context));
		ChatMessageDao chatMessageDao = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getChatMessageDao();
		// chat_table has no primary key or unique column, so the replace has nothing to conflict
		// with and each call adds a row.
		chatMessageDao.insertOrReplace(msg);
	}
	
	//保存MessageItemSec，存入本地数据库；
	public static void saveMessageItemSec(Context context, MessageItemSec msgItemSec){
		msgItemSec.setHostUid(AppPrefs.getUid(context));
		ChatGroupDao chatGroupDao = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getMessageItemSecDao();
		// Only the groupId is filtered here, and only the first matching row is compared below.
		List<MessageItemSec> items = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getMessageItemSecDao().queryBuilder()
				.where(ChatGroupDao.ChatGroupProperties.groupIdProp.eq(msgItemSec.getGroupId())).list();  
		// The timestamp comparison runs only when a row for the group already exists, and then
		// both timestamps must parse as long or NumberFormatException is thrown. A row is written
		// when none exists yet for this groupId, or replaces the stored row when the new item is
		// newer; in both cases the icon URL must be non-null.
		if (items.size() == 0 || Long.valueOf(items.get(0).getTimeStamp())<Long.valueOf(msgItemSec.getTimeStamp())) {
			//防止插入空数据
			if (msgItemSec.getIconUrl() != null) {
				chatGroupDao.insertOrReplace(msgItemSec);
			}
		}
	}
	
	//根据GroupId删除消息；
	public static void deleteByGroupId(Context context, String groupId){
	    // Limited to the current user's rows for this group, with both values bound as parameters.
	    // String.valueOf turns a null groupId into the text "null", not SQL NULL.
	    String deleteSql = "DELETE  FROM chat_table " 
	                + "WHERE " + ChatMessageDao.ChatMessageProperties.hostUid.columnName + " = ? and " 
					+ ChatMessageDao.ChatMessageProperties.groupId.columnName + " = ?";

	    DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getDatabase()
	    		.execSQL(deleteSql, new Object[]{String.valueOf(AppPrefs.getUid(context)), String.valueOf(groupId)});
	}
	
	//根据groupId，获取该组聊天最后一条消息；
	public static IMMessage getLastMessage(Context context, String groupId){
		ChatMessageDao chatMessageDao = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getChatMessageDao();
		chatMessageDao.queryBuilder();
		// The list is sorted by ascending timeStamp, so its last element has the greatest
		// timeStamp in text order.
		List<IMMessage> lastItem = getMessagesByGroupId(context, groupId);
		int listSize = lastItem.size();
		if(listSize > 0){
			IMMessage lastMsg = lastItem.get(listSize - 1);
			return lastMsg;
		}
		// Null when the current user has no stored messages in this group.
		return null;
	}
	
	//查出当前用户的所有组id，用逗号分割开；
	public static String getGroupIds(Context context){
		// Built up with a trailing comma after each id, which is trimmed after the loop.
		String groupIds = "";
		String querySql = "SELECT chat_table."+ ChatMessageDao.ChatMessageProperties.groupId.columnName + " "
				+ "FROM chat_table " 
                + "WHERE " + ChatMessageDao.ChatMessageProperties.hostUid.columnName + " = ?";
		
		Cursor mCursor = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getDatabase()
				.rawQuery(querySql, new String[]{String.valueOf(AppPrefs.getUid(context))});
		
		if (mCursor != null && mCursor.getCount() > 0) {  
			mCursor.moveToFirst();
			for(; !mCursor.isAfterLast(); mCursor.moveToNext()) {
	            // Wrapping both sides in commas makes the duplicate check match whole ids. After
	            // rows "12", "3", "12", groupIds is "12,3,", and ",12,3," contains ",12,", so the
	            // second "12" is skipped while an id such as "2" is not mistaken for part of "12".
	            if (mCursor.getString(0) != null && !("," + groupIds).contains("," + mCursor.getString(0) + ",")) {
	            	groupIds += mCursor.getString(0) + ",";
				}
	        }
		}
		
		if (mCursor != null) {
			mCursor.close();
		}
		
		if (!groupIds.isEmpty()) {
			// Drops the final comma, so "12,3," becomes "12,3"; the result is an empty string when
			// no ids were found.
			groupIds = groupIds.substring(0, groupIds.length()-1);
		}
		
		return groupIds;
	}
	
	//根据GroupId查找当前用户的IMMessage数据；
	public static List<IMMessage> getMessagesByGroupId(Context context, String groupId){
		List<IMMessage> msgList = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getChatMessageDao().queryBuilder()
				.where(ChatMessageDao.ChatMessageProperties.groupId.eq(groupId))
				.where(ChatMessageDao.ChatMessageProperties.hostUid.eq(AppPrefs.getUid(context)))
				.orderAsc(ChatMessageDao.ChatMessageProperties.timeStamp).list();
		return msgList;
	}
	
	//查找当前用户本地所有的MessageItemSec数据；
	public static List<MessageItemSec> getMessageItemSecs(Context context){
		// Returns every MessageItemSec row stamped with the current uid.
		List<MessageItemSec> messageItems = DatabaseManager.initDaoSession(databaseName, CommonUtils.getDeviceSignature(context)).getMessageItemSecDao().queryBuilder()
				.where(ChatGroupDao.ChatGroupProperties.hostUidProp.eq(AppPrefs.getUid(context))).list();
		return messageItems;
	}
}
