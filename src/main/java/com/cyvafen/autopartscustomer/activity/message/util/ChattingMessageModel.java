/*
 * Serializable value object describing one chat message for display: its text or file paths, voice
 * length, direction code, chat and content type, location, status and message ID, plus a group of
 * house fields. ChattingTool.sendMessage creates one for each outgoing message and returns it to
 * the caller. Accessors store and return fields as given, except getMessageID, which turns a null
 * or empty ID into an empty string.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.model.LocationModel;

import java.io.Serializable;

/**
 * chatting message model define
 *
 */
public class ChattingMessageModel implements Serializable {

    /**
     * Values for isMySend.
     */
    public static final int MY_SEND = 30;
    /**
     * Direction codes stored in the int field isMySend; ChattingTool.sendMessage sets MY_SEND on
     * every model it builds.
     */
    public static final int MY_RECEIVE = 31;
    public static final int SYSTEM_PUSH = 32;

    /**
     * Content kinds; ChattingTool.sendMessage builds an SDK message for TXT, IMAGE, VOICE,
     * LOCATION and FILE, and for VIDEO or CMD it returns a model without sending anything.
     */
    public enum ChatMessagerType {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD;
    }

    /**
     * the chat type
     */
    public enum GHChatType {
        /**
         * Mapped one to one onto EMMessage.ChatType in ChattingTool.sendMessage, with Chat as the
         * fallback.
         */
        Chat, GroupChat, ChatRoom;
    }

    /**
     * Fixed so a serialized instance can still be read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String message;
    /**
     * For VOICE messages sendMessage stores here the fileLength it also passes to the SDK voice
     * message.
     */
    private int length;
    /**
     * Holds one of MY_SEND, MY_RECEIVE or SYSTEM_PUSH; it is a plain int, so no other value is
     * rejected.
     */
    private int isMySend;
    private GHChatType chatType;

    private long time;
    private long fileSize;
    /**
     * Image and file path fields are only stored and returned here; for VOICE, sendMessage puts
     * the local recording path into locationFilePath.
     */
    private String originalImage;
    private String thumbRemoteImage;
    private String remotefilePath;
    private String locationFilePath;

    private ChatMessagerType messageType;
    private String status;
    /**
     * Must be a Serializable type or null, otherwise Java serialization of this model fails with
     * NotSerializableException.
     */
    private LocationModel locationBean;
    private String messageID;

    /**
     * House fields have package access and public accessors; setHouse_featured keeps the caller's
     * array, so later changes to it show through the getter.
     */
    int house_id;
    String house_address;
    String[] house_featured;
    String area_limit;

    /**
     * Never returns null: both null and empty IDs come back as "", so callers can compare without
     * a null check.
     */
    public String getMessageID() {
        return StringUtils.isEmpty(messageID) ? "" : messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public ChatMessagerType getMessageType() {
        return messageType;
    }

    public void setMessageType(ChatMessagerType messageType) {
        this.messageType = messageType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public String getThumbRemoteImage() {
        return thumbRemoteImage;
    }

    public void setThumbRemoteImage(String thumbRemoteImage) {
        this.thumbRemoteImage = thumbRemoteImage;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getRemotefilePath() {
        return remotefilePath;
    }

    public void setRemotefilePath(String remotefilePath) {
        this.remotefilePath = remotefilePath;
    }

    public String getLocationFilePath() {
        return locationFilePath;
    }

    public void setLocationFilePath(String locationFilePath) {
        this.locationFilePath = locationFilePath;
    }

    public int getIsMySend() {
        return isMySend;
    }

    public void setIsMySend(int isMySend) {
        this.isMySend = isMySend;
    }

    public GHChatType getChatType() {
        return chatType;
    }

    public void setChatType(GHChatType chatType) {
        this.chatType = chatType;
    }

    public LocationModel getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationModel locationBean) {
        this.locationBean = locationBean;
    }

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public String getArea_limit() {
        return area_limit;
    }

    public void setArea_limit(String area_limit) {
        this.area_limit = area_limit;
    }

    public String[] getHouse_featured() {
        return house_featured;
    }

    public void setHouse_featured(String[] house_featured) {
        this.house_featured = house_featured;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

}
