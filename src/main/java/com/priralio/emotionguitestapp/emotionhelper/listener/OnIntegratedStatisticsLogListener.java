/*
 * Callback contract that EmotioGUILoader hands to the loaded view through setListener.
 */
package com.priralio.emotionguitestapp.emotionhelper.listener;

public interface OnIntegratedStatisticsLogListener {
	
	public void OnIntegratedStatisticsLog(String logCode, String eventID, boolean isPSTI);
	 
}
