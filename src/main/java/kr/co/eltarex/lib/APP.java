/*
 * Holds the data for one app entry as a plain mutable bean. Each field has a getter and setter
 * with no checks, so any value, null included, is stored as given.
 */
package kr.co.eltarex.lib;

import android.graphics.drawable.Drawable;

public class APP {
	
	private	int 			idx;
	private String			app_name;
	private String			pid;
	/**
	 * icon_filename keeps a file name and icon holds a Drawable; nothing here derives one from the
	 * other, so each must be set on its own.
	 */
	private String			icon_filename;
	private Drawable		icon;
	/**
	 * Stays 0 until setReward is called.
	 */
	private int 			reward;
	
	
	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getIcon_filename() {
		return icon_filename;
	}
	public void setIcon_filename(String icon_filename) {
		this.icon_filename = icon_filename;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public int getReward() {
		return reward;
	}
	public void setReward(int reward) {
		this.reward = reward;
	}
}
