// Stand-in for the maker's result callback.
package stark.common.base;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(boolean success, String msg, @Nullable Object data);
}
