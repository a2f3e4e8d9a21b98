/*
 * Checks the helper that tints a compound button's check drawable and reads its tint attributes.
 * It uses a probe drawable that records mutate and tint calls instead of applying them. One test
 * covers the rule that the drawable is mutated and tinted only once a tint list is set and
 * flagged. The other feeds tint and mode through a built attribute set and reads them back from
 * the button itself.
 */
package app.browser

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompoundButtonTintHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Recording the calls lets the test see whether mutate ran and which tint list and mode
     * reached the drawable. Because mutate returns the same instance, the button keeps holding the
     * probe.
     */
    private class Probe : ColorDrawable(Color.BLACK) {
        var mutated = false
        var tint: ColorStateList? = null
        var mode: PorterDuff.Mode? = null
        override fun mutate(): Drawable = also { mutated = true }
        override fun setTintList(tint: ColorStateList?) { this.tint = tint }
        override fun setTintMode(mode: PorterDuff.Mode?) { this.mode = mode }
    }

    @Test
    fun tintsMutatedCopyOnlyWhenTintSet() {
        val button = CheckBox(context)
        val untinted = Probe()
        button.buttonDrawable = untinted
        // With hasTintList left unset, applyButtonTint leaves the drawable unmutated and untinted.
        CompoundButtonTintHelper(button, 1).applyButtonTint()
        assertFalse(untinted.mutated)
        assertNull(untinted.tint)

        val tinted = Probe()
        button.buttonDrawable = tinted
        val helper = CompoundButtonTintHelper(button, 1)
        helper.tintList = ColorStateList.valueOf(Color.RED)
        helper.hasTintList = true
        // Only a tint list is set here, and the probe receives no tint mode.
        helper.applyButtonTint()
        assertTrue(tinted.mutated)
        assertEquals(Color.RED, tinted.tint!!.defaultColor)
        assertNull(tinted.mode)
        // The probe's mutate returns itself, so the button still holds the very same object after
        // tinting.
        assertSame(tinted, button.buttonDrawable)
    }

    @Test
    fun readsTintAndModeAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(androidx.appcompat.R.attr.buttonTint, "#FF00FF00")
            .addAttribute(androidx.appcompat.R.attr.buttonTintMode, "multiply")
            .build()
        val button = CheckBox(context)
        // "#FF00FF00" must come back as Color.GREEN and "multiply" as PorterDuff.Mode.MULTIPLY,
        // set on the button rather than on the helper.
        CompoundButtonTintHelper(button, 1).loadFromAttributes(attrs, 0)
        assertEquals(Color.GREEN, button.buttonTintList!!.defaultColor)
        assertEquals(PorterDuff.Mode.MULTIPLY, button.buttonTintMode)
    }
}
