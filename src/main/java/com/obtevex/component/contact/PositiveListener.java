/*
 * Callback run after the positive button closes a custom dialog.
 */
package com.obtevex.component.contact;

public interface PositiveListener {
	public void onPositive();
}
