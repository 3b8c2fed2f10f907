package com.dalvoro.frameworkxt.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilDateTimeTest {

    /** A click within 500 ms (wall clock) of the last accepted one is too fast; an ignored click does not restart the wait. */
    @Test
    public void isClickFast_500msAfterLastAcceptedClick() throws Exception {
        UtilDateTime.isClickFast();
        Thread.sleep(510);
        assertFalse(UtilDateTime.isClickFast());
        assertTrue(UtilDateTime.isClickFast());
        Thread.sleep(300);
        assertTrue(UtilDateTime.isClickFast());
        Thread.sleep(210);
        assertFalse(UtilDateTime.isClickFast());
    }
}
