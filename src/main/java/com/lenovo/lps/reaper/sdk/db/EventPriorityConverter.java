/*
 * Maps EventPriority to the integer stored in the database and back. LV0 is stored as 0 and any
 * other priority as 1; reading turns 0 into LV0 and any other number into LV1.
 */
package com.lenovo.lps.reaper.sdk.db;

import com.lenovo.lps.reaper.sdk.util.EventPriority;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EventPriorityConverter implements PropertyConverter<EventPriority, Integer> {

	public EventPriority fromInteger(Integer value) {
		return value == 0 ? EventPriority.LV0 : EventPriority.LV1;
	}

	public Integer toInteger(EventPriority prio) {
		return prio == EventPriority.LV0 ? 0 : 1;
	}

	public Integer convertToDatabaseValue(EventPriority value) {
		return toInteger(value);
	}

	public EventPriority convertToEntityProperty(Integer value) {
		return fromInteger(value);
	}
}
