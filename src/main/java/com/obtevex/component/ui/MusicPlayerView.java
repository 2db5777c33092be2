/*
 * A small music preview player. initLayout builds the controls, and setStreamParams supplies the
 * four streaming parameters. The play button routes through playMusic, which attaches this
 * package's listeners to the shared PlayerState and then prepares, pauses or resumes according to
 * PlayerState.getState(). Preparation runs on a background thread via PlayerStartTask. After that,
 * PreparedListener and PlayerMessageHandler fill in the duration and call startPlayer, while
 * ProgressHandler polls the position to update the bar and the time text. The static player field
 * is shared by every instance and by the listener classes, and both reset methods clear it and
 * release PlayerState.
 */
package com.obtevex.component.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevex.common.model.element.EncodedElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.dialog.PlayerState;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

import wseemann.media.FFmpegMediaPlayer;

public class MusicPlayerView extends LinearLayout
{
	Context context;
	TextView currentTimeText;
	TextView durationText;
	ProgressBar progressBar;
	LoadingView loadingView;
	String streamUrl;
	String logTag = "MusicPlayerView";
	/**
	 * Static, so every view and every listener class reads the same reference. Null means nothing
	 * is attached yet or a reset has run.
	 */
	static PlayerState player;
	/**
	 * When set, the next prepared message releases the player instead of starting it. That message
	 * also clears the flag.
	 */
	boolean pressHomeKey = false;
	private String serviceId = null;
	private String authKey = null;
	private String userId = null;
	private ArrayList paramList = null;
	/**
	 * Sent back as arg1 of the prepared message. PlayerMessageHandler auto-starts only when it is
	 * 5.
	 */
	int startPosition;
	private Button playButton;
	private FFmpegMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	private Handler progressHandler = new ProgressHandler(this);
	private FFmpegMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
	private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
	/**
	 * Last seen playback position. PreparedListener seeks to it when it is above 0, and
	 * ProgressHandler compares against it to tell when playback has advanced.
	 */
	int currentPosition = 0;
	private FFmpegMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
	/**
	 * Receives what 0 from PreparedListener and the failure codes that PlayerMessageHandler
	 * handles.
	 */
	Handler playerHandler = new PlayerMessageHandler(this);

	public MusicPlayerView(Context context)
	{
		super(context);
		this.context = context;
	}

	public MusicPlayerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	final void showPauseButton()
	{
		playButton.setBackgroundResource(R.drawable.player_pause_btn_xml);
	}

	/**
	 * Must run before any other method that touches the button, bar or texts, because those fields
	 * are bound only here. It also clears the shared player.
	 */
	public void initLayout()
	{
		Logger.log(1, this.logTag, "PlayerLog : 플레이어 생성 & 초기화 - initLayout()-1");

		player = null;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setOrientation(VERTICAL);
		setLayoutParams(params);
		LinearLayout view = (LinearLayout) inflate(this.context, R.layout.view_music_player, null);
		addView(view);

		currentPosition = 0;
		streamUrl = null;

		playButton = ((Button) findViewById(R.id.btn_music_play_musicplayer));
		progressBar = ((ProgressBar) findViewById(R.id.progress_music_play_musicplayer));
		progressBar.setProgress(0);
		// A max of 0 marks the duration as unknown. PlayerMessageHandler and ProgressHandler set
		// it from getDuration only while max is 0 or less.
		progressBar.setMax(0);
		progressBar.setOnTouchListener(new NoOpTouchListener(this));

		currentTimeText = ((TextView) findViewById(R.id.text_current_play_time_musicplayer));
		durationText = ((TextView) findViewById(R.id.text_duration_play_time_musicplayer));

		setPlayClickListener();
	}

	/**
	 * Acts as a play/pause toggle. If no initialized player is attached, it stops any PlayerState
	 * whose state is not 0 or 5, gives up with a toast if the state is still neither, and then
	 * attaches the four listeners. It then branches on the state: 2 pauses; 0 shows the loading
	 * view and prepares on a new thread; 3 or 1 resumes; anything else stops the service and
	 * resets. The command argument is not read.
	 */
	public void playMusic(int startPosition, int command)
	{
		if ((player == null) || ((player != null) && (!player.isInitialized())))
		{
			if ((PlayerState.getState() != 0) && (PlayerState.getState() != 5))
				PlayerState.getInstance(this.context).stop();
			if ((PlayerState.getState() != 0) && (PlayerState.getState() != 5))
			{
				CommonUtil.showToast(this.context, "아직 플레이어가 준비 되지 않았습니다", "");
				return;
			}

            Logger.log(1, this.logTag, "PlayerLog : 플레이어 생성 및 리스너 등록 ");
            player = PlayerState.getInstance(this.context);
            player.setOnPreparedListener(this.preparedListener);
            player.setOnErrorListener(this.errorListener);
            player.setOnCompletionListener(this.completionListener);
            player.setOnAudioFocusChangeListener(this.focusListener);
		}

		// No preview while a call is in progress
		TelephonyManager telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony.getCallState() != 0)
			CommonUtil.showToast(this.context, "통화중에는 미리듣기 서비스가 제공되지 않습니다", "");
		else if (hasMissingParams())
			CommonUtil.showToast(this.context, "선택하신 서비스는 이용이 불가합니다", "");
		else
		{
			Logger.log(1, this.logTag, "PlayerLog : 현재 플레이어 상태 " + PlayerState.getState());
			if (PlayerState.getState() == 2)
				pausePlayer();
			else if (PlayerState.getState() == 0)
			{
				Logger.log(1, this.logTag, "PlayerLog : 플레이어 상태 PREPARE 변경");
				this.loadingView.show(LoadingView.MODE_SHOWN);
				// Saved so PreparedListener can pass it back as arg1.
				this.startPosition = startPosition;
				new Thread(new PlayerStartTask(this)).start();
			}
			else if ((PlayerState.getState() == 3) || (PlayerState.getState() == 1))
			{
				Logger.log(1, this.logTag, "PlayerLog : 플레이어 Start ");
				startPlayer();
			}
			else
			{
				CommonUtil.showToast(this.context, "미디어 플레이어 실패", "");
				stopService();
				resetLayout();
			}
		}
	}

	void showToast(String message)
	{
		Logger.log(1, this.logTag, message);
		CommonUtil.showToast(this.context, message, "");
	}

	public void setStreamParams(String serviceId, String authKey, String userId, ArrayList paramList)
	{
		this.serviceId = serviceId;
		this.authKey = authKey;
		this.userId = userId;
		this.paramList = paramList;
	}

	/**
	 * Full reset: restores the play icon, zeroes the time texts, the bar and currentPosition,
	 * clears the shared player and releases PlayerState.
	 */
	public void resetLayout()
	{
		Logger.log(1, this.logTag, "PlayerLog : 화면 초기화 - resetLayout()");
		this.playButton.setBackgroundResource(R.drawable.player_play_btn_xml);

		this.currentTimeText.setText("0:00");
		this.durationText.setText(R.string.player_default_duration);

		if (this.progressBar != null)
		{
			this.progressBar.setProgress(0);
			this.progressBar.setMax(0);
		}

		this.currentPosition = 0;
		player = null;
		this.streamUrl = null;
		PlayerState.getInstance(this.context).release();
		invalidate();
	}

	/**
	 * Like resetLayout but keeps currentPosition, the time texts and the bar, so a later
	 * onPrepared seeks to the kept position.
	 */
	public void resetLayout2()
	{
		Logger.log(1, this.logTag, "PlayerLog : 화면 초기화 - resetLayout2()");
		this.playButton.setBackgroundResource(R.drawable.player_play_btn_xml);
		player = null;
		this.streamUrl = null;
		PlayerState.getInstance(this.context).release();
		invalidate();
	}

	public void setPlayClickListener()
	{
		this.playButton.setOnClickListener(new PlayClickListener(this));
	}

	/**
	 * Does nothing unless the player is actually playing. The progress message makes
	 * ProgressHandler re-read the state.
	 */
	public void pausePlayer()
	{
		Logger.log(1, this.logTag, "PlayerLog : 플레이어 일시 정지");
		if ((player != null) && (player.isPlaying()))
		{
			player.pause();
			this.progressHandler.sendEmptyMessage(0);
			this.playButton.setBackgroundResource(R.drawable.player_play_btn_xml);
		}
	}

	/**
	 * Starts the ProgressHandler polling loop. The pause icon is set here only while the loading
	 * view is not shown; otherwise ProgressHandler switches the icon once the position advances.
	 */
	public void startPlayer()
	{
		Logger.log(1, this.logTag, "PlayerLog : 플레이어 시작");
		if (player != null)
		{
			player.start();
			this.progressHandler.sendEmptyMessage(0);
			if (LoadingView.getCurrentLoadingMode() != LoadingView.MODE_SHOWN)
				this.playButton.setBackgroundResource(R.drawable.player_pause_btn_xml);
		}
	}

	public void showPlayButton()
	{
		this.playButton.setBackgroundResource(R.drawable.player_play_btn_xml);
	}

	public PlayerState getCurrentPlayer()
	{
		return player;
	}

	/**
	 * Returns null if any streaming parameter is missing. A type-2 reply becomes a type-2
	 * TypedEntry whose URL is the element's description plus a fixed query that carries the
	 * encoded value as authKey. Any other reply is cast to PairElement and copied as type, primary
	 * and secondary.
	 */
	public TypedEntry getHTTPUrl()
	{
		TypedEntry entry;
		if (hasMissingParams())
		{
			entry = null;
		}
		else
		{
			Typed typed = ClientHelper.getInstance(this.context).requestHttpStreamingFirst(this.serviceId, this.authKey,
					this.userId, this.paramList);

			// Type 2 carries the stream address and its auth key
			if (typed.getType() == 2)
			{
                EncodedElement encodedElement = (EncodedElement) typed;
				String _streamingUrl = new StringBuilder(String.valueOf(encodedElement.getDescription())).append("?command=STREAM&uid=BELLRING&authKey=")
                    .append(encodedElement.getEncodedValue()).toString();
				entry = new TypedEntry((byte) 2, _streamingUrl, "");
			}
			else
			{
				PairElement _result = (PairElement) typed;
				entry = new TypedEntry(_result.getType(), _result.getPrimary(), _result.getSecondary());
			}
		}

		return entry;
	}

	public LoadingView getLoadingView()
	{
		return this.loadingView;
	}

	public Button getPlayBtn()
	{
		return this.playButton;
	}

	/**
	 * Returns true, and logs, if any of the four values from setStreamParams is null. playMusic
	 * and getHTTPUrl both refuse to proceed in that case.
	 */
	public boolean hasMissingParams()
	{
		boolean bReturn = true;

		if ((this.serviceId != null) && (this.authKey != null) && (this.userId != null) && (this.paramList != null))
		{
			bReturn = false;
		}
		else
		{
			Logger.log(1, this.logTag, "PlayerLog : 스트리밍 파라미터를 설정하지 않음");
		}
		return bReturn;
	}

	public void stopService()
	{
		PlayerState.getInstance(this.context).stop();
	}

	/**
	 * Returns true for every event, so parent views never handle touches that land on the player.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		return true;
	}

	public void setLoadingView(LoadingView loadingView)
	{
		this.loadingView = loadingView;
	}

	/**
	 * Read by PlayerMessageHandler when preparation completes.
	 */
	public void setPressHomeKeyFlag(boolean flag)
	{
		this.pressHomeKey = flag;
	}

	/**
	 * Only stores the position. It neither moves the bar nor seeks.
	 */
	public void setProgress(int position)
	{
		this.currentPosition = position;
	}
}
