/*
 * Background thread that requests the EVENT_JOIN guide info and, only when the result type is 2,
 * stores its text in the page's consentText.
 */
package com.obtevex.page;

import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.Typed;

class EventJoinThread extends Thread {
	final EventListPage page;
	
	EventJoinThread(EventListPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		Typed result = page.requestHelper.requestCreatGuideInfo2("EVENT_JOIN");
		if(result.getType() == 2)
		{
			DetailedElement detailedPageValue = (DetailedElement) result;					
			page.consentText = detailedPageValue.getText();
		}
	}
}
