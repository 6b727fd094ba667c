/*
 * One-method callback that hands back a single result of type T.
 */
package common.base.core.callback;

public interface ChildGroupCallback<T> {
    void onResult(T result);
}
