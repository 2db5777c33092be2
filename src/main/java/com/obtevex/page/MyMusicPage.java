/*
 * Implements the "MY 뮤직" activity, where a ViewPager holds three tabs: bell sounds, ring ("필링")
 * and MP3. Each tab's buttons record a tag in currentButtonTag, set the subtitle and start a load
 * through the inherited loadBellTask or loadRingTask. getServiceResult turns a tag into server
 * requests through requestHelper, or into local bell data from BellStore, and prepares adapters.
 * onServiceResult then reads the returned TypedEntry and shows a list, a dialog or a toast. Paged
 * server lists share pageNo, totalCount, pendingList and mainAdapter. The local bell-settings list
 * drives the shared MediaPlayerWrapper through playItem, with playingPosition recording the row
 * that plays.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevex.common.model.Detail;
import com.obtevex.common.model.ListItem;
import com.obtevex.common.model.Profile;
import com.obtevex.common.model.element.FlagsElement;
import com.obtevex.common.model.element.IndexedListElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.SectionElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.component.dialog.BellStore;
import com.obtevex.component.dialog.MediaPlayerWrapper;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.MyMusicBellAdapter;
import com.obtevex.component.list.adapter.RingInfoExpandableAdapter;
import com.obtevex.component.list.adapter.Top100ListAdapter;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

public class MyMusicPage extends AdapterPage {
   static final String[] TAB_CODES = new String[] { "C", "B", "T", "W", "N", "D" }; // ring setting query codes, in the order of groupNames
   String logTag2 = "MyMusicPage";
   private final String bellType = "Bell";
   private final String ringType = "Ring";
   private final String mp3Type = "Mp3";
   /**
    * Request code for the MonthlyFreeJoinPage launch in onServiceResult; onActivityResult only
    * handles results whose code differs from this one, so results from that page are ignored.
    */
   private int requestCode = 122333;
   int pageNo;
   int groupIndex;
   /**
    * Row of bellList2 whose sound was last started, or -1 when nothing plays; deleteBell and
    * playItem keep it in step with the player.
    */
   int playingPosition;
   private int highlightPosition;
   /**
    * Server-reported total row count of the current paged list, stored only on page 1 and compared
    * with 25 * pageNo to decide whether the "more" footer is shown.
    */
   private int totalCount = 0;
   View bellView;
   View ringView;
   View mp3View;
   String currentButtonTag;
   String currentTab;
   String ringtoneTitle;
   String ringtoneArtist;
   private MyMusicPagerAdapter pagerAdapter;
   LinearLayout subListLayout;
   LinearLayout subTitleLayout;
   SimpleList songList3;
   LinearLayout footerView;
   ExpandableList ringGroupList;
   Top100ListAdapter mainAdapter;
   MyMusicBellAdapter bellAdapter;
   RingInfoExpandableAdapter groupAdapter;
   ViewPager pager;
   LinearLayout feelingInfoLayout;
   LinearLayout feelingNoMemLayout;
   TextView feelingTitle;
   TextView feelingArtist;

   private boolean initialState = true;
   private LinearLayout tabFirst;
   private LinearLayout tabSec;
   private LinearLayout tabThird;
   private TextView firstTabText;
   private TextView secTabText;
   private TextView thirdTabText;
   private View firstTabUnderline;
   private View secTabUnderline;
   private View thirdTabUnderline;
   MediaPlayerWrapper player;
   /**
    * Local bells read from BellStore for the bell-settings list; adapter positions index straight
    * into this list.
    */
   private ArrayList bellList2;
   private TextView subTitleText;
   private TextView ringtoneTitleText;
   private RelativeLayout gnbTabLayout;
   private Button ringButton1;
   private Button ringButton2;
   private Button ringButton3;
   private Button bellButton1;
   private Button bellButton2;
   private Button bellButton3;
   private Button bellButton4;
   private Button mp3Button1;
   private Button mp3Button2;
   private Button mp3Button3;
   /**
    * Rows of a page after the first, held by the request methods until onServiceResult appends
    * them to mainAdapter.
    */
   private ArrayList pendingList;
   private BellStore bellStore;
   private ExpandableListView.OnGroupClickListener groupClickListener;
   private ExpandableListView.OnChildClickListener childClickListener;
   private AdapterView.OnItemClickListener itemClickListener;
   private View highlightedView;
   private MediaPlayer.OnErrorListener playerErrorListener;
   private MediaPlayer.OnPreparedListener playerPreparedListener;
   private MediaPlayer.OnCompletionListener playerCompletionListener;
   private AudioManager.OnAudioFocusChangeListener audioFocusListener;
   Context context;
   /**
    * Group titles for the ring-settings expandable list; groupIndex selects one, and TAB_CODES at
    * the same index is the query code for that group.
    */
   private String[] groupNames = new String[] { "지금 재생 중", "기본링", "시간대링", "요일링", "친구번호별링", "기념일링" };

   /**
    * Listeners are created once and keep a reference to this page; the player listeners are
    * reattached on every bindPlayer call.
    */
   public MyMusicPage() {
      pageNo = 1;
      groupIndex = 0;
      groupClickListener = new MyMusicGroupClickListener(this);
      childClickListener = new MyMusicChildClickListener(this);
      itemClickListener = new MyMusicItemClickListener(this);
      highlightPosition = -1;
      highlightedView = null;
      playerErrorListener = new MediaErrorListener(this);
      playerPreparedListener = new MediaPreparedListener(this);
      audioFocusListener = new AudioFocusListener(this);
      playerCompletionListener = new MediaCompletionListener(this);
      playingPosition = -1;
   }

   /**
    * Both conditions are needed because the tag stays "BellButton4"
    * after the list is hidden.
    */
   private boolean isBellSettingShown() {
      return "BellButton4".equals(currentButtonTag) && subListLayout.getVisibility() == View.VISIBLE;
   }

   /**
    * Takes the shared wrapper instance, resets it and reattaches this page's four listeners, so
    * callbacks land here even if another screen used the wrapper meanwhile.
    */
   private void bindPlayer() {
      player = MediaPlayerWrapper.getInstance(this);
      player.reset();
      player.setOnErrorListener(playerErrorListener);
      player.setOnPreparedListener(playerPreparedListener);
      player.setOnCompletionListener(playerCompletionListener);
      player.setOnAudioFocusChangeListener(audioFocusListener);
   }

   /**
    * Each show method of this kind records the button tag that getServiceResult dispatches on,
    * sets the subtitle and restarts paging at page 1 before loading.
    */
   final void showBellDownloads() {
      currentButtonTag = "BellButton1";
      subTitleText.setText("다운로드 보관함");
      pageNo = 1;
      loadBellTask(currentButtonTag);
   }

   final void showBellGifts() {
      currentButtonTag = "BellButton2";
      subTitleText.setText("받은 선물함");
      pageNo = 1;
      loadBellTask(currentButtonTag);
   }

   final void showBellSentGifts() {
      currentButtonTag = "BellButton3";
      subTitleText.setText("보낸 선물함");
      pageNo = 1;
      loadBellTask(currentButtonTag);
   }

   /**
    * Unlike the other bell buttons this goes through loadRingTask; the BellButton4 tag makes
    * getServiceResult read local bells from BellStore instead of the server.
    */
   final void showBellSettings() {
      currentButtonTag = "BellButton4";
      subTitleText.setText("벨 설정관리");
      pageNo = 1;
      loadRingTask(currentButtonTag);
   }

   private void bindBellButtons() {
      bellButton1.setOnClickListener(new MyMusicRefreshClickListener(this));
      bellButton2.setOnClickListener(new MyMusicBellGiftsClick(this));
      bellButton3.setOnClickListener(new MyMusicBellSentGiftsClick(this));
      bellButton4.setOnClickListener(new MyMusicBellSettingsClick(this));
   }

   /**
    * The RingButton1 tag first runs a join check in getServiceResult, which may switch the tag to
    * RingButton1_2 for the expandable settings list.
    */
   final void showRingSettingInfo() {
      currentButtonTag = "RingButton1";
      subTitleText.setText("나의 설정 정보");
      loadBellTask(currentButtonTag);
   }

   /**
    * Returns false without a toast when no player is bound; on a failed play it stops the player
    * and clears the row's selection so the list does not show a row as playing.
    */
   private boolean playMusic(String path, String title, int position) {
      boolean success = false;
      if (player != null) {
         success = player.play(path, title, 2);
         if (!success) {
            player.stop();
            if (bellAdapter != null) {
               bellAdapter.resetSelection(position);
            }

            CommonUtil.showToast(context, "플레이어 재생에 실패하였습니다", "");
         }
      }

      return success;
   }

   final void showRingReset() {
      pageNo = 1;
      currentButtonTag = "RingButton2";
      subTitleText.setText("재설정함");
      loadBellTask(currentButtonTag);
   }

   final void showRingGift() {
      pageNo = 1;
      currentButtonTag = "RingButton3";
      subTitleText.setText("선물 보관함");
      loadBellTask(currentButtonTag);
   }

   private void bindRingButtons() {
      ringButton1.setOnClickListener(new MyMusicRingSettingInfoClick(this));
      ringButton2.setOnClickListener(new MyMusicRingResetClick(this));
      ringButton3.setOnClickListener(new MyMusicRingGiftClick(this));
   }

   final void showMp3Downloads() {
      currentButtonTag = "Mp3Button1";
      subTitleText.setText("다운로드 보관함");
      pageNo = 1;
      loadBellTask(currentButtonTag);
   }

   final void showMp3Gifts() {
      currentButtonTag = "Mp3Button2";
      subTitleText.setText("받은 선물함");
      pageNo = 1;
      loadBellTask(currentButtonTag);
   }

   final void showMp3SentGifts() {
      currentButtonTag = "Mp3Button3";
      subTitleText.setText("보낸 선물함");
      pageNo = 1;
      loadBellTask(currentButtonTag);
   }

   private void bindMp3Buttons() {
      mp3Button1.setOnClickListener(new MyMusicMp3DownloadsClick(this));
      mp3Button2.setOnClickListener(new MyMusicMp3GiftsClick(this));
      mp3Button3.setOnClickListener(new MyMusicMp3SentGiftsClick(this));
   }

   /**
    * Inflates the three tab pages that MyMusicPagerAdapter is expected to show, caches their
    * buttons and text views, wires the buttons, then queues the ring title lookup for the basic
    * ring code.
    */
   private void inflateViews() {
      LayoutInflater inflater = (LayoutInflater)this.getSystemService("layout_inflater");
      bellView = inflater.inflate(R.layout.view_mymusic_bell, null);
      bellButton1 = (Button)bellView.findViewById(R.id.mymusic_1Depth_bellButton1);
      bellButton2 = (Button)bellView.findViewById(R.id.mymusic_1Depth_bellButton2);
      bellButton3 = (Button)bellView.findViewById(R.id.mymusic_1Depth_bellButton3);
      bellButton4 = (Button)bellView.findViewById(R.id.mymusic_1Depth_bellButton4);
      ringtoneTitleText = (TextView)bellView.findViewById(R.id.mymusic_rington_title);
      ringView = inflater.inflate(R.layout.view_mymusic_ring, null);
      ringButton1 = (Button)ringView.findViewById(R.id.mymusic_1Depth_ringButton1);
      ringButton2 = (Button)ringView.findViewById(R.id.mymusic_1Depth_ringButton2);
      ringButton3 = (Button)ringView.findViewById(R.id.mymusic_1Depth_ringButton3);
      feelingInfoLayout = (LinearLayout)ringView.findViewById(R.id.mymusic_feeling_info);
      feelingNoMemLayout = (LinearLayout)ringView.findViewById(R.id.mymusic_feeling_no_mem);
      feelingTitle = (TextView)ringView.findViewById(R.id.mymusic_feeling_title);
      feelingArtist = (TextView)ringView.findViewById(R.id.mymusic_feeling_artist);
      mp3View = inflater.inflate(R.layout.view_mymusic_mp3, null);
      mp3Button1 = (Button)mp3View.findViewById(R.id.mymusic_1Depth_mp3Button1);
      mp3Button2 = (Button)mp3View.findViewById(R.id.mymusic_1Depth_mp3Button2);
      mp3Button3 = (Button)mp3View.findViewById(R.id.mymusic_1Depth_mp3Button3);
      bindBellButtons();
      bindRingButtons();
      bindMp3Buttons();
      requestRingtone(TAB_CODES[1]);
   }

   private void setGnbTabVisibility(int visibility) {
      gnbTabLayout.setVisibility(visibility);
   }

   /**
    * Returns the segment after the last "/", for example "/sdcard/bell/a.mp3" gives "a.mp3"; a
    * path with no "/" comes back whole, and since split drops trailing empty strings "a/b/" gives
    * "b".
    */
   private String fileNameOf(String path) {
      String[] pathSplit = path.split("/");
      return pathSplit[pathSplit.length - 1];
   }

   /**
    * Posts the work through requestHelper rather than running it here; the ring title arrives
    * later on the UI thread via refreshRingtoneInfo's runnables.
    */
   private void requestRingtone(String code) {
      this.requestHelper.post(new LoadSongRunnable(this, code));
   }

   /**
    * Two-step lookup: a join check through queryRingList, then, if getRequired() is true, the ring
    * info for code. Only the first profile's title and artist are kept, and the views are updated
    * through runOnUiThread. A check that is not type 2 is cast to PairElement and handed to
    * handleResultOnUi.
    */
   final void refreshRingtoneInfo(String code) {
      Typed result = this.queryRingList("RING", "RNG");
      if (result.getType() == 2) {
         if (((FlagsElement)result).getRequired()) {
            result = this.requestHelper.requestFringInfo(code, "620");
            if (result.getType() == 2) {
               SectionElement r = (SectionElement)result;
               // An empty section list leaves the previous title and artist and posts nothing.
               if (r.getSections().size() > 0) {
                  ringtoneTitle = ((Profile)r.getSections().get(0)).getTitle();
                  ringtoneArtist = ((Profile)r.getSections().get(0)).getArtistName();
                  this.runOnUiThread(new ShowTitleRunnable(this));
               }
            } else {
               handleResultOnUi((PairElement)result);
            }
         } else {
            // Reached when the check succeeds but getRequired() is false; the ring tab then shows
            // its no-member layout.
            this.runOnUiThread(new ShowFeelingNoMemberRunnable(this));
         }
      } else {
         handleResultOnUi((PairElement)result);
      }

   }

   /**
    * Leaving the loading state while the bell-settings list is open stops any preview through
    * sendBackKey.
    */
   @Override
   protected void dismissLoading() {
      if (isBellSettingShown()) {
         sendBackKey();
      }

   }

   /**
    * Does nothing unless the player is playing; otherwise it stops it and hands the player and the
    * last playing row to the adapter, then clears that row's selection.
    */
   public void sendBackKey() {
      if (player != null && player.isPlaying()) {
         player.pause();
         player.stop();
         if (bellAdapter != null) {
            bellAdapter.requestPlay(player, playingPosition);
            bellAdapter.resetSelection(playingPosition);
         }
      }

   }

   /**
    * Binds the three tab headers and their click listeners; the first tab starts selected, and
    * selectTab later keeps selection and underline in step with the pager.
    */
   public void loadBellAndRing() {
      tabFirst = (LinearLayout)this.findViewById(R.id.tabbtn_first);
      tabFirst.setSelected(true);
      firstTabText = (TextView)this.findViewById(R.id.tabbtn_first_text);
      firstTabUnderline = this.findViewById(R.id.tabbtn_first_underline);
      firstTabText.setText("벨소리");
      tabFirst.setOnClickListener(new BellTabClickListener(this));
      tabSec = (LinearLayout)this.findViewById(R.id.tabbtn_sec);
      secTabText = (TextView)this.findViewById(R.id.tabbtn_sec_text);
      secTabUnderline = this.findViewById(R.id.tabbtn_sec_underline);
      secTabText.setText("필링");
      tabSec.setOnClickListener(new RingTabClickListener(this));
      tabThird = (LinearLayout)this.findViewById(R.id.tabbtn_third);
      thirdTabText = (TextView)this.findViewById(R.id.tabbtn_third_text);
      thirdTabUnderline = this.findViewById(R.id.tabbtn_third_underline);
      thirdTabText.setText("MP3");
      tabThird.setOnClickListener(new Mp3TabClickListener(this));
   }

   public void clearHighlight() {
      songList3.pause();
   }

   /**
    * Reads the default phone ringtone (RingtoneManager type 1 is TYPE_RINGTONE) and puts its
    * "title" column into the bell tab header. A null URI, or a cursor with no rows, only logs and
    * leaves the text as it was.
    */
   public void updateRingtoneTitle() {
      Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.getApplicationContext(), 1);
      Log.d(logTag2, "currentnotification : " + ringtoneUri);
      if (ringtoneUri != null) {
         Cursor cursor = this.getContentResolver().query(ringtoneUri, null, null, null, null);
         if (cursor != null) {
            if (cursor.moveToFirst()) {
               String youCurringtoneTitle = cursor.getString(cursor.getColumnIndex("title"));
               Log.d(logTag2, "ringtone title : " + youCurringtoneTitle);
               ringtoneTitleText.setText(youCurringtoneTitle);
            } else {
               Log.d(logTag2, "무음 또는 설정되지 않았음");
            }

            cursor.close();
         }
      } else {
         Log.d(logTag2, "무음 또는 설정되지 않았음");
      }

   }

   /**
    * Branch order matters: "Dialog" values, the two bell-settings names, the RingButton1_2 tag,
    * the "미가입" name, then paging. A null entry only hides loading, and every non-null entry also
    * hides loading at the end.
    */
   @Override
   public void onServiceResult(TypedEntry rs) {
      if (rs == null) {
         hideLoading();
      } else {
         if (rs.getCode() == 2) {
            // Request methods return their empty-list messages with value "Dialog" and the message
            // in the name, so they appear as a dialog instead of a list.
            if (rs.getValue().equals("Dialog")) {
               dialogHelper.showMessage(this, rs.getName());
            } else if ("BellButton4".equals(rs.getName())) {
               // An empty local bell list shows a message instead of opening the list, and the
               // player is bound only when the list actually appears.
               if (bellList2.size() > 0) {
                  sendScreenName("my_music_B_set");
                  songList3.setOnItemClickListener(null);
                  songList3.setListAdapter(bellAdapter);
                  subTitleLayout.setVisibility(View.VISIBLE);
                  subListLayout.setVisibility(View.VISIBLE);
                  songList3.setVisibility(View.VISIBLE);
                  songList3.setTag(currentButtonTag);
                  setGnbTabVisibility(View.GONE);
                  bindPlayer();
               } else {
                  dialogHelper.showMessage(this, "저장된 벨 내역이 없습니다");
               }
            } else if ("BellButton4ForResult".equals(rs.getName())) {
               songList3.setOnItemClickListener(null);
               songList3.setListAdapter(bellAdapter);
               subTitleLayout.setVisibility(View.VISIBLE);
               subListLayout.setVisibility(View.VISIBLE);
               songList3.setVisibility(View.VISIBLE);
               setGnbTabVisibility(View.GONE);
               songList3.setTag(currentButtonTag);
               bindPlayer();
            } else if ("RingButton1_2".equals(currentButtonTag)) {
               sendScreenName("my_music_F_info");

               if (rs.getName().equals("Ring 2depth")) {
                  this.ringGroupList.expandGroup(groupIndex);
               } else {
                  setGnbTabVisibility(View.GONE);
                  this.ringGroupList.setListAdapter(groupAdapter);
                  this.ringGroupList.setVisibility(View.VISIBLE);
                  subTitleLayout.setVisibility(View.VISIBLE);
                  subListLayout.setVisibility(View.VISIBLE);
               }
            } else if (rs.getName().equals("미가입")) {
               if (currentButtonTag.startsWith("Ring")) {
                  Intent joinmonthlyFree = new Intent(this.context, MonthlyFreeJoinPage.class);
                  joinmonthlyFree.putExtra("focussed_tab", "Ring");
                  this.startActivityForResult(joinmonthlyFree, this.requestCode);
               }
            } else if (1 < pageNo) {
               if (totalCount <= 25 * pageNo) {
                  songList3.removeFooterView(footerView);
               }

               if (pendingList != null) {
                  for (int i = 0, loop = pendingList.size(); i < loop; ++i) {
                     mainAdapter.addItem((Detail)pendingList.get(i));
                  }

                  mainAdapter.notifyDataSetChanged();
               }
            } else {
               // First page: the footer is added only if more than 25 rows exist, then the list
               // replaces the tab content and is tagged with the button that loaded it.
               if (totalCount > 25 * pageNo) {
                  songList3.addFooterView(footerView);
               }

               setGnbTabVisibility(View.GONE);
               songList3.setListAdapter(mainAdapter);
               songList3.setOnItemClickListener(itemClickListener);
               songList3.setVisibility(View.VISIBLE);
               subTitleLayout.setVisibility(View.VISIBLE);
               subListLayout.setVisibility(View.VISIBLE);
               songList3.setTag(currentButtonTag);
            }
         } else if (rs.getCode() == 1) {
            checkNetworkState();
         } else if (rs.getCode() == 4) {
            // Values starting with "DA-9" get the notice dialog; any other code-4 value goes to a
            // toast.
            if (rs.getValue().length() > 0 && rs.getValue().startsWith("DA-9")) {
               showNoticeDialog(rs.getValue(), rs.getName());
            } else {
               CommonUtil.showToast((Context)this, rs.getName(), rs.getValue());
            }
         } else if (rs.getCode() == 3) {
            CommonUtil.showToast((Context)this, rs.getName(), rs.getValue());
         } else if (rs.getCode() == 10) {
            finish();
         }

         hideLoading();
      }
   }

   /**
    * Wraps subCode in a one-item parameter list for requestServiceJoinCheck. Callers cast a type-2
    * result to FlagsElement and any other result to PairElement.
    */
   public Typed queryRingList(String mainCode, String subCode) {
      ArrayList params = new ArrayList();
      params.add(subCode);
      return requestHelper.requestServiceJoinCheck(mainCode, params);
   }

   /**
    * Positions outside 0..2 deselect every tab and leave currentTab unchanged; the strings set
    * here match bellType, ringType and mp3Type.
    */
   public void selectTab(int position) {
      tabFirst.setSelected(position == 0);
      tabSec.setSelected(position == 1);
      tabThird.setSelected(position == 2);
      firstTabUnderline.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
      secTabUnderline.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
      thirdTabUnderline.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
      switch(position) {
         case 0:
            sendScreenName("my_music_B");
            currentTab = "Bell";
            break;
         case 1:
            sendScreenName("my_music_F");
            currentTab = "Ring";
            break;
         case 2:
            sendScreenName("my_music_M");
            currentTab = "Mp3";
            break;
      }

   }

   /**
    * Maps a load name to its request. Bell, ring-box and MP3 names call the paged request methods;
    * the two bell-settings names rebuild bellAdapter from BellStore; RingButton1 runs the join
    * check. A null or unknown name falls through every branch and returns null.
    */
   @Override
   public TypedEntry getServiceResult(String name) {
      TypedEntry newRS = null;
      if ("BellButton1".equals(name)) {
         newRS = requestBellList("DOWNLOAD");
      } else if ("BellButton2".equals(name)) {
         newRS = requestBellList("GIFTRECV");
      } else if ("BellButton3".equals(name)) {
         newRS = requestBellList("GIFTSEND");
      } else if ("BellButton4".equals(name)) {
         // The adapter is built with the current tab and a new bell list, so positions from an
         // earlier adapter no longer apply.
         bellList2 = bellStore.getBells("Bell");
         bellAdapter = new MyMusicBellAdapter(this, R.layout.row_song_mymusic_set_bell, bellList2, currentTab);
         newRS = new TypedEntry((byte)2, "BellButton4", "");
      } else if ("BellButton4ForResult".equals(name)) {
         bellList2 = bellStore.getBells("Bell");
         bellAdapter = new MyMusicBellAdapter(this, R.layout.row_song_mymusic_set_bell, bellList2, currentTab);
         newRS = new TypedEntry((byte)2, "BellButton4ForResult", "");
      } else if ("RingButton1".equals(name)) {
         Typed check = this.queryRingList("RING", "RNG");
         if (check.getType() == 2) {
            if (((FlagsElement)check).getRequired()) {
               // Changing the tag here is what leads onServiceResult into the expandable
               // ring-settings branch for this and later loads.
               currentButtonTag = "RingButton1_2";
               newRS = new TypedEntry((byte)2, "", "");
            } else {
               newRS = new TypedEntry((byte)2, "미가입", "");
            }
         } else {
            PairElement typed = (PairElement)check;
            newRS = new TypedEntry(typed.getType(), typed.getPrimary(), typed.getSecondary());
         }
      } else if ("RingButton1_2".equals(name)) {
         // Equivalent to requestRingSettings(TAB_CODES[groupIndex]) for groupIndex 0..5; any other
         // index leaves newRS null, and onServiceResult then only hides loading.
         if (groupIndex == 0) {
            return requestRingSettings(TAB_CODES[0]);
         }

         if (groupIndex == 1) {
            return requestRingSettings(TAB_CODES[1]);
         }

         if (groupIndex == 2) {
            return requestRingSettings(TAB_CODES[2]);
         }

         if (groupIndex == 3) {
            return requestRingSettings(TAB_CODES[3]);
         }

         if (groupIndex == 4) {
            return requestRingSettings(TAB_CODES[4]);
         }

         if (groupIndex == 5) {
            return requestRingSettings(TAB_CODES[5]);
         }
      } else {
         if ("RingButton2".equals(name)) {
            return requestRingList("RINGRSET");
         }

         if ("RingButton3".equals(name)) {
            return requestRingList("RINGGIFT");
         }

         if ("Mp3Button1".equals(name)) {
            return this.requestMp3List("DOWNLOAD");
         }

         if ("Mp3Button2".equals(name)) {
            return this.requestMp3List("GIFTRECV");
         }

         if ("Mp3Button3".equals(name)) {
            return this.requestMp3List("GIFTSEND");
         }
      }

      return newRS;
   }

   /**
    * A bell that is the phone's ringtone on the Bell tab is refused. Otherwise playback is stopped
    * and playingPosition cleared before the item is removed, because removal shifts later
    * positions and a kept index would point at a different row.
    */
   public void deleteBell(int position) {
      ListItem item = (ListItem)bellList2.get(position);
      if ("Bell".equals(currentTab) && bellStore.isRingtone(this, item.getContentId(), currentTab)) {
         CommonUtil.showToast((Context)this, "수신벨로 설정된 벨소리는 삭제할 수 없습니다\n(" + item.getFilePath() + ")", "");
      } else {
         CommonUtil.showToast((Context)this, "삭제가 완료 되었습니다", "");
         player.stop();
         bellAdapter.requestPlay(player, playingPosition);
         playingPosition = -1;
         bellAdapter.clearPlayingView();
         this.clearHighlight();
         bellStore.delete(item);
         bellAdapter.removeItem(position);
         bellAdapter.notifyDataSetChanged();
      }
   }

   /**
    * -1 marks "nothing playing", so no row is highlighted then, even for a position of -1.
    */
   public boolean isHighlighted(int position) {
      return playingPosition != -1 && playingPosition == position;
   }

   /**
    * This page is no MenuAdapterPage and has no GNB or slide menu, so there is never one to close
    * and touches go straight to the views.
    */
   private boolean hideGnbMenu() {
      return false;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      return super.dispatchTouchEvent(ev);
   }

   /**
    * Branches on the wrapper's state. States 0 and 5 start a new play, and 5 rebinds the listeners
    * first. In state 2 the player is paused, and in states 2 and 3 another row resets the player
    * and calls playItem again. State 3 on the same row resumes. A failed play returns before
    * playingPosition changes.
    */
   public void playItem(int position) {
      ListItem item = (ListItem)bellList2.get(position);
      if (MediaPlayerWrapper.getState() == 0) {
         if (!playMusic(item.getPlayPath(), item.getTitle(), position)) {
            return;
         }
      } else if (MediaPlayerWrapper.getState() == 5) {
         bindPlayer();
         if (!playMusic(item.getPlayPath(), item.getTitle(), position)) {
            return;
         }
      } else {
         if (MediaPlayerWrapper.getState() == 2) {
            player.pause();
            if (playingPosition != position) {
               player.reset();
               bellAdapter.requestPlay(player, playingPosition);
               playItem(position);
            }
         } else if (MediaPlayerWrapper.getState() == 3) {
            if (playingPosition != position) {
               player.reset();
               bellAdapter.requestPlay(player, playingPosition);
               playItem(position);
            } else {
               player.resume();
               bellAdapter.requestPlay(player, position);
            }
         }
      }

      // Runs after the recursive call as well, so playingPosition ends as the requested row either
      // way.
      playingPosition = position;
      if (highlightPosition >= 0 && playingPosition != highlightPosition) {
         this.clearHighlight();
      }
   }

   /**
    * Requests one 25-row page of the BELL box for gubun (DOWNLOAD, GIFTRECV or GIFTSEND), with
    * pageNo sent as a string. Page 1 sets totalCount and a new mainAdapter, and later pages fill
    * pendingList. Zero rows reset pageNo and return a "Dialog" message entry, or null for another
    * gubun.
    */
   public TypedEntry requestBellList(String gubun) {
      TypedEntry newRS;
      ArrayList params = new ArrayList();
      params.add("MPBL");
      Typed check = this.requestHelper.requestBoxProductList("BELL", params, gubun, "620", "25", "" + pageNo);
      if (check.getType() == 2) {
         IndexedListElement pair = (IndexedListElement)check;
         int count = pair.getValue();
         if (count > 0) {
            ArrayList rows = pair.getItems();
            if ("DOWNLOAD".equals(gubun)) {
               sendScreenName("my_music_B_down");
            } else if ("GIFTRECV".equals(gubun)) {
               sendScreenName("my_music_B_sbox");
            } else if ("GIFTSEND".equals(gubun)) {
               sendScreenName("my_music_B-fbox");
            }

            // Only the first page replaces mainAdapter; later pages are appended in
            // onServiceResult so the existing rows and scroll position remain.
            if (pageNo > 1) {
               pendingList = rows;
            } else {
               totalCount = count;
               mainAdapter = new Top100ListAdapter(this, rows, "BELL", gubun);
            }

            newRS = new TypedEntry((byte)2, "", "");
         } else {
            pageNo = 1;
            if (gubun.equals("DOWNLOAD")) {
               newRS = new TypedEntry(check.getType(),
                     "벨소리 구매 내역이 없습니다\n※ 구매후 1년 이내 컨텐츠만 다운로드 보관함에 보관됩니다", "Dialog");
            } else if (gubun.equals("GIFTRECV")) {
               newRS = new TypedEntry(check.getType(), "받은 선물 내역이 없습니다", "Dialog");
            } else if (gubun.equals("GIFTSEND")) {
               newRS = new TypedEntry(check.getType(), "보낸 선물 내역이 없습니다", "Dialog");
            } else {
               newRS = null;
            }
         }
      } else {
         // A failed request for a later page steps pageNo back, so it again names the last page
         // that was loaded.
         if (pageNo > 1) {
            --pageNo;
         }

         PairElement pair = (PairElement)check;
         newRS = new TypedEntry(pair.getType(), pair.getPrimary(), pair.getSecondary());
      }

      return newRS;
   }

   /**
    * Fills only the child rows of groupIndex in groupAdapter from the ring info for code and
    * returns "Ring 2depth", which makes onServiceResult expand that group.
    */
   public TypedEntry requestRingSettings(String code) {
      Typed check = this.requestHelper.requestFringInfo(code, "620");

      TypedEntry newRS;
      // Children are cleared first so reopening a group replaces its rows instead of appending
      // duplicates.
      groupAdapter.clearChildren(groupIndex);
      if (check.getType() == 2) {
         SectionElement r = (SectionElement)check;
         int count = r.getSectionCount();
         if (count > 0) {
            for (int index = 0; index < count; ++index) {
               groupAdapter.addChild(groupIndex, (Profile)r.getSections().get(index));
            }
         } else {
            // An empty result still adds one null child, so the group has an entry when expanded.
            groupAdapter.addChild(groupIndex, null);
         }

         newRS = new TypedEntry((byte)2, "Ring 2depth", "");
      } else {
         PairElement pair = (PairElement)check;
         newRS = new TypedEntry(pair.getType(), pair.getPrimary(), pair.getSecondary());
      }

      return newRS;
   }

   /**
    * Same paging as requestBellList but for the RING box with the LNRG and NMRG parameters; any
    * gubun other than RINGRSET gets the received-gift empty message.
    */
   public TypedEntry requestRingList(String gubun) {
      TypedEntry newRS;
      ArrayList params = new ArrayList();
      params.add("LNRG");
      params.add("NMRG");
      Typed check = this.requestHelper.requestBoxProductList("RING", params, gubun, "620", "25", "" + pageNo);
      if (check.getType() == 2) {
         IndexedListElement pair = (IndexedListElement)check;
         int count = pair.getValue();
         if (count > 0) {
            ArrayList rows = pair.getItems();
            if ("RINGRSET".equals(gubun)) {
               sendScreenName("my_music_F_set");
            } else if ("RINGGIFT".equals(gubun)) {
               sendScreenName("my_music_F_sbox");
            }

            if (pageNo > 1) {
               pendingList = rows;
            } else {
               totalCount = count;
               mainAdapter = new Top100ListAdapter(this, rows, "RING", gubun);
            }

            newRS = new TypedEntry((byte)2, "", "");
         } else {
            pageNo = 1;
            if (gubun.equals("RINGRSET")) {
               newRS = new TypedEntry(check.getType(),
                     "필링 구매 내역이 없습니다\n※ 구매후 1개월 이내 컨텐츠만 재설정함에 보관됩니다", "Dialog");
            } else {
               newRS = new TypedEntry(check.getType(), "받은 선물 내역이 없습니다", "Dialog");
            }
         }
      } else {
         if (pageNo > 1) {
            --pageNo;
         }

         PairElement error = (PairElement)check;
         newRS = new TypedEntry(error.getType(), error.getPrimary(), error.getSecondary());
      }

      return newRS;
   }

   /**
    * Handles results from pages started here. RESULT_OK (-1) with SetRingState "success" reloads
    * ring settings. 101010 navigates or switches views based on CallPage and CallView.
    * RESULT_CANCELED (0) reloads the visible list from page 1. 202020 is passed to this page's
    * caller and the page finishes.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      String success;
      if (requestCode != this.requestCode) {
         if (resultCode == -1) {
            success = data != null ? data.getStringExtra("SetRingState") : null;
            if (success != null && success.equals("success")) {
               currentButtonTag = "RingButton1";
               loadBellTask(currentButtonTag);
            }
         } else if (resultCode == 101010) {
            if (data != null) {
               String callPage = data.getStringExtra("CallPage");
               if (callPage != null && callPage.length() > 0) {
                  if ("Top100Page".equals(callPage)) {
                     String callView = data.getStringExtra("CallView");
                     Intent top100page = new Intent(this.context, Top100Page.class);
                     if (callView != null && callView.length() > 0) {
                        top100page.putExtra("CallView", callView);
                     }

                     this.startActivity(top100page);
                     this.overridePendingTransition(0, 0);
                     finish();
                  } else if ("MyMusicPage".equals(callPage)) {
                     this.currentTab = "Bell";
                     this.currentButtonTag = "BellButton1";
                     this.subTitleLayout.setVisibility(View.GONE);
                     this.subListLayout.setVisibility(View.GONE);
                     this.ringGroupList.setVisibility(View.GONE);
                     if (songList3.getFooterViewsCount() > 0) {
                        songList3.removeFooterView(footerView);
                     }

                     this.songList3.setVisibility(View.GONE);
                     pageNo = 1;
                     this.loadBellTask(null);
                  }
               } else {
                  // Without CallPage, a non-empty CallView only changes currentTab and closes an
                  // open list; the pager position is not changed here.
                  String callView = data.getStringExtra("CallView");
                  if (callView != null && callView.length() > 0) {
                     this.currentTab = callView;
                     if (this.songList3.getVisibility() == View.VISIBLE || this.ringGroupList.getVisibility() == View.VISIBLE) {
                        this.subTitleLayout.setVisibility(View.GONE);
                        this.subListLayout.setVisibility(View.GONE);
                        this.ringGroupList.setVisibility(View.GONE);
                        if (songList3.getFooterViewsCount() > 0) {
                           songList3.removeFooterView(footerView);
                        }

                        this.songList3.setVisibility(View.GONE);
                        pageNo = 1;
                     }

                     this.loadBellTask(null);
                  }
               }
            }
         } else if (resultCode == 0) {
            if (songList3 != null && songList3.getVisibility() == View.VISIBLE) {
               if (songList3.getFooterViewsCount() > 0) {
                  songList3.removeFooterView(footerView);
               }

               if (songList3.getAdapter() != null) {
                  songList3.clearItems();
               }

               pageNo = 1;
               // The bell-settings list reloads under the ForResult name, so onServiceResult
               // reopens it without the empty-list check of BellButton4.
               if ("BellButton4".equals(currentButtonTag)) {
                  loadRingTask("BellButton4ForResult");
               } else {
                  loadBellTask(currentButtonTag);
               }
            }
         } else if (resultCode == 202020) {
            setResult(202020);
            finish();
         }
      }

   }

   @Override
   public void onBackPressed() {
      // When this is the only page on the stack, Back opens Top100Page in a new task instead of
      // leaving the app.
      if (PageStack.size() > 1) {
         super.onBackPressed();
      } else {
         Intent returnIntent = new Intent(this, Top100Page.class);
         returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.startActivity(returnIntent);
         finish();
      }

   }

   /**
    * The "예" button runs ListRefreshCallback and "아니오" runs an empty callback; the deletion itself
    * is not performed in this method.
    */
   public void onClickDeleteBell(View v) {
      View contentView = dialogHelper.createTitledView(this, "삭제",
            "삭제 하시겠습니까?\n삭제 시 복구가 불가능합니다\n(MY뮤직>보관함 통해 재다운로드가 가능합니다)");
      CustomDialogBuilder builder = new CustomDialogBuilder(this, contentView);
      builder.setView(contentView);
      builder.setPositiveAction("예", new ListRefreshCallback(this));
      builder.setNegativeAction("아니오", new EmptyDialogCallback(this));
      builder.showDialog();
   }

   /**
    * Reads the row selected in bellAdapter; the file size string is parsed as a double before
    * CommonUtil formats it.
    */
   public void onClickInfoBell(View v) {
      int index = bellAdapter.getSelectedPosition();
      ListItem temp = (ListItem)this.bellList2.get(index);
      View contentView = dialogHelper.createTitledView(this, "정보",
            "파일크기 : " + CommonUtil.formatFileSize(Double.valueOf(temp.getFileSize()).doubleValue())
                  + "\n파일형식 : " + temp.getFileFormat() + "\n재생시간 : " + CommonUtil.formatDuration(temp.getDuration())
                  + "\n다운로드 일자 : " + temp.getDownloadDate());
      CustomDialogBuilder builder = new CustomDialogBuilder(this, contentView);
      builder.setView(contentView);
      builder.setPositiveAction("확인", new EmptyCallback(this));
      builder.showDialog();
   }

   /**
    * Only the Bell tab can set a ringtone here. A bell that already is the ringtone gets a toast,
    * and a successful set refreshes the header title through updateRingtoneTitle.
    */
   public void onClickSetBell(View v) {
      int index = bellAdapter.getSelectedPosition();
      ListItem temp = (ListItem)bellList2.get(index);
      if (bellStore.isRingtone(this, temp.getContentId(), currentTab)) {
         if ("Bell".equals(currentTab)) {
            CommonUtil.showToast((Context)this, "해당 곡이 이미 벨소리로 설정되어 있습니다", "");
         }
      } else if ("Bell".equals(currentTab)) {
         if (bellStore.setAsRingtone(temp)) {
            CommonUtil.showToast((Context)this,
                  new StringBuilder(String.valueOf(fileNameOf(temp.getFilePath()))).append("이(가) 벨소리로 설정 되었습니다").toString(), "");
            this.updateRingtoneTitle();
         } else {
            CommonUtil.showToast((Context)this,
                  new StringBuilder(String.valueOf(fileNameOf(temp.getFilePath()))).append("이(가) 벨소리로 설정하지 못했습니다").toString(), "");
         }
      }

   }

   /**
    * Views, adapters and BellStore must exist before the start_mode switches run, because the show
    * methods touch subTitleText, pageNo and the load tasks.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Logger.log(1, logTag2, "onCreate");
      this.setContentView(R.layout.page_mymusic);
      context = this;
      this.loadBellAndRing();
      this.songList3 = (SimpleList)this.findViewById(R.id.list_mymusic_page);
      this.groupAdapter = new RingInfoExpandableAdapter(this, this.groupNames);
      this.ringGroupList = (ExpandableList)this.findViewById(R.id.expandablelist_mymusic_page);
      this.ringGroupList.setListAdapter(this.groupAdapter);
      this.ringGroupList.setIsBefGroupCollapse(false);
      this.ringGroupList.setOnGroupClickListener(this.groupClickListener);
      this.ringGroupList.setOnChildClickListener(this.childClickListener);
      subTitleText = (TextView)this.findViewById(R.id.top_sub_title);
      subTitleLayout = (LinearLayout)this.findViewById(R.id.sub_title_lay);
      subListLayout = (LinearLayout)this.findViewById(R.id.mymusic_sublist);
      gnbTabLayout = (RelativeLayout)this.findViewById(R.id.gnb_tab_Lay);
      inflateViews();
      this.setTitle("MY 뮤직");
      currentTab = "Bell";
      currentButtonTag = "BellButton1";
      bellStore = new BellStore(getApplicationContext());
      bellList2 = new ArrayList();
      LayoutInflater mInflater = (LayoutInflater)this.getSystemService("layout_inflater");
      footerView = (LinearLayout)mInflater.inflate(R.layout.footer, null, false);
      footerView.setOnClickListener(new MyMusicNextPageClickListener(this));
      // A null tag matches nothing in getServiceResult, which then returns null, so
      // onServiceResult only hides the loading state.
      this.loadBellTask(null);
      pager = (ViewPager)this.findViewById(R.id.pager_mymusic);
      pagerAdapter = new MyMusicPagerAdapter(this, this.getApplicationContext());
      pager.setAdapter(this.pagerAdapter);
      pager.addOnPageChangeListener(new MyMusicPageChangeListener(this));
      // A limit of 2 keeps all three tab pages alive while swiping.
      pager.setOffscreenPageLimit(2);
      Intent intent = this.getIntent();
      if (intent != null) {
         // A missing start_mode defaults to 401, the Bell tab with no list open. The first switch
         // picks the pager page: 43x and 44x go to the ring tab, 45x and 46x to MP3. The second
         // switch opens a list within that tab, and 442 only logs.
         int callFunction = intent.getIntExtra("start_mode", 401);
         switch (callFunction) {
            case 401:
            case 411:
            case 421:
            case 422:
            case 423:
            case 424:
               this.sendScreenName("my_music_B");
               break;
            case 431:
            case 441:
            case 442:
            case 443:
            case 444:
               pager.setCurrentItem(1);
               break;
            case 451:
            case 461:
            case 462:
            case 463:
               pager.setCurrentItem(2);
         }

         switch (callFunction) {
            case 421:
               this.showBellDownloads();
               break;
            case 422:
               this.showBellGifts();
               break;
            case 423:
               this.showBellSentGifts();
               break;
            case 424:
               this.showBellSettings();
               break;
            case 441:
               this.showRingSettingInfo();
               break;
            case 442:
               Logger.logNewFeature(logTag2, "070 필링에티켓 지원 안함");
               break;
            case 443:
               this.showRingReset();
               break;
            case 444:
               this.showRingGift();
               break;
            case 461:
               this.showMp3Downloads();
               break;
            case 462:
               this.showMp3Gifts();
               break;
            case 463:
               this.showMp3SentGifts();
         }
      }

   }

   /**
    * Back (key code 4) closes one layer at a time: the ring group list first, then the song list;
    * with neither visible it falls through to super. Menu (key code 82) is always consumed.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
         case 4:
            // Auto-repeated Back presses are swallowed so holding the key does not close several
            // layers.
            if (event.getRepeatCount() > 0) {
               return true;
            }

            if (this.hideGnbMenu()) {
               return true;
            }

            if (ringGroupList.getVisibility() == View.VISIBLE) {
               ringGroupList.setVisibility(View.GONE);
               subTitleLayout.setVisibility(View.GONE);
               subListLayout.setVisibility(View.GONE);
               setGnbTabVisibility(View.VISIBLE);
               return true;
            }

            if (songList3.getVisibility() == View.VISIBLE) {
               if (songList3.getFooterViewsCount() > 0) {
                  this.songList3.removeFooterView(footerView);
               }

               if (currentTab.equals("Bell")) {
                  Logger.log(1, logTag2,
                        new StringBuilder(String.valueOf(currentTab)).append(" 설정관리자 화면 종료").toString());
                  // In the bell-settings list, if songList3 reports more items, Back only clears
                  // the highlight and turns the highlighted title black (-16777216 is opaque
                  // black) and keeps the list open; otherwise playback is stopped before the list
                  // closes.
                  if ("BellButton4".equals(currentButtonTag)) {
                     if (songList3.hasMoreItems()) {
                        this.clearHighlight();
                        if (highlightedView != null) {
                           TextView title = (TextView)highlightedView.findViewById(R.id.info_text_title_song);
                           title.setTextColor(-16777216);
                        }

                        return true;
                     }

                     this.sendBackKey();
                  }
               }

               setGnbTabVisibility(View.VISIBLE);
               this.songList3.setVisibility(View.GONE);
               subTitleLayout.setVisibility(View.GONE);
               subListLayout.setVisibility(View.GONE);
               // Closing a list resets paging so the next list starts at page 1.
               pageNo = 1;
               return true;
            }
            break;
         case 82:
            // the menu key is always consumed; the menu is only handled on the first press
            if (event.getRepeatCount() <= 0) {
               this.hideGnbMenu();
            }
            return true;
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * Leaving the page while the bell-settings list is open stops the preview through sendBackKey.
    */
   @Override
   protected void onPause() {
      super.onPause();
      if (isBellSettingShown()) {
         this.sendBackKey();
      }

   }

   /**
    * The listeners are rebound because the shared wrapper may have been reset elsewhere. The
    * ringtone title is re-read on every resume so a ringtone changed outside this page is shown.
    */
   @Override
   protected void onResume() {
      super.onResume();

      if (this.isBellSettingShown()) {
         this.bindPlayer();
      }

      this.updateRingtoneTitle();
   }

   /**
    * Same paging as requestBellList for the MUSIC box with the MMP3 parameter, sending an MP3
    * screen name for each gubun.
    */
   public TypedEntry requestMp3List(String gubun) {
      TypedEntry newRS;
      ArrayList params = new ArrayList();
      params.add("MMP3");
      Typed check = this.requestHelper.requestBoxProductList("MUSIC", params, gubun, "620", "25", "" + pageNo);
      if (check.getType() == 2) {
         IndexedListElement pair = (IndexedListElement)check;
         int count = pair.getValue();
         if (count > 0) {
            if ("DOWNLOAD".equals(gubun)) {
               this.sendScreenName("my_music_M_down");
            } else if ("GIFTRECV".equals(gubun)) {
               this.sendScreenName("my_music_M_sbox");
            } else if ("GIFTSEND".equals(gubun)) {
               this.sendScreenName("my_music_M_fbox");
            }

            ArrayList rows = pair.getItems();
            if (pageNo > 1) {
               pendingList = rows;
            } else {
               totalCount = count;
               mainAdapter = new Top100ListAdapter(this, rows, "MUSIC", gubun);
            }

            newRS = new TypedEntry((byte)2, "", "");
         } else {
            // Zero rows reset paging; the message entries use code 2 and value "Dialog", so
            // onServiceResult shows them as a dialog.
            pageNo = 1;
            if (gubun.equals("DOWNLOAD")) {
               newRS = new TypedEntry((byte)2,
                     "MP3 구매 내역이 없습니다\n※ 구매후 1년 이내 컨텐츠만 다운로드 보관함에 보관됩니다", "Dialog");
            } else if (gubun.equals("GIFTRECV")) {
               newRS = new TypedEntry((byte)2, "받은 선물 내역이 없습니다", "Dialog");
            } else if (gubun.equals("GIFTSEND")) {
               newRS = new TypedEntry((byte)2, "보낸 선물 내역이 없습니다", "Dialog");
            } else {
               newRS = null;
            }
         }
      } else {
         if (pageNo > 1) {
            --pageNo;
         }

         PairElement error = (PairElement)check;
         newRS = new TypedEntry(error.getType(), error.getPrimary(), error.getSecondary());
      }

      return newRS;
   }
}
