// Stand-in for the feedback SDK's message bean (outside code that can't be had), written from its callers.
package com.baidu.android.feedback.message;

/**
 * One feedback message. msgId is the server's id (0 until sent), queueId the local row id,
 * from 1 for the user's own messages.
 */
public class FBMessage {
    private long msgId;
    private int queueId;
    private int from;
    private String msgBody;
    private boolean read;
    private long time;
    private boolean sendOk = true;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSendOk() {
        return sendOk;
    }

    public void setSendOk(boolean sendOk) {
        this.sendOk = sendOk;
    }
}
