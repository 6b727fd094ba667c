/*
 * Single-method callback that delivers two results at once, of types A and B.
 */
package app.coloring.number.color.game.callback;

public interface BiResultCallback<A, B> {
    void onResult(A first, B second);
}
