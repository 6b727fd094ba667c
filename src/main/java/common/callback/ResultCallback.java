/*
 * Generic one-method callback that receives an operation's result of type T.
 */
package common.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
