/*
 * Orders week days from a chosen first day, converts between Calendar and the CalendarMonth and
 * CalendarDate models, reads theme colors and fonts with fallbacks, and handles small view chores:
 * inflation, layout, visibility and click wiring. weekDaysStartingAt maps raw numbers back through
 * fromRawValue, which demands exactly one matching WeekDay, whereas nextDay steps by enum ordinal.
 * Nothing is stored between calls, and both visibility helpers call setVisibility only when the
 * value actually changes.
 */
package app.calendar.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import app.calendar.util.model.WeekDay;
import app.calendar.util.model.date.CalendarDate;
import app.calendar.util.model.date.CalendarMonth;
import app.calendar.util.view.LambdaClickListener;
import kotlin.NoWhenBranchMatchedException;

import androidx.core.content.res.ResourcesCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Contains helpers for week day and calendar calculations,
 * attribute reading and view handling.
 */
public final class CalendarUtils {

    /**
     * @return list of week days, starting with specified weekDay day.
     */
    public static List<WeekDay> weekDaysStartingAt(final WeekDay day) {
        // Builds two runs: from the start day's raw value up to Saturday's, then from Sunday's up
        // to just before the start. If raw values run consecutively from Sunday up to Saturday,
        // starting at Wednesday yields Wednesday to Saturday, then Sunday to Tuesday.
        List<WeekDay> days = new ArrayList<>();
        int startIndex = day.getRawValue();
        int fallbackSundayIndex = WeekDay.SUNDAY.getRawValue();
        if (startIndex <= WeekDay.SATURDAY.getRawValue()) {
            for (int i = startIndex; i <= WeekDay.SATURDAY.getRawValue(); i++) {
                WeekDay currentDay = fromRawValue(i);
                days.add(currentDay);
            }
        }

        for (int i = fallbackSundayIndex; i < startIndex; i++) {
            days.add(fromRawValue(i));
        }
        return days;
    }

    /**
     * @return calendar with the year and month of the given month and the specified day.
     */
    public static Calendar dateOfDay(CalendarMonth month, int day) {
        // getInstance starts from the current moment, so the time of day keeps its present value.
        // month.month goes straight into Calendar.MONTH and so must be zero-based, and the lenient
        // default calendar rolls an overflowing day, such as January 32, into February 1.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.YEAR, month.year);
        calendar.set(Calendar.MONTH, month.month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /**
     * @return the only {@link WeekDay} whose raw value equals the given one.
     * Throws if none or more than one of the week days match.
     */
    public static WeekDay fromRawValue(int weekDayRaw) {
        WeekDay[] weekDays = WeekDay.values();
        WeekDay match = null;
        boolean found = false;
        // Checks each of the first seven constants rather than stopping at the first match, so a
        // duplicate raw value is detected.
        for (int i = 0; i < 7; i++) {
            WeekDay weekDay = weekDays[i];
            if (weekDay.getRawValue() == weekDayRaw) {
                if (found) {
                    throw new IllegalArgumentException("Array contains more than one matching element.");
                }
                match = weekDay;
                found = true;
            }
        }
        if (!found) {
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
        return match;
    }

    public static int colorOrDefault(TypedArray array, int index, Function0<Integer> defaultColor) {
        // 0 is both the default passed to getColor and a real color (fully transparent), so an
        // explicitly transparent value also falls back.
        int color = array.getColor(index, 0);
        if (color == 0) {
            return defaultColor.invoke();
        }
        return color;
    }

    public static Typeface typefaceOrDefault(TypedArray array, Context context, int index, Function0<? extends Typeface> typefaceInitializer) {
        Typeface typeface;
        // Resource id 0 means no font attribute; the initializer runs only when needed, which
        // includes getFont yielding null.
        int fontId = array.getResourceId(index, 0);
        if (fontId == 0) {
            typeface = typefaceInitializer.invoke();
        } else {
            typeface = ResourcesCompat.getFont(context, fontId);
            if (typeface == null) {
                typeface = typefaceInitializer.invoke();
            }
        }
        return typeface;
    }

    public static View inflateView(ViewGroup parent, int res) {
        Context context = parent.getContext();
        // With attachToRoot false the parent supplies layout parameters but the view is not added,
        // so the caller attaches it.
        return LayoutInflater.from(context).inflate(res, parent, false);
    }

    public static void updateScrollButtonVisibility(RecyclerView listView, View scrollDownButton) {
        // INVISIBLE counts as hidden too, so the button is removed in that case.
        boolean listIsShown = listView.getVisibility() == View.VISIBLE;
        if (!listIsShown) {
            if (scrollDownButton.getVisibility() != View.GONE) {
                scrollDownButton.setVisibility(View.GONE);
            }
            return;
        }

        // Shown only after scrolling past twice the button's height: a 48 px button needs an
        // offset above 96. While unmeasured its height is 0, so any positive offset shows it.
        boolean scrollAvailable = listView.computeVerticalScrollOffset() > scrollDownButton.getMeasuredHeight() * 2;
        if (scrollAvailable) {
            if (scrollDownButton.getVisibility() != View.VISIBLE) {
                scrollDownButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (scrollDownButton.getVisibility() != View.GONE) {
                scrollDownButton.setVisibility(View.GONE);
            }
        }
    }

    public static WeekDay nextDay(WeekDay day) {
        // Steps by declaration order, not raw value, wrapping the constant at ordinal 6 back to
        // SUNDAY; any ordinal above 6 hits the default branch and throws.
        switch (day.ordinal()) {
            case 0:
                return WeekDay.MONDAY;
            case 1:
                return WeekDay.TUESDAY;
            case 2:
                return WeekDay.WEDNESDAY;
            case 3:
                return WeekDay.THURSDAY;
            case 4:
                return WeekDay.FRIDAY;
            case 5:
                return WeekDay.SATURDAY;
            case 6:
                return WeekDay.SUNDAY;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static <T extends View> T setClickAction(T view, Function1<? super T, Unit> clickAction) {
        // This replaces any earlier click listener on the view; returning the view allows
        // chaining.
        view.setOnClickListener(new LambdaClickListener(clickAction));
        return view;
    }

    /**
     * Lays out the view; flag 2 puts the left edge at 0, flags 4 and 8
     * use the measured width and height instead of the given ones.
     */
    public static void layoutAt(
            View view,
            int viewTop,
            int viewLeft,
            int viewWidth,
            int viewHeight,
            int flags
    ) {
        // Example: viewLeft 30, viewTop 10, size 100 by 50, measured width 80 and flags 6 give
        // layout(0, 10, 80, 60); viewTop is always used as given.
        final int layoutLeft = (flags & 2) != 0 ? 0 : viewLeft;
        final int layoutRight = layoutLeft + ((flags & 4) != 0 ? view.getMeasuredWidth() : viewWidth);
        final int layoutTop = viewTop;
        final int layoutBottom = viewTop + ((flags & 8) != 0 ? view.getMeasuredHeight() : viewHeight);

        view.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
    }

    public static int getThemeColor(Context context, int attr, Function0 defaultColor, int defaultsMask) {
        // Returns the theme's color for attr, or 0 when it has none; recycle sits in finally so
        // the array is released even if reading throws.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        final int expectedVisibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (view.getVisibility() != expectedVisibility) {
            view.setVisibility(expectedVisibility);
        }
    }

    public static CalendarDate toDateParts(Calendar $this$toDateParts) {
        // Arguments go in month, day, year order; the month stays zero-based as Calendar reports
        // it.
        return new CalendarDate(
                $this$toDateParts.get(Calendar.MONTH),
                $this$toDateParts.get(Calendar.DAY_OF_MONTH),
                $this$toDateParts.get(Calendar.YEAR)
        );
    }
}
