/*
 * Song request guide screen: onCreate sets the titles, the guide view, a hidden send button and
 * the mail fields, then posts a refresh runnable through requestHelper. loadBellAndRing fetches
 * the REQ_SONG guide; a type 2 result has its text XML-unescaped into requestedSong and shown
 * through a runnable on the UI thread, and any other result goes to handleResultOnUi.
 */
package com.obtevex.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.util.CommonUtil;
import com.lgu070.R;

public class ReqMusicPage extends AdapterPage {
    
    private TextView titleText;
    
    TextView guideText;
    
    Button sendButton;
    
    String recipientEmail;
    String subject;
    String bodyTemplate;
    
    Context context;
    
    String requestedSong;

    private void requestSongGuide() {

        this.requestHelper.post(new ReqMusicRefreshRunnable(this));
    }
    
    final void loadBellAndRing() {
        
        Typed elem = this.requestHelper.requestCreatGuideInfo2("REQ_SONG");
        
        // type 2 carries the guide text
        if (elem.getType() == 2) {
            DetailedElement detailElem = (DetailedElement) elem;
            this.requestedSong = detailElem.getText();
            
            // Null or empty text skips unescapeXml; requestedSong is set in full before the UI
            // runnable, which receives this page, is posted.
            if (this.requestedSong != null && this.requestedSong.length() > 0) {
                this.requestedSong = CommonUtil.unescapeXml(this.requestedSong);
            }
            
            runOnUiThread(new ReqMusicShowTextRunnable(this));
        } else {
            // Any type other than 2 is cast to PairElement, so a different element class would
            // throw ClassCastException here.
            this.handleResultOnUi((PairElement) elem);
        }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_req_music);
        this.context = this;
        this.titleText = (TextView) this.findViewById(R.id.top_sub_title);
        this.titleText.setText("신청곡 접수");

        this.guideText = (TextView) this.findViewById(R.id.req_music_guide_content);

        this.recipientEmail = "song-requests@mail.example";
        this.subject        = "뮤직벨링 신청곡 접수";
        this.bodyTemplate   = "신청을 원하시는 곡 정보를 입력 해주세요.\n" +
                              "·곡명:\n" +
                              "·가수명:\n" +
                              "·신청상품: 벨, 필링\n" +
                              "·기타요청사항:\n";
        
        this.sendButton = (Button) this.findViewById(R.id.req_music_send_button);
        // The send button starts hidden even though its click listener is attached right away.
        this.sendButton.setVisibility(View.GONE);
        this.sendButton.setOnClickListener(new ReqMusicClickListener(this));
        
        this.setTitle("이용안내");
        
        // Runs last so the guide view and mail fields are already set when the request is posted.
        requestSongGuide();

    }
}
