/*
 * Turns a store price string and a currency code into a display string with a chosen symbol on a
 * chosen side. The first call for a code works out a symbol, a locale and whether the symbol
 * leads, then caches them. Every call strips codes, spaces and the symbol from the price and
 * reattaches the symbol.
 */
package app.analytics

import android.util.Log
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {

   /**
    * Filled lazily by formatPrice and never cleared, so each code's symbol and locale are worked
    * out only once.
    */
   val currencyCache = mutableMapOf<String, CurrencyInfo>()
   /**
    * These symbols replace the platform's locale-dependent one, and codes missing here fall back
    * to Currency.getSymbol with the chosen locale.
    */
   val symbolOverrides = mapOf(
      "USD" to "$",
      "PLN" to "zł",
      "CZK" to "Kč",
      "HUF" to "Ft",
      "RON" to "RON",
      "RUB" to "RUB",
      "TRY" to "₺",
      "ILS" to "₪",
      "THB" to "฿",
      "BRL" to "R$",
      "TWD" to "NT$",
      "CAD" to "$",
      "AUD" to "$",
      "NZD" to "$",
      "SGD" to "$",
      "HKD" to "$",
      "HK" to "$",
      "MXN" to "$",
       "NPR" to "रू",

       "A" to "$",
      "CA" to "$",
      "SEK" to "kr",
      "DKK" to "kr",
      "GBP" to "£",
      "EUR" to "€",
      "JPY" to "¥",
      "CNY" to "¥",
      "PHP" to "₱",
      "IDR" to "Rp",
      "VND" to "₫",
      "KRW" to "₩",
      "BYN" to "Br"
   )
   /**
    * Codes whose symbol goes before the number. Other codes, apart from the six in
    * currenciesWhereSymbolGoesLast, get the symbol appended with no space.
    */
   val prefixCurrencies = setOf(
      "USD", "CAD", "AUD", "NZD", "SGD", "HKD", "MXN", "BSD", "BBD", "BZD", "BMD", "BND",
      "NPR", "THB", "BRL", "EUR", "GBP", "CHF", "JPY", "CNY", "IDR", "PHP", "MYR", "KRW", "TWD"
   )
   fun formatPrice(price: String, currencyCode: String): String {
      val (symbol, locale, prefixed) = currencyCache.getOrPut(currencyCode) {
         // An unknown code makes Currency.getInstance throw here, before the try below, so nothing
         // is cached and the exception leaves formatPrice.
         val currency = Currency.getInstance(currencyCode)

         // No branch changes the process default locale; that default then
         // steers the EUR branch on later first lookups.
         val testLocale = when (currencyCode) {
            "BYN" -> Locale("be", "BY")

            "JPY" -> Locale.JAPAN
            "CHF" -> Locale("de", "CH")
            "KWD" -> Locale("ar", "KW")
            "INR" -> Locale("en", "IN")
            "AED" -> Locale("ar", "AE")
            "BHD" -> Locale("ar", "BH")
            "CNY" -> Locale.CHINA
            "ARS" -> Locale("es", "AR")

            "HKD" -> Locale("zh", "HK")

            "MYR" -> Locale("ms", "MY")
            "KRW" -> Locale.KOREA
            "OMR" -> Locale("ar", "OM")
            "EGP" -> Locale("ar", "EG")
            "EUR" -> when (Locale.getDefault().country) {
               "DE" -> Locale.GERMANY
               "FR" -> Locale.FRANCE
               "IT" -> Locale.ITALY
               "ES" -> Locale("es", "ES")
               "NL" -> Locale("nl", "NL")
               "IE" -> Locale("en", "IE")
               "EL" -> Locale("el", "GR")
               else -> Locale.GERMANY
            }

            "MXN" -> Locale("es", "MX")
            "NGN" -> Locale("en", "NG")
            "TRY" -> Locale("tr", "TR")
            "SAR" -> Locale("ar", "SA")
            "TWD" -> Locale("zh", "TW")
            "NZD" -> Locale("en", "NZ")
            "QAR" -> Locale("ar", "QA")
            "AUD" -> Locale("en", "AU")
            "THB" -> Locale("th", "TH")
            "SGD" -> Locale("en", "SG")
            "ZAR" -> Locale("en", "ZA")
            "IDR" -> Locale("in", "ID")
            "PHP" -> Locale("fil", "PH")
            "CAD" -> Locale.CANADA
            "GBP" -> Locale.UK
            "BRL" -> Locale("pt", "BR")
            "PLN" -> Locale("pl", "PL")
            "SEK" -> Locale("sv", "SE")
            "NPR" -> Locale("ne", "NP")
            "CZK" -> Locale("cs", "CZ")
            "VND" -> Locale("vi", "VN")
            "DKK" -> Locale("da", "DK")
            "HUF" -> Locale("hu", "HU")
            "RON" -> Locale("ro", "RO")



            else -> try {
               // 1. Get numeric ISO code  2. Use it in locale
               val numericCode = Currency.getInstance(currencyCode).numericCode
               // Codes outside the table get a locale whose country is the currency's numeric code
               // as text, or Locale.US if that lookup throws.
               Locale("", numericCode.toString())
            } catch (e: Exception) {
               Locale.US
            }
         }

         val rawSymbol = symbolOverrides[currencyCode] ?: currency.getSymbol(testLocale)
         val finalSymbol = if (rawSymbol == currencyCode) currencyCode else rawSymbol
         val currencyFormat = NumberFormat.getCurrencyInstance(testLocale)
         currencyFormat.currency = currency
         currencyFormat.format(123.45)

         CurrencyInfo(finalSymbol, testLocale, prefixCurrencies.contains(currencyCode))
      }
      // Every listed fragment is removed wherever it appears, then spaces, then the symbol. For
      // example, PLN with "4,99 zł" becomes "4,99" and is returned as "4,99zł".
      val cleanPrice = price
         .replace(currencyCode, "")
         .replace("CA", "")
         .replace("US", "")
         .replace("A", "")
         .replace("HK", "")
         .replace("MX", "")
         .replace("NZ", "")
         .replace(" ", "")

         .replace(symbol, "").trim()

      Log.d("TAG", "formatPrice: $cleanPrice")
      val currenciesWhereSymbolGoesLast = setOf("SAR", "AED", "QAR", "KWD", "BHD", "OMR")

      // Symbol-last codes are checked first and get a space before the symbol. For GBP, the cached
      // symbol £ and prefixed true turn "£4.99" back into "£4.99".
      return if(currenciesWhereSymbolGoesLast.contains(currencyCode)) "$cleanPrice $symbol"
      else if (prefixed){
         "$symbol$cleanPrice"
      }else{
         "$cleanPrice$symbol"
      }
   }
}
