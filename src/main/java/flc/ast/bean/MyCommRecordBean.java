package flc.ast.bean;

/**
 * A community item as stored in "COMM_RECORD": its link (the key), title, text, image and whether
 * it is collected.
 */
public class MyCommRecordBean {
    public String url;
    public String title;
    public String desc;
    public String img;
    public boolean isColl;

    public MyCommRecordBean(String url, String title, String desc, String img, boolean isColl) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.isColl = isColl;
    }

    public String getUrl() {
        return url;
    }
}
