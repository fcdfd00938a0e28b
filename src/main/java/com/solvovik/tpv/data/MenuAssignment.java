package com.solvovik.tpv.data;

/**
 * One Menu_Gradientes row: an article (gradient) in a group of a menu.
 */
public class MenuAssignment {
	private int id;
	private int menuId;
	private int groupId;
	private int gradientId;

	public MenuAssignment(int id, int menuId, int groupId, int gradientId) {
		this.id = id;
		this.menuId = menuId;
		this.groupId = groupId;
		this.gradientId = gradientId;
	}

	public int getMenuId() { return menuId; }
	public int getGroupId() { return groupId; }
	public int getGradientId() { return gradientId; }
}
