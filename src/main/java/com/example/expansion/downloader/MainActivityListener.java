/*
 * Keeps a static list of listener objects and forwards start, stop and activity-result events to
 * each one in the order they were added; subclasses override the empty callbacks.
 */
package com.example.expansion.downloader;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Sample  class to listener activity event.
 */
public class MainActivityListener {
	/**
	 * A listener added twice gets each broadcast twice, and a single remove drops only its first
	 * copy.
	 */
	private static final ArrayList<MainActivityListener> _listeners = new ArrayList<MainActivityListener>();
	public static void addListeners(MainActivityListener l) {
		_listeners.add(l);
	}
	public static boolean removeListeners(MainActivityListener l) {
		return _listeners.remove(l);
	}
	
	/**
	 * Callbacks must not add or remove listeners here, since the for-each iterator would throw
	 * ConcurrentModificationException.
	 */
	public static void broadcast_onActivityResult(int requestCode, int resultCode, Intent data) {
		for (MainActivityListener l : _listeners) {
			l.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static void broadcast_onStart() {
		for (MainActivityListener l : _listeners) {
			l.onStart();
		}
	}
	
	public static void broadcast_onStop() {
		for (MainActivityListener l : _listeners) {
			l.onStop();
		}
	}
	
	//callbacks
	protected void onStart() {
	}
	
	protected void onStop() {
	}
	
	/**
	 * The default does nothing, so a subclass overrides only the events it needs.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
