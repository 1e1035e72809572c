/*
 * Final subclass of CompatUtils that adds no members.
 */
package app.animation;

import app.util.CompatUtils;

public final class TypefaceHelper extends CompatUtils
{
}
