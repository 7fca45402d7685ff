package app.types

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class EnumSwitchMapsTest {
    @Test
    fun switchTablesNumberCasesFromOneAndLeaveOtherUnmapped() {
        assertArrayEquals(intArrayOf(1, 2, 3), EnumSwitchMaps.`$SwitchMap$app$types$ValueKind`)
        assertArrayEquals(intArrayOf(1, 2), EnumSwitchMaps.`$SwitchMap$app$types$DataCategory`)
        assertArrayEquals(intArrayOf(1, 2, 0), EnumSwitchMaps.`$SwitchMap$app$types$EventType`)
    }

}
