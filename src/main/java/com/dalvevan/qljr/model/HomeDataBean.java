/*
 * Plain data holder for one home page template, built by HomeModel from the saved or fetched
 * homepage answer. Its module list is a public field and also has a getter and setter.
 */
package com.dalvevan.qljr.model;

import java.util.List;

/**
 * A home page template (templateid) and its modules.
 */
public class HomeDataBean {
	private int templateid;
	public List<HomeItemDetail> modulelist;

	public int getTemplateid() {
		return templateid;
	}

	public void setTemplateid(int templateid) {
		this.templateid = templateid;
	}

	public List<HomeItemDetail> getModulelist() {
		return modulelist;
	}

	public void setModulelist(List<HomeItemDetail> modulelist) {
		this.modulelist = modulelist;
	}
}
