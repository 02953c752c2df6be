/*
 * A ConstraintLayout that only inflates the challenge info layout into itself; because the binding
 * is lazy and nothing reads it at construction, inflation waits until viewBinding is first
 * accessed.
 */
package app.challenge.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.ChallengeInfoViewBinding

class ChallengeInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, attributeSet, i) {
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) { ChallengeInfoViewBinding.inflate(LayoutInflater.from(context), this) }
}
