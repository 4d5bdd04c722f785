/*
 * Immutable value object carrying a tag plus one optional payload chosen by the constructor: an
 * object, a step position, a filtering flag or an update flag. Fields a constructor does not set
 * keep their defaults: null obj, step 0 and both flags false.
 */
package com.lordefen.wk.util;

public class MenuItem {
	private String tag;
	private Object obj;
	private int stepPosition;
	private boolean updateFlag = false;
	private boolean filteringFlag = false;
	
	public MenuItem(String tag) {
		this.tag = tag;
	}
	
	public MenuItem(String tag, int stepPosition) {
		this.tag = tag;
		this.stepPosition = stepPosition;
	}
	
	public MenuItem(String tag, Object obj) {
		this.tag = tag;
		this.obj = obj;
	}
	
	public MenuItem(String tag, boolean filteringFlag) {
		this.tag = tag;
		this.filteringFlag = filteringFlag;
	}
	
	public MenuItem(boolean updateFlag) {
		// The update-only form stores an empty tag, so getTag is not null for it.
		this.tag = "";
		this.updateFlag = updateFlag;
	}
	
	public String getTag() {
		return tag;
	}
	
	public Object getObj() {
		return obj;
	}
	
	public boolean isUpdate() {
		return updateFlag;
	}
	
	public int getStepPosition() {
		return stepPosition;
	}
	
	public boolean isFiltering() {
		return filteringFlag;
	}
}
