/*
 * Starts the whole application on the test events file and posts an alarm query through MockMvc,
 * then checks the count, order and labels of the JSON answer.
 */
package com.ai.iotDisplay.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Overrides the stub's default events file.
 */
@SpringBootTest(properties = "terminal.events.file=src/test/resources/terminal-events.json")
@AutoConfigureMockMvc
class IotAlarmControllerTest {

	@Autowired
	private MockMvc mockMvc;

	@Test
	void findAlarmListAnswersTheEventsOfTheTimesNewestFirst() throws Exception {
		// Only an 08:30 to 11:00 window is sent, so type, status and device stay null. The 11:00
		// event comes first, which shows the end bound is inclusive, and the 08:00 event falls
		// outside, leaving three.
		mockMvc.perform(post("/iotAlarm/findAlarmList").contentType(MediaType.APPLICATION_JSON)
				.content("{\"startTime\":\"2026-12-10 08:30:00\",\"endTime\":\"2026-12-10 11:00:00\"}"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.count").value(3))
				.andExpect(jsonPath("$.data[*].eventTime").value(contains("2026-12-10 11:00:00", "2026-12-10 10:00:00", "2026-12-10 09:00:00")))
				.andExpect(jsonPath("$.data[0].statusDisplay").value("告警"))
				.andExpect(jsonPath("$.data[0].typeDisplay").value("湿度"));
	}

}
