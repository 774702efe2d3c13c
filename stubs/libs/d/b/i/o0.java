package d.b.i;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** Shrunk name of androidx.appcompat.widget.PopupMenu: field e = the item click listener, a = inflate, b = show. */
public class o0 extends PopupMenu {
    public OnMenuItemClickListener e;

    public o0(Context context, View anchor) {
        super(context, anchor);
    }

    public void a(int menuRes) {
        inflate(menuRes);
    }

    public void b() {
        setOnMenuItemClickListener(e);
        show();
    }
}
