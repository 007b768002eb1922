/*
 * Shows a list of title-and-icon rows in a RecyclerView and reports a row's position to the
 * listener when that row is tapped.
 */
package com.pridevio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmevel.core.model.UserCenterItem;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterViewHolder> {
    public final LayoutInflater inflater;
    public UserCenterClickListener listener;
    public final Activity activity;
    public final ArrayList<UserCenterItem> items;

    public UserCenterAdapter(Activity activity, List<UserCenterItem> items, UserCenterClickListener listener) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The cast requires an ArrayList or null; any other List type throws ClassCastException
        // here.
        this.items = (ArrayList<UserCenterItem>) items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(UserCenterViewHolder holder, final int position) {
        // The lambda captures the position at bind time, so if rows move without being rebound, a
        // tap reports the old index. listener must be non-null by the time a row is tapped.
        holder.itemLayout.setOnClickListener(view -> listener.onItemClick(position));

        holder.nameText.setText(items.get(position).mTitle);
        holder.iconView.setImageResource(items.get(position).mIcon);
    }

    @Override
    public UserCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(ResourceHelper.getInstance(activity).getLayoutId("xj_usercenter_recyclerview_item_layout"), parent, false);
        return new UserCenterViewHolder(activity, item);
    }
}
