/*
 * Adapts a list of messages to a RecyclerView. Each row shows the sender, an initial or a person
 * icon on a coloured circle, the date and the body, and reports taps and touches through
 * OnClickFrameListener. setMessages must be called before rows appear, because it sets both the
 * full list and the shown list. The filter narrows the shown list by a case-insensitive substring
 * match on body or sender. The matching runs on the filter's worker thread, publishResults swaps
 * in the result, and an empty string restores the full list.
 */
package com.mellania.QKSMS.calldorado;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.messages.messagesapp.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * mArrayList is the full list given to setMessages. mFilterList holds the rows currently shown and
 * counted.
 */
public class ListsMessageAdapter extends BaseAdapter implements Filterable {

    private String mCurrentFiler = "";
    private List<Messages> mFilterList;
    private List<Messages> mArrayList;
    private Filter mFilter;
    private OnClickFrameListener mListener;

    public ListsMessageAdapter(Context context,
                               OnClickFrameListener mListener) {
        super(context);
        this.mListener = mListener;
    }



    @Override
    public Filter getFilter() {
        // The filter is created lazily, once, so every caller shares the same filter instance.
        if (mFilter == null) {
            mFilter = new UserFilter();
        }
        return mFilter;
    }


    //Filter
    private class UserFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Both the query and the fields are lowercased, so "HeLLo" matches a body containing
            // "hello".
            String filterString = charSequence.toString().toLowerCase();
            // Runs on the filter's thread: the shown list changes only in publishResults.
            List<Messages> shownList;
            if (filterString.isEmpty()) {
                // An empty query yields the full list object itself, not a copy.
                shownList = mArrayList;
            } else {
                List<Messages> filteredList = new ArrayList<>();
                for (Messages ms : mArrayList) {
                    // Rows with a null body or a null sender never match a non-empty query.
                    if ((ms.get_msg() != null && ms.get_address() != null) && (ms.get_msg().toLowerCase().contains(filterString) || ms.get_address().toLowerCase().contains(filterString))) {
                        filteredList.add(ms);
                    }
                }
                shownList = filteredList;
            }
            FilterResults results = new FilterResults();
            results.values = shownList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The cast needs an ArrayList. filteredList is one, and so is the full list when
            // setMessages was given an ArrayList.
            mFilterList = (ArrayList<Messages>) filterResults.values;
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_message_right, parent, false);
        return new ViewHolderItem(view);
    }

    @SuppressLint("ResourceType")
    private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {

        // Positions index the shown list, the same list getItemCount measures.
        final Messages object = mFilterList.get(position);

        if (object != null) {

            if (object.get_address() != null) {
                holder.mTvName.setText("" + object.get_address());
            } else {
                holder.mTvName.setText("Unknown");
            }
            String nameSenderAtChar = "";
            try {
                // An initial is shown for a Latin letter such as "J", and the person icon for
                // anything else, such as "+" or a digit. A null or empty address throws here and
                // falls to the catch.
                nameSenderAtChar = object.get_address().substring(0, 1);
                if (nameSenderAtChar.matches("^[a-zA-Z]*$")) {
                    holder.mTvTitle.setText(nameSenderAtChar);
                    holder.mTvTitle.setVisibility(View.VISIBLE);
                    holder.imageViewPerson.setVisibility(View.INVISIBLE);
                } else {
                    holder.mTvTitle.setVisibility(View.INVISIBLE);
                    holder.imageViewPerson.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                holder.mTvTitle.setText("?");
            }

            if (object.get_time() != null) holder.mTvDate.setText("" + (object.get_time()));
            if (object.get_msg() != null) holder.mTvContent.setText("" + (object.get_msg()));

            // Listeners are set on every bind, replacing a recycled holder's old ones, so each
            // listener refers to the row now shown.
            holder.mRlClick.setOnClickListener(view -> mListener.onFreeClick(object));

            holder.mRlClick.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mListener.onTouchView(motionEvent);
                    // Returning false lets the click listener still receive the tap.
                    return false;
                }
            });

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            // parseColor throws IllegalArgumentException unless getColor returns 6 or 8 hex
            // digits.
            gd.setColor(Color.parseColor("#" + object.getColor()));

            holder.mRlSMS.setBackground(gd);


        }


    }


    /**
     * Stores the given list without copying, so the full list and the shown list are the same
     * object until a non-empty filter runs. The caller must call notifyDataSetChanged afterwards.
     */
    public void setMessages(List<Messages> messages) {
        this.mArrayList = messages;
        this.mFilterList = messages;
    }


    public interface OnClickFrameListener {
        void onFreeClick(Messages messages);

        void onTouchView(MotionEvent motionEvent);
    }


    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private RelativeLayout mRlSMS;
        private RelativeLayout mRlClick;

        private TextView mTvName;
        private TextView
                mTvTitle;
        private TextView mTvContent;
        private TextView mTvDate;

        private ImageView imageViewPerson;


        public ViewHolderItem(View itemView) {
            super(itemView);

            mRlSMS = itemView.findViewById(R.id.mRlSMS);

            mTvName = itemView.findViewById(R.id.mTvName);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
            mTvContent = itemView.findViewById(R.id.mTvContent);
            mTvDate = itemView.findViewById(R.id.mTvDate);
            mRlClick = itemView.findViewById(R.id.mRlClick);
            imageViewPerson = itemView.findViewById(R.id.imageViewPerson);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is recycled only for a row at the same
        // position. onCreateViewHolder ignores the type and inflates the same layout for all rows.
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero until setMessages is first called.
        return mFilterList != null ? mFilterList.size() : 0;
    }
}
