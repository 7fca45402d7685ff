/*
 * Expects isClassPresent to report true for a class on the test classpath and false for an unknown
 * name.
 */
package app.reflection

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ClassPresenceCheckerTest {
    @Test
    fun tellsLoadableClasses() {
        assertTrue(ClassPresenceChecker.isClassPresent("app.types.EventType"))
        assertFalse(ClassPresenceChecker.isClassPresent("app.types.NoSuchType"))
    }
}
