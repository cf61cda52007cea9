/*
 * Declares the alarm lookup the controller calls, turning one request object into a list of alarm
 * rows.
 */
package com.ai.iotDisplay.service;

import com.ai.iotDisplay.model.AlarmDataDto;
import com.ai.iotDisplay.model.AlarmReqDto;

import java.util.List;

public interface IotAlarmService {

	/**
	 * 查询报警记录列表
	 */
	List<AlarmDataDto> findAlarmList(AlarmReqDto alarmReqDto);
}
