// Stand-in for the Play in-app update screen: no update is ever available, so it returns at once.
package inappupdate.updateimmediate.updateflexible;

import android.app.Activity;
import android.os.Bundle;

public final class InAppUpdate extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
