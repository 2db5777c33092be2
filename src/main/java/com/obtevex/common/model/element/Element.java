/*
 * Base class that stores the byte type code and name given at construction; both are private with
 * no setters, so they never change afterward.
 */
package com.obtevex.common.model.element;

public abstract class Element implements Typed{
	private byte type;
	private String name;
	
	public Element(byte type, String name) {
		this.type = type;
		this.name = name;
	}
	
	@Override
	public byte getType() {
		return type;
	}
	
	public String getName() {
		return name;
	}
}
