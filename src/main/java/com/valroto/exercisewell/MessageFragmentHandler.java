/*
 * Handler that takes a MessageInfo from message.obj and puts its title and subtitle in the
 * fragment's views. It loads the avatar after setting the loader's sample size to 4, then closes
 * the loading dialog. Every message code is treated alike.
 */
package com.valroto.exercisewell;

import android.os.Handler;
import android.os.Message;

import bean.MessageInfo;

class MessageFragmentHandler extends Handler{

	final MessageFragment fragment;
	
	MessageFragmentHandler(MessageFragment messageFragment){
		this.fragment=messageFragment;
	}
	@Override
	public void handleMessage(Message message) {
		fragment.notice=(MessageInfo) message.obj;
		System.out.print("*************time" + fragment.notice.getTime());
		fragment.titleView.setText(fragment.notice.getTitle());
		fragment.subtitleView.setText(fragment.notice.getSubtitle());
		fragment.imageLoader.setSampleSize(4);
		fragment.imageLoader.displayImage(fragment.notice.getAvatarUrl(), fragment.avatarView, null);
		fragment.dismissLoadingDialog();
	}

}
