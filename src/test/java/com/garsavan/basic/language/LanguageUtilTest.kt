/*
 * Tests how LanguageUtil picks the app language. A saved code in the shared-preferences store wins
 * and is matched ignoring case; otherwise the device locale decides, with English as the last
 * choice. Each test starts from a cleared store and a cleared cached language, and
 * resolveAfterRestart clears the cache again so the next resolve works from storage and locale
 * alone. The last test covers text lookup by resource id and by key.
 */
package com.garsavan.basic.language

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageUtilTest {

    @Before
    fun freshStart() {
        Utils.init(RuntimeEnvironment.getApplication())
        // clear(true) commits at once, so the next read sees an empty store.
        SPUtils.getInstance("").clear(true)
        forgetCachedLanguage()
    }

    /**
     * The resolved language is held in LanguageUtil's private currentLanguage field, reached by
     * reflection. Setting it to null makes resolveLanguage work it out again.
     */
    private fun forgetCachedLanguage() =
        LanguageUtil::class.java.getDeclaredField("currentLanguage").apply { isAccessible = true }
            .set(LanguageUtil, null)

    private fun resolveAfterRestart(): LanguageBean {
        forgetCachedLanguage()
        return LanguageUtil.resolveLanguage()
    }

    @Test
    fun setLanguageIsKeptAcrossRestartAndAppliedAsAppLocale() {
        LanguageUtil.setLanguage(LanguageBean.japanese)
        // Setting a language also applies it as the AppCompat application locale.
        assertEquals("ja-JP", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        assertEquals(LanguageBean.japanese, resolveAfterRestart())
    }

    @Test
    fun savedCodeMatchesIgnoringCase_unsupportedSavedCodeFallsBackToSystemLocale() {
        SPUtils.getInstance("").put("language_code", "zh_cn", true)
        assertEquals(LanguageBean.simplifiedChinese, LanguageUtil.resolveLanguage())

        RuntimeEnvironment.setQualifiers("zh-rHK")
        SPUtils.getInstance("").put("language_code", "fr_FR", true)
        // fr_FR matches no supported language, so the zh-HK locale decides and gives traditional
        // Chinese. The saved code stays as it was.
        assertEquals(LanguageBean.traditionalChinese, resolveAfterRestart().also {
            assertEquals("fr_FR", SPUtils.getInstance("").getString("language_code"))
        })
    }

    @Test
    fun chineseWithoutKnownRegionAndOtherLanguagesEndAtEnglish() {
        // Chinese in a region outside the known ones ends at English; a supported language such as
        // Korean maps straight across.
        RuntimeEnvironment.setQualifiers("zh-rSG")
        assertEquals(LanguageBean.english, resolveAfterRestart())
        RuntimeEnvironment.setQualifiers("ko-rKR")
        assertEquals(LanguageBean.korean, resolveAfterRestart())
        RuntimeEnvironment.setQualifiers("de-rDE")
        assertEquals(LanguageBean.english, resolveAfterRestart())
    }

    @Test
    fun textByResIdResolvesThroughTheTopActivity_andPlaceholdersFillInOrder() {
        // With no activity running there is no top activity, so the lookup gives null.
        assertNull(com.garsavan.resource.R.string.view_state_no_data.getTextByResId())

        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertEquals("No data", com.garsavan.resource.R.string.view_state_no_data.getTextByResId())
        // Resource id 0 and an unknown key both give null rather than throwing.
        assertNull(0.getTextByResId())
        assertNull("no_such_key".getTextByKey())
        // "%1$d/%2$d": each "$d" counts as a placeholder; with one argument the second stays.
        assertEquals("%13/%2\$d", "character_counter_pattern".getTextByKey("3"))
    }
}
