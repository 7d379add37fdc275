/*
 * Keeps one process-wide holder for the home tab value. It is created lazily under the class lock,
 * and homeTabs stays 1 until setHomeTabs changes it.
 */
package com.dalvevan.qljr.config;

public class ValueHolder {
	
	private ValueHolder() {
	}

	private static ValueHolder singletonObject;

	public static synchronized ValueHolder getSingletonObject() {
		if (singletonObject == null) {
			singletonObject = new ValueHolder();
		}
		return singletonObject;
	}

	/**
	 * Throwing here means the single instance cannot be copied through clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	private int homeTabs = 1;

	public int getHomeTabs() {
		return homeTabs;
	}

	public void setHomeTabs(int homeTabs) {
		this.homeTabs = homeTabs;
	}
}
