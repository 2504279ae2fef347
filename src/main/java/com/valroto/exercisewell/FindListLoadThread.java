package com.valroto.exercisewell;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import java.util.ArrayList;

import model.SportItem;

/**
 * Loads one page of the find list off the UI thread, fills the fragment's list, and reports the
 * outcome to its handler by message code.
 */
class FindListLoadThread extends Thread{
		
		private final FindFragment fragment;
		private long startTime;
		
		
		FindListLoadThread(FindFragment fragment){
			this.fragment = fragment;
			this.startTime = System.currentTimeMillis();
			}
		public void run(){
			super.run();
			ArrayList<SportItem> list = null;
			try {
				// An ApiException or NetworkException leaves list null, so a failed call reports
				// 112, as does a null return from the client.
				list = (ArrayList<SportItem>) ApiClient.getFindList(fragment.app.getSessionId(), fragment.mCurrentPage,fragment.app.getSportUser().getUserId()+"",false, 0);
			}  catch (ApiException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
			// Page 0 means a refresh, so the old items are dropped before this page is appended;
			// a failed call keeps them.
			if(fragment.mCurrentPage==0 && list!=null){
				fragment.mList.clear();
			}
			
			if(list!=null){
				Log.e("FindFragment","length-------------"+list.size());
				if(list.size()==0){
					Message.obtain(fragment.mHander, 114).sendToTarget();
				}else {
					for(SportItem item: list ){
						fragment.mList.add(item);
					}
					Log.e("FindFragment","mList------------"+fragment.mList.size());
					Log.i("tester", "mList的长度："+fragment.mList.size());
					Message.obtain(fragment.mHander, 111).sendToTarget();
				}
				
			}else if(list==null){
				Log.d("FindFragment", "*******检z4********");
				Message.obtain(fragment.mHander, 112).sendToTarget();
			}
			
		}
	}
