/*
 * Holds an id, a name and a mutable count; toString joins them as name then count in parentheses,
 * so "Caja" with 3 gives "Caja (3)".
 */
package com.solvovik.tpv.data;

public class NamedCount {
	private int id;
	private String name;
	private int count;

	public NamedCount(int id, String name, int count) {
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public String toString() {
		return name + " (" + count + ")";
	}
}
