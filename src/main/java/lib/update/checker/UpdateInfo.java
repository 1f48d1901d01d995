/*
 * Serializable, so it can be put into an Intent or Bundle extra.
 */
package lib.update.checker;

import java.io.Serializable;

/** The update answer: the package the user should install. */
public class UpdateInfo implements Serializable {
    public String packageName;
}
