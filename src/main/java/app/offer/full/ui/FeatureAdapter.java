/*
 * Adapts a list of Feature models to RecyclerView rows: every row inflates the full-offer feature
 * item layout, is wrapped in a FeatureViewHolder, and on bind receives its model's icon and text.
 * The list is kept by reference, so later edits to it appear only after the adapter is notified.
 */
package app.offer.full.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.offer.full.model.Feature;

import com.dailyburn.fasting.tracker.R;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter {
    public List<Feature> features;

    public FeatureAdapter(List<Feature> features) {
        this.features = features;
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a FeatureViewHolder for every view
        // type.
        FeatureViewHolder viewHolder = (FeatureViewHolder) holder;
        Feature item = features.get(position);
        viewHolder.icon.setImageResource(item.icon);
        viewHolder.text.setText(item.text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public FeatureViewHolder createViewHolder(ViewGroup parent) {
        // Passing false lets the parent supply layout params without attaching the view, since
        // RecyclerView attaches rows itself.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sos_variant_full_item_feature, parent, false);
        return new FeatureViewHolder(view);
    }
}
