package com.gmail.blueboxware.set;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MenuStartTest extends AppTestBase {

    @Test
    public void launcherShowsPrivacyPopupUntilAccepted() {
        MenuActivity menu = start(MenuActivity.class);
        assertTrue(texts().toString(), texts().contains("Welcome!"));
        tap("Accept");
        assertTrue(!texts().contains("Welcome!"));
    }
}
