/*
 * Plan description holding a name, period, quantity, active flag and day count; isAfter orders
 * plans by period first and then by quantity.
 */
package app.offer.pricing;

import com.brivirel.sos.core.data.Period;

public class Subscription {
    public String name;
    public Period period;
    public int quantity;
    public boolean active;
    public int days;

    public Subscription(String name, Period period, int quantity, boolean active, int days) {
        this.name = name;
        this.period = period;
        this.quantity = quantity;
        this.active = active;
        this.days = days;
    }

    public boolean isAfter(Subscription other) {
        // Example: equal periods with quantities 3 and 1 give true, while identical plans give
        // false.
        return period.compareTo(other.period) > 0 ||
                (period.compareTo(other.period) == 0 && quantity > other.quantity);
    }
}
