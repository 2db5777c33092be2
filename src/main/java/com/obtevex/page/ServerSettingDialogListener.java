/*
 * Applies the server choice from a hidden four-option dialog: each option sets ClientHelper's SSL
 * mode to 0 to 3 and saves the matching string as the hidden server setting. The fourth option
 * also reads URL, IP and port fields from the dialog view and stores them in ClientHelper and in
 * preferences. The dialog is then dismissed.
 */
package com.obtevex.page;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;
import com.lgu070.R;

class ServerSettingDialogListener implements DialogInterface.OnClickListener {
	final SearchPage page;
	private final RadioButton firstButton;
	private final RadioButton secondButton;
	private final RadioButton thirdButton;
	private final RadioButton fourthButton;
	private final View dialogView;

	ServerSettingDialogListener(SearchPage page, RadioButton first, RadioButton second,
			RadioButton third, RadioButton fourth, View dialogView) {
		this.page = page;
		this.firstButton = first;
		this.secondButton = second;
		this.thirdButton = third;
		this.fourthButton = fourth;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (firstButton.isChecked()) {
			ClientHelper.setSslMode((byte) 0);
			AppPrefs.saveHiddenServer(page, "0");
		} else if (secondButton.isChecked()) {
			ClientHelper.setSslMode((byte) 1);
			AppPrefs.saveHiddenServer(page, "1");
		} else if (thirdButton.isChecked()) {
			ClientHelper.setSslMode((byte) 2);
			AppPrefs.saveHiddenServer(page, "2");
		} else if (fourthButton.isChecked()) {
			// SSL mode 3 is set before the fields are checked, so it stays in effect even when a
			// field is empty and the hidden server setting is not saved.
			ClientHelper.setSslMode((byte) 3);
			String uiUrl = ((EditText) dialogView.findViewById(R.id.hidden_edit_url)).getText().toString();
			String uiIp = ((EditText) dialogView.findViewById(R.id.hidden_edit_ip)).getText().toString();
			// Both fields must be non-empty. The URL text goes into ClientHelper.appVersion and
			// the IP text into ClientHelper.serviceCode.
			if( uiUrl != null && uiUrl.length() > 0  && uiIp != null && uiIp.length() > 0){
				ClientHelper.appVersion =  ((EditText) dialogView.findViewById(R.id.hidden_edit_url)).getText().toString();
				ClientHelper.serviceCode =   ((EditText) dialogView.findViewById(R.id.hidden_edit_ip)).getText().toString();
				// falls back to the default port when the field cannot be parsed
				int port = 11200;
				try {
					// Any parse failure, such as an empty port field or "abc", leaves port at
					// 11200.
					port = Integer.parseInt(((EditText) dialogView.findViewById(R.id.hidden_edit_port)).getText().toString());
				} catch (Exception e) {
				}
				ClientHelper.serverPort = port;
				ClientHelper.setSslMode((byte) 3);
				AppPrefs.saveHiddenServer(page, "3");
				AppPrefs.saveUserInputServer(page, ClientHelper.appVersion,
						ClientHelper.serviceCode, ClientHelper.serverPort + "");
				CommonUtil.showToast(page, ClientHelper.appVersion + "\n 로 설정되었습니다",
						"");

			} else {
				CommonUtil.showToast(page, "입력된 ip or url이 없습니다",
						"");
			}
		}
		dialog.dismiss();
	}
}
