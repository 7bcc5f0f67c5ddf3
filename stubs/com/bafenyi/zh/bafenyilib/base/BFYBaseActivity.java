// Stand-in for the maker SDK's base activity (BFYBaseActivity): an AppCompatActivity that
// forwards permission results to a settable listener.
package com.bafenyi.zh.bafenyilib.base;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/** Base activity for the app's screens. */
public class BFYBaseActivity extends AppCompatActivity {

    /** Receives the results of runtime permission requests. */
    public interface PermissionsListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /** Fed from onRequestPermissionsResult when set (name kept as the app spells it). */
    public PermissionsListener permissionsLinsten;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsLinsten != null) {
            permissionsLinsten.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Swipe-to-go-back is not part of this stand-in. */
    public void setSwipeBackEnable(boolean enable) {
    }
}
