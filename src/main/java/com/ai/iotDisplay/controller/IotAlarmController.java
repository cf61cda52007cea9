/*
 * Exposes one POST endpoint, /iotAlarm/findAlarmList, that binds the request body to an
 * AlarmReqDto. It hands that object to IotAlarmService and wraps the returned list in a
 * ResponseResult.
 */
package com.ai.iotDisplay.controller;

import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.iotDisplay.model.AlarmDataDto;
import com.ai.iotDisplay.model.AlarmReqDto;
import com.ai.iotDisplay.service.IotAlarmService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/iotAlarm")
public class IotAlarmController {

	@Autowired
	private IotAlarmService iotAlarmService;

	@PostMapping("/findAlarmList")
	@ResponseBody
	public ResponseResult findAlarmList(@RequestBody AlarmReqDto alarmReqDto) {
		// 查询报警列表
		List<AlarmDataDto> alarmDataDtoList = iotAlarmService.findAlarmList(alarmReqDto);

		// The count comes from the list itself, so it is the number of rows returned, and the
		// service must return a non-null list, empty when nothing matches.
		return ResponseResult.sucess(alarmDataDtoList.size(), alarmDataDtoList);
	}

}
