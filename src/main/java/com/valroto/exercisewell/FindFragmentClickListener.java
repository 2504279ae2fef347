package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Dispatches clicks on the find fragment's title bar and menu views by their code-assigned ids.
 */
class FindFragmentClickListener implements View.OnClickListener {
		private final FindFragment share_prefs;

		FindFragmentClickListener(FindFragment share_prefs) {
			this.share_prefs = share_prefs;
		}

		// the cases are view ids assigned in code
		@Override
		public void onClick(View v) {
            switch(v.getId()){
            	case 77:
            		// The page is reset before loading so FindListLoadThread clears mList and
            		// loads from the top.
            		share_prefs.mCurrentPage = 0;
            		//首先查看网络是否连通
            		if(share_prefs.app.isOpenNetwork()== true){
            			// Without a session id nothing is loaded, and the refresh ends here.
            			if(share_prefs.app.getSessionId() != null && !share_prefs.app.getSessionId().equals("")){
         	        		FindListLoadThread listThread = new FindListLoadThread(share_prefs);
         	        		FindTopListLoadThread listThread_top = new FindTopListLoadThread(share_prefs);
         	        		// Both threads run at the same time and report to the handler on their
         	        		// own. Their order of arrival is not fixed.
         	        		listThread.start();
         	        		listThread_top.start();
         				} else {
         					share_prefs.refreshView.onRefreshComplete();
         					if(share_prefs.loadingDialog != null && share_prefs.loadingDialog.isShowing()){
         						share_prefs.loadingDialog.dismiss();
         					}
         				}
            		} else {
            			Toast.makeText(share_prefs.getActivity(), share_prefs.getResources().getString(R.string.network_connection_fail), Toast.LENGTH_SHORT).show();
            			// Offline, the list scrolls back to the top, the pull-to-refresh ends, and
            			// any open loading dialog is dismissed.
            			share_prefs.listView.setSelectionFromTop(0,0);
            			share_prefs.refreshView.onRefreshComplete();
            			if(share_prefs.loadingDialog != null && share_prefs.loadingDialog.isShowing()){
            				share_prefs.loadingDialog.dismiss();
            			}
            		}
            		break;
            	case 117:
            	case 118:
            		share_prefs.bottomLayout.setVisibility(View.GONE);
            		if(share_prefs.bottomLayoutState == 1){
    					share_prefs.bottomLayoutAnimator.hide(share_prefs.bottomLayout);
    					share_prefs.bottomLayoutState = 0;
    				}
            		share_prefs.hideInputMethod();	
            		// toggle the side menu
            		ResideMenu menu = ((MainFragmentActivity)share_prefs.getActivity()).getResideMenu();
            		if(menu.c()){
            			menu.b();
            		}else{
            			menu.a();
            		}
            		break;
            	case 88:
            		Intent intent_all_friends = new Intent(share_prefs.getActivity(), FindMeActivity.class); 
  				    share_prefs.getActivity().startActivity(intent_all_friends);
  				    break;
            	case 99:
            		Intent intent = new Intent(share_prefs.getActivity(), FindFriendsSendMsg.class); 
				    share_prefs.getActivity().startActivity(intent);
				    break;
            	case 66:
                   	share_prefs.bottomLayout.setVisibility(View.GONE);
                   	if(share_prefs.bottomLayoutState == 1){
						share_prefs.bottomLayoutAnimator.hide(share_prefs.bottomLayout);
						share_prefs.bottomLayoutState = 0;
					}
                	share_prefs.hideInputMethod();	
					// isClosing is set before onClose runs so that onClose already sees it.
					share_prefs.isClosing = true;
					share_prefs.onClose();
            		break;
            } 
		}
	}
