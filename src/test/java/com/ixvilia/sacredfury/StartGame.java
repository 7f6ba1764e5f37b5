package com.ixvilia.sacredfury;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, its Android host here, at 768 x 1024 px with the app's log on
 * standard output, and lets a few seconds of engine time pass: the splash, then the main menu.
 * Not a test (its name is outside surefire's default includes); the README's start command runs it.
 */
public class StartGame extends GameTestBase {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        super.start();
        System.out.println("StartGame: showing " + scene().getClass().getSimpleName());
        pass(3);
        System.out.println("StartGame: showing " + scene().getClass().getSimpleName()
                + ", lives " + MainMenuScene.gameItensLabel.getText());
    }
}
