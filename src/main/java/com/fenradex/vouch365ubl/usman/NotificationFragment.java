/*
 * Shows the signed-in user's notifications in a pull-to-refresh list. The list object is created
 * once, handed to a single adapter, and then refilled in place by taskCompleted. That keeps the
 * adapter and the data pointing at the same List. A load starts when the view is created, on every
 * onStart, and on each swipe. Each load fetches a JSON array for the stored user id and city
 * through ResponseGetter, which calls back into taskCompleted. loadNotifications is a separate
 * Retrofit path that swaps in a fresh adapter instead of refilling the shared list.
 */
package com.fenradex.vouch365ubl.usman;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends BaseFragmentExtension implements ResponseGetter.OnTaskCompleted {
    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView txtMsg;
    private List<NotificationData> list;
    NotificationAdapter notificationAdapter;


    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }


    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pull_refresh_list, container, false);
        mListView = view.findViewById(R.id.listView);
        txtMsg = view.findViewById(R.id.txtrefreshMsg);
        txtMsg.setVisibility(View.GONE);
        mSwipeRefreshLayout = view.findViewById(R.id.refresher);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The list must be created before the adapter, because the adapter keeps this exact
        // reference. taskCompleted only clears and refills it, so replacing it elsewhere would
        // leave the adapter showing stale data.
        list=new ArrayList<NotificationData>();
        // The spinner is switched on by hand for the first load. Every branch of taskCompleted
        // switches it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        notificationAdapter = new NotificationAdapter(list, getContext());
        mListView.setAdapter(notificationAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInAppNotifications();
            }
        });
        loadInAppNotifications();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, so returning to it reloads the
        // notifications. On first display this comes after the load already started in
        // onViewCreated.
        loadInAppNotifications();
    }

    public void loadNotifications() {
        // The path ends with the user id and the city from preferences. A missing user id gives an
        // empty segment, and a missing city falls back to the fixed default.
        Call<List<NotificationData>> call = baseActivity.mWebService.getNotificationDataList("https://api.offers-app.example/noti/getNotifications/"+ baseActivity.pref.getString(AppConstants.key_user_id, "") +"/"+  baseActivity.pref.getString(AppConstants.key_CITY, "karachi"));
        call.enqueue(new Callback<List<NotificationData>>() {
            @Override
            public void onResponse(Call<List<NotificationData>> call, Response<List<NotificationData>> response) {
                if(response.body().size()>0) {
                    Log.e("Notifications", "Notification list size: " + response.body().size());
                    txtMsg.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Builds a new adapter over the response body instead of refilling the shared
                    // list. After this call the field notificationAdapter no longer drives the
                    // ListView.
                    NotificationAdapter mAdapter = new NotificationAdapter(response.body(), getContext());
                    mListView.setAdapter(mAdapter);
                    mSwipeRefreshLayout.setRefreshing(false);
                }else {
                    mListView.setVisibility(View.GONE);
                    txtMsg.setVisibility(View.VISIBLE);
                    txtMsg.setText("No Notification Found!");
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<NotificationData>> call, Throwable t) {
                t.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    public void loadInAppNotifications(){
        Uri.Builder builder=new Uri.Builder();
        // The builder has no parameters, so no query pairs are sent with the request.
        String query = builder.build().getEncodedQuery();
        ResponseGetter responseGetter = new ResponseGetter(baseActivity, "https://api.offers-app.example/noti/getNotifications/"+ baseActivity.pref.getString(AppConstants.key_user_id, "") +"/"+  baseActivity.pref.getString(AppConstants.key_CITY, "karachi"), query, this, 2);
        // Set before execute() so it applies to this request. Progress is already shown by the
        // swipe spinner.
        responseGetter.dialogShouldShow = false;
        responseGetter.execute();
    }

    @Override
    public void taskCompleted(String response) throws JSONException {
        // A null or empty reply means no usable data. It only stops the spinner and shows a toast,
        // and the current list is left as it is.
        if(response!=null && !response.equals(""))
        {
            Gson gson = new GsonBuilder().create();
            // Input that is not a JSON array throws JSONException out of this callback.
            JSONArray array = new JSONArray(response);
            if(array.length()>0) {
                txtMsg.setVisibility(View.GONE);
                list.clear();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned back into its JSON text and mapped by Gson onto
                    // NotificationData. Fields missing from the JSON stay at their defaults.
                    NotificationData data = gson.fromJson(array.get(i).toString(), NotificationData.class);
                    list.add(data);
                }
                // Redraws the rows from the shared list the adapter already holds.
                notificationAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }else {
                // An empty array clears rows left from an earlier load, so stale notifications are
                // not shown next to the "none found" text.
                list.clear();
                notificationAdapter.notifyDataSetChanged();
                txtMsg.setVisibility(View.VISIBLE);
                txtMsg.setText("No Notification Found!");
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
        }
    }

}
