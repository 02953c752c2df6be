/*
 * View click listener that sends a window command for a fasting plan to the command listener of a
 * PlanSetupView. Kind chooses the command: 0 sends StartFasting, 1 sends StartEating, and 2 sends
 * Invalidate. For kind 2, a FastingGoalFastingPlan first has its start time moved to the current
 * time. The command listener is read from the view at click time, so a listener set after this
 * object was built is still used.
 */
package unnamed;

import android.view.View;

import com.brivirel.fasting.data.model.FastingPlan;
import com.brivirel.fasting.data.model.FastingSpec;
import com.brivirel.fasting.data.model.WindowCommand;

import app.fasting.plans.FastingGoalFastingPlan;
import plan.setup.PlanSetupView;

import kotlin.jvm.functions.Function2;

import org.threeten.bp.LocalTime;

public final class FastingWindowClickListener implements View.OnClickListener {
    public final int kind;
    public final Object view;
    public final Object plan;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function2 commandListener = ((PlanSetupView) this.view).getCommandListener();
                // If the view has no command listener, the click is dropped; the other kinds
                // handle this case the same way.
                if (commandListener != null) {
                    commandListener.invoke((FastingPlan) this.plan, WindowCommand.StartFasting.INSTANCE);
                    return;
                }
                return;
            case 1:
                Function2 commandListener2 = ((PlanSetupView) this.view).getCommandListener();
                if (commandListener2 != null) {
                    commandListener2.invoke((FastingPlan) this.plan, WindowCommand.StartEating.INSTANCE);
                    return;
                }
                return;
            case 2:
                FastingPlan fastingPlan = (FastingPlan) this.plan;
                if (fastingPlan instanceof FastingGoalFastingPlan) {
                    FastingSpec fastingSpec = fastingPlan.getFastingSpec();
                    // Nanoseconds are zeroed, so the stored time has whole-second precision:
                    // 08:30:15.123 becomes 08:30:15.
                    LocalTime withNano = LocalTime.now().withNano(0);
                    fastingSpec.setStartTime(withNano);
                }
                Function2 commandListener3 = ((PlanSetupView) this.view).getCommandListener();
                if (commandListener3 != null) {
                    commandListener3.invoke((FastingPlan) this.plan, WindowCommand.Invalidate.INSTANCE);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public FastingWindowClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.view = obj;
        this.plan = obj2;
    }
}
