package bindings;

/**
 * A view binding of four views: a dialog title (root, button the close icon, view the title icon,
 * text the title text) or the meals screen (root, button the add button, view the list, text the
 * empty hint).
 */
public final class FourViewBinding {
    public final Object root;
    public final Object button;
    public final Object view;
    public final Object text;
    public final int kind;

    public FourViewBinding(Object root, Object button, Object view, Object text, int kind, boolean unused) {
        this.root = root;
        this.button = button;
        this.view = view;
        this.text = text;
        this.kind = kind;
    }
}
