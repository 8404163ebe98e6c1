package com.Localytics.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Localytics analytics session, which can't be had here: it keeps the tagged
 * events in memory and sends nothing.
 */
public class LocalyticsSession {
	private final List<String> events = new ArrayList<String>();

	/**
	 * Ignores appKey, which the real session reports under.
	 */
	public LocalyticsSession(Context context, String appKey) {
	}

	public void open() {
	}

	public void upload() {
	}

	public void close() {
	}

	public void tagEvent(String event) {
		events.add(event);
	}

	public void tagEvent(String event, Map<String, String> attributes) {
		events.add(event + " " + attributes);
	}
}
