/*
 * View click listener that runs a no-argument callback taken from a ChallengeViewHolder at click
 * time. Kind 0 invokes getOnOpenChallenges and kind 1 invokes getOnOpenTutorialChallenges.
 */
package unnamed;

import android.view.View;

import app.dashboard.adapter.ChallengeViewHolder;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ChallengeViewHolder) this.holder).getOnOpenChallenges().invoke();
                return;
            case 1:
                ((ChallengeViewHolder) this.holder).getOnOpenTutorialChallenges().invoke();
                return;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

    public ViewClickListener(int i, Object obj) {
        this.kind = i;
        this.holder = obj;
    }
}
