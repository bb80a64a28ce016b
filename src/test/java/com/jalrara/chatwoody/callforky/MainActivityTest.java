/*
 * Checks that the launcher's button starts ChatActivity, reading the started intent through
 * CallActivityTest.started.
 */
package com.jalrara.chatwoody.callforky;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonOpensChat() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.openChat).performClick();
        assertEquals(ChatActivity.class.getName(), CallActivityTest.started(main));
    }
}
