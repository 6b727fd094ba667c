/*
 * Plain event object whose mode string is public and can be changed.
 */
package app.coloring.base;

/**
 * Asks the main activity to go to the Gallery tab to start a new picture.
 */
public class CreateModeEvent {
    public String mode;

    public CreateModeEvent(String mode) {
        this.mode = mode;
    }
}
