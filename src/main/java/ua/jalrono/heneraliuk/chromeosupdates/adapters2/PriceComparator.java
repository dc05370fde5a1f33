/*
 * Orders SkuDetails from highest to lowest price by comparing the second argument's micros against
 * the first's, so 5,000,000 sorts before 1,000,000.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters2;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;

// Descending order
public final class PriceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Long.valueOf(((SkuDetails) o2).getPriceAmountMicros()), (Comparable) Long.valueOf(((SkuDetails) o1).getPriceAmountMicros()));
    }
}
