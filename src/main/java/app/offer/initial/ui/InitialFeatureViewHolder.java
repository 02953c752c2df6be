/*
 * Caches the icon and text views of one initial-offer feature row, looked up once by id at
 * creation, so each later bind only sets values.
 */
package app.offer.initial.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;

public class InitialFeatureViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView text;

    public InitialFeatureViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.featureIcon);
        text = view.findViewById(R.id.featureTextView);
    }
}
