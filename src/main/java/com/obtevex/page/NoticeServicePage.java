/*
 * Notification settings screen: two toggles start from stored flags for notice delivery and for an
 * ignore-time window, and a tappable row leads to a dialog with start and end time pickers.
 * onCreate reads both flags and the saved ignore range from AppPrefs, fills the views, then
 * attaches listeners. showTimePickerDialog rebuilds the time dialog on every call, and the
 * confirm, cancel and tab listeners each receive this page and its package-visible pickers, tabs
 * and text views. Back navigation falls back to Top100Page when this is the only tracked page.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.Logger;
import com.lgu070.R;

import java.util.StringTokenizer;

public class NoticeServicePage extends AdapterPage {

    private ToggleButton notiSettingToggle;

    private ToggleButton ignoreSettingToggle;

    private LinearLayout ignoreTimeLayout;

    private final String settingOnMessage = "\"새소식 알림\" 이 설정 되었습니다.";
    private final String settingOffMessage = "\"새소식 알림\" 이 해제 되었습니다.";
    private final String ignoreOnMessage = "\"알림 수신 거부 시간\" 이 설정 되었습니다.";
    private final String ignoreOffMessage = "\"알림 수신 거부 시간\" 이 해제 되었습니다.";

    Button startTab;// time dialog inner tab button
    Button endTab;// time dialog inner tab button

    /**
     * Replaced on every initTimeDialog call, so the pickers and tabs always belong to the most
     * recently built dialog.
     */
    private View dialogView;// time dialog inner view

    private CustomDialogBuilder timeDialog;

    TimePicker startTimePicker;

    TimePicker endTimePicker;

    TextView startTimeText;

    TextView endTimeText;
    
    Context context;

    private void initIgnoreTimeLayout() {

        ignoreTimeLayout = (LinearLayout) findViewById(R.id.ignore_noti_time_lay);
        ignoreTimeLayout.setOnClickListener(new ServiceTimeApplyClickListener(this));
        
    }

    private void initTimeDialog() {

        // Each call inflates a new view and builder, so earlier dialogs and their pickers are
        // never reused.
        dialogView = View.inflate(this, R.layout.dlg_custom_timepicker, null);

        startTimePicker = (TimePicker) dialogView.findViewById(R.id.dlg_time_start);

        endTimePicker = (TimePicker) dialogView.findViewById(R.id.dlg_time_end);

        startTab = (Button) dialogView.findViewById(R.id.tabbtn_start);
        endTab = (Button) dialogView.findViewById(R.id.tabbtn_end);

        timeDialog = new CustomDialogBuilder(this, dialogView);
        timeDialog.setPositiveAction("확인", new TimeDialogConfirmListener(this));
        timeDialog.setNegativeAction("취소", new TimeDialogCancelListener(this));

        // The start tab begins selected in every newly built dialog.
        startTab.setSelected(true);
        startTab.setOnClickListener(new FirstTabClickListener(this));
        endTab.setOnClickListener(new SecondTabClickListener(this));
    }

    private void loadIgnoreTimes() {
        // Only a two-element array fills the texts; any other length leaves both views with their
        // layout text. context and both text views must be set before this runs.
        String[] ignoreTimeArr = AppPrefs.getIgnoreTimeRange(context);
        if (ignoreTimeArr.length == 2) {
            startTimeText.setText(ignoreTimeArr[0]);

            endTimeText.setText(ignoreTimeArr[1]);
        }
    }

    /**
     * Pads values below ten with a leading zero: 7 gives 07, while 12 stays 12.
     */
    String formatTwoDigits(int aNumber) {

        String result;

        if (aNumber >= 10) {

            result = String.valueOf(aNumber);
        } else {

            result = "0" + String.valueOf(aNumber);
        }

        return result;
    }

    final void showTimePickerDialog(final int startH, final int startM, final int endH,
            final int endM) {

        // Rebuilds the dialog first so the pickers set below are the ones inside the dialog being
        // shown.
        initTimeDialog();

        // Hours are passed in 0-23 form; setIs24HourView(false) only changes how they are
        // displayed, so 22 appears as 10 PM.
        startTimePicker.setIs24HourView(false);
        startTimePicker.setCurrentHour(startH);
        startTimePicker.setCurrentMinute(startM);

        endTimePicker.setIs24HourView(false);
        endTimePicker.setCurrentHour(endH);
        endTimePicker.setCurrentMinute(endM);

        timeDialog.setView(dialogView);

        timeDialog.showDialog();
    }

    /**
     * Splits on the colon: 22:30 gives 22 and 30, extra parts are ignored, and input with fewer
     * than two parts makes nextToken throw NoSuchElementException.
     */
    final String[] splitTime(final String aTime) {

        String[] result = new String[2];

        StringTokenizer tokens = new StringTokenizer(aTime, ":");

        result[0] = tokens.nextToken();
        result[1] = tokens.nextToken();

        return result;
    }

    @Override
    public void onBackPressed() {
        // With more than one tracked page, normal back navigation applies; otherwise Top100Page
        // starts in a new task and this page finishes, so back from the last page lands there
        // instead of closing.
        if(PageStack.size() > 1){
            super.onBackPressed();
        }else{
            Intent backPage = new Intent(this,Top100Page.class);
            backPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backPage);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logTagName = "NoticePage";
        Logger.log(1, logTagName, "onCreate");
        setContentView(R.layout.page_noticeservice);
        // context and the two time texts are assigned before loadIgnoreTimes, which reads all
        // three.
        context = this;
        startTimeText = (TextView) findViewById(R.id.ignore_noti_start_time);
        endTimeText = (TextView) findViewById(R.id.ignore_noti_end_time);

        initIgnoreTimeLayout();

        loadIgnoreTimes();
        
        setTitle("알림설정");

        boolean noticeService = AppPrefs.isServiceEnabled(context);
        boolean ignoreNotices = AppPrefs.isIgnoreNotiState(context);
        // service status
        notiSettingToggle = (ToggleButton) findViewById(R.id.noti_setting_state);

        // Checked states are set before the listeners are attached, so loading the stored values
        // fires neither PushAlarmSwitchListener nor NoticeReceiveTimeSwitchListener.
        notiSettingToggle.setChecked(noticeService);

        notiSettingToggle.setOnCheckedChangeListener(new PushAlarmSwitchListener(this));

        // ignore status
        ignoreSettingToggle = (ToggleButton) findViewById(R.id.noti_ignore_setting_state);

        ignoreSettingToggle.setChecked(ignoreNotices);

        ignoreSettingToggle.setOnCheckedChangeListener(new NoticeReceiveTimeSwitchListener(this));

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
        
        boolean handled = false;
        
        switch (keyCode) {
        
        // Back is consumed while loading; when not loading, the case has no break and falls
        // through into default, handing the key to the superclass.
        case KeyEvent.KEYCODE_BACK:
        
            if (isLoading()) {
        
                handled = true;
        
                break;
            }
        
        default:
        
            handled = super.onKeyDown(keyCode, msg);
        
            break;
        
        }
        
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
	protected void onInitViews() {
		sendScreenName("settingpush");
	}
    
}
