// Stand-in for the maker's speech recognition result: the recognised sentences.
package stark.common.apis.base;

import java.util.List;

public class ShortSpeechRecRet {
    public List<String> result;
}
