/*
 * Holds the filters of an alarm search: reading type, status, device and a time window as
 * yyyy-MM-dd HH:mm:ss text. Each field is a nullable wrapper or string, and the accessors only
 * read or write it.
 */
package com.ai.iotDisplay.model;

public class AlarmReqDto {

	private Long type;// 类型 0 温度 1 湿度
	private Long status;// 状态 0 正常 1 告警
	private Long resourceId;// 设备ID
	private String startTime;// 开始时间 yyyy-MM-dd HH:mm:ss
	private String endTime;// 结束时间 yyyy-MM-dd HH:mm:ss

	public Long getType() {
		return type;
	}

	public Long getStatus() {
		return status;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
