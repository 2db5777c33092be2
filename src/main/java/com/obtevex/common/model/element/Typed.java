/*
 * Declares the single accessor that exposes an object's byte type code.
 */
package com.obtevex.common.model.element;

public interface Typed {
	public byte getType();
}
