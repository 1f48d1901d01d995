/*
 * Holds a single mutable enabled flag that is set at construction.
 */
package app.model;

public class FlagBean {
    public boolean enabled;

    public FlagBean(boolean enabled) {
        this.enabled = enabled;
    }
}
