package com.telrivik.readermnh;

/**
 * Text class implements the methods which return the remedy name, type, form, description, filename, index value of text.
 */
class Text {
	private final String remedy;
	private final String type;
	private final String form;
	private final String desc;
	private final String macfilename;
	private final int index;

	/**
	 * Creates a text object by passing the remedy name, type, form, description, filename and index.
	 */

	public Text(String aRemedy, String aType, String form, String desc, String macfilename, int index) {
		this.remedy = aRemedy;
		this.type = aType;
		this.form = form;
		this.desc = desc;
		this.macfilename = macfilename;
		this.index = index;
	}

	/** Returns the name of the remedy. */

	String getRemedy() {
		return remedy;
	}

	/** Returns the form of the remedy. */

	public String getForm() {
		return form;
	}

	/** Returns the description of the remedy. */

	public String getDesc() {
		return desc;
	}

	/** Returns the file name of the remedy. */

	public String getMacfilename() {
		return macfilename;
	}

	/** Returns the type of the text. */

	String getType() {
		return type;
	}

	/** Returns the associated index value of the text. */

	int getIndex() {
		return index;
	}
}
