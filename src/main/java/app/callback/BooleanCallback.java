/*
 * Single-method callback that delivers one result of type T.
 */
package app.callback;

public interface BooleanCallback<T> {
    void onResult(T result);
}
