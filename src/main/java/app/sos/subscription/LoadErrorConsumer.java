/*
 * Turns a product-loading failure into an error dialog on the given activity. A
 * LoadSkuDetailsException's error code is mapped to a message resource through the activity's
 * errorMapper, and any other throwable gets the generic error string. The text is wrapped in a
 * LoadProductsDataException and passed to showError.
 */
package app.sos.subscription;

import com.brivirel.sos.core.exceptions.LoadProductsDataException;
import com.brivirel.sos.core.exceptions.LoadSkuDetailsException;
import com.dailyburn.fasting.tracker.R;

public final class LoadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    public final SosActivity activity;

    public LoadErrorConsumer(SosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(final Throwable throwable) {
        final int resId;
        if (throwable instanceof LoadSkuDetailsException) {
            final int errorCode = ((LoadSkuDetailsException) throwable).errorCode;
            resId = activity.errorMapper.mapCode(errorCode);
        } else {
            resId = R.string.sos_common_error_message;
        }
        activity.showError(new LoadProductsDataException(activity.getString(resId)));
    }
}
