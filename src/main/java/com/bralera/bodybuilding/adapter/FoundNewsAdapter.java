/*
 * List adapter for posted items: each row shows an image, title, content, user name and release
 * time from one NewsListForFound. getView inflates the row layout only when no recycled view is
 * offered, and it caches the child views in a ViewHolder stored as the row's tag, so recycled rows
 * skip the lookups. Every field is set on each call, so nothing from a row's previous item
 * remains.
 */
package com.bralera.bodybuilding.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.entity.NewsListForFound;

import java.util.ArrayList;

/**
 * 发布列表的适配器
 * It holds the caller's list itself, so notifyDataSetChanged shows the caller's changes.
 */
public class FoundNewsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NewsListForFound> mItemLists;

    public FoundNewsAdapter(Context context, ArrayList<NewsListForFound> itemLists) {
        mContext = context;
        mItemLists = itemLists;
    }

    @Override
    public int getCount() {
        return mItemLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated with attachToRoot false, so the list adds the row itself while the parent's
        // layout parameters still apply.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_found_news, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.found_item_icon);
            holder.title = convertView.findViewById(R.id.found_item_title);
            holder.content = convertView.findViewById(R.id.found_item_content);
            holder.username = convertView.findViewById(R.id.found_item_username);
            holder.time = convertView.findViewById(R.id.found_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsListForFound item = mItemLists.get(position);
        // TextUtils.isEmpty treats both null and an empty string as no image.
        if (TextUtils.isEmpty(item.getImageurl())) {
            // 没有图片显示默认图; a recycled row may still be loading another row's image, so that
            // load is dropped first.
            Glide.clear(holder.icon);
            holder.icon.setImageResource(R.drawable.topic_female);
        } else {
            // Loading into a view Glide has already used replaces that view's earlier request; the
            // placeholder shows until the image arrives.
            Glide.with(mContext).load(item.getImageurl()).placeholder(R.drawable.topic_female).into(holder.icon);
        }
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        holder.username.setText(item.getUsername());
        holder.time.setText(item.getReleasetime());
        return convertView;
    }

    /**
     * Filled once per inflated row and reused for every item later bound to that row.
     */
    private static class ViewHolder {
        ImageView icon; //图片
        TextView title; //标题
        TextView content; //内容
        TextView username; //用户名
        TextView time; //发布时间
    }
}
