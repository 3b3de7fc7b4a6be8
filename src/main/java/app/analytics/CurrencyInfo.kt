package app.analytics

import java.util.Locale

/** PriceFormatter's cached facts for one currency code: its symbol, its locale and whether the symbol leads. */
data class CurrencyInfo(val symbol: String, val locale: Locale, val prefixed: Boolean)
