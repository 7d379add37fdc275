/*
 * Plain data holder for one home page module, one entry in a template's module list as HomeModel
 * parses it. Every field is kept as the server's text, including the target type, and each field
 * has a getter and setter.
 */
package com.dalvevan.qljr.model;

/**
 * A home page module: its picture, name and target (targettype "6" a goods, else a web page).
 */
public class HomeItemDetail {
	private String bgimg;
	private String modulename;
	private String targettype;
	private String targeturl;
	private String goods_id;

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getTargettype() {
		return targettype;
	}

	public void setTargettype(String targettype) {
		this.targettype = targettype;
	}

	public String getTargeturl() {
		return targeturl;
	}

	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
