/*
 * Shows a list of messages, each item a HashMap, in a RecyclerView with one row layout. The type
 * given at construction picks the mode for every row. Type 0 shows the left icon, renders the
 * item's title as HTML and opens MessageDetails on tap. Any other type hides the icon, renders the
 * content field and sets no tap action. Both modes show created_at as plain text.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.mymessage.MessageDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageFragmentAdapter extends RecyclerView.Adapter<MessageFragmentAdapter.MessageViewHolder> {

    private Context context;
    private ArrayList items = new ArrayList<>();
    private int type = 0;
    private LayoutInflater inflater;

    public MessageFragmentAdapter(Context context, ArrayList lists, int type) {
        this.type = type;
        this.items = lists;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Items are cast to HashMap, so the list passed in must hold only HashMaps; a missing key
        // renders as the text null.
        if (this.type == 0) {
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.contentView.setText(Html.fromHtml(String.valueOf(((HashMap) items.get(position)).get("title"))));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MessageDetails.class);
                    // The whole item map travels as the obj extra, so its values must be
                    // Serializable for the Intent to carry them.
                    intent.putExtra("obj", (HashMap) items.get(position));
                    context.startActivity(intent);
                }
            });
        } else {
            holder.leftIcon.setVisibility(View.GONE);
            holder.contentView.setText(Html.fromHtml(String.valueOf(((HashMap) items.get(position)).get("content"))));
        }
        holder.timeView.setText(String.valueOf(((HashMap) items.get(position)).get("created_at")));
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.messagefragmentadapter_layout_item, parent, false));
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0)
            return 0;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its item when the list changes.
        return position;
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView contentView;
        public ImageView leftIcon;
        public TextView timeView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.contentView = (TextView) itemView.findViewById(R.id.message_content);
            this.leftIcon = (ImageView) itemView.findViewById(R.id.iv_left);
            this.timeView = (TextView) itemView.findViewById(R.id.message_time);
        }

    }
}
