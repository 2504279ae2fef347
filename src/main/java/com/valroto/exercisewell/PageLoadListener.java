/*
 * Handles pulls on SearchFragment's result view: mode 1 starts over and mode 2 fetches the next
 * page. Without a network, both show a toast and end the refresh at once. Other modes do nothing.
 */
package com.valroto.exercisewell;

import android.widget.Toast;

import com.valroto.exercisewell.view.OnRefreshListener;

class PageLoadListener
  implements OnRefreshListener
{
  final SearchFragment fragment;

  PageLoadListener(SearchFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh(int mode)
  {
    switch (mode)
    {
    case 1:
      if (fragment.app.isOpenNetwork())
      {
        // When the end was reached, the search restarts at page 0; otherwise the current page is
        // loaded again through a new SearchLoadTask.
        if (fragment.endReached)
        {
          fragment.page = 0;
          fragment.startSearch();
        }
        else
        {
          // A load still running is cancelled before a new SearchLoadTask starts.
          if (!fragment.taskDone)
            fragment.loadTask.cancel(true);
          fragment.loadTask = new SearchLoadTask(fragment);
          fragment.loadTask.execute(new Void[0]);
        }
      }
      else
      {
        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        fragment.refreshView.onRefreshComplete();
      }
      break;
    case 2:
      if (fragment.app.isOpenNetwork())
      {
        // E.g. page 2 becomes 3 and startSearch requests that page.
        fragment.page = 1 + fragment.page;
        fragment.startSearch();
      }
      else
      {
        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        fragment.refreshView.onRefreshComplete();
      }
      break;
    default:
      break;
    }
  }
}
