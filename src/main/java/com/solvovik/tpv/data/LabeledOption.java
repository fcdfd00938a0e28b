/*
 * Holds an id, name, description, label and integer order. Only the id is fixed after
 * construction; the other four have setters. toString returns the label rather than the name.
 */
package com.solvovik.tpv.data;

public class LabeledOption {
	private int id;
	private String name;
	private String description;
	private String label;
	/**
	 * Stored as given: nothing here checks its range or uniqueness.
	 */
	private int order;

	public LabeledOption(int id, String name, String description,
			String label, int order) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.label = label;
		this.order = order;
	}

	public int getId() {
		return id;
	}

	public void setOrder(int order) {
		this.order = order;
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

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public int getOrder() {
		return order;
	}

	public String toString() {
		return label;
	}
}
