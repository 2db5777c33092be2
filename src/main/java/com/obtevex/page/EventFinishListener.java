/*
 * Listener bound to an EventListPage whose positive-button callback does nothing when the user
 * confirms.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class EventFinishListener implements PositiveListener {
    final EventListPage page;

    EventFinishListener(EventListPage page) {
        this.page = page;
    }

    @Override // com.obtevex.component.contact.PositiveListener
    public void onPositive() {
    }
}
