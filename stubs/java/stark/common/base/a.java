// Stand-in for the maker's result callback type (the name it has in the maker's library).
package stark.common.base;

import androidx.annotation.Nullable;

public interface a {
    void onResult(boolean success, String msg, @Nullable Object data);
}
