/*
 * Mutable data holder for one alarm row in the list query's response, with only getters and
 * setters and no validation or derived fields.
 */
package com.ai.iotDisplay.model;

public class AlarmDataDto {

	private Long resourceId;// 设备ID
	private String resourceName;// 设备名称
	/**
	 * The 0 and 1 codes match IotAlarmConstants.DEVICE_STATUS_INFO and DEVICE_STATUS_ALARM, but
	 * nothing here checks the value or keeps statusDisplay in step with it.
	 */
	private Long status;// 状态 0 正常 1异常
	private String statusDisplay;// 状态显示
	/**
	 * Held as ready-made text, so this class does no date parsing or time zone handling.
	 */
	private String eventTime;// 报警时间
	private String typeDisplay;// 报警类型显示
	private String eventDetail;// 详情

	public Long getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public Long getStatus() {
		return status;
	}

	public String getStatusDisplay() {
		return statusDisplay;
	}

	public String getEventTime() {
		return eventTime;
	}

	public String getTypeDisplay() {
		return typeDisplay;
	}

	public String getEventDetail() {
		return eventDetail;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public void setStatusDisplay(String statusDisplay) {
		this.statusDisplay = statusDisplay;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public void setTypeDisplay(String typeDisplay) {
		this.typeDisplay = typeDisplay;
	}

	public void setEventDetail(String eventDetail) {
		this.eventDetail = eventDetail;
	}

}
