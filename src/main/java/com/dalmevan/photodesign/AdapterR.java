/*
 * Shows one row per model, with the model's drawable and a label made of a string resource plus
 * the row's one-based position. Tapping a row's image builds a MainFragment whose arguments hold
 * the row's zero-based position under "p". It then swaps that fragment into the host's container
 * and adds it to the back stack. The context passed in must be a MainActivity, because the swap
 * casts it to reach its fragment manager.
 */
package com.dalmevan.photodesign;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterR extends RecyclerView.Adapter<AdapterR.Holder> {
    List<model> list;
    Context context;

    public AdapterR(List<model> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        model i = list.get(position);
        // Position 0 shows the pattern string followed by " 1".
        holder.tv.setText(context.getResources().getString(R.string.pattren) + " " + String.valueOf(position + 1));
        holder.imageView.setImageResource(i.res);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The value stored is the zero-based position captured when this row was bound.
                bundle.putInt("p", position);
                MainFragment f = new MainFragment();
                f.setArguments(bundle);
                showFragment(f);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imagview_view);
            tv = itemView.findViewById(R.id.textview_view);
        }
    }

    protected void showFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        // Throws ClassCastException if the adapter was built with a context that is not a
        // MainActivity.
        FragmentTransaction ft = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment, tag);
        ft.addToBackStack(null);
        // Commits even after the activity has saved its state, so the swap can be lost on restore
        // rather than throwing.
        ft.commitAllowingStateLoss();
    }
}
