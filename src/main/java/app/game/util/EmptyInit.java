/*
 * Offers an init entry point whose body does nothing.
 */
package app.game.util;

public class EmptyInit {
    public static void init() {
    }
}
