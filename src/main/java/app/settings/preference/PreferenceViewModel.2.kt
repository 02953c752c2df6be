package app.settings.preference

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.asLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.service.AuthService
import app.dashboard.bubble.FastingPeriod
import app.data.preferences.PreferenceStore
import app.ui.util.SingleEventLiveData
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class PreferenceViewModel(
    application: Application,
    private val dataStore: PreferenceStore,
    private val authService: AuthService
) : BaseViewModel(application) {

    /**
     * Each flag is read on the IO dispatcher and exposed as LiveData that follows the stored
     * value.
     */
    val firstFlag = dataStore.observe<Boolean>(dataStore.keys.firstFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val secondFlag = dataStore.observe<Boolean>(dataStore.keys.secondFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val thirdFlag = dataStore.observe<Boolean>(dataStore.keys.thirdFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val fourthFlag = dataStore.observe<Boolean>(dataStore.keys.fourthFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val fifthFlag = dataStore.observe<Boolean>(dataStore.keys.fifthFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val sixthFlag = dataStore.observe<Boolean>(dataStore.keys.sixthFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val seventhFlag = dataStore.observe<Boolean>(dataStore.keys.seventhFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val eighthFlag = dataStore.observe<Boolean>(dataStore.keys.eighthFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val ninthFlag = dataStore.observe<Boolean>(dataStore.keys.ninthFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val tenthFlag = dataStore.observe<Boolean>(dataStore.keys.tenthFlagKey).flowOn(Dispatchers.IO).asLiveData()
    val eleventhFlag = dataStore.observe<Boolean>(dataStore.keys.eleventhFlagKey).flowOn(Dispatchers.IO).asLiveData()

    val onboardingEvent = SingleEventLiveData<Pair<String, Boolean>>()
    val challengeTutorialEvent = SingleEventLiveData<Unit>()
    val fastingPeriodPopupEvent = SingleEventLiveData<FastingPeriod>()
    val weightMotivationEvent = SingleEventLiveData<Int>()

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Handling runs in a coroutine so the onboarding branch can suspend while it reads the
            // store.
            launch {
                val intentAction = intent?.action ?: return@launch
                when (intentAction) {
                    "com.brivirel.fasting.tracker.ACTION_SHOW_FASTING_PERIOD_POPUP" -> {
                        // The extra must be the exact name of a FastingPeriod constant, since
                        // valueOf throws on any other string. A missing extra sends no event.
                        intent.getStringExtra("enum_name")?.let { enumName ->
                            fastingPeriodPopupEvent.value = FastingPeriod.valueOf(enumName)
                        }
                    }
                    "com.brivirel.fasting.tracker.ACTION_SHOW_CHALLENGE_TUTORIAL" -> {
                        challengeTutorialEvent.value = Unit
                    }
                    "com.brivirel.fasting.tracker.SHOW_ONBOARDING" -> {
                        val ctaTypeString =
                            intent.getStringExtra("type") ?: return@launch
                        // Pairs the requested onboarding type with the stored flag
                        val isReopen = dataStore
                            .observe<Boolean>(dataStore.keys.onboardingKey)
                            .flowOn(Dispatchers.IO)
                            .first()
                        // first() reads one stored value and stops collecting, so this event fires
                        // once per broadcast, not on later changes.
                        onboardingEvent.value = ctaTypeString to isReopen
                    }
                    "com.brivirel.fasting.tracker.ACTION_SHOW_WEIGHT_MOTIVATION_DIALOG" -> {
                        // If the extra is absent, 1011 is sent.
                        val motivationId = intent.getIntExtra("motivation_id", 1011)
                        weightMotivationEvent.value = motivationId
                    }
                }
            }
        }
    }

    /**
     * Every action added here needs a matching branch in actionReceiver, and the reverse.
     * Unmatched actions are ignored.
     */
    init {
        with(IntentFilter()) {
            addAction("com.brivirel.fasting.tracker.ACTION_SHOW_FASTING_PERIOD_POPUP")
            addAction("com.brivirel.fasting.tracker.ACTION_SHOW_CHALLENGE_TUTORIAL")
            addAction("com.brivirel.fasting.tracker.SHOW_ONBOARDING")
            addAction("com.brivirel.fasting.tracker.ACTION_SHOW_WEIGHT_MOTIVATION_DIALOG")
            // Returns the filter from with() so also() receives it.
            this
        }.also {
            LocalBroadcastManager.getInstance(context).registerReceiver(actionReceiver, it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init. Without it, LocalBroadcastManager keeps the
        // receiver, and through it this ViewModel, after clearing.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(actionReceiver)
    }
}
