/*
 * Empty public class whose only member is a no-argument constructor.
 */
package app.coloring.base;

public class NumberColorBase {
    public NumberColorBase() {
    }
}
