/*
 * Wraps a caller-inflated layout in a plain Dialog that showDialog builds itself, instead of using
 * the AlertDialog that the base builder would create. The constructor finds the positive and
 * negative buttons in that layout, and setPositiveAction and setNegativeAction attach click
 * handlers that dismiss the dialog and then call back. The overridden setters record the
 * cancelable flag and the cancel and key listeners, and showDialog applies them to the new Dialog.
 * showDialog then clears the stored view and listeners, so each later call needs them set again.
 */
package com.obtevex.component.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lgu070.R;

public class CustomDialogBuilder extends AlertDialog.Builder {
	private Context context;
	
	/**
	 * The Dialog currently shown. It is null before showDialog and after dismiss, which is what
	 * isShowing and dismiss check.
	 */
	private Dialog dialog = null;
	private View view;
	private boolean cancelable = true;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnKeyListener keyListener;
	private Button positiveButton;
	private Button negativeButton;
	
	public CustomDialogBuilder(Context context, View inflatedView){
		super(context);
		this.context = context;
		this.positiveButton = (Button)inflatedView.findViewById(R.id.custom_dlg_positive_btn);
		this.negativeButton = (Button)inflatedView.findViewById(R.id.custom_dlg_negative_btn);
		this.view = inflatedView;
	}
	
	/**
	 * Dismisses and forgets the shown dialog. Calling this before showDialog, or a second time,
	 * does nothing because of the null check.
	 */
	public void dismiss() {
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	/**
	 * True while the dialog built by showDialog is on screen and not dismissed.
	 */
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * An empty text keeps the label set by the layout. This button is made visible here, while the
	 * positive button's visibility is left as the layout sets it.
	 */
	public void setNegativeAction(String text, NegativeListener negativeListener){
		if(!"".equals(text)){
			this.negativeButton.setText(text);
		}
		this.negativeButton.setVisibility(View.VISIBLE);
		this.negativeButton.setOnClickListener(new NegativeClickListener(this, negativeListener));
	}
	
	public void setPositiveAction(String text, PositiveListener positiveListener){
		if(!"".equals(text)){
			this.positiveButton.setText(text);
		}
		this.positiveButton.setOnClickListener(new PositiveClickListener(this, positiveListener));
	}
	
	/**
	 * The window parameters copy the current attributes so that only the width changes. The width
	 * is 285dp converted to pixels by screen density; for example, a density of 2.0 gives 570 px.
	 * Android requires requestWindowFeature to run before setContentView adds content.
	 */
	public void showDialog(){
		Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(window.getAttributes());
		wlp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 285f, this.context.getResources().getDisplayMetrics());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own background and corners show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(view, wlp);
		view = null;
		if(keyListener!=null){
			dialog.setOnKeyListener(keyListener);
			keyListener = null;
		}
		dialog.setCancelable(cancelable);
		if(cancelListener!=null){
			dialog.setOnCancelListener(cancelListener);
			cancelListener = null;
		}
		dialog.show();
		// The dialog is stored only after show(), so dismiss and isShowing act on the dialog that
		// is on screen.
		this.dialog = dialog;
	}
	
	/**
	 * Each of these overrides records its value for showDialog and still passes it to the base
	 * builder, so both stay in step.
	 */
	@Override
	public AlertDialog.Builder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return super.setCancelable(cancelable);
	}
	@Override
	public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.cancelListener = onCancelListener;
		return super.setOnCancelListener(onCancelListener);
	}
	@Override
	public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		this.keyListener = onKeyListener;
		return super.setOnKeyListener(onKeyListener);
	}

	/**
	 * Does not call the base setView. The view is used only as the content of the dialog that
	 * showDialog builds.
	 */
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		return this;
	}
}
