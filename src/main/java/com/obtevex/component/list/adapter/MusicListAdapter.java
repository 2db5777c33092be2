/*
 * Binds song rows for four list layouts and runs an inline preview player for the one selected
 * row. Selecting a row opens its quick-player panel, scrolls it into view and queues a
 * product-info refresh. Selecting the same row again, deselect or release closes the panel and
 * resets the player. togglePreview pauses or resumes the player, or otherwise queues an
 * UpdateRunnable on the network helper; playBellOrMp3 picks the bell or MP3 product, and
 * startStreamPlayback fetches the stream and prepares the player, whose prepared, error,
 * completion and focus listeners call back into this adapter.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.element.EncodedElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.ResultElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.dialog.PlayerState;
import com.obtevex.component.list.SimpleList;
import com.obtevex.page.AdapterPage;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

import java.util.ArrayList;

import wseemann.media.FFmpegMediaPlayer;

/**
 * 음악정보를 관리하는 ListAdapter
 */
public class MusicListAdapter extends ThumbnailListAdapter {

	/** 플레이어 상태 */
	PlayerState player;
	/** 전체 재생 시간 */
	int duration = DEFAULT_DURATION;
	/** 현재 재생 위치 */
	int position = DEFAULT_POSITION;
	/** 전체 재생 시간 기본값*/
	private static int DEFAULT_DURATION = 60000;
	/** 현재 재생 위치 기본값 */
	private static int DEFAULT_POSITION = 0;

	/**
	 * Takes queued runnables and the product and stream requests; fetchItemInfo and
	 * requestPreviewInfo both post their work here instead of running it directly.
	 */
	private ClientHelper networkHelper;
	
	private RequestInfoHelper musicHelper;
	
	String pendingCode = "";
	/**
	 * Messages 0, 1 and 2 are sent here after player state changes; 1 resets the progress bar.
	 */
	private Handler uiHandler;
	/**
	 * Passed to the detail page by Top100TouchListener as the ListCode extra.
	 */
	String listCode; // Top100 리스트 검색 코드
	
	/**
	 * Adapter position of the row whose quick-player panel is open, or -1 when none; hasSelection,
	 * currentViewHolder and getView all test it.
	 */
	private int selectedPosition = -1;

	// 텍스트 컬러
	private ColorStateList redTextColor, blackTextColor, grayTextColor;

	// 미리보기
	private String streamUrl;

	/**
	 * Product for the next preview, written only by setPreviewInfo; a null productId makes
	 * startStreamPlayback show a toast instead of streaming.
	 */
	private String productId, productType, productCategory;
	private MusicRequest productInfo;
	/**
	 * Created once per adapter and attached to the player again each time a stream is prepared.
	 */
	private FFmpegMediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);
	private FFmpegMediaPlayer.OnErrorListener errorListener = new MediaErrorListener(this);
	private FFmpegMediaPlayer.OnCompletionListener completionListener = new MediaCompletionListener(this);

	// 이벤트 배너
	Bitmap eventBanner = null;

	public MusicListAdapter(AdapterPage page, int layout, ArrayList list) {
		super(page, layout, list);

		Context context = page.getApplicationContext();

		networkHelper = ClientHelper.getInstance(context);
		musicHelper = RequestInfoHelper.getInstance(context);
		// Bound to the main looper, so messages sent from any thread are handled on the main
		// thread.
		uiHandler = new ProgressHandler(this, Looper.getMainLooper());

		loadColors(page);
	}

	/**
	 * Handed to the player in startStreamPlayback; on any focus loss it ends in onDataChanged,
	 * which pauses a playing preview.
	 */
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

	/**
	 * ListView에 표시할 Drawable 색상을 생성한다.
	 *
	 * @param context
	 */
	private void loadColors(Context context) {
		Resources res = context.getResources();
		redTextColor = res.getColorStateList(R.drawable.row_item_red_text_xml);
		blackTextColor = res.getColorStateList(R.drawable.row_item_black_text_xml);
		grayTextColor = res.getColorStateList(R.drawable.row_item_gray_text_xml);
	}

	/**
	 * 항목 선택, 강제로 색을 변경되야 하기 때문에 보여지고 있는 항목중에서 처리
	 *
	 * @param position
	 * @param list
	 */
	private void selectItem2(int position,
							 final SimpleList list) {

		// Holds the previous selection only when that row was still on screen; it stays -1
		// otherwise, which changes the scroll calculation below.
		int lastSelect = -1;
		// 에니메이션이 지원되지 않아서 위한 코드
		if (this.selectedPosition >= 0) {
			ViewHolder holder = getViewHolder(this.selectedPosition);
			if (holder != null) {
				holder.hideQuickPlayer();
				lastSelect = this.selectedPosition;
			}
			//혹시 클리어 선택을 해도 플레이어가 보여지고 있으면 플레이어를 종료 한다.
			resetPlayer();
		}

		// 같은 항목 두번 클릭임
		if (this.selectedPosition == position) {
			// Repeat click on the open row: its panel and player were already closed above, so
			// only the page product and the selection are cleared.
			page.setProductInfo(null);
			this.selectedPosition = -1;
			return;
		}

		Item item;
		// 측면에서 현재 항목을 강제로 변경
		ViewHolder holder = getViewHolder(position);

		// 확장할 항목으로 스크롤 코드
		if (holder != null) {
			// A panel that is already visible is left alone and the list is not scrolled.
			if (!holder.isPanelVisible()) {
				// 항목이 클리어 되기 전에 텍스트를 저장 해 놓는다.
				holder.saveOriginalText();
				// 미니 플레이너 보여짐
				holder.showQuickPlayer();

				// 전체 렌더링 영역 높이
				final int listHeight = simpleList.getHeight();
				// 이벤트를 처리 할려고 하는 아이템의 뷰
				View view = simpleList.getVisibleItemView(position);
				// 아이템의 render 시작 y 좌표
				final int listTop = view.getTop();
				// 아이템의 render end y 좌표
				final int listHeightTop = view.getBottom();

				// 이전 선택 항목을 닫지 않은 경우 선택되지 않은 항목의 height 만큼 더 고려한다.
				int minusHeight = 0;
				// With no earlier selection on screen, the row's own height is counted as extra
				// room below it. Example: list height 1000, row bottom 900, row height 150 gives
				// 900 + 150 - 1000 = 50 pixels down; a row top of -30 instead gives a move of -30.
				if (lastSelect < 0) minusHeight = view.getHeight();
				int moveValue = 0;

				/*
				 * listTop<0 선택된 항목의 top 좌표가 전체 영영에서 벗어난 경우
				 * listHeight < listHeightTop : 선택된 항목의 아래 끝이 전체 렌더링 영영을 벗어난 경우
				 */
				if (listTop < 0) {
					/*
					 * 선택된 항목이 위로 이동되어야 한다.
					 */
					moveValue = listTop;
				} else if (listHeight < listHeightTop + minusHeight) {
					/*
					 * 선택된 항목이 아래로 이동되어야 한다.
					 */
					moveValue = listHeightTop + minusHeight - listHeight;
				}

				//에니메이션 처리를 위해서 runnable로 처리.
				if (moveValue != 0) {
					// Posted to the list's message queue, so the scroll runs after this click has
					// been handled.
					simpleList.post(new ScrollByRunnable(this, moveValue));
				}
			}
		}

		// 외부 아이템에서 선택 아이템 변경
		item = (Item) getItem(position);
		// The page product is set before the refresh runnable is queued, and selectedPosition
		// changes last.
		page.setProductInfo(item);

		fetchItemInfo();
		this.selectedPosition = position;
	}

	/**
	 * Only a row currently visible in the list has a holder here; off-screen positions or a
	 * missing list give null, so every caller must check.
	 */
	private ViewHolder getViewHolder(int position) {
		if (simpleList != null) {
			View listView = simpleList.getVisibleItemView(position);
			if (listView != null) {
				return (ViewHolder) listView.getTag();
			}
		}
		return null;
	}

	/**
	 * 선택된 항목 선택을 해제
	 */
	private void clearSelection() {
		// With no selection this does nothing; otherwise the player is reset and the page product
		// cleared even when the selected row is off screen.
		if (this.selectedPosition >= 0) {
			// 측면에서 현재 항목을 강제로 변경
			ViewHolder holder = getViewHolder(this.selectedPosition);

			if (holder != null) {
				holder.hideQuickPlayer();
			}

			//혹시 클리어 선택을 해도 플레이어가 보여지고 있으면 플레이어를 종료 한다.
			resetPlayer();

			// 외부 아이템에서 선택 아이템 변경
			page.setProductInfo(null);
			this.selectedPosition = -1;
		}
	}

	// 플레이어가 시작되었을 때
	final void startPreview(){
		// Needs a non-null player; togglePreview checks this before calling.
		player.start();
		uiHandler.sendEmptyMessage(0);
		uiHandler.sendEmptyMessage(2);
	}

	// 플레이어가 일시 정지 되었을 때
	private void pausePreview(){
		// Sends only message 2 and leaves the stored position and duration untouched.
		player.pause();
		uiHandler.sendEmptyMessage(2);
	}
	

	// 처음으로 이동
	final void rewindPlayer(){
		Logger.logNewFeature(MusicListAdapter.class.getSimpleName(), "rewindPlayer");
		// Resets only the stored position, not the player itself, and keeps the duration.
		position = 0;
		uiHandler.sendEmptyMessage(1);
		uiHandler.sendEmptyMessage(2);
	}

	// 플레이어 상태 정리 및 UI 업데이트 메시지 전송
	private void resetPlayer(){
		// Restores the 0 ms position and 60000 ms duration even when no player exists, so messages
		// 1 and 2 always follow a cleared state.
		position = DEFAULT_POSITION;
		duration = DEFAULT_DURATION;
		if(player != null){
			player.reset();
		}
		uiHandler.sendEmptyMessage(1);//reset progress bar
		uiHandler.sendEmptyMessage(2);
	}

	// 선택된 항목의 상품 정보 요청
	private void fetchItemInfo(){
		// Queued on the network helper rather than run on the calling thread.
		networkHelper.post(new RefreshRunnable(this));
	}

	/**
	 * 기존에 미리듣기 흐름을 벨소리로 재생
	 */
	final void playBellOrMp3() {
		// Does nothing when the page has no current product.
		Item item = page.getProductInfo();
		if (item != null) {
			// This local productId shadows the field; the preview fields are cleared first, so no
			// earlier product survives this call.
			String productId = item.getId();
			// 미리듣기 제품이 없음
			setPreviewInfo(null, null, null, null);
			Typed bellInfo = networkHelper.requestProductInfo(
				productId, "BELL");

			// Type 2 is a result element with the bell product; any other type is read as a pair
			// whose two strings may be shown in a toast.
			if (bellInfo.getType() == 2) {
				ResultElement info = (ResultElement) bellInfo;
				// 벨소리가 존재하는지 여부
				Info sub = info
					.findAttribute("MPBL",
						"H");

				/*
				 * page.songList 곡 리스트의 정보 멤버 변수를 이용하기 때문에 여기서 새롭게 초기화 해줌
				 */

				page.songList = musicHelper.getBellList((Context)page,info);


				// 벨소리 상품이 있을 때만 미리듣기 할 수 있음
				if (sub != null) {
					// Only a result with the MPBL/H attribute previews the bell, using the
					// result's label and count and the attribute's author. Without it, the song
					// list has still been replaced above and flow falls through to the MP3
					// fallback.
					setPreviewInfo("BELL", "MPBL", "P",
						new MusicRequest(info.getLabel(), sub.getAuthor(), info.getCount(), ""));
					return;
				}
			} else {
				// Pair types 1 and 10, or a secondary string starting with DA-9, show a toast;
				// every non-result answer then still falls back to the MP3 preview.
				PairElement info = (PairElement) bellInfo;
				// 사용 여부 퀴리, 다운로드 가능 여부 producId로 체크 안함.
				if (info.getType() == 1
					|| info.getSecondary().startsWith("DA-9")
					|| info.getType() == 10) {
					CommonUtil.showToast(this.page, info.getPrimary(), info.getSecondary());
				}
			}
			// 벨소리 있지만 제품이 없음
			Logger.logNewFeature(MusicListAdapter.class.getSimpleName(), "Bell 상품이 없어서 MP3 상품으로 미리듣기 대체");
			// 제품 mp3 상품으로 미리듣기 요청
			setPreviewInfo("MUSIC", "MMP3", "P", new MusicRequest(productId, "", 0, ""));
		}
	}

	/**
	 * 미리듣기를 시작/일시정지 한다.
	 */
	final void togglePreview() {

		// A playing player pauses; a paused one reports Preview_Play and resumes; no player, or
		// one neither playing nor paused, starts a new preview request.
		if (player != null) {
			if (player.isPlaying()) {
				pausePreview();
				return;
			} else if (player.isPaused()) {
				//미리듣기 재생
				CommonUtil.sendEvent("preview", "Preview_Play", "Preview_Play");
				startPreview();
				return;
			}
		}
		// 초기 재생
		requestPreviewInfo();
	}

	// 미리듣기 시작
	private void requestPreviewInfo(){
		// Queues UpdateRunnable on the network helper; this path starts a new preview rather than
		// resuming one.
		networkHelper.post(new UpdateRunnable(this));
	}

	// 실제 미리듣기 시작 및 MediaPlayer 재생
	final void startStreamPlayback() {

		// productId is null until setPreviewInfo stores a product; onPreviewStop then hides the
		// page loading view.
		if (productId == null) {
			CommonUtil.showToast(page, "미리듣기를 위한 상품이 없습니다.", "");
			onPreviewStop();
		} else {
			Typed result = networkHelper.requestHttpStreaming(productId,
				productType, productCategory, productInfo);

			// Type 2 carries the stream address and an encoded key; the URL becomes description +
			// "?command=STREAM&uid=BELLRING&authKey=" + key.
			if (result.getType() == 2) {
				EncodedElement stream = (EncodedElement) result;
				streamUrl = stream.getDescription() + "?command=STREAM&uid=BELLRING"
					+ "&authKey=" + stream.getEncodedValue();

				// The listeners are set again on every playback, pointing the player from
				// PlayerState at this adapter's callbacks.
				player = PlayerState.getInstance(page);
				player.setOnPreparedListener(preparedListener);
				player.setOnErrorListener(errorListener);
				player.setOnCompletionListener(completionListener);
				player.setOnAudioFocusChangeListener(audioFocusListener);
				// Once prepared, PlayerPreparedListener records the duration, hides the loading
				// view and starts playback.
				player.prepare(streamUrl, 3); // p1 - url, p2 - type

				Logger.logNewFeature(MusicListAdapter.class.getSimpleName(), "httpUrl : " + streamUrl);

			} else {
				// Any other type is a pair message shown as a toast, and the loading view is
				// hidden.
				PairElement pair = (PairElement) result;
				CommonUtil.showToast(page, pair.getPrimary(), pair.getSecondary());
				onPreviewStop();
			}
		}
	}

	// 전체 화면 프로그램바 노출
	final void onPreviewStart() {
		page.showLoading();
	}

	// 전체 화면 프로그램바 종료
	final void onPreviewStop(){
		page.hideLoading();
	}

	// 미니 플레이어 프로그램바 초기화
	final void stopViewHolder() {
		// Only the selected row is updated, and only while its panel is open; a row scrolled off
		// screen yields no holder and nothing changes.
		ViewHolder holder = currentViewHolder();
		if (holder != null && holder.isPanelVisible()){
			holder.updateProgress();
		}
	}

	// 미니 플레이어 아이콘 재생/일시정지 이미지 정도 업데이트
	final void updateViewHolderPlayState(){
		ViewHolder holder = currentViewHolder();
		if (holder != null && holder.isPanelVisible()) {
			// Passes false whenever there is no player.
			holder.setPlayingIcon(player != null && player.isPlaying());
		}
	}

	// 현재 선택된 항목의 ViewHolder 를 이용해서 정보 업데이트
	// 또는 미니 플레이어를 위한 재생 정도의 노출 정도 및 UI 업데이트
	private ViewHolder currentViewHolder(){
		return (selectedPosition != -1) ? getViewHolder(selectedPosition) : null;
	}

	@Override
	protected void bindView(int position, View view) {

		ViewHolder holder;
		// The item is read only for a position from 0 to size - 1; a null item or a missing
		// thumbnail returns early and leaves the row's current image.
		int size = itemCount();

		Drawable image = null;

		if (position >= 0 && position < size) {
			final Item item = (Item) getItem(position);
			if (item == null)
				return;

			image = item.getThumbnail();
			if (image == null) {
				// 이미지가 없으면 그리지 않음
				return;
			}
		}

		// 이미지 설정
		holder = (ViewHolder) view.getTag();
		ImageView thumbnailView = null;

		// The holder's thumbnail is tried first, then the thumbnail ids of the Top 100, latest and
		// event layouts in turn.
		if (holder != null) {
			thumbnailView = holder.thumbnailTwo;
		}

		if (thumbnailView == null) {
			thumbnailView = (ImageView) view.findViewById(R.id.img_thumbnail_song);
		}

		if (thumbnailView == null) {
			thumbnailView = (ImageView) view.findViewById(R.id.latest_img_thumbnail_song);
		}

		if (thumbnailView == null) {
			thumbnailView = (ImageView) view.findViewById(R.id.event_img_thumbnail_song);
		}

		if (thumbnailView != null) {
			// For an out-of-range position image is still null here, which clears the background.
			thumbnailView.setBackgroundDrawable(image);
		}
	}

	@Override
	public void selectItem(int position, SimpleList listview) {
		selectItem2(position, listview);
	}

	public void setEventBanner(Bitmap bm) {
		eventBanner = bm;
	}

	/**
	 * 미리듣기 음악 정보 변경
	 *
	 * @param productId
	 * @param productType
	 * @param productCategory
	 * @param productInfo
	 */
	public void setPreviewInfo(String productId, String productType,
                                               String productCategory, MusicRequest productInfo) {
		// All four fields are replaced together; all nulls, as playBellOrMp3 passes first, make
		// startStreamPlayback refuse to stream.
		this.productId = productId;
		this.productType = productType;
		this.productCategory = productCategory;

		this.productInfo = productInfo;
	}

	@Override
	public void release() {
		// The base class releases first; clearing the selection then resets the player and clears
		// the page product.
		super.release();

		clearSelection();
	}

	// 선택된 아이템 존재 여부
	@Override
	public boolean hasSelection() {
		return this.selectedPosition != -1;
	}

	// 선택된 아이템 클리어 및 미리듣기 종료
	@Override
	public void deselect() {
		clearSelection();
	}

	// 다른 플레이어 간섭으로 외부에서 종료 되면 Callback void
	@Override
	public void onDataChanged() {
		// Called by AudioFocusListener on focus loss; only a playing preview is paused, and a
		// paused or absent player is left alone.
		if (player != null && player.isPlaying())
			pausePreview();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// The item may be null; every branch still sets rank text and a touch listener for the
		// row.
		Item item = (Item) getItem(position);

		// convertView is reused through its ViewHolder tag, so it must have been built by the same
		// branch.
		if (layoutRes == R.layout.row_song_top100_info) {

			if (convertView == null) {
				holder = new ViewHolder(this);
				convertView = inflater.inflate(layoutRes, null);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_rank_song_top);
				holder.rootView = (View) convertView.findViewById(R.id.img_rank_song_num);
				holder.titleView = (TextView) convertView.findViewById(R.id.text_rank);
				holder.artistView = (TextView) convertView.findViewById(R.id.text_rank_100);
				holder.thumbnailThree = (ImageView) convertView.findViewById(R.id.img_rankchange_song);
				holder.durationView = (TextView) convertView.findViewById(R.id.text_title_song);
				holder.timeView = (TextView) convertView.findViewById(R.id.text_artist_song);
				holder.thumbnailTwo = (ImageView) convertView.findViewById(R.id.img_thumbnail_song);
				holder.ringbellButton = (ImageButton) convertView.findViewById(R.id.btn_detailsetting);
				holder.albumArtView = (ImageView) convertView.findViewById(R.id.img_new_song);
				holder.selectedRow = (LinearLayout) convertView.findViewById(R.id.list_lay_bg);
				holder.quickPlayerPanel = (LinearLayout) convertView.findViewById(R.id.layout_music_player_top100);
				holder.playButton = (ImageButton) convertView.findViewById(R.id.btn_music_play_musicplayer);
				holder.textView = (TextView) convertView.findViewById(R.id.latest_text_recent_date);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_music_play_musicplayer);

				// An unfocusable button lets the list row itself keep receiving item clicks.
				holder.ringbellButton.setFocusable(false);
				holder.titleView.setTextColor(redTextColor);
				holder.artistView.setTextColor(redTextColor);
				holder.durationView.setTextColor(blackTextColor);
				holder.timeView.setTextColor(grayTextColor);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Row 0 shows the top badge; rows 1 to 8 are zero-padded ("05"), 9 to 98 use the title
			// view, and 99 and above use the wide artist view. Shown numbers are one-based.
			if (position == 0) {
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.rootView.setVisibility(View.INVISIBLE);
				holder.titleView.setVisibility(View.INVISIBLE);
				holder.artistView.setVisibility(View.INVISIBLE);
				holder.thumbnailThree.setVisibility(View.GONE);
			} else if (position >= 99) {
				holder.thumbnail.setVisibility(View.INVISIBLE);
				holder.rootView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.INVISIBLE);
				holder.artistView.setText((position + 1) + "");
				holder.artistView.setVisibility(View.VISIBLE);
				holder.thumbnailThree.setVisibility(View.VISIBLE);
			} else {
				holder.thumbnail.setVisibility(View.INVISIBLE);
				holder.rootView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.VISIBLE);

				if (position < 9) {
					holder.titleView.setText("0" + (position + 1));
				} else {
					holder.titleView.setText((position + 1) + "");
				}

				holder.artistView.setVisibility(View.INVISIBLE);
				holder.thumbnailThree.setVisibility(View.VISIBLE);
			}

			if (item != null) {
				// Row 0 has no rank-change tag, since it is hidden above, so parsing is skipped.
				if (position > 0) {
					// 상승, 하락
					String rankValue = item.getFormat();
					if (rankValue != null && rankValue.length() > 0) {
						try {
							// getFormat holds the rank change: "3" shows the up tag, "-2" the down
							// tag, and "0", empty or unparseable text the stay tag.
							int value = Integer.parseInt(rankValue);
							if (value > 0) {
								holder.thumbnailThree.setBackgroundResource(R.drawable.list_up_tag);
							} else if (value < 0) {
								holder.thumbnailThree.setBackgroundResource(R.drawable.list_down_tag);
							} else {
								holder.thumbnailThree.setBackgroundResource(R.drawable.list_stay_tag);
							}
						} catch (Exception ex) {
							holder.thumbnailThree.setBackgroundResource(R.drawable.list_stay_tag);
						}
					} else {
						holder.thumbnailThree.setBackgroundResource(R.drawable.list_stay_tag);
					}
				}
				holder.durationView.setText(item.getTitle());
				holder.timeView.setText(item.getDuration());

				if (item.getThumbnail() != null) {
					holder.thumbnailTwo.setBackgroundDrawable(item.getThumbnail());
				} else {
					holder.thumbnailTwo.setBackgroundResource(R.drawable.list_thumb_loading);
					// The placeholder stays until a later bind finds item.getThumbnail() non-null.
					loadThumbnail(item, position);
				}
			}

			// A new listener is made on every bind, so a recycled row's button refers to the item
			// now shown.
			holder.ringbellButton.setOnTouchListener(new Top100ClickListener(this, item));
		} else if (layoutRes == R.layout.row_song_latest_info) {
			// 최신음원

			if (convertView == null) {

				holder = new ViewHolder(this);
				convertView = inflater.inflate(layoutRes, null);
				holder.totalView = (TextView) convertView.findViewById(R.id.latest_text_recent_date);
				holder.durationView = (TextView) convertView.findViewById(R.id.latest_text_title_song);
				holder.timeView = (TextView) convertView.findViewById(R.id.latest_text_artist_song);
				holder.thumbnailTwo = (ImageView) convertView.findViewById(R.id.latest_img_thumbnail_song);
				holder.ringbellButton = (ImageButton) convertView.findViewById(R.id.latest_btn_detailsetting);
				holder.albumArtView = (ImageView) convertView.findViewById(R.id.img_new_song);
				holder.selectedRow = (LinearLayout) convertView.findViewById(R.id.list_lay_bg);
				holder.quickPlayerPanel = (LinearLayout) convertView.findViewById(R.id.layout_music_player_top100);
				holder.playButton = (ImageButton) convertView.findViewById(R.id.btn_music_play_musicplayer);
				holder.textView = (TextView) convertView.findViewById(R.id.latest_text_recent_date);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_music_play_musicplayer);

				holder.ringbellButton.setFocusable(false);
				holder.durationView.setTextColor(blackTextColor);
				holder.timeView.setTextColor(grayTextColor);
				holder.totalView.setTextColor(grayTextColor);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (item != null) {
				// The latest layout shows item.getPath() in its date view and has no rank column.
				holder.totalView.setText(item.getPath());
				holder.durationView.setText(item.getTitle());
				holder.timeView.setText(item.getDuration());

				if (item.getThumbnail() != null) {
					holder.thumbnailTwo.setBackgroundDrawable(item.getThumbnail());
				} else {
					holder.thumbnailTwo.setBackgroundResource(R.drawable.list_thumb_loading);
					loadThumbnail(item, position);
				}
			}

			holder.ringbellButton.setOnTouchListener(new LatestClickListener(this, item));
		} else if (layoutRes == R.layout.row_song_event_info) {
			if (convertView == null) {

				holder = new ViewHolder(this);
				convertView = inflater.inflate(layoutRes, null);

				holder.rootView = (View) convertView.findViewById(R.id.event_img_rank_song_num);
				holder.titleView = (TextView) convertView.findViewById(R.id.event_text_rank);
				holder.artistView = (TextView) convertView.findViewById(R.id.event_text_rank_100);
				holder.durationView = (TextView) convertView.findViewById(R.id.event_text_title_song);
				holder.timeView = (TextView) convertView.findViewById(R.id.event_text_artist_song);
				holder.thumbnailTwo = (ImageView) convertView.findViewById(R.id.event_img_thumbnail_song);
				holder.ringbellButton = (ImageButton) convertView.findViewById(R.id.event_btn_detailsetting);
				holder.albumArtView = (ImageView) convertView.findViewById(R.id.img_new_song);
				holder.selectedRow = (LinearLayout) convertView.findViewById(R.id.list_lay_bg);
				holder.quickPlayerPanel = (LinearLayout) convertView.findViewById(R.id.layout_music_player_top100);
				holder.playButton = (ImageButton) convertView.findViewById(R.id.btn_music_play_musicplayer);
				holder.textView = (TextView) convertView.findViewById(R.id.latest_text_recent_date);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_music_play_musicplayer);

				holder.ringbellButton.setFocusable(false);
				holder.titleView.setTextColor(redTextColor);
				holder.artistView.setTextColor(redTextColor);
				holder.durationView.setTextColor(blackTextColor);
				holder.timeView.setTextColor(grayTextColor);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// Visibility is reset on each bind because a recycled row may have switched views for
			// a position of 99 or more. Example: position 4 shows "05", 41 shows "42", and 99
			// shows "100" in the wide view.
			holder.titleView.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.INVISIBLE);

			if (position >= 99) {
				holder.artistView.setText(position + 1 + "");
				holder.titleView.setVisibility(View.INVISIBLE);
				holder.artistView.setVisibility(View.VISIBLE);
			} else if (position < 9) {
				holder.titleView.setText("0" + (position + 1));
			} else {
				holder.titleView.setText((position + 1) + "");
			}

			if (item != null) {
				holder.durationView.setText(item.getTitle());
				holder.timeView.setText(item.getDuration());

				if (item.getThumbnail() != null) {
					holder.thumbnailTwo.setBackgroundDrawable(item.getThumbnail());
				} else {
					holder.thumbnailTwo.setBackgroundResource(R.drawable.list_thumb_loading);
					loadThumbnail(item, position);
				}
			}

			// Event rows use DetailTouchListener, which also passes the event banner to the detail
			// page.
			holder.ringbellButton.setOnTouchListener(new DetailTouchListener(this, item));
		} else {

			if (convertView == null) {

				holder = new ViewHolder(this);
				// Any other layout id falls back to the Top 100 row layout, without the top badge.
				convertView = inflater.inflate(R.layout.row_song_top100_info, null);

				holder.rootView = (View) convertView.findViewById(R.id.img_rank_song_num);
				holder.titleView = (TextView) convertView.findViewById(R.id.text_rank);
				holder.artistView = (TextView) convertView.findViewById(R.id.text_rank_100);
				holder.thumbnailThree = (ImageView) convertView.findViewById(R.id.img_rankchange_song);
				holder.durationView = (TextView) convertView.findViewById(R.id.text_title_song);
				holder.timeView = (TextView) convertView.findViewById(R.id.text_artist_song);
				holder.thumbnailTwo = (ImageView) convertView.findViewById(R.id.img_thumbnail_song);
				holder.ringbellButton = (ImageButton) convertView.findViewById(R.id.btn_detailsetting);
				holder.albumArtView = (ImageView) convertView.findViewById(R.id.img_new_song);
				holder.selectedRow = (LinearLayout) convertView.findViewById(R.id.list_lay_bg);
				holder.quickPlayerPanel = (LinearLayout) convertView.findViewById(R.id.layout_music_player_top100);
				holder.playButton = (ImageButton) convertView.findViewById(R.id.btn_music_play_musicplayer);
				holder.textView = (TextView) convertView.findViewById(R.id.latest_text_recent_date);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_music_play_musicplayer);

				holder.ringbellButton.setFocusable(false);
				holder.titleView.setTextColor(redTextColor);
				holder.artistView.setTextColor(redTextColor);
				holder.durationView.setTextColor(blackTextColor);
				holder.timeView.setTextColor(grayTextColor);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleView.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.INVISIBLE);

			if (position >= 99) {
				holder.artistView.setText(position + 1 + "");
				holder.titleView.setVisibility(View.INVISIBLE);
				holder.artistView.setVisibility(View.VISIBLE);
			} else if (position < 9) {
				holder.titleView.setText("0" + (position + 1));
			} else {
				holder.titleView.setText((position + 1) + "");
			}

			// The rank-change tag is hidden in this fallback layout.
			holder.thumbnailThree.setVisibility(View.GONE);

			if (item != null) {
				holder.durationView.setText(item.getTitle());
				holder.timeView.setText(item.getDuration());

				if (item.getThumbnail() != null) {
					holder.thumbnailTwo.setBackgroundDrawable(item.getThumbnail());
				} else {
					holder.thumbnailTwo.setBackgroundResource(R.drawable.list_thumb_loading);
					loadThumbnail(item, position);
				}
			}

			holder.ringbellButton.setOnTouchListener(new Top100TouchListener(this, item));
		}

		if (item != null) {
			// The album art shows only for enabled items; with a null item a recycled row keeps
			// its earlier state.
			holder.albumArtView.setVisibility(item.isEnabled() ? View.VISIBLE : View.INVISIBLE);
		}
		// 선택된 항목만 미니 플레이어를 보여준다.
		if (this.selectedPosition == position) {
			// A recycled row may carry an open panel from another position; this brings each row
			// in line with selectedPosition.
			if (!holder.isPanelVisible()) {
				holder.showQuickPlayer();
			}
		} else {
			if (holder.isPanelVisible()) {
				holder.hideQuickPlayer();
			}
		}

		return convertView;
	}

}
