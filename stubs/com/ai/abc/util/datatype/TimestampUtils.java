// Stand-in for the platform's com.ai.abc.util.datatype.TimestampUtils (not served by any registry).
package com.ai.abc.util.datatype;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampUtils {

	public static Timestamp dateToTimestamp(Date date) {
		return new Timestamp(date.getTime());
	}

}
