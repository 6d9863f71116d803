package com.jalrolio.play.music.game.chords.artist.global;

/**
 * Values handed between screens.
 */
public class Share {
    public static boolean ifOpen;
    /**
     * The theory row tapped in Theory_Lessons; TheoryDetail shows its page.
     */
    public static int ItemPOs;
}
