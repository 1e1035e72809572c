/*
 * BaseComponent subclass with no members of its own.
 */
package ui.widget;

import support.BaseComponent;

public final class DividerView extends BaseComponent {
}
