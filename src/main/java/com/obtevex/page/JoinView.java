/*
 * Layout for the join screen's one pager page, inflated from view_monthly, holding a join button,
 * a loading view and a blank area. The page drives it through the setters, while showLoading and
 * hideLoading post their work through the page's runOnUiThread, so they can be called from a
 * worker thread. On detach it clears the join image's drawable so the view no longer holds it.
 */
package com.obtevex.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtevex.component.ui.LoadingView;
import com.lgu070.R;

class JoinView extends LinearLayout {

	final MonthlyFreeJoinPage page;

	Button joinButton;

	LayoutInflater inflater;

	RelativeLayout blankLayout;

	LoadingView loadingView;

	public JoinView(MonthlyFreeJoinPage page, Context context) {
		super(context);
		this.page = page;
		this.inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the inflated root's layout params are dropped and it is
		// added as a plain child.
		View view = this.inflater.inflate(R.layout.view_monthly, null);
		this.addView(view);
		this.joinButton = (Button) view.findViewById(R.id.join_button);
		this.loadingView = (LoadingView) view.findViewById(R.id.monthly_join_loading);
		this.blankLayout = (RelativeLayout) view.findViewById(R.id.monthly_blank_lay);
	}

	public void hideLoading() {
		this.page.runOnUiThread(new HideJoinLoadingRunnable(this));
	}

	public void setJoinVisibility(int visibility) {
		this.joinButton.setVisibility(visibility);
	}

	public void setJoinClickListener(View.OnClickListener listener) {
		this.joinButton.setOnClickListener(listener);
	}

	public void setJoinText(String text) {
		this.joinButton.setText(text);
	}

	public ImageView getJoinImage() {
		// Looked up on each call rather than cached in a field.
		return (ImageView) findViewById(R.id.join_img);
	}

	public void setBlankVisibility(int visibility) {
		this.blankLayout.setVisibility(visibility);
	}

	public void showLoading() {
		this.page.runOnUiThread(new ShowJoinLoadingRunnable(this));
	}

	protected void onDetachedFromWindow() {
		ImageView joinImage = (ImageView) findViewById(R.id.join_img);
		if (joinImage != null) {
			joinImage.setImageDrawable(null);
		}

		super.onDetachedFromWindow();
	}
}
