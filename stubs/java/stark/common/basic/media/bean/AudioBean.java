// Stand-in for the maker's audio item: a media store entry's name and file path.
package stark.common.basic.media.bean;

public class AudioBean {
    private final String name;
    private final String path;

    public AudioBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
