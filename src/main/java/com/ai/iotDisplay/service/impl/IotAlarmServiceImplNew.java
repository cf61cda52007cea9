/*
 * Builds alarm lists for a display by querying terminal events from an event service and turning
 * each event into an AlarmDataDto with a status, display labels and a trimmed detail payload.
 * findAlarmList is the interface entry point. It fills one TerminalEventDto with a time window and
 * an optional resource id, and getResultList picks a query plan from the request type and status.
 * executeQueryTerminalEvents runs each query, and generateAlarmDataDto maps every returned event.
 * The same mutable TerminalEventDto is passed down this chain, and the switch methods change its
 * spec or message-type fields between queries. findAlarmListBak does the same work inside one
 * method with nested branches: it parses the time bounds itself and takes each event's status
 * labels from its message topic.
 */
package com.ai.iotDisplay.service.impl;

import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.iotDisplay.model.AlarmDataDto;
import com.ai.iotDisplay.model.AlarmReqDto;
import com.ai.iotDisplay.service.IotAlarmService;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import static com.ai.iotDisplay.constants.IotAlarmConstants.*;

/**
 * Spring creates this as a bean. Its only instance state is the injected event service, and every
 * call builds its own DTOs, page info and formatter, so concurrent requests share nothing else.
 */
@Service
public class IotAlarmServiceImplNew implements IotAlarmService{
    /**
     * Used only to record a failed time parse in findAlarmListBak.
     */
    private static final Logger log = LoggerFactory.getLogger(IotAlarmServiceImplNew.class);

    /**
     * Runs every event query. It receives the filter DTO and the page settings, and callers read
     * the events from the "result" array of its reply, treating a null reply as no events.
     */
    @Autowired
    TerminalEventESService terminalEventESService;

    /**
     * Picks a time window, runs one or two queries chosen by type, resource id and status, then
     * maps each event. The detail comes from whichever data key is present, and the status labels
     * come from the event's message topic. Combinations with no matching branch, such as a status
     * other than info or alarm or an unknown type, run no query and return an empty list.
     */
    public List<AlarmDataDto> findAlarmListBak(AlarmReqDto alarmReqDto) {
        // The default window is the last 60,000 ms, so a call at 10:00:30 searches from 10:00:29.5
        // minus a minute, that is 09:59:30 to 10:00:30. A new formatter per call keeps
        // SimpleDateFormat, which holds parse state, out of concurrent use.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long now = System.currentTimeMillis();
        Long oneMinAgo = now - 60000L;
        Timestamp ts = TimestampUtils.dateToTimestamp(new Date(oneMinAgo));
        Timestamp te = TimestampUtils.dateToTimestamp(new Date(now));

        // Both bounds must be non-empty to override the default; if only one is given, both
        // defaults stay.
        if (!StringUtils.isEmpty(alarmReqDto.getStartTime()) && !StringUtils.isEmpty(alarmReqDto.getEndTime())) {
            try {
                // The start is assigned before the end is parsed, so if only the end fails to
                // parse, the given start is paired with the default end of now.
                ts = TimestampUtils.dateToTimestamp(simpleDateFormat.parse(alarmReqDto.getStartTime()));
                te = TimestampUtils.dateToTimestamp(simpleDateFormat.parse(alarmReqDto.getEndTime()));
            } catch (ParseException e) {
                // A parse failure is only logged; the query still runs with whatever bounds are
                // set at that point.
                log.error(e.getMessage(), e);
            }
        }

        // Each query asks only for the first page of 50, so later events in the window are not
        // fetched by this method.
        Integer pageSize = 50;
        Integer pageNumber = 0;
        List<TerminalEvent> terminalEventList = new ArrayList<>();
        Long requestType = alarmReqDto.getType();
        Long resourceId = alarmReqDto.getResourceId();
        Long requestStatus = alarmReqDto.getStatus();
        JSONObject jsonObject = null;
        TerminalEventDto terminalEventDto = new TerminalEventDto();
        // Bounds are formatted back with the same pattern, so the service always receives
        // yyyy-MM-dd HH:mm:ss strings whether they came from the request or the default.
        terminalEventDto.setStartTime(simpleDateFormat.format(ts));
        terminalEventDto.setEndTime(simpleDateFormat.format(te));
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNumber(pageNumber);

        // With no type, the status picks a message-type filter, and a resource id, when given, is
        // added as a further filter.
        if(requestType == null){
            if (resourceId == null) {
                if (requestStatus == null) {
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_INFO) == 0) {
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_ALARM) == 0) {
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                }
            } else {
                if (requestStatus == null) {
                    terminalEventDto.setResourceId(resourceId);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_INFO) == 0) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_ALARM) == 0) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                }
            }

        }else if (requestType.compareTo(REQUEST_TYPE_TEMP) == 0){
            // Here a status other than info or alarm runs no query.
            if (resourceId == null && requestStatus != null) {
                if (requestStatus.compareTo(DEVICE_STATUS_INFO) == 0) {
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
                    terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_ALARM) == 0) {
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
                    terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_ALARM);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                }
            } else {
                // With no status, the info and alarm temperature specs are queried separately on
                // the same DTO and merged. The second query keeps the resource id set for the
                // first, and neither query sets a message type.
                if (requestStatus == null) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                    // Only the spec id changes, so the rest of the filter is reused for the alarm
                    // query.
                    terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_ALARM);
                    JSONObject jsonObject1 = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject1 != null) {
                        // If the first reply was null, the list is still the initial empty
                        // ArrayList, so addAll has a list to add to.
                        terminalEventList.addAll(jsonObject1.getJSONArray("result").toJavaList(TerminalEvent.class));
                    }
                    // Sorts newest first: the comparator returns 1 when o1 is earlier, which moves
                    // it back. For example, times 10:00:01, 10:00:05 and 10:00:03 end as 10:00:05,
                    // 10:00:03, 10:00:01, and equal times compare as 0.
                    Collections.sort(terminalEventList, new Comparator<TerminalEvent>() {
                        @Override
                        public int compare(TerminalEvent o1, TerminalEvent o2) {
                            if (o1.getEventTime().before(o2.getEventTime())) {
                                return 1;
                            } else if (o1.getEventTime().after(o2.getEventTime())) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                } else if (requestStatus.compareTo(DEVICE_STATUS_INFO) == 0) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
                    terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_ALARM) == 0) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
                    terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_ALARM);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                }
            }

        }else if (requestType.compareTo(REQUEST_TYPE_HUMI) == 0){
            if (resourceId == null && requestStatus != null) {
                if (requestStatus.compareTo(DEVICE_STATUS_INFO) == 0) {
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
                    terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_ALARM) == 0) {
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
                    terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_ALARM);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                }
            } else {
                if (requestStatus == null) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                    terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_ALARM);
                    JSONObject jsonObject1 = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject1 != null) {
                        terminalEventList.addAll(jsonObject1.getJSONArray("result").toJavaList(TerminalEvent.class));
                    }
                    // Same newest-first order as the temperature merge.
                    Collections.sort(terminalEventList, new Comparator<TerminalEvent>() {
                        @Override
                        public int compare(TerminalEvent o1, TerminalEvent o2) {
                            if (o1.getEventTime().before(o2.getEventTime())) {
                                return 1;
                            } else if (o1.getEventTime().after(o2.getEventTime())) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });

                } else if (requestStatus.compareTo(DEVICE_STATUS_INFO) == 0) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
                    terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_INFO);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                } else if (requestStatus.compareTo(DEVICE_STATUS_ALARM) == 0) {
                    terminalEventDto.setResourceId(resourceId);
                    terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
                    terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_ALARM);
                    jsonObject = terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
                    if (jsonObject != null) {
                        terminalEventList = jsonObject.getJSONArray("result").toJavaList(TerminalEvent.class);
                    }
                }
            }
        }
        // tempMap is declared outside the loop, so its value carries over from one event to the
        // next.
        List<AlarmDataDto> alarmDataDtos = new ArrayList<>();
        AlarmDataDto resultItem = null;
        Map<String, Object> tempMap = null;
        for (TerminalEvent terminalEvent : terminalEventList) {
            resultItem = new AlarmDataDto();
            resultItem.setResourceId(terminalEvent.getResourceId());
            resultItem.setEventTime(terminalEvent.getEventTimeStr());
            // detailInfo is read as a JSON object holding "data" and "topic" entries.
            JSONObject detailInfoObj = JSONObject.parseObject(terminalEvent.getDetailInfo());
            // The raw detail text is the fallback. The four blocks below may overwrite it, running
            // in the order temperature info, humidity info, temperature alarm, humidity alarm, and
            // the last one to write wins.
            resultItem.setEventDetail(terminalEvent.getDetailInfo());
            //温度正常
            try {
                // data is turned to text and parsed again, so it can arrive either as a nested
                // object or as a JSON string. If data or topic is missing, toString throws
                // NullPointerException, which the empty catch swallows, leaving the detail
                // unchanged by this block.
                if (JSONObject.parseObject(detailInfoObj.get("data").toString()).get(TEMP_TOPIC_INFO) != null) {
                    tempMap = new HashMap<>();
                    tempMap.put("topic", detailInfoObj.get("topic").toString());
                    tempMap.put("data", JSONObject.parseObject(detailInfoObj.get("data").toString()).get(TEMP_TOPIC_INFO));
                }
                resultItem.setEventDetail(JSONObject.toJSONString(tempMap));
            } catch (RuntimeException e) {
            }
            //湿度正常
            try {
                if (JSONObject.parseObject(detailInfoObj.get("data").toString()).get(HUMI_TOPIC_INFO) != null) {
                    tempMap = new HashMap<>();
                    tempMap.put("topic", detailInfoObj.get("topic").toString());
                    tempMap.put("data", JSONObject.parseObject(detailInfoObj.get("data").toString()).get(HUMI_TOPIC_INFO));
                }
                resultItem.setEventDetail(JSONObject.toJSONString(tempMap));
            } catch (RuntimeException e) {
            }
            //温度告警
            try {
                // In the alarm blocks the write is inside the if, so the detail changes only when
                // the alarm key is present. The map holds the event's own topic and the value
                // found under that key.
                if (JSONObject.parseObject(detailInfoObj.get("data").toString()).get(TEMP_TOPIC_ALARM) != null) {
                    tempMap = new HashMap<>();
                    tempMap.put("topic", detailInfoObj.get("topic").toString());
                    tempMap.put("data", JSONObject.parseObject(detailInfoObj.get("data").toString()).get(TEMP_TOPIC_ALARM));
                    resultItem.setEventDetail(JSONObject.toJSONString(tempMap));
                }
            } catch (RuntimeException e) {
            }
            //湿度告警
            try {
                if (JSONObject.parseObject(detailInfoObj.get("data").toString()).get(HUMI_TOPIC_ALARM) != null) {
                    tempMap = new HashMap<>();
                    tempMap.put("topic", detailInfoObj.get("topic").toString());
                    tempMap.put("data", JSONObject.parseObject(detailInfoObj.get("data").toString()).get(HUMI_TOPIC_ALARM));
                    resultItem.setEventDetail(JSONObject.toJSONString(tempMap));
                }
            } catch (RuntimeException e) {
            }
            // Status and labels come from the event's message topic, not from which data key
            // matched. Switching on a String requires the topic constants to be compile-time
            // constants, and a null topic throws NullPointerException, which nothing here catches.
            switch (terminalEvent.getMessageTopic()) {
                case TEMP_TOPIC_INFO:
                    resultItem.setStatus(DEVICE_STATUS_INFO);
                    resultItem.setStatusDisplay(DEVICE_STATUS_INFO_MSG);
                    resultItem.setTypeDisplay("温度");
                    break;
                case TEMP_TOPIC_ALARM:
                    resultItem.setStatus(DEVICE_STATUS_ALARM);
                    resultItem.setStatusDisplay(DEVICE_STATUS_ALARM_MSG);
                    resultItem.setTypeDisplay("温度");
                    break;
                case HUMI_TOPIC_INFO:
                    resultItem.setStatus(DEVICE_STATUS_INFO);
                    resultItem.setStatusDisplay(DEVICE_STATUS_INFO_MSG);
                    resultItem.setTypeDisplay("湿度");
                    break;
                case HUMI_TOPIC_ALARM:
                    resultItem.setStatus(DEVICE_STATUS_ALARM);
                    resultItem.setStatusDisplay(DEVICE_STATUS_ALARM_MSG);
                    resultItem.setTypeDisplay("湿度");
                    break;
                // Any other topic leaves the status, status text and type label unset.
                default:
                    break;
            }
            alarmDataDtos.add(resultItem);
        }
        return alarmDataDtos;
    }

    /**
     * Returns one AlarmDataDto per event from the chosen queries. Events come in the order the
     * service returned them, or newest first when two query results were merged. Each query asks
     * for page 0 with size 50. Exceptions from mapping an event are not caught here, so one event
     * with a malformed detail fails the whole call.
     */
    @Override
    public List<AlarmDataDto> findAlarmList(AlarmReqDto alarmReqDto) {
        TerminalEventDto terminalEventDto = new TerminalEventDto();
        setTimeParamForRequestDto(alarmReqDto, terminalEventDto);

        Integer pageSize = 50;
        Integer pageNumber = 0;
        PageInfo pageInfo = new PageInfo(pageNumber,pageSize);
        Long resourceId = alarmReqDto.getResourceId();
        // The resource id is set before dispatch, so every query below filters by the resource,
        // including both halves of a merged query.
        if(resourceId != null){
            terminalEventDto.setResourceId(resourceId);
        }

        List<TerminalEvent> terminalEventList = getResultList(alarmReqDto, terminalEventDto, pageInfo);
        List<AlarmDataDto> alarmDataDtos = new ArrayList<>();
        for (TerminalEvent terminalEvent : terminalEventList) {
            AlarmDataDto resultItem = new AlarmDataDto();
            generateAlarmDataDto(terminalEvent, resultItem);
            alarmDataDtos.add(resultItem);
        }
        return alarmDataDtos;
    }

    /**
     * Fills the resource id and time, then runs four setters in a fixed order: temperature info,
     * temperature alarm, humidity info, humidity alarm. Each one overwrites the detail, status and
     * labels when its key is in data, so the last present key wins; for example, data holding both
     * temperature keys ends with the alarm status. If no key is present, the detail, status and
     * labels stay unset.
     */
    private void generateAlarmDataDto(TerminalEvent terminalEvent, AlarmDataDto resultItem) throws RuntimeException {
        resultItem.setResourceId(terminalEvent.getResourceId());
        resultItem.setEventTime(terminalEvent.getEventTimeStr());
        setMsgForTempNormalData(terminalEvent, resultItem);
        setMsgForTempAlarmData(terminalEvent, resultItem);
        setMsgForHumiNormalData(terminalEvent, resultItem);
        setMsgForHumiAlarmData(terminalEvent,resultItem);

    }

    /**
     * Parses detailInfo again and reads the humidity-alarm key under data as a string. When the
     * key is present, the detail becomes a JSON object with the constant topic and that string,
     * and the status becomes alarm. A missing data object makes getString throw
     * NullPointerException.
     */
    private void setMsgForHumiAlarmData(TerminalEvent terminalEvent, AlarmDataDto resultItem) {
        JSONObject detailInfoObj = JSONObject.parseObject(terminalEvent.getDetailInfo());
        JSONObject dataObj = detailInfoObj.getJSONObject("data");
        String humiAlarmData = dataObj.getString(HUMI_TOPIC_ALARM);
        if(humiAlarmData != null){
            JSONObject resultObj = new JSONObject();
            resultObj.put("topic",HUMI_TOPIC_ALARM);
            resultObj.put("data",humiAlarmData);
            resultItem.setEventDetail(resultObj.toJSONString());
            resultItem.setStatus(DEVICE_STATUS_ALARM);
            resultItem.setStatusDisplay(DEVICE_STATUS_ALARM_MSG);
            resultItem.setTypeDisplay("湿度");
        }
    }

    /**
     * Same pattern as the humidity-alarm setter, but for the humidity-info key, and it sets the
     * info status. It runs before the humidity-alarm setter, so an alarm key in the same event
     * overrides it.
     */
    private void setMsgForHumiNormalData(TerminalEvent terminalEvent, AlarmDataDto resultItem) {
        JSONObject detailInfoObj = JSONObject.parseObject(terminalEvent.getDetailInfo());
        JSONObject dataObj = detailInfoObj.getJSONObject("data");
        String humiNormalData = dataObj.getString(HUMI_TOPIC_INFO);
        if(humiNormalData != null){
            JSONObject resultObj = new JSONObject();
            resultObj.put("topic",HUMI_TOPIC_INFO);
            resultObj.put("data",humiNormalData);
            resultItem.setEventDetail(resultObj.toJSONString());
            resultItem.setStatus(DEVICE_STATUS_INFO);
            resultItem.setStatusDisplay(DEVICE_STATUS_INFO_MSG);
            resultItem.setTypeDisplay("湿度");
        }
    }

    /**
     * Runs after the temperature-info setter, so an alarm reading replaces an info reading from
     * the same event.
     */
    private void setMsgForTempAlarmData(TerminalEvent terminalEvent, AlarmDataDto resultItem) {
        JSONObject detailInfoObj = JSONObject.parseObject(terminalEvent.getDetailInfo());
        JSONObject dataObj = detailInfoObj.getJSONObject("data");
        String tempAlarmData = dataObj.getString(TEMP_TOPIC_ALARM);
        if(tempAlarmData != null){
            JSONObject resultObj = new JSONObject();
            resultObj.put("topic",TEMP_TOPIC_ALARM);
            resultObj.put("data",tempAlarmData);
            resultItem.setEventDetail(resultObj.toJSONString());
            resultItem.setStatus(DEVICE_STATUS_ALARM);
            resultItem.setStatusDisplay(DEVICE_STATUS_ALARM_MSG);
            resultItem.setTypeDisplay("温度");
        }
    }

    /**
     * Runs first of the four, so any later setter that finds its own key replaces what this one
     * sets. getString turns a non-string value such as a number into text, so the stored data is
     * always a string.
     */
    private void setMsgForTempNormalData(TerminalEvent terminalEvent, AlarmDataDto resultItem) {
        JSONObject detailInfoObj = JSONObject.parseObject(terminalEvent.getDetailInfo());
        JSONObject dataObj = detailInfoObj.getJSONObject("data");
        String tempNormalData = dataObj.getString(TEMP_TOPIC_INFO);
        if(tempNormalData != null){
            JSONObject resultObj = new JSONObject();
            resultObj.put("topic",TEMP_TOPIC_INFO);
            resultObj.put("data",tempNormalData);
            resultItem.setEventDetail(resultObj.toJSONString());
            resultItem.setStatus(DEVICE_STATUS_INFO);
            resultItem.setStatusDisplay(DEVICE_STATUS_INFO_MSG);
            resultItem.setTypeDisplay("温度");
        }
    }

    /**
     * Copies the request bounds as given, without parsing, but only when both are non-empty.
     * Otherwise the filter gets the last minute, formatted in the JVM's default time zone; a call
     * at 10:00:30 gives 09:59:30 to 10:00:30.
     */
    private void setTimeParamForRequestDto(AlarmReqDto alarmReqDto, TerminalEventDto terminalEventDto) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long now = System.currentTimeMillis();
        Long oneMinAgo = now - 60000L;
        String ts = simpleDateFormat.format(new Date(oneMinAgo));
        String te = simpleDateFormat.format(new Date(now));

        if (!StringUtils.isEmpty(alarmReqDto.getStartTime()) && !StringUtils.isEmpty(alarmReqDto.getEndTime())) {
            ts = alarmReqDto.getStartTime();
            te = alarmReqDto.getEndTime();
        }
        terminalEventDto.setStartTime(ts);
        terminalEventDto.setEndTime(te);
    }

    /**
     * Chooses a query plan by type. No type uses message-type filters, the temperature and
     * humidity types use event spec ids, and any other type returns the empty list created first.
     */
    private List<TerminalEvent>  getResultList(AlarmReqDto alarmReqDto, TerminalEventDto terminalEventDto, PageInfo pageInfo) {
        List<TerminalEvent> terminalEvents = new ArrayList<>();
        //requestType 根据类型执行对应查询
        Long type = alarmReqDto.getType();
        if(type == null){
            return allSwitchByStatus(alarmReqDto,terminalEventDto,pageInfo);
        }
        if(type.compareTo(REQUEST_TYPE_TEMP) == 0 ){
            terminalEvents =  tempSwitchByStatus(alarmReqDto,terminalEventDto,pageInfo);
        }
        if(type.compareTo(REQUEST_TYPE_HUMI) == 0){
            terminalEvents =  humiSwitchByStatus(alarmReqDto,terminalEventDto,pageInfo);
        }
        return terminalEvents;
    }

    /**
     * With no status, it queries the info spec and then the alarm spec, each asking for page 0 of
     * size 50, so the merged newest-first list can hold two pages of events. An info or alarm
     * status runs one query, and any other status returns an empty list. The spec id set here
     * stays on the DTO after the method returns.
     */
    private List<TerminalEvent> humiSwitchByStatus(AlarmReqDto conditionDto, TerminalEventDto terminalEventDto, PageInfo pageInfo) {
        //按状态执行对应查询
        Long status = conditionDto.getStatus();
        List<TerminalEvent> terminalEvents = new ArrayList<>();
        if(status == null){
            terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_INFO);
            terminalEvents.addAll(executeQueryTerminalEvents(terminalEventDto,pageInfo));
            terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_ALARM);
            terminalEvents.addAll(executeQueryTerminalEvents(terminalEventDto,pageInfo));
            sortTerminalEvents(terminalEvents);
            return terminalEvents;
        }
        if(status.compareTo(DEVICE_STATUS_INFO) == 0){
            terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_INFO);
            terminalEvents =  executeQueryTerminalEvents(terminalEventDto,pageInfo);
        }
        if(status.compareTo(DEVICE_STATUS_ALARM) == 0){
            terminalEventDto.setEventSpecId(EVENTSPECID_HUMI_ALARM);
            terminalEvents = executeQueryTerminalEvents(terminalEventDto,pageInfo);
        }
        return terminalEvents;
    }

    /**
     * Sorts the list in place, newest first. Collections.sort is stable, so events with equal
     * times keep their query order, with info results ahead of alarm ones. A null event time
     * throws NullPointerException.
     */
    private void sortTerminalEvents(List<TerminalEvent> terminalEvents) {
        Collections.sort(terminalEvents, new Comparator<TerminalEvent>() {
            @Override
            public int compare(TerminalEvent o1, TerminalEvent o2) {
                if (o1.getEventTime().before(o2.getEventTime())) {
                    return 1;
                } else if (o1.getEventTime().after(o2.getEventTime())) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Temperature counterpart of humiSwitchByStatus; only the spec ids differ. No message type is
     * set, so the spec alone separates info events from alarm events.
     */
    private List<TerminalEvent> tempSwitchByStatus(AlarmReqDto conditionDto, TerminalEventDto terminalEventDto, PageInfo pageInfo) {
        //按状态执行对应查询
        Long status = conditionDto.getStatus();
        List<TerminalEvent> terminalEvents = new ArrayList<>();
        if(status == null){
            terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_INFO);
            terminalEvents.addAll(executeQueryTerminalEvents(terminalEventDto,pageInfo));
            terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_ALARM);
            terminalEvents.addAll(executeQueryTerminalEvents(terminalEventDto,pageInfo));
            sortTerminalEvents(terminalEvents);
            return terminalEvents;
        }
        if(status.compareTo(DEVICE_STATUS_INFO) == 0){
            terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_INFO);
            terminalEvents =  executeQueryTerminalEvents(terminalEventDto,pageInfo);
        }
        if(status.compareTo(DEVICE_STATUS_ALARM) == 0){
            terminalEventDto.setEventSpecId(EVENTSPECID_TEMP_ALARM);
            terminalEvents = executeQueryTerminalEvents(terminalEventDto,pageInfo);
        }
        return terminalEvents;
    }

    /**
     * Used when no type is given. It filters by message type instead of spec id, so events of
     * every spec within the window and resource can match. With no status it merges the info and
     * alarm message types, so events of any other message type are left out.
     */
    private List<TerminalEvent> allSwitchByStatus(AlarmReqDto conditionDto, TerminalEventDto terminalEventDto, PageInfo pageInfo) {
        //按状态执行对应查询
        Long status = conditionDto.getStatus();
        List<TerminalEvent> terminalEvents = new ArrayList<>();
        if(status == null){
            terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
            terminalEvents.addAll(executeQueryTerminalEvents(terminalEventDto,pageInfo));
            terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
            terminalEvents.addAll(executeQueryTerminalEvents(terminalEventDto,pageInfo));
            sortTerminalEvents(terminalEvents);
            return terminalEvents;
        }
        if(status.compareTo(DEVICE_STATUS_INFO) == 0){
            terminalEventDto.setMessageTypeId(MESSAGETYPE_INFO);
            terminalEvents =  executeQueryTerminalEvents(terminalEventDto,pageInfo);
        }
        if(status.compareTo(DEVICE_STATUS_ALARM) == 0){
            terminalEventDto.setMessageTypeId(MESSAGETYPE_ALARM);
            terminalEvents = executeQueryTerminalEvents(terminalEventDto,pageInfo);
        }
        return terminalEvents;
    }

    /**
     * Returns a new modifiable list on every path. The list is empty when the reply is null or has
     * no "result" array, so callers can addAll without null checks.
     */
    private List<TerminalEvent> executeQueryTerminalEvents(TerminalEventDto terminalEventDto, PageInfo pageInfo) {
        List<TerminalEvent> terminalEvents = new ArrayList<>();
        JSONObject infoResult =terminalEventESService.findTerminalEventES(terminalEventDto,pageInfo);
        if(infoResult != null && infoResult.getJSONArray("result") != null){
            terminalEvents.addAll(infoResult.getJSONArray("result").toJavaList(TerminalEvent.class));
        }
        return terminalEvents;
    }


}
