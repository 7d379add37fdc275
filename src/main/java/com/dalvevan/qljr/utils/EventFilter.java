package com.dalvevan.qljr.utils;

/**
 * An EventBus message to the main screen: type 1 sets the cart count to value, type 2 selects
 * tab value.
 */
public class EventFilter {
	public int type;
	public int value;

	/**
	 * Both fields are public and unchecked, so any pair of ints can be posted.
	 */
	public EventFilter(int type, int value) {
		this.type = type;
		this.value = value;
	}
}
