/*
 * Holds three mode constants, 0, 1 and 2, inside a nested Mode class with one shared instance.
 */
package com.syteza.game.service.console;

public interface Item {
    public static final class Mode{
        public static final Mode INSTANCE = new Mode();

        public static final int MODE_GAME = 0;
        public static final int MODE_POWER_SAVING=1;
        public static final int MODE_RAMPAGE=2;
    }
}
