/*
 * Pairs an integer code with a label; toString returns the label for display.
 */
package com.solvovik.tpv.data;

public class CodeLabel {

	int code;
	String label;

	public CodeLabel(int id, String name) {
		super();
		this.code = id;
		this.label = name;
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public String toString() {
		return label;
	}

}
