/*
 * Runs a user query for SearchFragment off the main thread and shows the result. doInBackground
 * reads fragment.searchType and page: type 0 lists users, type 1 searches for fragment.keyword,
 * and any failure or other type yields null. onPostExecute merges on the main thread: page 0
 * replaces the shown results, later pages append, and a null result shows a toast. In every case
 * the fragment is left with searching false and focus on the input.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import model.SearchItem;

import java.util.ArrayList;
import java.util.Iterator;

class SearchResultTask extends AsyncTask
{
  final SearchFragment fragment;

  SearchResultTask(SearchFragment fragment)
  {
    this.fragment = fragment;
  }

  protected ArrayList<SearchItem> queryInBackground(Void[] params)
  {
    ArrayList<SearchItem> results;
    if (fragment.searchType == 0)
    {
      try
      {
        results = (ArrayList<SearchItem>)ApiClient.listUsers(this.fragment.page, this.fragment.app.getSessionId());
      }
      catch (ApiException e)
      {
        e.printStackTrace();
        results = null;
      }
      catch (NetworkException e)
      {
        e.printStackTrace();
        results = null;
      }
    }
    else
    {
      if (fragment.searchType == 1)
      {
        try
        {
          return (ArrayList<SearchItem>)ApiClient.searchUsers(fragment.page, fragment.keyword, fragment.app.getSessionId());
        }
        catch (ApiException e)
        {
          e.printStackTrace();
          return null;
        }
        catch (NetworkException e)
        {
          e.printStackTrace();
        }
      }
      // Reached after a network failure in a type-1 search or for any searchType other than 0 and
      // 1.
      results = null;
    }
    return results;
  }

  protected void showResults(ArrayList<SearchItem> results)
  {
    super.onPostExecute(results);
    // The list is cleared before the null check, so a failed page-0 query also empties it.
    if (fragment.page == 0)
    {
      fragment.results.clear();
    }
    if (results != null)
    {
      Iterator iterator = results.iterator();
      while (iterator.hasNext())
      {
        SearchItem item = (SearchItem)iterator.next();
        fragment.results.add(item);
      }
      // Page 0 gets a fresh adapter over fragment.results bound to the grid; later pages keep the
      // adapter and only notify it.
      if (fragment.page == 0)
      {
        Log.d("FriendsFragment", "handleMessage mImgTimes == 0");
        fragment.resultGrid.setAdapter(null);
        fragment.resultAdapter = new SearchResultAdapter(this.fragment.getActivity(), fragment.results, fragment.app);
        fragment.resultAdapter.notifyDataSetChanged();
        fragment.resultGrid.setAdapter(fragment.resultAdapter);
        fragment.refreshView.onRefreshComplete();
      }
      else
      {
        if (fragment.resultAdapter == null)
          fragment.resultAdapter = new SearchResultAdapter(this.fragment.getActivity(), fragment.results, fragment.app);
        fragment.resultAdapter.notifyDataSetChanged();
        fragment.refreshView.onRefreshComplete();
      }
      fragment.updateEmptyState();
    }
    else if (results == null)
    {
      if (this.fragment.getActivity() != null)
        Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(2131230921), Toast.LENGTH_SHORT).show();
      fragment.updateEmptyState();
      fragment.refreshView.onRefreshComplete();
    }
    fragment.searchInput.requestFocus();
    // Cleared on both success and failure.
    fragment.searching = false;
  }

  protected Object doInBackground(Object[] params)
  {
    return queryInBackground((Void[])params);
  }

  protected void onPostExecute(Object result)
  {
    showResults((ArrayList)result);
  }
}
