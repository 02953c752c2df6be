/*
 * Adapts a list of InitialFeature models to RecyclerView rows: every row inflates the
 * initial-offer feature item layout, is wrapped in an InitialFeatureViewHolder, and on bind
 * receives its model's icon and text. The list is kept by reference, so later edits appear only
 * after the adapter is notified.
 */
package app.offer.initial.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.offer.initial.model.InitialFeature;

import com.dailyburn.fasting.tracker.R;

import java.util.List;

public class InitialFeatureAdapter extends RecyclerView.Adapter {
    public List<InitialFeature> features;

    public InitialFeatureAdapter(List<InitialFeature> features) {
        this.features = features;
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds an InitialFeatureViewHolder for every
        // view type.
        InitialFeatureViewHolder viewHolder = (InitialFeatureViewHolder) holder;
        InitialFeature item = features.get(position);
        viewHolder.icon.setImageResource(item.icon);
        viewHolder.text.setText(item.text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public InitialFeatureViewHolder createViewHolder(ViewGroup parent) {
        // Passing false lets the parent supply layout params without attaching the view, since
        // RecyclerView attaches rows itself.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sos_variant_initial_item_feature, parent,
                        false);
        return new InitialFeatureViewHolder(view);
    }
}
