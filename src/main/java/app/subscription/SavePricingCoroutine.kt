/*
 * Builds a full prices row from the given values and stores it through DatabaseCallable 5 on
 * Room's coroutine executor. That is the same call updatePricing and initialLoad use for the
 * prices row.
 */
package app.subscription

import app.db.DatabaseCallable
import androidx.room.CoroutinesRoom
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl

@JvmSuppressWildcards
internal suspend fun SubscriptionViewModel.savePricing(
    monthlyPrice: String,
    yearlyPrice: String,
    specialOfferPrice: String,
    isYearlyFreeTrialAvailable: Boolean,
    isSpecialOfferAvailable: Boolean,
    currencyCode: String,
    formattedPricePerMonth: String,
    formattedPricePerYear: String
) {
    // This is the LiveData's last value. It is null before the first read or when no row is
    // stored.
    val getDS = repository.pricing.value
    // When no row is held, the default row supplies the id, so the new row gets id 1.
    val bean = if (getDS != null) getDS else SubscriptionPricing()
    SubscriptionPricing(
        id = bean.id,
        monthlyPrice = monthlyPrice,
        yearlyPrice = yearlyPrice,
        specialOfferPrice = specialOfferPrice,
        isYearlyFreeTrialAvailable = isYearlyFreeTrialAvailable,
        isSpecialOfferAvailable = isSpecialOfferAvailable,
        currencyCode = currencyCode,
        formattedPricePerMonth = formattedPricePerMonth,
        formattedPricePerYear = formattedPricePerYear
    ).also {
        val dao = repository.dao
        CoroutinesRoom.execute(dao.source as AppDatabase_Impl, false, DatabaseCallable(5, dao, it))
    }
}
