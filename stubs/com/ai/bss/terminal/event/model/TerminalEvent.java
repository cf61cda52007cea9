// Stand-in for the platform's com.ai.bss.terminal.event.model.TerminalEvent (not served by any registry):
// one event a terminal reported, as kept in the event index.
package com.ai.bss.terminal.event.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TerminalEvent {

	private Long resourceId;// 设备ID
	private Long messageTypeId;// 消息类型
	private Long eventSpecId;// 事件规格
	private Date eventTime;// 事件时间
	private String messageTopic;// 消息主题 tn ta hn ha
	private String detailInfo;// 详情 JSON

	public Long getResourceId() {
		return resourceId;
	}

	public Long getMessageTypeId() {
		return messageTypeId;
	}

	public Long getEventSpecId() {
		return eventSpecId;
	}

	public Date getEventTime() {
		return eventTime;
	}

	public String getEventTimeStr() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(eventTime);
	}

	public String getMessageTopic() {
		return messageTopic;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public void setMessageTypeId(Long messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public void setEventSpecId(Long eventSpecId) {
		this.eventSpecId = eventSpecId;
	}

	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
	}

	public void setMessageTopic(String messageTopic) {
		this.messageTopic = messageTopic;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

}
