/*
 * Ends the app's own process whenever a broadcast reaches this receiver, logging a fixed message
 * just before calling killProcess on its own pid.
 */
package com.obtevex.component.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.obtevex.util.Logger;

public class ExternalReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    Logger.log(1, "ExternalReceiver", "\ube0c\ub85c\ub4dc \uce90\uc2a4\ud2b8 \ub9ac\uc2dc\ubc84\uac00 \ubd88\ub838\uc2b5\ub2c8\ub2e4.");
	    Process.killProcess(Process.myPid());
	};
}
