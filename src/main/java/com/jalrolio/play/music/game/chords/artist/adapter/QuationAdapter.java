/*
 * Adapts a list of question strings to a RecyclerView. Each row inflates row_quation, whose root
 * view serves directly as the TextView for the string. Each row's holder forwards taps, with the
 * row's adapter position, to the listener given at construction.
 */
package com.jalrolio.play.music.game.chords.artist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolio.play.music.game.chords.artist.R;

import java.util.ArrayList;

/**
 * Shows one question a row and reports the tapped row's position.
 */
public class QuationAdapter extends RecyclerView.Adapter<QuationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    /**
     * The list is held by reference, not copied, so changes to it appear only after the adapter is
     * notified.
     */
    private ArrayList<String> questions;
    private OnItemClickListener listener;

    public QuationAdapter(Context context, ArrayList<String> questions, OnItemClickListener listener) {
        this.context = context;
        this.questions = questions;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_quation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, set once per inflated view, and a recycled
            // holder keeps it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it stays correct after rows move. It can be
            // NO_POSITION (-1) while the adapter is updating, and that value is passed on
            // unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
