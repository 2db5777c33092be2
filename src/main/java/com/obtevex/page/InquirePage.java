/*
 * Builds the one-to-one inquiry screen. onCreate binds the views, fills in the subtitle, the mail
 * address, the subject and the guide text, hides the send button and posts an
 * InquireRefreshRunnable through requestHelper. loadPersonalInfo fetches the personal-info text
 * and hands it to the UI thread through InquireShowResultRunnable, or passes an error response to
 * handleResultOnUi.
 */
package com.obtevex.page;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.view.View;
import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.util.CommonUtil;
import com.lgu070.R;

public class InquirePage extends AdapterPage {
    Button sendButton;
    String personalInfo;
    String guideText;
    Context context = null;
    String email = null;
    String subject = null;
    TextView guideView = null;
    private TextView subtitleView = null;

    private void sendBackKey() {
        this.requestHelper.post(new InquireRefreshRunnable(this));
    }

    final void loadPersonalInfo() {
        final Typed typedResponse = this.requestHelper.requestCreatGuideInfo2("REQ_PERSONAL");
        // Type 2 carries the personal info text; anything else is an error response.
        if (typedResponse.getType() != 2) {
            // Any response other than type 2 is cast to PairElement, so a different class here
            // would throw ClassCastException.
            this.handleResultOnUi((PairElement) typedResponse);
            return;
        }
        this.personalInfo = ((DetailedElement) typedResponse).getText();
        // Unescaping runs only on non-empty text; a null or empty value is kept as received.
        if (this.personalInfo != null && this.personalInfo.length() > 0) {
            this.personalInfo = CommonUtil.unescapeXml(this.personalInfo);
        }
        // personalInfo is set before this runnable is queued.
        runOnUiThread(new InquireShowResultRunnable(this));
    }

    @Override // com.obtevex.page.AdapterPage, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_inquire);
        // Holds the activity itself as its Context.
        this.context = this;
        this.sendButton = (Button) findViewById(R.id.inq_send_button);
        this.subtitleView = (TextView) findViewById(R.id.top_sub_title);
        this.guideView = (TextView) findViewById(R.id.inquire_guide_content);
        this.subtitleView.setText("1:1 문의");
        this.email = "inquiry@app.example";
        this.subject = "샘플서비스 1:1 문의 접수";
        this.guideText = "문의 또는 불만사항을 적어주시면 답변을 드리겠습니다. \"(운영시간: 평일9시~18시\")\n";
        // The send button stays hidden until InquireShowResultRunnable shows the
        // loaded text.
        this.sendButton.setVisibility(View.GONE);
        this.sendButton.setOnClickListener(new InquireSubmitClick(this));
        setTitle("이용안내");
        sendBackKey();
    }
}
