/*
 * Finds the three views of one user-center item by resource name through the shared
 * ResourceHelper, once per holder, so binding needs no further lookups.
 */
package com.pridevio;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one user-center item (layout xj_usercenter_recyclerview_item_layout).
 */
public class UserCenterViewHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public TextView nameText;
    public ImageView iconView;

    public UserCenterViewHolder(Activity activity, View itemView) {
        super(itemView);
        ResourceHelper res = ResourceHelper.getInstance(activity);
        // A name missing from the host's resources gives id 0 from ResourceHelper.
        itemLayout = itemView.findViewById(res.getViewId("xj_usercenter_item_layout"));
        nameText = itemView.findViewById(res.getViewId("xj_usercenter_item_name"));
        iconView = itemView.findViewById(res.getViewId("xj_usercenter_item_icon"));
    }
}
