/*
 * Single-method callback interface that hands an event ID string to its implementer.
 */
package com.priralio.emotionguitestapp.emotionhelper.listener;

public interface OnLoadEventListener {
	
	public void OnLoadEventResult(String eventID);

}
