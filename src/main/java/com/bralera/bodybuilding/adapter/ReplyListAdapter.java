/*
 * Adapter for the comment list: each row shows the commenter, the message and the time of one
 * ReplyItemModel. Rows are inflated only when no recycled view is given, and the three TextViews
 * are cached in a ViewHolder kept as the row's tag, so a reused row just has its text replaced.
 */
package com.bralera.bodybuilding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.entity.ReplyItemModel;

import java.util.ArrayList;

/**
 * 评论列表的适配器
 * It holds the caller's list itself, so notifyDataSetChanged shows the caller's changes.
 */
public class ReplyListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ReplyItemModel> mReplyLists;

    public ReplyListAdapter(Context context, ArrayList<ReplyItemModel> replyLists) {
        mContext = context;
        mReplyLists = replyLists;
    }

    @Override
    public int getCount() {
        return mReplyLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mReplyLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false, so the list adds the row rather than the inflater, while
            // passing parent still lets the layout's own size parameters apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.reply_item_name);
            holder.message = convertView.findViewById(R.id.reply_item_message);
            holder.time = convertView.findViewById(R.id.reply_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three texts are reset for every item, so a reused row never keeps an older comment's
        // text.
        ReplyItemModel item = mReplyLists.get(position);
        holder.name.setText(item.getReply_name());
        holder.message.setText(item.getReply_message());
        holder.time.setText(item.getReply_time());
        return convertView;
    }

    private static class ViewHolder {
        TextView name; //评论人
        TextView message; //评论内容
        TextView time; //评论时间
    }
}
