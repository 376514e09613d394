/*
 * Plain data record for one configuration entry, carrying a name and description shown by the
 * import list, plus an index, an extra string and a file.
 */
package com.game.motionelf.floating.cfg;

import java.io.File;

public class ConfigItem {
	private String description;
	private File file;
	private int index;
	private String extra;
	private String name;

	/**
	 * Strings start empty, not null; file stays null until setFile.
	 */
	public ConfigItem() {
		index = 0;
		name = "";
		description = "";
		file = null;
		extra = "";
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public File getFile() {
		return file;
	}

	public String getExtra() {
		return extra;
	}
}
