/*
 * Callback run after the negative button closes a custom dialog.
 */
package com.obtevex.component.contact;

public interface NegativeListener {
	public void onNegative();
}
