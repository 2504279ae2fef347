/*
 * Fragment showing one message: its title, subtitle and avatar. It registers its own handler as
 * the app's message handler in onCreate and removes it in onDestroy. A MessageInfo arriving on
 * that handler fills the views and closes the loading dialog. The views exist only after
 * onCreateView, so the message must come after it.
 */
package com.valroto.exercisewell;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bean.MessageInfo;
import cn.ingenic.indroidsync.SportsApp;

public class MessageFragment extends Fragment{
	
	
	TextView titleView;
	TextView subtitleView;
	ImageView avatarView;
	MessageInfo notice;
	public Dialog loadingDialog = null;
	/**
	 * Created in onCreate and used by the handler to load the avatar.
	 */
	ImageLoader imageLoader = null;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new MessageFragmentHandler(this);

	public void showLoadingDialog() {
		// Built once and kept; later calls only show it again.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(getActivity(), R.style.alert_dialog);
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View dialoglayout = inflater.inflate(
					R.layout.central_progress_dialog, null);
			TextView loadtv = (TextView) dialoglayout
					.findViewById(R.id.progress_message);
			loadtv.setText(R.string.public_loading_data);
			// The minimum width is 80% of the screen width; for example, 720 px gives 576 px.
			dialoglayout.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			loadingDialog.setContentView(dialoglayout);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		// Skips showing when the dialog is already visible or the host activity is finishing.
		if (loadingDialog != null && !loadingDialog.isShowing()
				&& !getActivity().isFinishing()) {
			loadingDialog.show();
		}
	}
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SportsApp.getInstance().setmyHandler(handler);
		imageLoader = new ImageLoader(getActivity());
		// The loading dialog stays up until the handler has filled the views or the fragment is
		// destroyed.
		showLoadingDialog();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.app_message_content, null);
		titleView = (TextView) view.findViewById(R.id.app_message_content_title);
		subtitleView = (TextView) view.findViewById(R.id.app_message_content_item_subtitle);
		avatarView = (ImageView) view.findViewById(R.id.app_message_content_item_avatar);
		return view;
	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		SportsApp.getInstance().setmyHandler(null);
		// A message that never came leaves the dialog up; it goes with the screen.
		dismissLoadingDialog();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

}
