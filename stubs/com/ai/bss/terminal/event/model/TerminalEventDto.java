// Stand-in for the platform's com.ai.bss.terminal.event.model.TerminalEventDto (not served by any registry):
// the conditions of a search of the event index; an unset one matches any event.
package com.ai.bss.terminal.event.model;

public class TerminalEventDto {

	private Long resourceId;// 设备ID
	private Long messageTypeId;// 消息类型
	private Long eventSpecId;// 事件规格
	private String startTime;// 开始时间 yyyy-MM-dd HH:mm:ss
	private String endTime;// 结束时间 yyyy-MM-dd HH:mm:ss

	public Long getResourceId() {
		return resourceId;
	}

	public Long getMessageTypeId() {
		return messageTypeId;
	}

	public Long getEventSpecId() {
		return eventSpecId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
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

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
