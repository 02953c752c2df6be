/*
 * Stand-in for CalendarView 1.x's CalendarView (com.kizitonwose.calendarview, not served by the
 * registry): a RecyclerView of the months from setup's first to its last, side by side, each the
 * month header view (cv_monthHeaderResource) over its weeks in rows of seven day views
 * (cv_dayViewResource), bound through the DayBinder and MonthHeaderFooterBinder it is given. When a
 * scroll comes to rest on another month, monthScrollListener hears of it. Its attributes are the
 * app's (res/values/attrs_stubs.xml).
 */
package com.kizitonwose.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.ScrollMode;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CalendarView extends RecyclerView {
    private static final int MAX_WEEKS = 6;

    private final int dayViewResource;
    private final int monthHeaderResource;
    private final List<CalendarMonth> months = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DayBinder<?> dayBinder;
    private MonthHeaderFooterBinder<?> monthHeaderBinder;
    private Function1<CalendarMonth, Unit> monthScrollListener;
    private ScrollMode scrollMode = ScrollMode.CONTINUOUS;
    private CalendarMonth visibleMonth;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // A missing cv_dayViewResource leaves 0 here, so months show no day views; CalendarView
        // itself throws IllegalStateException when this attribute is not set.
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0);
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0);
        a.recycle();
        // Always horizontal: cv_orientation, cv_scrollMode, cv_inDateStyle, cv_outDateStyle and
        // cv_maxRowCount are not read, so only setScrollMode changes the scrolling, while
        // CalendarView takes these from the layout.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new MonthAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyVisibleMonth();
                }
            }
        });
    }

    public DayBinder<?> getDayBinder() {
        return dayBinder;
    }

    public void setDayBinder(DayBinder<?> binder) {
        dayBinder = binder;
        getAdapter().notifyDataSetChanged();
    }

    public MonthHeaderFooterBinder<?> getMonthHeaderBinder() {
        return monthHeaderBinder;
    }

    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> binder) {
        monthHeaderBinder = binder;
        getAdapter().notifyDataSetChanged();
    }

    public Function1<CalendarMonth, Unit> getMonthScrollListener() {
        return monthScrollListener;
    }

    public void setMonthScrollListener(Function1<CalendarMonth, Unit> listener) {
        monthScrollListener = listener;
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    public void setScrollMode(ScrollMode mode) {
        scrollMode = mode;
        snapHelper.attachToRecyclerView(mode == ScrollMode.PAGED ? this : null);
    }

    /** Shows the months from startMonth to endMonth, weeks beginning on firstDayOfWeek. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        months.clear();
        for (YearMonth month = startMonth; !month.isAfter(endMonth); month = month.plusMonths(1)) {
            months.add(new CalendarMonth(month, firstDayOfWeek));
        }
        visibleMonth = null;
        getAdapter().notifyDataSetChanged();
    }

    public void scrollToMonth(YearMonth month) {
        int index = indexOf(month);
        if (index >= 0) {
            scrollToPosition(index);
            post(this::notifyVisibleMonth);
        }
    }

    public void smoothScrollToMonth(YearMonth month) {
        int index = indexOf(month);
        if (index >= 0) {
            smoothScrollToPosition(index);
        }
    }

    /** Binds every month's header and days again. */
    public void notifyCalendarChanged() {
        getAdapter().notifyDataSetChanged();
    }

    /** Binds the month's header and days again. */
    public void notifyMonthChanged(YearMonth month) {
        int index = indexOf(month);
        if (index >= 0) {
            getAdapter().notifyItemChanged(index);
        }
    }

    private int indexOf(YearMonth month) {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getYearMonth().equals(month)) {
                return i;
            }
        }
        return -1;
    }

    private void notifyVisibleMonth() {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int position = manager.findFirstCompletelyVisibleItemPosition();
        if (position == NO_POSITION) {
            position = manager.findFirstVisibleItemPosition();
        }
        if (position == NO_POSITION || position >= months.size() || months.get(position) == visibleMonth) {
            return;
        }
        visibleMonth = months.get(position);
        if (monthScrollListener != null) {
            monthScrollListener.invoke(visibleMonth);
        }
    }

    private static final class MonthHolder extends ViewHolder {
        final View header;
        ViewContainer headerContainer;
        final LinearLayout[] weeks = new LinearLayout[MAX_WEEKS];
        final View[] days = new View[MAX_WEEKS * 7];
        final ViewContainer[] dayContainers = new ViewContainer[MAX_WEEKS * 7];

        MonthHolder(LinearLayout root, View header) {
            super(root);
            this.header = header;
        }
    }

    private final class MonthAdapter extends Adapter<MonthHolder> {
        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Only a header is built; cv_monthFooterResource is ignored, so no month footer is
            // ever shown, unlike CalendarView.
            View header = monthHeaderResource == 0 ? null : inflater.inflate(monthHeaderResource, root, false);
            if (header != null) {
                root.addView(header);
            }
            MonthHolder holder = new MonthHolder(root, header);
            for (int w = 0; w < MAX_WEEKS; w++) {
                LinearLayout week = new LinearLayout(parent.getContext());
                week.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(week, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                holder.weeks[w] = week;
                for (int d = 0; d < 7 && dayViewResource != 0; d++) {
                    View day = inflater.inflate(dayViewResource, week, false);
                    week.addView(day, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                    holder.days[w * 7 + d] = day;
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            CalendarMonth month = months.get(position);
            if (holder.header != null && monthHeaderBinder != null) {
                if (holder.headerContainer == null) {
                    holder.headerContainer = monthHeaderBinder.create(holder.header);
                }
                ((MonthHeaderFooterBinder) monthHeaderBinder).bind(holder.headerContainer, month);
            }
            List<List<CalendarDay>> weeks = month.getWeekDays();
            for (int w = 0; w < MAX_WEEKS; w++) {
                holder.weeks[w].setVisibility(w < weeks.size() ? View.VISIBLE : View.GONE);
                for (int d = 0; w < weeks.size() && d < 7 && dayBinder != null && holder.days[w * 7 + d] != null; d++) {
                    int i = w * 7 + d;
                    if (holder.dayContainers[i] == null) {
                        holder.dayContainers[i] = dayBinder.create(holder.days[i]);
                    }
                    ((DayBinder) dayBinder).bind(holder.dayContainers[i], weeks.get(w).get(d));
                }
            }
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
