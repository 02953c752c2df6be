/*
 * Launches the Play in-app review flow for a rate-review action. attach requests a ReviewInfo
 * asynchronously; on success it launches the flow on the host, and when that completes it logs an
 * impression and finishes the host. If the request fails, or an exception is thrown while it is
 * being set up, the error is logged and the host is finished without an impression. Until one of
 * these paths runs, the host activity stays open.
 */
package app.inapp.action

import app.core.AppContext
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.RateReviewAction
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

class RateReviewHandler(
    private val action: RateReviewAction,
    private val processor: InAppActionProcessor
) : ActionHandler<RateReviewAction> {

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        try {
            // The review manager is created from the application, while the flow itself must be
            // launched on the host activity.
            val application = AppContext.app
            val manager = ReviewManagerFactory.create(application)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
                override fun onComplete(task: Task<ReviewInfo>) {
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        // launchReviewFlow needs the ReviewInfo returned by the request above.
                        val flow = manager.launchReviewFlow(host, reviewInfo)
                        flow.addOnCompleteListener(object : OnCompleteListener<Void> {
                            override fun onComplete(task: Task<Void>) {
                                timber.log.Timber.tag("AppMessages4G").d("Review flow completed. Is successful - ${task.isSuccessful}")
                                // The impression is logged whether or not the flow task reports
                                // success.
                                logImpression(processor.context)
                                host.finish()
                            }
                        })
                    } else {
                        timber.log.Timber.tag("AppMessages4G").e(task.exception, "Review flow failed")
                        host.finish()
                    }
                }
            })
        } catch (e: Exception) {
            timber.log.Timber.tag("AppMessages4G").e(e, "Error occurred during requesting rate review flow")
            host.finish()
        }
    }

    override fun show() { }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }
}
