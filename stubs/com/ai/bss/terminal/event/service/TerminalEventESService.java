// Stand-in for the platform's com.ai.bss.terminal.event.service.TerminalEventESService (not served by any registry),
// which searches the platform's Elasticsearch index of terminal events. This one searches the events of a JSON file,
// named by the setting terminal.events.file and read at each query.
package com.ai.bss.terminal.event.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventESService {

	@Value("${terminal.events.file:stubs/terminal-events.json}")
	private String eventsFile;// 事件文件

	public JSONObject findTerminalEventES(TerminalEventDto terminalEventDto, PageInfo pageInfo) {
		List<TerminalEvent> events;
		Date start;
		Date end;
		try {
			events = JSON.parseArray(new String(Files.readAllBytes(Paths.get(eventsFile)), StandardCharsets.UTF_8), TerminalEvent.class);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			start = simpleDateFormat.parse(terminalEventDto.getStartTime());
			end = simpleDateFormat.parse(terminalEventDto.getEndTime());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		List<TerminalEvent> result = events.stream()
				.filter(event -> matches(terminalEventDto.getResourceId(), event.getResourceId()))
				.filter(event -> matches(terminalEventDto.getMessageTypeId(), event.getMessageTypeId()))
				.filter(event -> matches(terminalEventDto.getEventSpecId(), event.getEventSpecId()))
				.filter(event -> !event.getEventTime().before(start) && !event.getEventTime().after(end))
				.sorted(Comparator.comparing(TerminalEvent::getEventTime).reversed())
				.skip((long) pageInfo.getPageNumber() * pageInfo.getPageSize())
				.limit(pageInfo.getPageSize())
				.collect(Collectors.toList());
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("result", result);
		return jsonObject;
	}

	private boolean matches(Long wanted, Long value) {
		return wanted == null || Objects.equals(wanted, value);
	}

}
