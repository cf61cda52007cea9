/*
 * Runs the alarm service against the test events file, whose events on the test day are one per
 * topic: tn and ta on device 1001 at 08:00 and 09:00, and hn and ha on device 1002 at 10:00 and
 * 11:00. The helpers build a whole-day request and reduce each row to a type-plus-status label, so
 * filtering and order can be compared as plain lists.
 */
package com.ai.iotDisplay.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.iotDisplay.model.AlarmDataDto;
import com.ai.iotDisplay.model.AlarmReqDto;
import com.ai.iotDisplay.service.IotAlarmService;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = "terminal.events.file=src/test/resources/terminal-events.json")
class IotAlarmServiceImplNewTest {

	@Autowired
	private IotAlarmService iotAlarmService;

	/**
	 * Concrete bean, needed to reach findAlarmListBak.
	 */
	@Autowired
	private IotAlarmServiceImplNew iotAlarmServiceImplNew;

	private List<AlarmDataDto> find(Long type, Long status, Long resourceId) {
		return iotAlarmService.findAlarmList(request(type, status, resourceId));
	}

	/**
	 * Fixes the window to the whole test day, midnight to 23:59:59, so only type, status and
	 * device vary between calls.
	 */
	private AlarmReqDto request(Long type, Long status, Long resourceId) {
		AlarmReqDto alarmReqDto = new AlarmReqDto();
		alarmReqDto.setType(type);
		alarmReqDto.setStatus(status);
		alarmReqDto.setResourceId(resourceId);
		alarmReqDto.setStartTime("2026-12-10 00:00:00");
		alarmReqDto.setEndTime("2026-12-10 23:59:59");
		return alarmReqDto;
	}

	private List<String> kinds(List<AlarmDataDto> rows) {
		// Joins the two labels, so a humidity alarm row gives 湿度告警.
		return rows.stream().map(row -> row.getTypeDisplay() + row.getStatusDisplay()).collect(Collectors.toList());
	}

	@Test
	void typeAndStatusPickTheirEventsAndBothStatusesMergeNewestFirst() {
		// With no filters the rows interleave by time rather than grouping by status: 11:00
		// humidity alarm, 10:00 humidity normal, 09:00 temperature alarm, 08:00 temperature
		// normal.
		assertEquals(List.of("湿度告警", "湿度正常", "温度告警", "温度正常"), kinds(find(null, null, null)));
		assertEquals(List.of("湿度正常", "温度正常"), kinds(find(null, 0L, null)));
		assertEquals(List.of("湿度告警", "温度告警"), kinds(find(null, 1L, null)));
		assertEquals(List.of("温度告警", "温度正常"), kinds(find(0L, null, null)));
		assertEquals(List.of("温度正常"), kinds(find(0L, 0L, null)));
		assertEquals(List.of("温度告警"), kinds(find(0L, 1L, null)));
		assertEquals(List.of("湿度告警", "湿度正常"), kinds(find(1L, null, null)));
		assertEquals(List.of("湿度正常"), kinds(find(1L, 0L, null)));
		assertEquals(List.of("湿度告警"), kinds(find(1L, 1L, null)));
		// Type 2 is neither temperature nor humidity and yields an empty list, not an error.
		assertTrue(find(2L, null, null).isEmpty());
	}

	@Test
	void legacyListKeepsTimesDeviceAndStatusAndGivesEachRowItsDevice() {
		// The legacy path also honours status and device: status 0 on device 1001 leaves only the
		// 08:00 temperature reading.
		assertEquals(List.of("温度正常"), kinds(iotAlarmServiceImplNew.findAlarmListBak(request(null, 0L, 1001L))));
		List<AlarmDataDto> rows = iotAlarmServiceImplNew.findAlarmListBak(request(0L, null, null));
		assertEquals(List.of("温度告警", "温度正常"), kinds(rows));
		// The Long getter is unboxed against the long literal, so this compares values rather than
		// references.
		assertTrue(rows.stream().allMatch(row -> row.getResourceId() == 1001L));
		assertTrue(iotAlarmServiceImplNew.findAlarmListBak(request(2L, null, null)).isEmpty());
	}

	@Test
	void resourceIdNarrowsToOneDevice() {
		List<AlarmDataDto> rows = find(null, null, 1001L);
		assertEquals(List.of("温度告警", "温度正常"), kinds(rows));
		assertTrue(rows.stream().allMatch(row -> row.getResourceId() == 1001L));
	}

	@Test
	void eachTopicGivesItsRow() {
		List<AlarmDataDto> rows = find(null, null, null);
		// Indices follow the newest-first order of the unfiltered query.
		assertRow(rows.get(0), 1002L, 1L, "告警", "湿度", "ha", "92.0", "2026-12-10 11:00:00");
		assertRow(rows.get(1), 1002L, 0L, "正常", "湿度", "hn", "45.0", "2026-12-10 10:00:00");
		assertRow(rows.get(2), 1001L, 1L, "告警", "温度", "ta", "41.2", "2026-12-10 09:00:00");
		assertRow(rows.get(3), 1001L, 0L, "正常", "温度", "tn", "22.5", "2026-12-10 08:00:00");
	}

	private void assertRow(AlarmDataDto row, Long resourceId, Long status, String statusDisplay, String typeDisplay,
			String topic, String data, String eventTime) {
		assertEquals(resourceId, row.getResourceId());
		assertEquals(status, row.getStatus());
		assertEquals(statusDisplay, row.getStatusDisplay());
		assertEquals(typeDisplay, row.getTypeDisplay());
		// Both sides are parsed, so key order and spacing inside eventDetail do not matter.
		assertEquals(JSONObject.parseObject("{\"topic\":\"" + topic + "\",\"data\":\"" + data + "\"}"), JSONObject.parseObject(row.getEventDetail()));
		assertEquals(eventTime, row.getEventTime());
	}

	@Test
	void noOrEmptyTimesMeanTheLastMinute() throws Exception {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each pair drops or blanks a bound: both null, empty start, empty end.
		String[][] times = {{null, null}, {"", "2026-12-10 23:59:59"}, {"2026-12-10 00:00:00", ""}};
		for (String[] startEnd : times) {
			// A fresh service built outside Spring with a Mockito mock as its event source, so no
			// file is read; the field must be visible from this package.
			IotAlarmServiceImplNew service = new IotAlarmServiceImplNew();
			service.terminalEventESService = mock(TerminalEventESService.class);
			AlarmReqDto alarmReqDto = new AlarmReqDto();
			alarmReqDto.setStatus(1L);
			alarmReqDto.setStartTime(startEnd[0]);
			alarmReqDto.setEndTime(startEnd[1]);
			long now = System.currentTimeMillis();
			assertTrue(service.findAlarmList(alarmReqDto).isEmpty());

			ArgumentCaptor<TerminalEventDto> captor = ArgumentCaptor.forClass(TerminalEventDto.class);
			// Plain verify demands exactly one search call and captures the conditions it was
			// given.
			verify(service.terminalEventESService).findTerminalEventES(captor.capture(), any());
			long start = simpleDateFormat.parse(captor.getValue().getStartTime()).getTime();
			long end = simpleDateFormat.parse(captor.getValue().getEndTime()).getTime();
			// The window must be exactly 60000 ms, one minute, ending within 2 s of the time read
			// before the call.
			assertEquals(60000L, end - start);
			assertTrue(Math.abs(end - now) < 2000L);
		}
	}

}
