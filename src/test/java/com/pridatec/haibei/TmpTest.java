package com.pridatec.haibei;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpTest {
    @Test
    public void app() {
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals("海贝", App.getInstance().getString(R.string.app_name));
    }
}
