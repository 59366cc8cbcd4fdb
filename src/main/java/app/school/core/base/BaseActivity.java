/*
 * Gives its subclasses two one-line helpers for the support action bar, and makes the Up arrow
 * close the screen.
 */
package app.school.core.base;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the gallery, notice board and attendance activities, whose Up arrow it handles. Both
 * setters act on the support action bar, so the subclass must call setSupportActionBar with its
 * Toolbar first.
 */
public class BaseActivity extends AppCompatActivity {

    public void setToolbarTitle(String title) {
        // getSupportActionBar is null until setSupportActionBar has run, so calling this earlier
        // throws NullPointerException.
        getSupportActionBar().setTitle(title);
    }

    public void setBackButtonEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * The back arrow finishes the activity. GalleryAlbumDetailActivity does not handle it itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Menu items other than Up fall through to AppCompatActivity, so subclasses that add menus
        // still handle their own items.
        return super.onOptionsItemSelected(item);
    }
}
