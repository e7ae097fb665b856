package com.lanrator.earthquake;

/**
 * A row of MainActivity's satellite list: its name and the id of its icon.
 */
public class ListObjects {

	private String name;
	/**
	 * The icon's drawable resource id.
	 */
	private int iconID;

	public ListObjects(String name, int iconID) {
		this.name = name;
		this.iconID = iconID;
	}

	public String getName() {
		return name;
	}

	public int getIconID() {
		return iconID;
	}

}
