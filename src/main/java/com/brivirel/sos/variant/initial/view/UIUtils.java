/*
 * Static helpers that turn a Subscription's period and quantity into Android string resource ids
 * or formatted text for the offer buttons. Each helper switches on the period and throws
 * IllegalArgumentException for any case it does not map, rather than returning a default.
 */
package com.brivirel.sos.variant.initial.view;

import android.content.Context;
import android.content.res.Resources;

import com.dailyburn.fasting.tracker.R;

import app.offer.pricing.Subscription;

public final class UIUtils {

    /**
     * For MONTH, only quantities 1, 3 and 6 have titles; any other count, such as 2, reaches the
     * throw. YEAR and WEEK ignore quantity, so a 2-year subscription still gets the annual title.
     */
    public static int convertToButtonTitle(Subscription subscription) {
        switch (subscription.period) {
            case YEAR: {
                return R.string.sos_subscribe_annually;
            }
            case MONTH:
                switch (subscription.quantity) {
                    case 1: {
                        return R.string.sos_subscribe_monthly;
                    }
                    case 3: {
                        return R.string.sos_subscribe_quarterly;
                    }
                    case 6: {
                        return R.string.sos_subscribe_6_month;
                    }
                }
                // Break rather than return, so unmatched month counts fall through to the
                // exception below the switch.
                break;
            case WEEK:
                return R.string.sos_subscribe_weekly;
        }
        throw new IllegalArgumentException("do not support months count");
    }

    /**
     * Unlike the title mapping, this has no 6-month entry, so a 6-month subscription gets a button
     * title but throws here.
     */
    public static int convertToInfoText(Subscription subscription) {
        switch (subscription.period) {
            case YEAR: {
                return R.string.sos_cost_info_annually;
            }
            case MONTH:
                switch (subscription.quantity) {
                    case 1: {
                        return R.string.sos_cost_info_monthly;
                    }
                    case 3: {
                        return R.string.sos_cost_info_quarterly;
                    }
                }
                break;
            case WEEK:
                return R.string.sos_cost_info_weekly;
        }
        throw new IllegalArgumentException("do not support months count");
    }

    /**
     * Returns formatted text rather than an id. Months use a plural resource, so the quantity both
     * selects the grammatical form and fills the format argument; the year and week strings take
     * the quantity as their only argument.
     */
    public static String convertPeriodToString(Context context, Subscription subscription) {
        final Resources resources = context.getResources();
        switch (subscription.period) {
            case YEAR:
                return context.getString(R.string.sos_year_one, subscription.quantity);
            case MONTH:
                return resources.getQuantityString(R.plurals.sos_months_plurals, subscription.quantity, subscription.quantity);
            case WEEK:
                return context.getString(R.string.sos_week_one, subscription.quantity);
        }
        throw new IllegalArgumentException("do not support period");
    }

}
