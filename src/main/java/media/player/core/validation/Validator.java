/*
 * A single-method contract, so any URL check can be supplied as a lambda.
 */
package media.player.core.validation;

/** Says whether a play URL can still be used. */
public interface Validator {
    boolean isValid(String url);
}
