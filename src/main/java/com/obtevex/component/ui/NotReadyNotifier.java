/*
 * Posted by PlayerStartTask to the loading view: toasts that the player is not ready yet, then
 * hides the loading view if shown.
 */
package com.obtevex.component.ui;

import android.content.Context;

import com.obtevex.util.CommonUtil;

class NotReadyNotifier implements Runnable {
	final PlayerStartTask task;

	NotReadyNotifier(PlayerStartTask playerstarttask) {
		task = playerstarttask;
	}

	public void run() {
		CommonUtil
				.showToast(
						(Context) task.view.context,
						"아직 플레이어가 준비 되지 않았습니다",
						"");
		if (LoadingView.getCurrentLoadingMode() == LoadingView.MODE_SHOWN)
			task.view.loadingView.hide();
	}
}
