/*
 * Shows a list of palette entries as swatches and keeps one of them selected. Each bind paints a
 * swatch from its entry and installs a tap handler. The handler moves the selection flag onto the
 * tapped row, redraws the whole list and then tells the click listener. The action listener is
 * told about entries with nothing left to paint. The list is held by reference, so entries changed
 * elsewhere show on the next bind.
 */
package com.calrevex.color.animenumbercolor.gape.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.entity.ColorPlateData;

import java.util.ArrayList;

/**
 * The palette: one round swatch a colour group with its number and the areas left. A finished
 * colour is reported as dismissed when it is bound.
 */
public class ColorPlateAdapter extends RecyclerView.Adapter<ColorPlateAdapter.PlateHolder> {

    public interface OnPlateItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnPlateItemActionListener {
        void onItemDismiss(ColorPlateData data, int position);
    }

    private final Activity activity;
    private final ArrayList<ColorPlateData> items;
    private OnPlateItemClickListener clickListener;
    private OnPlateItemActionListener actionListener;
    /**
     * Starts at 0 and is updated by a tap or by setSelectedPosition. setSelectedPosition changes
     * only this index, not the entries' selected flags, so a caller that needs both to match must
     * set the flags as well.
     */
    private int selectedPosition;

    public ColorPlateAdapter(Activity activity, ArrayList<ColorPlateData> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnPlateItemClickListener(OnPlateItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnPlateItemActionListener(OnPlateItemActionListener listener) {
        this.actionListener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public PlateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_plate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlateHolder holder, int position) {
        ColorPlateData data = items.get(position);
        // A new oval is built on each bind, so a recycled holder never keeps the colour or border
        // of the entry it showed before.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(data.getOriginColor());
        // A 6-pixel black ring marks the selected swatch; a width of 0 draws no ring.
        swatch.setStroke(data.isSelected() ? 6 : 0, Color.BLACK);
        holder.number.setBackground(swatch);
        holder.number.setText(String.valueOf(data.getGroup()));
        holder.count.setText(String.valueOf(data.getUnPaintSize()));
        holder.itemView.setOnClickListener(v -> {
            // Read before notifying: the holder has no adapter position until it is bound again.
            int tapped = holder.getAdapterPosition();
            // Clears every other entry so that at most one stays selected; tapping row 2 of 4
            // leaves only row 2 marked.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(i == tapped);
            }
            selectedPosition = tapped;
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onItemClick(v, tapped);
            }
        });
        // Runs on every bind of an entry whose count is 0, so the listener can be told more than
        // once about the same entry as rows are rebound.
        if (data.getUnPaintSize() == 0 && actionListener != null) {
            actionListener.onItemDismiss(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class PlateHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView count;

        PlateHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.plate_number);
            count = itemView.findViewById(R.id.plate_count);
        }
    }
}
