/*
 * A ListView that ties a BaseListAdapter to view lifecycle events and offsets its content by
 * scrollOffset pixels. Pausing or hiding the window deselects through the adapter, resuming tells
 * it the data changed, and detaching or replacing the adapter releases it. Touch coordinates and
 * drawing are shifted by the same offset in opposite directions, so a tap lands on the row drawn
 * under the finger.
 */
package com.obtevex.component.list;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obtevex.component.list.adapter.BaseListAdapter;
import com.obtevex.util.Logger;

public class SimpleList extends ListView {

	protected static String logTag = "SimpleList";

	private BaseListAdapter listAdapter;
	int scrollOffset = 0;

	public SimpleList(Context context) {
		super(context);
	}

	public SimpleList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Maps an adapter position to its child view, since children are indexed from the first
	 * visible row: with rows 10 to 15 on screen, position 12 is child 2.
	 */
	public View getVisibleItemView(int position) {

		int firstVisiblePosition = getFirstVisiblePosition();
		int lastVisiblePosition = getLastVisiblePosition();

		if (firstVisiblePosition <= position
				&& position <= lastVisiblePosition) {
			return getChildAt(position - firstVisiblePosition);
		}

		return null; // null if out of visible range.

	}

	public void clearItems() {

		if (listAdapter != null) {
			listAdapter.clear();
		}
	}

	public void refreshItems() {

		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reports the adapter's selection state; false when no adapter is set.
	 */
	public boolean hasMoreItems() {

		if (listAdapter != null) {
			return listAdapter.hasSelection();
		}

		return false;

	}

	public void pause() {

		if (listAdapter != null) {
			listAdapter.deselect();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// The event is moved in place, so anything seeing it after this call gets the shifted y:
		// with scrollOffset 20, a touch at y 100 becomes 120.
		int yPosition = (int) event.getY();
		yPosition = yPosition + scrollOffset;
		event.setLocation(event.getX(), yPosition);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.translate(0, -scrollOffset);

		super.draw(canvas);
	}

	public void resume() {

		if (listAdapter != null) {
			listAdapter.onDataChanged();
		}
	}

	public Object getAllItems() {
		return listAdapter == null ? null : listAdapter.getItems();
	}

	@Override
	protected void onDetachedFromWindow() {

		Logger.logNewFeature(logTag, "onDetachedFromWindow");

		if (listAdapter != null) {
			listAdapter.release();
		}

		super.onDetachedFromWindow();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Logger.logNewFeature(logTag, "onSaveInstanceState : ");

		return super.onSaveInstanceState();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		Logger.logNewFeature(logTag, "onWindowVisibilityChanged : "
				+ visibility);

		// Called when the window containing this view
		// becomes visible/invisible due to: the screen
		// and/or this application getting put in the background, the
		// visibility of the view being explicitly changed,
		// etc.

		if (visibility != View.VISIBLE && listAdapter != null) {
			listAdapter.deselect();
		}

		super.onWindowVisibilityChanged(visibility);

	}

	@Override
	public boolean performItemClick(View view, int position, long id) {

		if (listAdapter != null) {
			// The adapter's selection is updated before the base class notifies click listeners.
			listAdapter.selectItem(position, this);
		}

		return super.performItemClick(view, position, id);
	}

	public void setListAdapter(BaseListAdapter listAdapter) {

		Logger.logNewFeature(logTag, "setListAdapter");

		// The outgoing adapter is released before the swap, and the new one, if any, gets a
		// back-reference to this list.
		if (this.listAdapter != null) {
			this.listAdapter.release();
		}

		super.setAdapter(listAdapter);
		this.listAdapter = listAdapter;

		if (listAdapter != null) {
			listAdapter.setSimpleList(this);
		}
	}
}
