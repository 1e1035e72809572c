/*
 * Abstract holder of a single shared, mutable static HashMap.
 */
package app.ui2;

import java.util.HashMap;

public abstract class ActionRegistry
{
    public static HashMap registry = new HashMap();
}
