/*
 * Reads and writes single values in SharedPreferences. Each accessor opens a named file in private
 * mode (0), most of them for one key, with file names, keys and string defaults produced by
 * StringDecoder. Getters fall back to a fixed default when the key is absent. Setters queue their
 * write with apply(), so later reads in the same process see the new value at once while the disk
 * write happens in the background. Several pairs share a file and key under unrelated names:
 * setCachedLevel feeds getCachedVolume, setCachedVolume feeds getCachedLevel, setCachedEnabled
 * feeds isCachedFlagWrapper, setCachedActive feeds isCachedEnabled, and setCachedPath feeds
 * getCachedId.
 */
package app.playback

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import strings.StringDecoder
import androidx.appcompat.app.AppCompatActivity

object PrefsHelper {

    init {
        StringDecoder.decode(-165866747236572L)
        StringDecoder.decode(-165888222073052L)
        StringDecoder.decode(-165939761680604L)
        StringDecoder.decode(-166017071091932L)
        StringDecoder.decode(-166072905666780L)
        StringDecoder.decode(-166124445274332L)
        StringDecoder.decode(-166128740241628L)
        StringDecoder.decode(-166210344620252L)
        StringDecoder.decode(-166343488606428L)
        StringDecoder.decode(-166442272854236L)
        StringDecoder.decode(-166618366513372L)
        StringDecoder.decode(-166785870237916L)
        StringDecoder.decode(-166824524943580L)
        StringDecoder.decode(-166940489060572L)
        StringDecoder.decode(-167022093439196L)
        StringDecoder.decode(-167103697817820L)
        StringDecoder.decode(-167150942458076L)
        StringDecoder.decode(-167296971346140L)
        StringDecoder.decode(-167361395855580L)
        StringDecoder.decode(-167451590168796L)
        StringDecoder.decode(-167546079449308L)
        StringDecoder.decode(-167657748599004L)
        StringDecoder.decode(-167760827814108L)
        StringDecoder.decode(-167868201996508L)
        StringDecoder.decode(-167958396309724L)
        StringDecoder.decode(-168057180557532L)
        StringDecoder.decode(-168203209445596L)
        StringDecoder.decode(-168310583627996L)
        StringDecoder.decode(-168473792385244L)
        StringDecoder.decode(-168662770946268L)
        StringDecoder.decode(-168795914932444L)
        StringDecoder.decode(-168920468984028L)
        StringDecoder.decode(-169023548199132L)
        StringDecoder.decode(-169148102250716L)
    }

    /**
     * Returns the stored string, or the decoded default when the key has never been written. The
     * elvis covers a null from getString, whose platform return type is nullable, so callers
     * always get a non-null String.
     */
    @JvmStatic
    fun getCachedString(context: Context): String {
        val result = context.getSharedPreferences(
            StringDecoder.decode(-162916104704220L),
            0
        )
            .getString(
                StringDecoder.decode(-162967644311772L),
                StringDecoder.decode(-163075018494172L)
            )
        return result ?: StringDecoder.decode(-163117968167132L)
    }

    /**
     * Reads the pair setCachedName writes. If that call stored null the key is removed, and this
     * falls back to its decoded default again.
     */
    @JvmStatic
    fun getCachedTitle(context: Context): String {
        val title = context.getSharedPreferences(
            StringDecoder.decode(-162417888497884L),
            0
        )
            .getString(
                StringDecoder.decode(-162469428105436L),
                StringDecoder.decode(-162615456993500L)
            )
        return title ?: StringDecoder.decode(-162641226797276L)
    }

    /**
     * Reads the int setCachedLevel writes and returns 50 until a value has been stored.
     * setCachedVolume writes a different pair and leaves this one unchanged.
     */
    @JvmStatic
    fun getCachedVolume(context: Context): Int {
        return context.getSharedPreferences(
            StringDecoder.decode(-163444385681628L),
            0
        )
            .getInt(
                StringDecoder.decode(-163495925289180L),
                50
            )
    }

    /**
     * Returns false until setCachedFlagActivity has stored true. It takes an AppCompatActivity,
     * while its setter accepts any Context.
     */
    @JvmStatic
    fun isCachedFlagActivity(activity: AppCompatActivity): Boolean {
        return activity.getSharedPreferences(StringDecoder.decode(-154837271220444L), 0)
            .getBoolean(StringDecoder.decode(-154888810827996L), false)
    }

    @JvmStatic
    fun setCachedFlagActivity(context: Context, flag: Boolean) {
        // Same file and key as isCachedFlagActivity, which the welcome screen reads.
        val editor = context.getSharedPreferences(StringDecoder.decode(-154837271220444L), 0).edit()
        editor.putBoolean(StringDecoder.decode(-154888810827996L), flag)
        editor.apply()
    }

    /**
     * Reads the flag setCachedEnabled writes, false when unset. setCachedEnabled needs a
     * FragmentActivity, but any ContextWrapper can read the value.
     */
    @JvmStatic
    fun isCachedFlagWrapper(wrapper: ContextWrapper): Boolean {
        return wrapper.getSharedPreferences(
            StringDecoder.decode(-154927465533660L),
            0
        )
            .getBoolean(
                StringDecoder.decode(-154979005141212L),
                false
            )
    }

    /**
     * Returns 7 while the key is missing. Once setCachedVolume has run, the stored int comes back
     * unchanged.
     */
    @JvmStatic
    fun getCachedLevel(context: Context): Int {
        return context.getSharedPreferences(
            StringDecoder.decode(-160888880140508L),
            0
        )
            .getInt(
                StringDecoder.decode(-160940419748060L),
                7
            )
    }

    /**
     * Uses the same default-then-elvis steps as getCachedString, on its own file and key.
     */
    @JvmStatic
    fun getCachedName(context: Context): String {
        val settingName = context.getSharedPreferences(
            StringDecoder.decode(-160459383410908L),
            0
        )
            .getString(
                StringDecoder.decode(-160510923018460L),
                StringDecoder.decode(-160622592168156L)
            )
        return settingName ?: StringDecoder.decode(-160644067004636L)
    }

    /**
     * Reads the pair setCachedActive writes, not the one setCachedEnabled writes; false when
     * unset.
     */
    @JvmStatic
    fun isCachedEnabled(wrapper: ContextWrapper): Boolean {
        return wrapper.getSharedPreferences(
            StringDecoder.decode(-153359802470620L),
            0
        )
            .getBoolean(
                StringDecoder.decode(-153411342078172L),
                false
            )
    }

    /**
     * String getter with a decoded default. setCachedTitleValue writes to another file and does
     * not change what this returns.
     */
    @JvmStatic
    fun getCachedMode(fragment: FragmentActivity): String {
        val valueState = fragment.getSharedPreferences(
            StringDecoder.decode(-158346259501276L),
            0
        )
            .getString(
                StringDecoder.decode(-158397799108828L),
                StringDecoder.decode(-158479403487452L)
            )
        return valueState ?: StringDecoder.decode(-158483698454748L)
    }

    /**
     * Returns the id setCachedPath last stored, or the decoded default. getIssuerId returns
     * exactly this value.
     */
    @JvmStatic
    fun getCachedId(fragment: FragmentActivity): String {
        val enabledState = fragment.getSharedPreferences(
            StringDecoder.decode(-157255337808092L),
            0
        )
            .getString(
                StringDecoder.decode(-157306877415644L),
                StringDecoder.decode(-157470086172892L)
            )
        return enabledState ?: StringDecoder.decode(-157491561009372L)
    }

    /**
     * Follows the same default-then-elvis steps as the other string getters.
     */
    @JvmStatic
    fun getCachedLabel(context: Context): String {
        val modeState = context.getSharedPreferences(
            StringDecoder.decode(-154021227434204L),
            0
        )
            .getString(
                StringDecoder.decode(-154072767041756L),
                StringDecoder.decode(-154094241878236L)
            )
        return modeState ?: StringDecoder.decode(-154098536845532L)
    }

    /**
     * Stores the boolean under its own file and key, replacing any earlier value.
     */
    @JvmStatic
    fun setCachedFlag(context: Context, key: Boolean) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-163968371691740L), 0).edit()
        editor.putBoolean(StringDecoder.decode(-164019911299292L), key)
        editor.apply()
    }

    @JvmStatic
    fun setCachedName(context: Context, ref: String?) {
        // Overwrites any earlier value under the same key, the one getCachedTitle reads.
        val editor = context.getSharedPreferences(StringDecoder.decode(-162417888497884L), 0).edit()
        // A null ref is allowed: putString with null removes the key, so getCachedTitle then
        // returns its default.
        editor.putString(StringDecoder.decode(-162469428105436L), ref)
        editor.apply()
    }

    /**
     * Writes the pair getCachedVolume reads, so the stored int replaces its default of 50.
     */
    @JvmStatic
    fun setCachedLevel(context: Context, id: Int) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-163444385681628L), 0).edit()
        editor.putInt(StringDecoder.decode(-163495925289180L), id)
        editor.apply()
    }

    /**
     * Feeds isCachedFlagWrapper. isCachedEnabled reads a different pair, which only
     * setCachedActive writes.
     */
    @JvmStatic
    fun setCachedEnabled(fragment: FragmentActivity, id: Boolean) {
        val editor = fragment.getSharedPreferences(StringDecoder.decode(-154927465533660L), 0).edit()
        editor.putBoolean(StringDecoder.decode(-154979005141212L), id)
        editor.apply()
    }

    @JvmStatic
    fun setCachedVolume(context: Context, key: Int) {
        // The value is stored as given. No range is enforced. The fade length that the timer sheet
        // writes here is what getCachedLevel reads.
        val editor = context.getSharedPreferences(StringDecoder.decode(-160888880140508L), 0).edit()
        editor.putInt(StringDecoder.decode(-160940419748060L), key)
        editor.apply()
    }

    /**
     * Feeds isCachedEnabled, which shares this file and key.
     */
    @JvmStatic
    fun setCachedActive(context: Context, key: Boolean) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-153359802470620L), 0).edit()
        editor.putBoolean(StringDecoder.decode(-153411342078172L), key)
        editor.apply()
    }

    /**
     * Boolean setter on its own pair; each call replaces the previous value.
     */
    @JvmStatic
    fun setCachedMuted(fragment: FragmentActivity, id: Boolean) {
        val editor = fragment.getSharedPreferences(StringDecoder.decode(-158973324726492L), 0).edit()
        editor.putBoolean(StringDecoder.decode(-159024864334044L), id)
        editor.apply()
    }

    /**
     * Same pattern as setCachedMuted, with a separate file and key.
     */
    @JvmStatic
    fun setCachedOn(fragment: FragmentActivity, key: Boolean) {
        val editor = fragment.getSharedPreferences(StringDecoder.decode(-157547395584220L), 0).edit()
        editor.putBoolean(StringDecoder.decode(-157598935191772L), key)
        editor.apply()
    }

    /**
     * Stores the string as given under its own pair, replacing any earlier value.
     */
    @JvmStatic
    fun setCachedToken(context: Context, id: String) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-155339782394076L), 0).edit()
        editor.putString(StringDecoder.decode(-155391322001628L), id)
        editor.apply()
    }

    /**
     * Same single-string write as setCachedToken, on a separate file and key.
     */
    @JvmStatic
    fun setCachedUrl(context: Context, id: String) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-158573892767964L), 0).edit()
        editor.putString(StringDecoder.decode(-158625432375516L), id)
        editor.apply()
    }

    /**
     * Writes its own pair, not the one getCachedMode reads.
     */
    @JvmStatic
    fun setCachedTitleValue(context: Context, id: String) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-158178755776732L), 0).edit()
        editor.putString(StringDecoder.decode(-158230295384284L), id)
        editor.apply()
    }

    /**
     * Chains edit, putBoolean and apply in one expression, with the same result as the two-step
     * setters.
     */
    @JvmStatic
    fun setCachedPaused(context: Context, key: Boolean) {
        context.getSharedPreferences(StringDecoder.decode(-153497241424092L), 0).edit().putBoolean(StringDecoder.decode(-153561665933532L), key)
            .apply()
    }

    /**
     * Boolean setter on its own pair, queued with apply() like the others.
     */
    @JvmStatic
    fun setCachedHidden(fragment: FragmentActivity, map: Boolean) {
        val editor = fragment.getSharedPreferences(StringDecoder.decode(-155820818731228L), 0).edit()
        editor.putBoolean(StringDecoder.decode(-155872358338780L), map)
        editor.apply()
    }

    /**
     * Writes the pair getCachedId reads, so getIssuerId returns this id from then on.
     */
    @JvmStatic
    fun setCachedPath(context: Context, id: String) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-157255337808092L), 0).edit()
        val editor2 = editor.putString(StringDecoder.decode(-157306877415644L), id)
        editor2.apply()
    }

    /**
     * Single-string setter on its own pair.
     */
    @JvmStatic
    fun setCachedKey(context: Context, id: String) {
        val editor = context.getSharedPreferences(StringDecoder.decode(-153252428288220L), 0).edit()
        editor.putString(StringDecoder.decode(-153303967895772L), id)
        editor.apply()
    }

    /**
     * Makes two writes to two files, each queued by its own apply(). Repeated calls replace the
     * benefit and leave the flag true, since no method here writes false to it.
     */
    @JvmStatic
    fun setSelectedBenefit(context: Context, benefit: String) {
        // Same file and key as the home screen's "mixes for you" row reads.
        val editor = context.getSharedPreferences(StringDecoder.decode(-155558825726172L), 0).edit()
        editor.putString(StringDecoder.decode(-155610365333724L), benefit)
        editor.apply()
        // With a benefit chosen, the home screen shows its "mixes for you" row: the flag it reads,
        // which nothing else writes.
        context.getSharedPreferences(StringDecoder.decode(-156005502324956L), 0).edit()
            .putBoolean(StringDecoder.decode(-156057041932508L), true).apply()
    }

    /**
     * The plan page's issuer id (ManagePremiumActivityFragment): the cached product id, whose eight
     * known values are the ones the page compares (ManageSubscriptionClickHandler lists them).
     */
    @JvmStatic
    fun getIssuerId(fragment: FragmentActivity): String = getCachedId(fragment)
}
