/*
 * RecyclerView adapter that chooses one of three row layouts by view type, 0 for audio, 1 for
 * video and 2 for picture, and wraps each in a matching holder. Each holder looks up its child
 * views once in its constructor and keeps them in fields for binding.
 */
package com.welvivia.work.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.work.R;

public class CustomAdapter extends RecyclerView.Adapter{

    private Context context;

    public CustomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recycler = null;
        View view = null;
        // The view type picks both the layout and the holder class together, so each holder wraps
        // the layout whose ids it looks up.
        switch (viewType){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_custom_audio,null);
                recycler = new AudioHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_custom_video,null);
                recycler = new VideoHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_custom_pictrue,null);
                recycler = new PictureHolder(view);
                break;
        }
        return recycler;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Audio row holder; its time and end labels, play and delete icons and seek bar are found once
     * here so binding never repeats the id lookups.
     */
    class AudioHolder extends RecyclerView.ViewHolder{

        TextView tvTime;
        TextView tvEnd;
        ImageView imagePlay;
        ImageView imageDelete;
        SeekBar seekBar;

        public AudioHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvEnd = (TextView) itemView.findViewById(R.id.tvEnd);
            imagePlay = (ImageView) itemView.findViewById(R.id.imagePlay);
            imageDelete = (ImageView) itemView.findViewById(R.id.imageDelete);
            seekBar = (SeekBar) itemView.findViewById(R.id.seekBar);
        }
    }

    /**
     * Video row holder with background, preview and delete images, looked up once for each
     * inflated row.
     */
    class VideoHolder extends RecyclerView.ViewHolder{

        ImageView imageBg;
        ImageView imageView;
        ImageView imageDelete;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            imageBg = (ImageView) itemView.findViewById(R.id.imageBg);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageDelete = (ImageView) itemView.findViewById(R.id.imageDelete);
        }
    }

    /**
     * Picture row holder; it uses the same imageView and imageDelete ids as the video row, without
     * the background image.
     */
    class PictureHolder extends RecyclerView.ViewHolder{

        ImageView imageDelete;
        ImageView imageView;

        public PictureHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageDelete = (ImageView) itemView.findViewById(R.id.imageDelete);
        }
    }
}
