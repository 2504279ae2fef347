/*
 * Routes clicks on FindFragment's views by their numeric id. Id 77 resets paging and, with network
 * and a session id, starts the list and top-list loaders. Ids 117 and 118 hide the bottom layout
 * and the input method before working the ResideMenu, 88 and 99 open FindMeActivity and
 * FindFriendsSendMsg, and 66 hides the same UI and closes the fragment. State such as
 * mCurrentPage, bottomLayoutState and loadingDialog is read and written directly on the fragment.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FindFragmentClickListener implements View.OnClickListener {
		private final FindFragment fragment;

		FindFragmentClickListener(FindFragment fragment) {
			this.fragment = fragment;
		}

		// the cases are view ids assigned in code
		@Override
		public void onClick(View v) {
            switch(v.getId()){
            	case 77:
            		// The page is reset before the network check, so even a failed refresh leaves
            		// mCurrentPage at 0.
            		fragment.mCurrentPage = 0;
            		//首先查看网络是否连通
            		if(fragment.app.isOpenNetwork()== true){
            			// Without a session id nothing is loaded, and the refresh ends here.
            			if(fragment.app.getSessionId() != null && !fragment.app.getSessionId().equals("")){
         	        		// Both loaders run in parallel and report back through the fragment's
         	        		// mHander; FindTopListLoadThread waits 500 ms before its request.
         	        		FindListLoadThread listThread = new FindListLoadThread(fragment);
         	        		FindTopListLoadThread listThread_top = new FindTopListLoadThread(fragment);
         	        		listThread.start();
         	        		listThread_top.start();
         				} else {
         					fragment.refreshView.onRefreshComplete();
         					if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing()){
         						fragment.loadingDialog.dismiss();
         					}
         				}
            		} else {
            			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_connection_fail), Toast.LENGTH_SHORT).show();
            			// Scrolls back to the top and ends the refresh view's refresh, so the list
            			// does not stay in its refreshing state.
            			fragment.listView.setSelectionFromTop(0,0);
            			fragment.refreshView.onRefreshComplete();
            			if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing()){
            				fragment.loadingDialog.dismiss();
            			}
            		}
            		break;
            	case 117:
            	case 118:
            		fragment.bottomLayout.setVisibility(View.GONE);
            		// bottomLayoutState 1 marks the bottom layout as shown through the animator;
            		// only then is it hidden by the animator and reset to 0.
            		if(fragment.bottomLayoutState == 1){
    					fragment.bottomLayoutAnimator.hide(fragment.bottomLayout);
    					fragment.bottomLayoutState = 0;
    				}
            		fragment.hideInputMethod();	
            		// toggle the side menu
            		ResideMenu menu = ((MainFragmentActivity)fragment.getActivity()).getResideMenu();
            		if(menu.c()){
            			menu.b();
            		}else{
            			menu.a();
            		}
            		break;
            	case 88:
            		Intent intent_all_friends = new Intent(fragment.getActivity(), FindMeActivity.class); 
  				    fragment.getActivity().startActivity(intent_all_friends);
  				    break;
            	case 99:
            		Intent intent = new Intent(fragment.getActivity(), FindFriendsSendMsg.class); 
				    fragment.getActivity().startActivity(intent);
				    break;
            	case 66:
                   	fragment.bottomLayout.setVisibility(View.GONE);
                   	if(fragment.bottomLayoutState == 1){
						fragment.bottomLayoutAnimator.hide(fragment.bottomLayout);
						fragment.bottomLayoutState = 0;
					}
                	fragment.hideInputMethod();	
					// isClosing is set before onClose runs, so anything reached from onClose
					// already sees it as true.
					fragment.isClosing = true;
					fragment.onClose();
            		break;
            } 
		}
	}
