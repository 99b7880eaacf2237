package com.lenovo.lps.reaper.sdk.db;

import com.lenovo.lps.reaper.sdk.util.EventPriority;

public class EventPriorityConverter {

	public EventPriority fromInteger(Integer value) {
		// Zero maps to LV0. Every other integer maps to LV1.
		return value == 0 ? EventPriority.LV0 : EventPriority.LV1;
	}

	public Integer toInteger(EventPriority prio) {
		// Only LV0 is stored as 0. Any other priority is stored as 1.
		return prio == EventPriority.LV0 ? 0 : 1;
	}

	public Object convertToDatabaseValue(Object value) {
		return toInteger((EventPriority) value);
	}

	public Object convertToEntityProperty(Object value) {
		return fromInteger((Integer) value);
	}
}
