/*
 * Turns activity and permission results into intents for a MainViewModel. kind is fixed at
 * construction and picks which intent class wraps the result; invoke forwards that intent through
 * onIntent and returns cv2.a.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import com.brinefen.app.presentation.feature.main.MainViewModel;

public final class ActivityResultHandler implements ActionCallback {
    public final int kind;
    public final MainViewModel viewModel;

    public ActivityResultHandler(MainViewModel mainViewModel, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invoke(Object result) {
        // Kinds 0 and 3 send the same ActivityResultIntent. Kind 1 and every kind above 3 unbox a
        // Boolean and send GrantResultIntent.
        switch (this.kind) {
            case 0:
                ActivityResult it = (ActivityResult) result;
                // getClass throws NullPointerException on a null result before the field is read.
                // The intent flag is true only when field l equals -1.
                it.getClass();
                this.viewModel.onIntent(new ActivityResultIntent(it.l == -1));
                return cv2.a;
            case 1:
                boolean granted = ((Boolean) result).booleanValue();
                this.viewModel.onIntent(new GrantResultIntent(granted));
                return cv2.a;
            case 2:
                ActivityResult it2 = (ActivityResult) result;
                it2.getClass();
                this.viewModel.onIntent(new AlternateResultIntent(it2.l == -1));
                return cv2.a;
            case 3:
                ActivityResult it3 = (ActivityResult) result;
                it3.getClass();
                this.viewModel.onIntent(new ActivityResultIntent(it3.l == -1));
                return cv2.a;
            default:
                boolean granted2 = ((Boolean) result).booleanValue();
                this.viewModel.onIntent(new GrantResultIntent(granted2));
                return cv2.a;
        }
    }
}
