/*
 * Serializable bean for one conversation entry: the last message's time, content and type, the
 * unread count, the send status, whether it was my message, and the other party's avatar URL,
 * nickname and phone. It holds no logic. The int constants list the values meant for status
 * (SUCCESS, FAIL, INPROGRESS, CREATE) and for conversationSource (FROM_HUANXIN, FROM_SELFSERVICE),
 * but the setters accept any int, so callers must keep to those values themselves.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import java.io.Serializable;

public class ConversationModel implements Serializable
{
    /**
     * A fixed version id keeps serialized instances readable after compatible field changes;
     * change it only when the serialized form must deliberately break.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Values meant for the status field; nothing in this class checks them.
     */
    public final static int SUCCESS = 21;
    public final static int FAIL = 22;
    public final static int INPROGRESS = 23;
    public final static int CREATE = 24;
    
    public final static int FROM_HUANXIN = 11;
    public final static int FROM_SELFSERVICE = 12;
    
    /**
     * Kind of the last message; as a Java enum it is serialized by constant name, so renaming a
     * constant breaks reading older serialized data.
     */
    public enum ConversationType 
    {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE,
        CMD
    }
    
    public int getConversationSource() {
		return conversationSource;
	}

	public void setConversationSource(int conversationSource) {
		this.conversationSource = conversationSource;
	}

	private long lastMessageTime; //最后一条消息时间
    private int unreadMsgCount;   // 未读消息个数	
	private int conversationSource; // 消息来源：FROM_HUANXIN 或 FROM_SELFSERVICE
	private String lastMessageContent; // 最后一条消息内容
	private String userPeople; // 这条消息的两个人
	
	private int status; // 消息状态，是否发送成功
	private boolean isMySend; // 是否为我的消息
	/**
	 * Null until set, because no default type is assigned.
	 */
	private ConversationType conversationType;
	private String agent_thumb_url; // 经销商头像
	private String toNickName; // 用户昵称
	private String toPhone; // 用户电话
    
	public long getLastMessageTime() {
		return lastMessageTime;
	}

	public void setLastMessageTime(long lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getLastMessageContent() {
		return lastMessageContent;
	}

	public void setLastMessageContent(String lastMessageContent) {
		this.lastMessageContent = lastMessageContent;
	}

	public String getUserPeople() {
		return userPeople;
	}

	public void setUserPeople(String userPeople) {
		this.userPeople = userPeople;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isMySend() {
		return isMySend;
	}

	public void setMySend(boolean isMySend) {
		this.isMySend = isMySend;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public void setConversationType(ConversationType conversationType) {
		this.conversationType = conversationType;
	}

	public String getAgent_thumb_url() {
		return agent_thumb_url;
	}

	public void setAgent_thumb_url(String agent_thumb_url) {
		this.agent_thumb_url = agent_thumb_url;
	}

	public String getToNickName() {
		return toNickName;
	}

	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}

	public String getToPhone() {
		return toPhone;
	}

	public void setToPhone(String toPhone) {
		this.toPhone = toPhone;
	}
}
