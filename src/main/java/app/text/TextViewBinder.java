package app.text;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Puts a (possibly styled) text resource into a text view; links in it become clickable.
 */
public final class TextViewBinder {

    public final Object target;
    public final int kind;

    public TextViewBinder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void bind(CharSequence text) {
        final TextView view = (TextView) target;
        view.setText(text);
        if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
