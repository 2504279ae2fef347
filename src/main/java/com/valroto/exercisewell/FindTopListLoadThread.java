/*
 * Loads the top list on its own thread and reports to FindFragment's mHander. It sends 125 after
 * replacing mList_top with the returned items, each marked item type 2, and 124 when the list is
 * empty.
 */
package com.valroto.exercisewell;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import java.util.ArrayList;

import model.SportItem;

class FindTopListLoadThread extends Thread{
		
		private final FindFragment fragment;
		FindTopListLoadThread(FindFragment fragment){
			this.fragment = fragment;
		}
		public void run(){
			super.run();
			
			try {
				// Waits 500 ms before requesting; FindFragmentClickListener starts this thread
				// alongside FindListLoadThread.
				sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			// Starting from an empty list means an ApiException or NetworkException reports 124,
			// the same as an empty server result.
			ArrayList<SportItem> list = new ArrayList<SportItem>();
			try {
				list = (ArrayList<SportItem>) ApiClient.getTopList(fragment.app.getSessionId());
				Log.i("tester0407", "list的长度："+list.size());
				
			}  catch (ApiException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
			
			if(list!=null){
				Log.e("FindFragment","length-------------"+list.size());
				if(list.size()==0){
					Message.obtain(fragment.mHander, 124).sendToTarget();
				}else{
					// mList_top is cleared only when new items arrive, so an empty or failed load
					// keeps the previous top items.
					fragment.mList_top.clear();
					for(SportItem item: list ){
						item.setItemType(2);
						fragment.mList_top.add(item);
					}
					Log.i("tester0407", "mList_top的长度："+fragment.mList_top.size());
					Message.obtain(fragment.mHander, 125).sendToTarget();
				}
				
			}else if(list==null){
				Log.d("FindFragment", "*******检z4********");
				Message.obtain(fragment.mHander, 126).sendToTarget();
			}
			
		}
	}
