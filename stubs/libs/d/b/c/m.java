package d.b.c;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** Shrunk name of androidx.appcompat.app.AppCompatActivity: z = setSupportActionBar, v = getSupportActionBar. */
public class m extends AppCompatActivity {
    public void z(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public a v() {
        return new a(getSupportActionBar());
    }
}
