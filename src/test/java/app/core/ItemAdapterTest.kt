/*
 * Binds ItemAdapter to a RecyclerView and checks each row's title, its description lines and the
 * colours drawn from UiTheme.
 */
package app.core

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.theme.UiTheme
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.components.UCTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import predefined.ui.ListItemData

@RunWith(RobolectricTestRunner::class)
class ItemAdapterTest {
    @Test
    fun listsDataProcessingRowsStyledByTheTheme() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        // ThemeColors has a null first entry, gray second and blue third, and titles take the
        // blue.
        list.adapter = ItemAdapter(UiTheme(ThemeColors(null, Color.GRAY, Color.BLUE)), listOf(
            ListItemData("Purposes", listOf("Analytics", "Marketing")), ListItemData("Retention", emptyList())))

        assertEquals(2, list.childCount)
        val row = list.getChildAt(0)
        val title = row.findViewById<UCTextView>(R.id.tv_title_dataCategory)!!
        assertEquals("Purposes", title.text.toString())
        assertEquals(Color.BLUE, title.currentTextColor)
        // Description items are joined by newlines, and an empty list gives empty text.
        assertEquals("Analytics\nMarketing", row.findViewById<UCTextView>(R.id.tv_description_dataCategory)!!.text.toString())
        assertEquals("", list.getChildAt(1).findViewById<UCTextView>(R.id.tv_description_dataCategory)!!.text.toString())
        // Without a theme background the row is white.
        assertEquals(Color.WHITE, (row.background as GradientDrawable).color!!.defaultColor)
    }
}
