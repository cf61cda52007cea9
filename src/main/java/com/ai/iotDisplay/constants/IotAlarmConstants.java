package com.ai.iotDisplay.constants;

public class IotAlarmConstants {

	public final static Long REQUEST_TYPE_TEMP = 0L;// 温度
	public final static Long REQUEST_TYPE_HUMI = 1L;// 湿度

	/**
	 * The status codes pair with the _MSG texts below for display.
	 */
	public final static Long DEVICE_STATUS_INFO = 0L;// 正常
	public final static Long DEVICE_STATUS_ALARM = 1L;// 告警

	public final static String DEVICE_STATUS_INFO_MSG = "正常";// 正常
	public final static String DEVICE_STATUS_ALARM_MSG = "告警";// 告警

	public final static Long MESSAGETYPE_INFO = 57700000031L; // 巡检类型
	public final static Long MESSAGETYPE_ALARM = 57700000032L; // 告警类型

	/**
	 * There is one event spec id per measurement and message type, so temperature and humidity
	 * never share an id.
	 */
	public final static Long EVENTSPECID_TEMP_INFO = 57700003872L; // 温度 巡检
	public final static Long EVENTSPECID_TEMP_ALARM = 57700003874L; // 温度 告警
	public final static Long EVENTSPECID_HUMI_INFO = 57700003873L; // 湿度 巡检
	public final static Long EVENTSPECID_HUMI_ALARM = 57700003875L; // 湿度 告警

	public final static String TEMP_TOPIC_INFO = "tn";// 温度 巡检
	public final static String TEMP_TOPIC_ALARM = "ta";// 温度 告警
	public final static String HUMI_TOPIC_INFO = "hn";// 湿度 巡检
	public final static String HUMI_TOPIC_ALARM = "ha";// 湿度 告警

}
